// Stand-in for Fabric Loader: the config folder, and the entrypoints that fabric.mod.json names.
package net.fabricmc.loader.api

import com.google.gson.JsonParser
import java.nio.file.Path

class FabricLoader private constructor() {
    var configDir: Path = Path.of("config")

    /** The entrypoints listed under [key] in fabric.mod.json, through the kotlin adapter: each object's INSTANCE. */
    fun <T> getEntrypoints(key: String, type: Class<T>): List<T> {
        val modJson = javaClass.getResourceAsStream("/fabric.mod.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
        // Unlisted keys fail here, where Fabric returns an empty list.
        return modJson.getAsJsonObject("entrypoints").getAsJsonArray(key).map { entry ->
            type.cast(Class.forName(entry.asJsonObject["value"].asString).getField("INSTANCE").get(null))
        }
    }

    companion object {
        private val instance = FabricLoader()

        fun getInstance() = instance
    }
}
