/*
 * Covers the screens reached from the main list: search, settings, removing ads, banner ads and
 * the notification permission request. Each test stores groups and starts the app through Screens.
 * Screens started for a result are built from the intent the main activity launched, and results
 * go back with receiveResult. A stale database is closed before each test. After each test the
 * database is closed and the billing state is reset.
 */
package com.meldatro.apps.timeline.ui

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.findNavController
import billing.PlayBilling
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.gun0912.tedpermission.TedPermission
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.manager.BillingManager
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import com.meldatro.apps.timeline.ui.main.main.MainActivity
import com.meldatro.apps.timeline.ui.main.main.MainFragment
import com.meldatro.apps.timeline.ui.main.main.TimelineFragment
import com.meldatro.apps.timeline.ui.main.note.NoteInputFragment
import com.meldatro.apps.timeline.ui.main.note.NoteViewerFragment
import com.meldatro.apps.timeline.ui.main.search.SearchFragment
import com.meldatro.apps.timeline.ui.purchase.RemoveAdsActivity
import com.meldatro.apps.timeline.ui.setting.SettingActivity
import common.utils.Preferences
import constant.AppArgument
import item.IngredientItem
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchSettingsAdsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the instance is fetched only after closeStaleDatabase has cleared any left by an
     * earlier test.
     */
    private val db by lazy { DatabaseManager.getInstance(app) }

    @Before
    fun closeStaleDatabase() = Screens.closeDatabase()

    @After
    fun reset() {
        Screens.closeDatabaseAfterLoads()
        PlayBilling.setPaid(false)
        // The paid flag and the product map live in shared objects, so both are reset for the next
        // test.
        BillingManager.inventoryProductMap = HashMap<Any, Any>()
    }

    private fun mainScreen(main: MainActivity, groups: Int): MainFragment {
        val fragment = Screens.currentFragment(main) as MainFragment
        // Waits until the list shows the given number of rows.
        Screens.waitUntil { fragment.binding!!.recyclerView.childCount == groups }
        return fragment
    }

    // Taps the row of the named group in a group list.
    private fun tapGroup(list: ViewGroup, name: String) {
        // Matches the row whose texts include exactly the name, so tapping Rye bread does not pick
        // the Bread row.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { Screens.texts(it).contains(name) }
        (row.requireViewById<TextView>(R.id.nameText).parent as View).performClick()
    }

    private fun assertBanner(container: ViewGroup) {
        val banner = container.getChildAt(0) as AdView
        assertEquals(app.getString(R.string.admob_banner_ad_unitId), banner.adUnitId)
        // The banner's unit id comes from resources, and its size from Preferences.getAdSize for
        // the activity that hosts it.
        assertEquals(Preferences.getAdSize(banner.context as Activity), banner.adSize)
    }

    @Test
    fun searchListsMatchingGroupsOpensOneAndBackReloadsTheMainScreen() {
        db.groupDao.insertGroup(GroupInfo("Bread"))
        db.groupDao.insertGroup(GroupInfo("Cakes"))
        db.groupDao.insertGroup(GroupInfo("Rye bread"))
        val main = Screens.startApp().get()
        mainScreen(main, 3).binding!!.appBar.requireViewById<View>(R.id.searchButton).performClick()

        val search = Screens.currentFragment(main) as SearchFragment
        search.binding!!.mSearchView.queryText.setText("bread")
        val list = search.binding!!.mRecyclerView
        // The query ignores case: bread finds Bread and Rye bread, so two rows.
        Screens.waitUntil { list.childCount == 2 }
        assertTrue(Screens.texts(list).containsAll(listOf("Bread", "Rye bread")))
        assertFalse(Screens.texts(list).contains("Cakes"))

        tapGroup(list, "Rye bread")
        val timeline = Screens.currentFragment(main) as TimelineFragment
        assertEquals("Rye bread", timeline.binding!!.mTitleText.text.toString())

        main.onBackPressedDispatcher.onBackPressed()
        // Back from the timeline returns to search, not to the main list.
        assertTrue(Screens.currentFragment(main) is SearchFragment)
        db.groupDao.insertGroup(GroupInfo("Soups"))
        main.onBackPressedDispatcher.onBackPressed()
        // Soups was stored while the main screen was away, so four rows show that it reloads after
        // back.
        mainScreen(main, 4)
    }

    @Test
    fun settingsStoreNoticesAndNoteOrderAndResultSixRefreshesTheMainScreen() {
        db.groupDao.insertGroup(GroupInfo("Bread"))
        val controller = Screens.startApp()
        val main = controller.get()
        mainScreen(main, 1).binding!!.settingButton.performClick()
        // Paused as it would be while the settings screen covers it, so the later receiveResult
        // and resume follow the order the system uses.
        controller.pause()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val setting = Robolectric.buildActivity(SettingActivity::class.java, request).setup().get()
        val notices = setting.requireViewById<SwitchCompat>(R.id.notificationSwitch)
        // Defaults: notices are on and sort0 is chosen.
        assertTrue(notices.isChecked)
        assertTrue(setting.requireViewById<RadioButton>(R.id.sort0).isChecked)
        notices.performClick()
        setting.requireViewById<RadioButton>(R.id.sort4).performClick()
        assertEquals(0, Preferences.getInt(app, "NOTIFICATION_IS_ENABLE", 1))
        // Changing the note order sets result code 6.
        assertEquals(6, shadowOf(setting).resultCode)

        // A new settings screen reads the stored choices back.
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertFalse(again.requireViewById<SwitchCompat>(R.id.notificationSwitch).isChecked)
        assertTrue(again.requireViewById<RadioButton>(R.id.sort4).isChecked)

        db.groupDao.insertGroup(GroupInfo("Cakes"))
        // Delivers result 6; after resume the main screen shows two rows, Cakes included.
        shadowOf(main).receiveResult(request, 6, null)
        controller.resume()
        val fragment = mainScreen(main, 2)
        tapGroup(fragment.binding!!.recyclerView, "Cakes")
        // The timeline uses the stored order 4.
        assertEquals(4, (Screens.currentFragment(main) as TimelineFragment).sortOrder)
    }

    @Test
    fun removeAdsShowsTheCachedProductAndBuysOnlyWhenPaid() {
        db.groupDao.insertGroup(GroupInfo("Bread"))
        // The remove-ads screen reads its product title and price from this cached JSON.
        Preferences.putString(app, "PLAY_STORE_IN_APP_BILLING_INFO",
            """{"remove_ads":{"productId":"remove_ads","title":"No more ads","oneTimePurchaseOfferDetails":{"formattedPrice":"$2.49"}}}""")
        val controller = Screens.startApp()
        val main = controller.get()
        val fragment = mainScreen(main, 1)
        fragment.binding!!.removeAdsView.performClick()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val buy = Robolectric.buildActivity(RemoveAdsActivity::class.java, request).setup().get()
        assertEquals("No more ads", buy.requireViewById<TextView>(R.id.productTitle).text.toString())
        assertEquals("$2.49", buy.requireViewById<TextView>(R.id.productPrice).text.toString())

        buy.requireViewById<Button>(R.id.buyButton).performClick()
        // While unpaid, buying shows a toast, stores nothing and keeps the screen open.
        assertEquals(app.getString(R.string.remove_ads_not_purchased), ShadowToast.getTextOfLatestToast())
        assertFalse(Preferences.getBoolean(app, "remove_ads", false))
        assertFalse(buy.isFinishing)

        PlayBilling.setPaid(true)
        buy.requireViewById<Button>(R.id.buyButton).performClick()
        // Once paid, remove_ads is stored and the screen finishes.
        assertTrue(Preferences.getBoolean(app, "remove_ads", false))
        assertTrue(buy.isFinishing)

        // After pause and resume the main screen hides both its ad container and the remove-ads
        // button.
        controller.pause().resume()
        assertEquals(View.GONE, fragment.binding!!.adContainer.visibility)
        assertEquals(View.GONE, fragment.binding!!.removeAdsView.visibility)
        tapGroup(fragment.binding!!.recyclerView, "Bread")
        val timeline = Screens.currentFragment(main) as TimelineFragment
        // The timeline adds no banner either and hides its container.
        assertEquals(0, timeline.binding!!.mAdContainer.childCount)
        assertEquals(View.GONE, timeline.binding!!.mAdContainer.visibility)
    }

    @Test
    fun everyScreenAddsTheStandInBannerWhoseListenerLogs() {
        val bread = db.groupDao.insertGroup(GroupInfo("Bread"))!!
        val main = Screens.startApp().get()
        // Mobile Ads is initialised by the time the main screen is up.
        assertTrue(MobileAds.isInitialized())
        val fragment = mainScreen(main, 1)
        assertBanner(fragment.binding!!.adContainer)
        Screens.idle()
        // The banner's listener logs onAdFailedToLoad under the Timeline tag when loading fails.
        assertTrue(ShadowLog.getLogsForTag("Timeline").any { it.msg == "onAdFailedToLoad" })

        tapGroup(fragment.binding!!.recyclerView, "Bread")
        assertBanner((Screens.currentFragment(main) as TimelineFragment).binding!!.mAdContainer)
        main.onBackPressedDispatcher.onBackPressed()

        mainScreen(main, 1).binding!!.newNoteButton.performClick()
        assertBanner((Screens.currentFragment(main) as NoteInputFragment).binding!!.adContainerView)

        val note = IngredientItem(groupId = bread, name = "rye")
        // The note viewer is reached by navigating to it directly with a note argument.
        Screens.currentFragment(main).findNavController()
            .navigate(R.id.noteViewerFragment, Bundle().apply { putParcelable(AppArgument.noteInfoKey, note) })
        assertBanner((Screens.currentFragment(main) as NoteViewerFragment).binding!!.adContainer)
    }

    @Test
    fun mainAndTimelineAskForNotificationsFromTheRealPermissionState() {
        db.groupDao.insertGroup(GroupInfo("Bread"))
        // Cleared so that the value checked below comes from this start.
        TedPermission.lastDenied = null
        val main = Screens.startApp().get()
        val fragment = mainScreen(main, 1)
        // Without the permission, the main screen asks for it and the denied list names
        // POST_NOTIFICATIONS.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), TedPermission.lastDenied)

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        tapGroup(fragment.binding!!.recyclerView, "Bread")
        assertTrue(Screens.currentFragment(main) is TimelineFragment)
        // After the grant, the timeline's request finds nothing denied.
        assertEquals(emptyList<String>(), TedPermission.lastDenied)
    }
}
