/*
 * Turns each online player's movement into walking Pickup rolls. A hook at the end of every server
 * tick measures how far the player moved since the last tick and keeps a running on-foot total per
 * UUID. Once that total reaches stepsPerCheck, it resets the total and asks PickupRoller to roll
 * for the lead or the whole party.
 */
package com.jalsazo.truepickup

import com.cobblemon.mod.common.Cobblemon

import java.util.UUID

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_243
import net.minecraft.class_3222

object PickupStepTracker {
    private val lastPositions = mutableMapOf<UUID, class_243>()
    private val blocksWalked = mutableMapOf<UUID, Double>()

    fun register() {
        ServerTickEvents.END_SERVER_TICK.register { server ->
            for (player in server.method_3760().method_14571()) {
                onPlayerTick(player)
            }
        }
    }

    private fun onPlayerTick(player: class_3222) {
        val uuid = player.method_5667()
        val position = player.method_19538()
        // The position is stored before any filter, so a skipped move still becomes the new
        // baseline; a player's first tick only records it.
        val last = lastPositions.put(uuid, position) ?: return
        val moved = last.method_1022(position)

        // Movement filters: mounts, airborne or swimming moves and teleports don't count as steps
        if (PickupConfig.requireNotMounted && player.method_5765()) return
        if (PickupConfig.requireOnGround && (!player.method_24828() || player.method_5799())) return
        if (moved > PickupConfig.maxStepDistance) return
        if (!PickupConfig.enableWalkingPickup) return

        val walked = (blocksWalked[uuid] ?: 0.0) + moved
        // With stepsPerCheck 10, 9.75 plus 0.25 reaches 10.0 and rolls; any overshoot past the
        // threshold is dropped by the reset.
        if (walked < PickupConfig.stepsPerCheck) {
            blocksWalked[uuid] = walked
            return
        }
        blocksWalked[uuid] = 0.0

        val party = Cobblemon.storage.getParty(player)
        // An empty lead slot yields no candidates.
        val candidates = if (PickupConfig.requireLeadSlot) listOfNotNull(party.get(0)) else party.toList()
        for (mon in candidates) {
            PickupRoller.attemptPickup(mon, player, PickupConfig.chancePerCheck, PickupConfig.scaleChanceWithLevel, true)
        }
    }
}
