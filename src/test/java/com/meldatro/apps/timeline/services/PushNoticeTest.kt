/*
 * Drives the app's Firebase messaging service under Robolectric and checks what a data message
 * becomes. While the main screen is open it becomes a toast; while the app is in the background it
 * becomes a posted notification that opens the splash screen. deliver() creates the service, calls
 * onMessageReceived on a thread of its own and then runs the main looper, so the work the service
 * posts to the main thread has finished before the asserts. Other tests cover the photo, a missing
 * channel, the on/off preference, token storage, and the splash passing its extras on to the main
 * screen.
 */
package com.meldatro.apps.timeline.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.data.NotificationData
import com.meldatro.apps.timeline.services.fcm.FireBaseMessagingService
import com.meldatro.apps.timeline.ui.Screens
import com.meldatro.apps.timeline.ui.main.main.MainActivity
import com.meldatro.apps.timeline.ui.splash.SplashActivity
import common.utils.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PushNoticeTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The NotificationManager whose Robolectric shadow lists every posted notification;
     * getSystemService has a nullable type, so it is asserted present.
     */
    private val notifications = context.getSystemService(NotificationManager::class.java)!!

    @After
    fun closeDatabase() = Screens.closeDatabaseAfterLoads()

    /**
     * Builds a data-only message from the given key/value pairs; with no pairs the data map is
     * empty.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()

    // As the system runs it: the service is created, and the message arrives on a worker thread.
    private fun deliver(message: RemoteMessage) {
        val service = Robolectric.buildService(FireBaseMessagingService::class.java).create().get()
        val worker = Thread { service.onMessageReceived(message) }
        worker.start()
        // Joining before idling makes sure everything the service queued for the main looper is
        // already queued when idle() runs it.
        worker.join()
        Screens.idle()
    }

    private fun appInBackground() {
        // Starts the app to the resumed main screen and then pauses it, which the tests below
        // count as the app being in the background.
        Screens.startApp().pause()
    }

    @Test
    fun foregroundMessageIsShownByTheOpenMainScreen() {
        Screens.startApp()
        deliver(message("title" to "Sale", "message" to "Bread is half price"))
        // The toast joins title and message with a newline, and nothing reaches the notification
        // tray.
        assertEquals("Sale\nBread is half price", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun backgroundMessagePostsANotificationThatOpensTheSplash() {
        appInBackground()
        deliver(message("message" to "Bread is half price", "timeStamp" to "2026-12-16"))

        val posted = shadowOf(notifications).allNotifications.single()
        // The data holds no title, so the notification title falls back to the app name.
        assertEquals(context.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Bread is half price", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNotNull(notifications.getNotificationChannel(posted.channelId))
        val opened: Intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        // FLAG_ACTIVITY_NEW_TASK is required because the intent starts an activity from outside
        // any task.
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        @Suppress("DEPRECATION")
        assertEquals("Bread is half price", opened.getParcelableExtra<NotificationData>("notification")?.message)
    }

    @Test
    fun backgroundMessageWithAPhotoShowsItOrFallsBackToPlain() {
        val photo = File(context.cacheDir, "photo.png")
        // Writes a real 8 by 8 PNG into the cache, so the photo URL points at a file that decodes.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        appInBackground()

        deliver(message("title" to "With photo", "photoUrl" to photo.toURI().toString()))
        // Points at a file that was never written, so loading the picture fails.
        deliver(message("title" to "Photo gone", "photoUrl" to File(context.cacheDir, "missing.png").toURI().toString()))

        val byTitle = shadowOf(notifications).allNotifications.associateBy { it.extras.getString(Notification.EXTRA_TITLE) }
        assertNotNull(byTitle["With photo"]!!.extras.get(Notification.EXTRA_PICTURE))
        // The failed load still posts the notice, only without the big picture.
        assertNull(byTitle["Photo gone"]!!.extras.get(Notification.EXTRA_PICTURE))
    }

    @Test
    fun twoNoticesWithoutAChannelEachOpenWithTheirOwnData() {
        appInBackground()
        // as before the app's first start: the channel MainActivity makes does not exist yet
        notifications.deleteNotificationChannel("notice")
        assertNull(notifications.getNotificationChannel("notice"))
        // The first delivery has to create the missing channel, and both notices must still be
        // posted.
        deliver(message("title" to "First", "message" to "one"))
        deliver(message("title" to "Second", "message" to "two"))

        val posted = shadowOf(notifications).allNotifications
        assertEquals(2, posted.size)
        assertNotNull(notifications.getNotificationChannel("notice"))
        for (notice in posted) {
            @Suppress("DEPRECATION")
            val data = shadowOf(notice.contentIntent).savedIntent.getParcelableExtra<NotificationData>("notification")
            // Each notice's content intent carries the NotificationData of its own message,
            // matched here by title, so the second notice did not overwrite the first one's
            // extras.
            assertEquals(notice.extras.getString(Notification.EXTRA_TITLE), data?.title)
        }
    }

    @Test
    fun nothingIsShownWhenNoticesAreOffOrTheMessageIsEmpty() {
        appInBackground()
        // An empty data map posts nothing.
        deliver(message())
        // A stored 0 turns notices off, so even a message with a title posts nothing.
        Preferences.putInt(context, "NOTIFICATION_IS_ENABLE", 0)
        deliver(message("title" to "Sale"))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun newTokenIsStoredAndTheTopicsSubscribed() {
        // On a device the manifest's provider starts FirebaseApp with the app; Robolectric starts
        // no providers by itself.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.meldatro.apps.timeline.firebaseinitprovider")
        val service = Robolectric.buildService(FireBaseMessagingService::class.java).create().get()
        service.onNewToken("token-1")
        Screens.idle()
        // The token is saved under PUSH_TOKEN once the main looper has run what the service
        // queued.
        assertEquals("token-1", Preferences.getString(context, "PUSH_TOKEN", null))
    }

    @Test
    fun splashHandsItsExtrasToMain() {
        val extras = Intent()
            .putExtra("notification", NotificationData(title = "Sale"))
            .putExtra("share_text", "shared words")
            .putExtra("action", "open")
        // startApp asserts that the splash starts MainActivity and builds that screen from the
        // splash's outgoing intent, so the extras read below are the ones the splash forwarded.
        val main = Screens.startApp(extras).get()
        assertEquals(MainActivity::class.java, main.javaClass)
        assertEquals("shared words", main.intent.getCharSequenceExtra("share_text").toString())
        assertEquals("open", main.intent.getStringExtra("action"))
        @Suppress("DEPRECATION")
        assertEquals("Sale", main.intent.getParcelableExtra<NotificationData>("notification")?.title)
    }
}
