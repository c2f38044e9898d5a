/*
 * Walks a player through ExampleServer ticks and checks when the step tracker makes the party
 * roll.
 */
package com.jalsazo.truepickup

import example.ExampleServer.tick
import example.ExampleServer.walk
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PickupStepTrackerTest {
    private val walking = arrayOf("chancePerCheck = 1.0", "scaleChanceWithLevel = false", "stepsPerCheck = 10")

    @Test
    fun `walking stepsPerCheck blocks makes the lead roll once`() {
        reset(*walking)
        val player = player(meowth(), meowth())
        // 39 quarter-block ticks make 9.75, one step short of 10. Quarter steps add up exactly in
        // binary, so the next one lands on 10.0 rather than just below it.
        walk(server, player, 9.75)
        assertEquals(0, items(player).size)
        walk(server, player, 0.25)
        assertEquals(1, items(player).size)
        assertEquals(1, player.received.size)
    }

    @Test
    fun `mounted, airborne and swimming moves and teleports are not steps`() {
        reset(*walking)
        val player = player(meowth())
        player.riding = true
        walk(server, player, 10.0)
        player.riding = false
        player.onGround = false
        walk(server, player, 10.0)
        player.onGround = true
        player.inWater = true
        walk(server, player, 10.0)
        player.inWater = false
        // Three blocks a tick, which the test expects to be dropped as teleports.
        repeat(10) {
            player.pos = player.pos.copy(x = player.pos.x + 3.0)
            tick(server)
        }
        assertEquals(0, items(player).size)
    }

    @Test
    fun `without requireLeadSlot every party member rolls`() {
        reset(*walking, "requireLeadSlot = false")
        val player = player(meowth(), meowth())
        walk(server, player, 10.0)
        // Both Meowth roll on the same check.
        assertEquals(2, items(player).size)
    }
}
