/*
 * Rolls one Pokémon's Pickup find for its player: attemptPickup gates on the player, the ability,
 * fainting and, for walking rolls, being sent out, then derives a chance. On a hit it draws an
 * item for the species from PickupLootTable, and notify messages the player before the stack goes
 * into the inventory.
 */
package com.jalsazo.truepickup

import com.cobblemon.mod.common.pokemon.Pokemon

import kotlin.random.Random

import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_3222

object PickupRoller {

    fun attemptPickup(pokemon: Pokemon, player: class_3222?, baseChance: Double, scaleWithLevel: Boolean, walking: Boolean) {
        if (player == null) return
        if (!pokemon.ability.name.equals("pickup", ignoreCase = true)) return
        if (PickupConfig.skipFainted && pokemon.isFainted()) return
        if (walking && PickupConfig.requireOutOfPokeball && pokemon.entity == null) return

        // Example: baseChance 0.1 at level 30 gives 0.1 * 1.3 = 0.13, which is then capped at
        // maxChance; dividing by 100.0 keeps the level fraction from truncating to zero.
        val chance = if (scaleWithLevel) {
            (baseChance * (1 + pokemon.level / 100.0)).coerceAtMost(PickupConfig.maxChance)
        } else {
            baseChance
        }
        val stack = if (Random.nextDouble() < chance) PickupLootTable.roll(pokemon.species.name)?.let(::class_1799) else null

        if (PickupConfig.debug) {
            TruePickupMod.logger.info("Pickup roll for ${pokemon.species.name}: chance=$chance, found=${stack?.method_7964()?.getString() ?: "nothing"}")
        }
        if (stack == null) return

        // Messaging comes first because inserting empties the stack, and an emptied ItemStack
        // names itself air.
        notify(player, pokemon, stack)
        player.method_31548().method_7398(stack)
    }

    private fun notify(player: class_3222, pokemon: Pokemon, stack: class_1799) {
        val message = class_2561.method_43470(
            PickupConfig.notificationFormat
                .replace("{pokemon}", pokemon.species.name)
                .replace("{item}", stack.method_7964().getString())
                .replace("{ability}", pokemon.ability.name)
                .replace('&', '§')
        )
        // Any other value sends nothing.
        when (PickupConfig.notificationLocation) {
            "actionbar" -> player.method_7353(message, true)
            "chat" -> player.method_7353(message, false)
            "both" -> {
                player.method_7353(message, true)
                player.method_7353(message, false)
            }
        }
    }
}
