// Stand-in for Cobblemon's events: BATTLE_VICTORY and the event it carries.
package com.cobblemon.mod.common.api.events

import com.cobblemon.mod.common.battles.actor.BattleActor

class BattleVictoryEvent(val winners: List<BattleActor>)

class EventObservable<T> {
    private val handlers = mutableListOf<(T) -> Unit>()

    fun subscribe(handler: (T) -> Unit) {
        handlers += handler
    }

    fun post(event: T) = handlers.forEach { it(event) }
}

object CobblemonEvents {
    val BATTLE_VICTORY = EventObservable<BattleVictoryEvent>()
}
