/*
 * Holds loot tiers keyed by string, each carrying its own weight.
 */
package com.jalsazo.truepickup

data class AbilityLootTable(
    val tiers: Map<String, LootTier>
)
