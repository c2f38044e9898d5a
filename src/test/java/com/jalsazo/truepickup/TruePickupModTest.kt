/*
 * Checks the files the mod writes on start, how config values are read back, the move of an old
 * config, loot-table choice and the reload command. Each test first restores the shared host with
 * reset.
 */
package com.jalsazo.truepickup

import java.nio.file.Files
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_2168
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TruePickupModTest {

    @Test
    fun `the start writes the config and loot tables`() {
        reset()
        assertTrue(Files.readString(configFile).contains("stepsPerCheck = 40"))
        assertTrue(Files.readString(tablesDir.resolve("generic.json")).contains("minecraft:iron_nugget"))
        assertTrue(Files.readString(tablesDir.resolve("meowth.json")).contains("\"enabled\": false"))
    }

    @Test
    fun `config keys are read back and bad values are ignored`() {
        reset("stepsPerCheck = 12", "notificationFormat = \"{pokemon}!\"", "maxChance = lots", "notificationLocation = popup")
        assertEquals(12, PickupConfig.stepsPerCheck)
        assertEquals("{pokemon}!", PickupConfig.notificationFormat)
        // "maxChance = lots" is ignored, so the value stays 0.30, and the unknown location "popup"
        // reads back as actionbar.
        assertEquals(0.30, PickupConfig.maxChance)
        assertEquals("actionbar", PickupConfig.notificationLocation)
    }

    @Test
    fun `a legacy config directly under config is moved into config truepickup`() {
        val gameConfig = Files.createTempDirectory("legacy")
        Files.writeString(gameConfig.resolve("truepickup.toml"), "stepsPerCheck = 7")
        // Without a reset, the loader points at a folder holding only an old truepickup.toml.
        // Reload reads 7 from it, and the file then exists under truepickup/.
        FabricLoader.getInstance().configDir = gameConfig
        PickupConfig.reload()
        assertEquals(7, PickupConfig.stepsPerCheck)
        assertTrue(Files.exists(gameConfig.resolve("truepickup/truepickup.toml")))
    }

    @Test
    fun `an enabled species table is used, a disabled one falls back to generic, an unknown item gives nothing`() {
        reset()
        table("generic", "minecraft:string")
        table("meowth", "cobblemon:potion")
        assertEquals("Potion", PickupLootTable.roll("Meowth")?.name)
        table("meowth", "cobblemon:potion", enabled = false)
        assertEquals("String", PickupLootTable.roll("Meowth")?.name)
        table("meowth", "minecraft:diamond")
        // minecraft:diamond is not among the items ExampleServer registers, so the roll gives
        // null.
        assertNull(PickupLootTable.roll("Meowth"))
    }

    @Test
    fun `reload rereads the config for an op, refuses other players and reports a failure`() {
        reset()
        val player = player()
        Files.writeString(configFile, Files.readString(configFile) + "\nstepsPerCheck = 5")
        // Permission level 1 fails the command's requirement, so no node matches and the
        // dispatcher throws.
        assertThrows<IllegalArgumentException> { dispatcher.execute("truepickup reload", class_2168(player, 1)) }
        assertEquals(1, dispatcher.execute("truepickup reload", class_2168(player, 2)))
        assertEquals(5, PickupConfig.stepsPerCheck)
        assertEquals(listOf("True Pickup config and loot tables reloaded." to false), player.received)

        // The config folder becomes a temp directory whose truepickup entry is a plain file, so
        // the truepickup folder under it can't be used and reload returns 0.
        FabricLoader.getInstance().configDir = Files.createFile(Files.createTempDirectory("broken").resolve("truepickup")).parent
        assertEquals(0, dispatcher.execute("truepickup reload", class_2168(player, 2)))
        assertTrue(player.received.last().first.startsWith("True Pickup reload failed: "))
    }
}
