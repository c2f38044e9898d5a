// Stand-in for Cobblemon's battle actors and the Pokémon they send into battle.
package com.cobblemon.mod.common.battles.actor

import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_3222

class BattlePokemon(val effectedPokemon: Pokemon)

open class BattleActor(val pokemonList: List<BattlePokemon>)

class PlayerBattleActor(val entity: class_3222?, pokemonList: List<BattlePokemon>) : BattleActor(pokemonList)
