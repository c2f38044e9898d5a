// Stand-in for Cobblemon's storage: each player's party.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.pokemon.Pokemon
import java.util.UUID
import net.minecraft.class_3222

class PlayerPartyStore : Iterable<Pokemon> {
    private val slots = mutableListOf<Pokemon>()

    /**
     * Unlike Cobblemon's six-slot party, this stub's add never fills up.
     */
    fun add(pokemon: Pokemon) = slots.add(pokemon)
    fun get(slot: Int) = slots.getOrNull(slot)
    override fun iterator() = slots.iterator()
}

class PokemonStoreManager {
    private val parties = mutableMapOf<UUID, PlayerPartyStore>()

    fun getParty(player: class_3222) = parties.getOrPut(player.method_5667()) { PlayerPartyStore() }
}

object Cobblemon {
    val storage = PokemonStoreManager()
}
