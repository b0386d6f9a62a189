package state

/**
 * The state of a list's "more" row.
 */
data class ButtonState(var id: String? = null)
