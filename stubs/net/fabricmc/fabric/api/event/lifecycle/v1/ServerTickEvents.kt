// Stand-in for Fabric API's ServerTickEvents: END_SERVER_TICK, fired after each server tick.
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.server.MinecraftServer

object ServerTickEvents {
    val END_SERVER_TICK = Event<EndTick> { callbacks ->
        EndTick { server -> callbacks.forEach { it.onEndTick(server) } }
    }

    fun interface EndTick {
        fun onEndTick(server: MinecraftServer)
    }
}
