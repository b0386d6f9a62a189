/*
 * Checks how BillingManager fills its in-app and subscription maps from product JSON stored in
 * Preferences. The maps are shared static state, so each test resets them afterwards.
 */
package com.meldatro.apps.timeline.manager

import com.meldatro.apps.timeline.data.ProductDetailsData
import common.utils.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun resetMaps() {
        // Fresh empty maps after each test keep one test's products from showing up in the next.
        BillingManager.inventoryProductMap = HashMap<Any, Any>()
        BillingManager.subsInventoryProductMap = HashMap<Any, Any>()
    }

    @Test
    fun fillsBothMapsFromStoredJson() {
        // Each map has its own key: in-app products carry oneTimePurchaseOfferDetails, and
        // subscriptions carry a subscriptionOfferDetails list.
        Preferences.putString(context, "PLAY_STORE_IN_APP_BILLING_INFO",
            """{"remove_ads":{"productId":"remove_ads","title":"Remove ads","oneTimePurchaseOfferDetails":{"formattedPrice":"$1.99"}}}""")
        Preferences.putString(context, "PLAY_STORE_SUBS_BILLING_INFO",
            """{"premium":{"productId":"premium","subscriptionOfferDetails":[{"offerToken":"t1","basePlanId":"monthly"}]}}""")

        BillingManager.instance.getPlayStoreBillingInfo(context)

        // Both maps are keyed by productId and hold ProductDetailsData values.
        val removeAds = BillingManager.instance.inventoryProductMap["remove_ads"] as ProductDetailsData
        assertEquals("Remove ads", removeAds.title)
        assertEquals("$1.99", removeAds.oneTimePurchaseOfferDetails["formattedPrice"])
        val premium = BillingManager.subsInventoryProductMap["premium"] as ProductDetailsData
        assertEquals("t1", premium.subscriptionOfferDetails.single().offerToken)
    }

    @Test
    fun leavesTheMapsAsTheyWereWhenNothingIsStored() {
        val inApp = BillingManager.inventoryProductMap
        val subs = BillingManager.subsInventoryProductMap
        BillingManager.instance.getPlayStoreBillingInfo(context)
        // assertSame shows that with nothing stored the method keeps the existing map objects
        // rather than replacing them, not just that they are empty.
        assertSame(inApp, BillingManager.inventoryProductMap)
        assertSame(subs, BillingManager.subsInventoryProductMap)
        assertEquals(0, inApp.size)
    }
}
