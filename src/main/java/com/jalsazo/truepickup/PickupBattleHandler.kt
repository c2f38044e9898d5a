/*
 * Turns battle victories into pickup rolls while the battle pickup setting is on, reading it on
 * each victory. For each winning actor it takes either every Pokémon or only the first one in its
 * list. It then calls PickupRoller.attemptPickup for each chosen Pokémon with the battle chance
 * and level-scaling settings.
 */
package com.jalsazo.truepickup

import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor
import com.cobblemon.mod.common.pokemon.Pokemon

object PickupBattleHandler {

    fun register() {
        CobblemonEvents.BATTLE_VICTORY.subscribe { event ->
            if (!PickupConfig.enableBattlePickup) return@subscribe

            // Winners is a List<BattleActor>, iterate each and get their Pokémon list
            for (actor in event.winners) {
                // Non-player winners yield a null entity, yet their Pokémon are still rolled.
                val playerEntity = (actor as? PlayerBattleActor)?.entity

                val winningMons: List<Pokemon> = if (PickupConfig.battleApplyToAllParticipants) {
                    actor.pokemonList.map { it.effectedPokemon }
                } else {
                    // An empty team yields an empty list, so no roll happens.
                    listOfNotNull(actor.pokemonList.firstOrNull()?.effectedPokemon)
                }

                for (mon in winningMons) {
                    PickupRoller.attemptPickup(
                        mon,
                        playerEntity,
                        PickupConfig.battleChancePerWin,
                        PickupConfig.battleScaleChanceWithLevel,
                        false
                    )
                }
            }
        }
    }
}
