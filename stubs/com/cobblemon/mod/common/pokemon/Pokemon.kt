// Stand-in for Cobblemon's Pokemon: species, ability, level, fainted, and its entity while sent out.
package com.cobblemon.mod.common.pokemon

class Species(val name: String)

class Ability(val name: String)

class PokemonEntity(val pokemon: Pokemon)

class Pokemon(speciesName: String, abilityName: String, val level: Int) {
    val species = Species(speciesName)
    val ability = Ability(abilityName)
    var fainted = false
    var entity: PokemonEntity? = null

    fun isFainted() = fainted
}
