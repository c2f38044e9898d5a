/*
 * Loads weighted item tables from JSON files in the config directory and picks a random item for a
 * species. load creates the directory, writes a default generic table if it is absent, writes
 * disabled templates for the listed species, then rebuilds the in-memory map from every enabled
 * file. roll only reads that map and falls back to the generic table, so a roll before any load
 * returns null.
 */
package com.jalsazo.truepickup

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.nio.file.Files
import java.nio.file.Path

import kotlin.random.Random

import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1792
import net.minecraft.class_2960
import net.minecraft.class_7923

object PickupLootTable {
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()
    /**
     * Keyed by file name without .json, and holds only enabled tables.
     */
    private val tables = mutableMapOf<String, List<LootEntry>>()
    private lateinit var tablesDir: Path

    private val KNOWN_PICKUP_SPECIES = listOf(
        "pikipek", "trumbeak", "greavard", "meowth",
        "aipom", "teddiursa", "phanpy", "zigzagoon", "linoone",
        "pachirisu", "ambipom", "munchlax", "lillipup", "bunnelby", "diggersby",
        "dedenne", "pumpkaboo", "gourgeist"
    )

    fun load() {
        tablesDir = FabricLoader.getInstance().configDir.resolve("truepickup/pickup_tables")
        Files.createDirectories(tablesDir)

        // An existing generic.json is never overwritten, so user edits survive a reload.
        if (!Files.exists(tablesDir.resolve("generic.json"))) {
            writeDefaultGenericTable()
        }

        writeMissingSpeciesTemplates()

        // Cleared before parsing so that deleted or newly disabled files drop out on reload.
        tables.clear()
        Files.list(tablesDir).use { stream ->
            stream
                .filter { it.isJsonFile() }
                .forEach { parseTable(it) }
        }
    }

    fun reload() {
        load()
    }

    fun roll(speciesName: String): class_1792? {
        val key = speciesName.lowercase()
        // A species with no enabled file uses the generic table, but an enabled empty species
        // table returns null rather than falling back.
        val table = tables[key] ?: tables["generic"] ?: return null
        if (table.isEmpty()) return null

        val totalWeight = table.sumOf { it.weight }
        if (totalWeight <= 0) return null

        // Weighted pick: walk the entries until the random roll falls inside one's weight
        var roll = Random.nextInt(totalWeight)
        for (entry in table) {
            // With the default weights the total is 96, so a roll of 35 passes the first entry
            // (35-30=5) and lands in the second (5-20<0), the potion.
            roll -= entry.weight
            if (roll < 0) return resolveItem(entry.item)
        }
        return null
    }

    private fun resolveItem(id: String): class_1792? {
        // An id that fails to parse gives null, and a lookup equal to the one for "air" is also
        // treated as no item.
        val identifier = class_2960.method_12829(id) ?: return null
        val item = class_7923.field_41178.method_10223(identifier)
        return if (item == class_7923.field_41178.method_10223(class_2960.method_60654("air"))) null else item
    }

    private fun defaultEntries() = listOf(
        LootEntry("minecraft:iron_nugget", 30),
        LootEntry("cobblemon:potion", 20),
        LootEntry("cobblemon:pokeball", 15),
        LootEntry("minecraft:string", 10),
        LootEntry("cobblemon:great_ball", 8),
        LootEntry("cobblemon:full_heal", 6),
        LootEntry("cobblemon:revive", 4),
        LootEntry("cobblemon:rare_candy", 2),
        LootEntry("cobblemon:ultra_ball", 1)
    )

    private fun writeDefaultGenericTable() {
        val table = LootTableFile(defaultEntries(), enabled = true)
        // Unlike the species templates, a write failure here is not caught and propagates out of
        // load.
        Files.writeString(tablesDir.resolve("generic.json"), gson.toJson(table))
    }

    private fun writeMissingSpeciesTemplates() {
        for (species in KNOWN_PICKUP_SPECIES) {
            val file = tablesDir.resolve("$species.json")
            if (!Files.exists(file)) {
                // Templates are written disabled, so parseTable skips them until enabled is set to
                // true.
                val template = LootTableFile(defaultEntries(), enabled = false)
                try {
                    Files.writeString(file, gson.toJson(template))
                } catch (e: Exception) {
                    TruePickupMod.logger.warn("Failed to write template loot table for $species", e)
                }
            }
        }
    }

    private fun Path.isJsonFile() = toString().endsWith(".json")

    private fun parseTable(path: Path) {
        try {
            val key = path.fileName.toString().removeSuffix(".json")
            val parsed = gson.fromJson(Files.readString(path), LootTableFile::class.java)
            // Disabled files stay out of the map, and unreadable or malformed files are logged and
            // skipped.
            if (parsed.enabled) {
                tables[key] = parsed.entries
            }
        } catch (e: Exception) {
            TruePickupMod.logger.warn("Failed to parse pickup loot table: $path", e)
        }
    }
}
