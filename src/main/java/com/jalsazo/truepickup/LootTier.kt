/*
 * Groups weighted pool entries under a tier-level integer weight of its own.
 */
package com.jalsazo.truepickup

data class LootTier(
    val weight: Int,
    val entries: List<LootPoolEntry>
)
