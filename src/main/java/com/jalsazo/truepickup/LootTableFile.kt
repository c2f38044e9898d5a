package com.jalsazo.truepickup

data class LootTableFile(
    val entries: List<LootEntry>,
    val enabled: Boolean = true
)
