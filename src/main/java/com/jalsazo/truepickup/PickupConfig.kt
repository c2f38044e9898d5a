/*
 * Holds the mod's pickup settings as mutable fields on a singleton, and reads and writes them as a
 * flat key = value file in a truepickup folder under the Fabric config directory. load() must run
 * before save(), because load() sets the lateinit configPath that save() writes to. When loading,
 * an older file in the config root is moved into the folder first. If no file exists, a fresh one
 * is written from the current values. Otherwise each line is parsed, and a field changes only when
 * its key matches and its value parses.
 */
package com.jalsazo.truepickup

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

import net.fabricmc.loader.api.FabricLoader

object PickupConfig {
    // ---- Walking pickup (primary mainline-accurate trigger) ----
    var enableWalkingPickup = true
    /**
     * Described in the written file as a probability from 0.0 to 1.0, but load() accepts any
     * double without clamping.
     */
    var chancePerCheck = 0.10
    /**
     * Read with toIntOrNull, so a value such as 40.5 is rejected and the previous value is kept.
     */
    var stepsPerCheck = 40
    var scaleChanceWithLevel = true
    /**
     * The written file describes this as the cap that applies only when scaleChanceWithLevel is
     * true.
     */
    var maxChance = 0.30
    var requireLeadSlot = true

    // ---- Movement filters (anti-loophole) ----
    var requireNotMounted = true
    var requireOnGround = true
    /**
     * The written file says moves longer than this are treated as teleports, not steps.
     */
    var maxStepDistance = 2.0

    // ---- Battle pickup (optional, off by default) ----
    var enableBattlePickup = false
    var battleChancePerWin = 0.10
    var battleScaleChanceWithLevel = true
    var battleApplyToAllParticipants = true

    // ---- Shared ----
    var requireOutOfPokeball = false
    var skipFainted = true
    var debug = false

    // ---- Notifications ----
    var notificationLocation = "actionbar" // actionbar | chat | both | none
    /**
     * Placeholders and & colour codes are listed in the file that save() writes.
     */
    var notificationFormat = "&a{pokemon} &7found &e{item}&7!"

    /**
     * Assigned only inside load(), so calling save() before any load() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var configPath: Path

    fun load() {
        val configDir = FabricLoader.getInstance().configDir.resolve("truepickup")
        Files.createDirectories(configDir)
        configPath = configDir.resolve("truepickup.toml")

        // Legacy location directly under config/: move it into config/truepickup/ if present.
        val legacyPath = FabricLoader.getInstance().configDir.resolve("truepickup.toml")
        // Migration runs only when the new file is absent. If the move fails, the error is logged
        // and loading continues, which then writes a default file.
        if (!Files.exists(configPath) && Files.exists(legacyPath)) {
            try {
                Files.move(legacyPath, configPath, StandardCopyOption.REPLACE_EXISTING)
                TruePickupMod.logger.info("Migrated truepickup.toml into config/truepickup/")
            } catch (e: Exception) {
                TruePickupMod.logger.warn("Failed to migrate legacy truepickup.toml", e)
            }
        }

        // With no file present, the current field values are written out and nothing is parsed.
        if (!Files.exists(configPath)) {
            save()
            return
        }

        try {
            Files.readAllLines(configPath).forEach { rawLine ->
                val line = Regex("""("[^"]*"|'[^']*'|[^#"'])*""").find(rawLine)!!.value.trim()
                // Blank lines, comment-only lines and lines without = are skipped.
                if (line.isEmpty() || !line.contains("=")) return@forEach
                // limit = 2 keeps any later = inside the value, so notificationFormat = "a=b"
                // yields the value "a=b".
                val parts = line.split("=", limit = 2).map { it.trim() }
                val key = parts[0]
                val value = parts[1]
                // Unknown keys are ignored. Booleans accept only exact true or false, and any
                // value that fails to parse leaves the field unchanged.
                when (key) {
                    "enableWalkingPickup" -> enableWalkingPickup = value.toBooleanStrictOrNull() ?: enableWalkingPickup
                    "chancePerCheck" -> chancePerCheck = value.toDoubleOrNull() ?: chancePerCheck
                    "stepsPerCheck" -> stepsPerCheck = value.toIntOrNull() ?: stepsPerCheck
                    "scaleChanceWithLevel" -> scaleChanceWithLevel = value.toBooleanStrictOrNull() ?: scaleChanceWithLevel
                    "maxChance" -> maxChance = value.toDoubleOrNull() ?: maxChance
                    "requireLeadSlot" -> requireLeadSlot = value.toBooleanStrictOrNull() ?: requireLeadSlot
                    "requireNotMounted" -> requireNotMounted = value.toBooleanStrictOrNull() ?: requireNotMounted
                    "requireOnGround" -> requireOnGround = value.toBooleanStrictOrNull() ?: requireOnGround
                    "maxStepDistance" -> maxStepDistance = value.toDoubleOrNull() ?: maxStepDistance
                    "enableBattlePickup" -> enableBattlePickup = value.toBooleanStrictOrNull() ?: enableBattlePickup
                    "battleChancePerWin" -> battleChancePerWin = value.toDoubleOrNull() ?: battleChancePerWin
                    "battleScaleChanceWithLevel" -> battleScaleChanceWithLevel = value.toBooleanStrictOrNull() ?: battleScaleChanceWithLevel
                    "battleApplyToAllParticipants" -> battleApplyToAllParticipants = value.toBooleanStrictOrNull() ?: battleApplyToAllParticipants
                    "requireOutOfPokeball" -> requireOutOfPokeball = value.toBooleanStrictOrNull() ?: requireOutOfPokeball
                    "skipFainted" -> skipFainted = value.toBooleanStrictOrNull() ?: skipFainted
                    "debug" -> debug = value.toBooleanStrictOrNull() ?: debug
                    "notificationLocation" -> {
                        val normalized = value.lowercase().trim('"', '\'')
                        if (normalized in setOf("actionbar", "chat", "both", "none")) {
                            notificationLocation = normalized
                        }
                    }
                    "notificationFormat" -> notificationFormat = value.trim().removeSurrounding("\"").removeSurrounding("'")
                }
            }
        } catch (e: Exception) {
            // Fields assigned before the failure keep their newly parsed values, and the rest keep
            // what they held before.
            TruePickupMod.logger.warn("Failed to read truepickup.toml, using defaults", e)
        }
    }

    /**
     * The file is rebuilt entirely from in-memory values, replacing any hand edits and comments.
     * notificationFormat is written inside double quotes so that load() keeps any # it contains.
     */
    fun save() {
        val content = """
            # Cobblemon True Pickup config
            # Location: config/truepickup/truepickup.toml

            # ---- Walking pickup (default trigger — mainline-accurate) ----
            # The lead party Pokemon has a chance to find an item as you walk around.
            enableWalkingPickup = $enableWalkingPickup

            # Base probability rolled every 'stepsPerCheck' blocks moved (0.0 - 1.0)
            chancePerCheck = $chancePerCheck

            # Number of blocks the player must walk before a pickup roll happens
            stepsPerCheck = $stepsPerCheck

            # If true, chancePerCheck scales up slightly with the lead Pokemon's level
            scaleChanceWithLevel = $scaleChanceWithLevel

            # Upper bound for chance when scaleChanceWithLevel is true
            maxChance = $maxChance

            # If true, only the party's first slot (the "lead") can trigger walking Pickup.
            requireLeadSlot = $requireLeadSlot

            # ---- Movement filters (anti-loophole) ----
            # If true, steps while riding boats/mounts/minecarts/Cobblemon rides are ignored
            requireNotMounted = $requireNotMounted

            # If true, steps while swimming, gliding, or falling are ignored
            requireOnGround = $requireOnGround

            # Max distance (blocks) counted as one step; larger jumps are treated as teleports
            maxStepDistance = $maxStepDistance

            # ---- Battle pickup (optional, off by default) ----
            enableBattlePickup = $enableBattlePickup
            battleChancePerWin = $battleChancePerWin
            battleScaleChanceWithLevel = $battleScaleChanceWithLevel
            battleApplyToAllParticipants = $battleApplyToAllParticipants

            # ---- Shared ----
            # If true, the Pokemon must be sent out/following to trigger walking pickup
            requireOutOfPokeball = $requireOutOfPokeball

            # If true, fainted Pokemon cannot trigger pickup
            skipFainted = $skipFainted

            # Verbose logging for testing loot rolls
            debug = $debug

            # ---- Notifications ----
            # Where to show the found-item message: actionbar | chat | both | none
            notificationLocation = $notificationLocation

            # Message template. Placeholders: {pokemon} {item} {ability}
            # Formatting uses & codes: &a green, &e yellow, &l bold, &o italic, &r reset, etc.
            notificationFormat = "$notificationFormat"
        """.trimIndent()

        // The directory is recreated in case it was removed after load() created it.
        Files.createDirectories(configPath.parent)
        Files.writeString(configPath, content)
    }

    /**
     * Repeats the full load, including migration and recreating a missing file. Keys absent from
     * the file keep their current values rather than resetting to defaults.
     */
    fun reload() {
        load()
    }
}
