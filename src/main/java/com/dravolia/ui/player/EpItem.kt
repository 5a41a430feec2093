package com.dravolia.ui.player

/** Represents one episode in the player episode list. */
private data class EpItem(val label: String, val id: Int, val isCurrent: Boolean)
