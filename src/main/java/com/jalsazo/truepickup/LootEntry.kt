/*
 * One item id with its relative weight in a pickup table.
 */
package com.jalsazo.truepickup

data class LootEntry(val item: String, val weight: Int)
