/*
 * Jackson persists only the three constructor fields and skips unknown keys on read; the two
 * derived getters are ignored, so they never enter the stored JSON. The share text is rebuilt from
 * the current list each time it is read, so edits to ingredients or weight show up without any
 * refresh call.
 */
package com.meldatro.apps.timeline.data

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import common.utils.JsonParser
import common.utils.Preferences

/**
 * A note's ingredient calculator, stored as the note's JSON: the ingredients, the reference
 * ingredient and the weight it is scaled to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CalculationData(
    var ingredientList: MutableList<IngredientData> = mutableListOf(),
    var selectReferenceIngredient: String? = null,
    var weightQuantity: Double = 0.0
) {
    // The ingredient whose name is the chosen reference, if any.
    @get:JsonIgnore
    val selectIngredientData: IngredientData?
        get() = ingredientList.firstOrNull { it.name == selectReferenceIngredient }

    /**
     * The reference ingredient with its weight, then each ingredient with its amount scaled by
     * weight / reference quantity ("-" where that is 0). Without a reference, each ingredient with
     * its own quantity.
     */
    @get:JsonIgnore
    val calculationResultShareText: String
        get() {
            // Matched by name, so with duplicate names the first wins; no match falls back to each
            // ingredient's own quantity.
            val reference = selectIngredientData
                ?: return ingredientList.joinToString("\n") { "${it.name} ${Preferences.formatDecimal(it.quantity)}" }
            val lines = mutableListOf("${reference.name} ${Preferences.formatDecimal(weightQuantity)}")
            for (ingredient in ingredientList) {
                // Example: reference quantity 200, weight 500 and ingredient 40 give 40 * 500 /
                // 200 = 100; a zero reference quantity gives 0 instead of dividing.
                val scaled = if (reference.quantity == 0.0) 0.0 else ingredient.quantity * weightQuantity / reference.quantity
                lines.add("${ingredient.name} ${if (scaled == 0.0) "-" else Preferences.formatDecimal(scaled)}")
            }
            return lines.joinToString("\n")
        }

    fun toJsonString(): String = JsonParser.getInstance()!!.toJson(this)!!
}
