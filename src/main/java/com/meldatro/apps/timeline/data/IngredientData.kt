package com.meldatro.apps.timeline.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One ingredient row: its name, its quantity in the recipe and its amount scaled to the weight.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class IngredientData(
    var name: String? = "",
    var quantity: Double = 0.0,
    var calValue: Double = 0.0
)
