/*
 * Writes each Parcelable into a Parcel and reads it back with its CREATOR, expecting an equal
 * object.
 */
package com.meldatro.apps.timeline.data

import android.os.Parcel
import android.os.Parcelable
import com.meldatro.apps.timeline.room.entity.GroupInfo
import item.IngredientItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ParcelTest {
    private fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // Rewinds to the start so the creator reads from the first written value rather than
            // the end.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            // Returns the parcel to the pool even when reading throws.
            parcel.recycle()
        }
    }

    @Test
    fun groupInfoComesBackEqual() {
        val group = GroupInfo("Recipes").also { it.id = 7; it.sort = 3; it.selected = 1; it.memoTotalCount = 4; it.color = "#FF00FF00" }
        val back = roundTrip(group, GroupInfo.CREATOR)
        assertEquals(group, back)
        // id, sort, selected and the count are outside the data class's equals
        assertEquals(listOf(7L, 3L, 1L, 4L), listOf(back.id, back.sort, back.selected.toLong(), back.memoTotalCount.toLong()))
    }

    @Test
    fun productDetailsComeBackEqual() {
        val product = ProductDetailsData("remove ads", "remove_ads", "inapp", "Remove ads", "No banners",
            hashMapOf("formattedPrice" to "$1.99"), arrayListOf(OfferDetails("base", null, "token")))
        assertEquals(product, roundTrip(product, ProductDetailsData.CREATOR))
    }

    @Test
    fun noteAndNotificationComeBackEqual() {
        // The null updateAt exercises the -1 date marker and Date(1000) a real date; the other
        // fields check the order of longs and strings.
        val note = IngredientItem(3, 2, "bread", "{}", "soft", 1, 5, Date(1000), null, "m", "e", "#FF000000")
        assertEquals(note, roundTrip(note, IngredientItem.CREATOR))
        val notice = NotificationData("sender", "Hello", "World", "2026-12-16", null, 1)
        assertEquals(notice, roundTrip(notice, NotificationData.CREATOR))
    }
}
