/*
 * Drives PickupRoller directly and through a posted battle victory, then checks what landed in the
 * inventory and what messages the player got.
 */
package com.jalsazo.truepickup

import com.cobblemon.mod.common.api.events.BattleVictoryEvent
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.battles.actor.BattlePokemon
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor
import com.cobblemon.mod.common.pokemon.Pokemon
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PickupRollerTest {
    /**
     * A certain, unscaled win chance, so each participant that passes the other checks finds
     * something.
     */
    private val battle = arrayOf("battleChancePerWin = 1.0", "battleScaleChanceWithLevel = false", "enableBattlePickup = true")

    private fun winBattle(vararg party: Pokemon) = player().also { player ->
        CobblemonEvents.BATTLE_VICTORY.post(BattleVictoryEvent(listOf(PlayerBattleActor(player, party.map(::BattlePokemon)))))
    }

    @Test
    fun `a won battle gives its participants items when battle pickup is on`() {
        reset(*battle)
        val winner = winBattle(meowth(), meowth())
        assertEquals(2, items(winner).size)
        assertEquals(2, winner.received.size)
        reset(*battle, "battleApplyToAllParticipants = false")
        // The same two Meowth now give one item, not two.
        assertEquals(1, items(winBattle(meowth(), meowth())).size)
        reset(*battle, "enableBattlePickup = false")
        assertEquals(0, items(winBattle(meowth())).size)
    }

    @Test
    fun `only a Pickup Pokemon that may act rolls, with a level-scaled chance capped at maxChance`() {
        // maxChance 0.0 makes the level-scaled call below find nothing, and requireOutOfPokeball
        // stops the walking call because a fresh Meowth has no entity.
        reset("requireOutOfPokeball = true", "maxChance = 0.0")
        val player = player()
        PickupRoller.attemptPickup(meowth("run_away"), player, 1.0, false, false)
        PickupRoller.attemptPickup(meowth().apply { fainted = true }, player, 1.0, false, false)
        PickupRoller.attemptPickup(meowth(), player, 1.0, false, true)
        PickupRoller.attemptPickup(meowth(), player, 1.0, true, false)
        assertEquals(0, items(player).size)
        // Capitalised "Pickup" still matches, as the ability check ignores case.
        PickupRoller.attemptPickup(meowth("Pickup"), player, 1.0, false, false)
        assertEquals(1, items(player).size)
    }

    @Test
    fun `the message fills its placeholders and goes where notificationLocation says`() {
        for ((location, overlays) in listOf("chat" to listOf(false), "both" to listOf(true, false), "none" to listOf())) {
            reset("notificationLocation = $location", "notificationFormat = \"&a{pokemon} found {item} with {ability}\"")
            table("meowth", "cobblemon:potion")
            val player = player()
            PickupRoller.attemptPickup(meowth(), player, 1.0, false, false)
            // With "&a{pokemon} found {item} with {ability}", each send reads "§aMeowth found
            // Potion with pickup", where Potion is the name ExampleServer builds from
            // cobblemon:potion. "both" sends to the action bar first and then to chat, and "none"
            // matches no branch, so nothing is sent.
            assertEquals(overlays.map { "§aMeowth found Potion with pickup" to it }, player.received)
        }
    }
}
