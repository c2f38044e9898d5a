/*
 * Pairs an item string with its integer weight inside a tier.
 */
package com.jalsazo.truepickup

data class LootPoolEntry(
    val item: String,
    val weight: Int
)
