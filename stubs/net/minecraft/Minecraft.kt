// Stand-in for the Minecraft 1.21.1 classes that True Pickup calls, under their intermediary names.
package net.minecraft

import com.mojang.brigadier.LiteralArgumentBuilder
import java.util.UUID
import java.util.function.Supplier

/** ServerCommandSource of a player: feedback and errors go to its chat. */
class class_2168(private val player: class_3222, private val permissionLevel: Int) {
    fun method_9259(level: Int) = permissionLevel >= level
    /**
     * broadcastToOps is ignored here; the game also tells other operators when it is true.
     */
    fun method_9226(feedback: Supplier<class_2561>, broadcastToOps: Boolean) = player.method_7353(feedback.get(), false)
    fun method_9213(message: class_2561) = player.method_7353(message, false)
}

/** CommandManager */
object class_2170 {
    fun method_9247(literal: String) = LiteralArgumentBuilder<class_2168>(literal)
}

/** Text */
class class_2561 private constructor(private val text: String) {
    fun getString() = text

    companion object {
        fun method_43470(text: String) = class_2561(text)
    }
}

/** Item, with the name the game would translate it to. */
class class_1792(val name: String)

/** ItemStack of one item; once given away it is empty and reads as air. */
class class_1799(val item: class_1792) {
    var count = 1
    fun method_7964() = class_2561.method_43470(if (count > 0) item.name else "Air")
}

/** Identifier */
data class class_2960(val namespace: String, val path: String) {
    companion object {
        fun method_12829(id: String): class_2960? {
            val (namespace, path) = if (":" in id) id.split(":", limit = 2) else listOf("minecraft", id)
            val valid = namespace.matches(Regex("[a-z0-9_.-]+")) && path.matches(Regex("[a-z0-9_./-]+"))
            return if (valid) class_2960(namespace, path) else null
        }

        fun method_60654(id: String) = method_12829(id) ?: error("Invalid identifier: $id")
    }
}

/** DefaultedRegistry: an unknown id gives the default entry. */
class class_7922<T>(private val defaultEntry: T) {
    private val entries = mutableMapOf<class_2960, T>()

    fun register(id: class_2960, entry: T) = entry.also { entries[id] = it }
    fun method_10223(id: class_2960) = entries[id] ?: defaultEntry
}

/** Registries */
object class_7923 {
    val field_41178 = class_7922(class_1792("Air"))
}

/** ServerPlayerEntity; messages are kept as (text, on the action bar). */
class class_3222 {
    private val uuid = UUID.randomUUID()
    private val inventory = class_1661()
    var pos = class_243(0.0, 64.0, 0.0)
    var riding = false
    var onGround = true
    var inWater = false
    val received = mutableListOf<Pair<String, Boolean>>()

    fun method_5667(): UUID = uuid
    fun method_19538() = pos
    fun method_5765() = riding
    fun method_24828() = onGround
    fun method_5799() = inWater
    fun method_7353(message: class_2561, overlay: Boolean) {
        received += message.getString() to overlay
    }
    fun method_31548() = inventory
}

/** PlayerInventory: the stacks given, in order, taken out of the stacks handed in. */
class class_1661 {
    val main = mutableListOf<class_1799>()

    fun method_7398(stack: class_1799) {
        // Each stack gets its own entry in a growing list. The game's inventory has fixed slots
        // that merge equal items.
        main += class_1799(stack.item)
        stack.count = 0
    }
}

/** Vec3d */
data class class_243(val x: Double, val y: Double, val z: Double) {
    fun method_1022(other: class_243) = Math.hypot(Math.hypot(x - other.x, y - other.y), z - other.z)
}

/** PlayerManager */
class class_3324 {
    val players = mutableListOf<class_3222>()

    fun method_14571(): List<class_3222> = players
}
