package com.galdario.radios.model

/**
 * A radio of the list: its name and the id of its logo drawable.
 */
data class Radio(val name: String, val logo: Int)
