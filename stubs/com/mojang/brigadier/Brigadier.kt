// Stand-in for Brigadier: literal commands only, each word a literal.
package com.mojang.brigadier

import java.util.function.Predicate

class LiteralArgumentBuilder<S>(val literal: String) {
    private var requirement = Predicate<S> { true }
    private val children = mutableListOf<LiteralArgumentBuilder<S>>()
    private var command: Command<S>? = null

    fun requires(requirement: Predicate<S>) = apply { this.requirement = requirement }
    fun then(child: LiteralArgumentBuilder<S>) = apply { children += child }
    fun executes(command: Command<S>) = apply { this.command = command }

    internal fun child(word: String, source: S) = children.firstOrNull { it.literal == word && it.requirement.test(source) }
    internal fun run(source: S) = command?.run(CommandContext(source))
}

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandContext<S>(val source: S)

class CommandDispatcher<S> {
    private val root = LiteralArgumentBuilder<S>("")

    fun register(command: LiteralArgumentBuilder<S>) {
        root.then(command)
    }

    fun execute(input: String, source: S): Int {
        val node = input.split(" ").fold(root) { node, word -> node.child(word, source) ?: unknown() }
        return node.run(source) ?: unknown()
    }

    /**
     * Brigadier itself throws CommandSyntaxException here, not IllegalArgumentException.
     */
    private fun unknown(): Nothing = throw IllegalArgumentException("Unknown or incomplete command")
}
