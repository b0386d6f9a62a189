/*
 * Checks CalculationData's stored JSON and its share text on one fixed three-ingredient recipe.
 */
package com.meldatro.apps.timeline.data

import com.fasterxml.jackson.core.type.TypeReference
import common.utils.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class CalculationDataTest {
    private fun recipe() = CalculationData(
        mutableListOf(IngredientData("flour", 200.0), IngredientData("water", 100.0), IngredientData("salt", 0.0))
    )

    @Test
    fun jsonRoundTripKeepsTheCalculation() {
        val data = recipe().also { it.selectReferenceIngredient = "flour"; it.weightQuantity = 1500.0 }
        val json = data.toJsonString()
        // computed values are not stored
        assertFalse(json.contains("calculationResultShareText"))
        assertFalse(json.contains("selectIngredientData"))

        // Reading back through the app's JsonParser and comparing with equals shows that every
        // stored field survives the round trip.
        val read = JsonParser.getInstance()!!.fromJson(json, object : TypeReference<CalculationData>() {})
        assertEquals(data, read)
    }

    @Test
    fun shareTextScalesEachIngredientToTheReferenceWeight() {
        val data = recipe().also { it.selectReferenceIngredient = "flour"; it.weightQuantity = 300.0 }
        assertEquals("flour", data.selectIngredientData!!.name)
        // With flour as reference at 300 the factor is 300/200 = 1.5, so water 100 gives 150. The
        // reference line comes first and is listed again, and salt at 0 shows "-".
        assertEquals("flour 300\nflour 300\nwater 150\nsalt -", data.calculationResultShareText)
    }

    @Test
    fun shareTextWithoutReferenceListsTheQuantities() {
        // Without a reference the quantities appear unscaled, a 0 shows as 0 rather than "-", and
        // whole numbers print without decimals.
        assertEquals("flour 200\nwater 100\nsalt 0", recipe().calculationResultShareText)
    }
}
