package com.jalsazo.truepickup

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.pokemon.Pokemon
import example.ExampleServer
import java.nio.file.Files
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

// The game around one start of the mod that every test shares, started as the example starts it.
val configDir = Files.createTempDirectory("truepickup")
val dispatcher = ExampleServer.start(configDir)
val server = MinecraftServer()
val configFile = configDir.resolve("truepickup/truepickup.toml")
val tablesDir = configDir.resolve("truepickup/pickup_tables")
/**
 * This is read right after the start writes the file, so it holds the mod's own defaults.
 */
private val defaultConfig = Files.readString(configFile)

/** The default config with [settings] lines after it, the default loot tables, and nobody online. */
fun reset(vararg settings: String) {
    // Tests that move the config folder leave it moved, and this puts it back.
    FabricLoader.getInstance().configDir = configDir
    Files.writeString(configFile, defaultConfig + settings.joinToString("\n", "\n"))
    // Deleting the tables lets the reload write the default ones again.
    tablesDir.toFile().deleteRecursively()
    PickupConfig.reload()
    PickupLootTable.reload()
    server.method_3760().players.clear()
}

fun table(species: String, item: String, enabled: Boolean = true) {
    Files.writeString(tablesDir.resolve("$species.json"), """{"entries": [{"item": "$item", "weight": 1}], "enabled": $enabled}""")
    PickupLootTable.reload()
}

fun player(vararg party: Pokemon) = class_3222().also { player ->
    server.method_3760().players += player
    party.forEach { Cobblemon.storage.getParty(player).add(it) }
    // This tick records the player's start, so the first walking move already counts.
    ExampleServer.tick(server)
}

fun meowth(ability: String = "pickup") = Pokemon("Meowth", ability, 30)

fun items(player: class_3222) = player.method_31548().main.map { it.method_7964().getString() }
