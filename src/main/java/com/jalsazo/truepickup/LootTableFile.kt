/*
 * JSON file shape: weighted entries plus a flag that controls whether the table loads.
 */
package com.jalsazo.truepickup

data class LootTableFile(
    val entries: List<LootEntry> = emptyList(),
    val enabled: Boolean = true
)
