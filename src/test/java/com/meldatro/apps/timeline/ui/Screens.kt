/*
 * startApp returns the main screen's controller, so tests can pause and resume it later. idle()
 * runs only what is already queued on the main looper. waitUntil repeats that with short sleeps
 * until database work on other threads has shown up. The close helpers clear the shared database
 * between tests.
 */
package com.meldatro.apps.timeline.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import base.BaseFragment
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.ui.main.main.MainActivity
import com.meldatro.apps.timeline.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Test helpers: start the app the way its launcher does, and wait for the work the screens hand to
 * background threads.
 */
object Screens {
    fun startApp(extras: Intent? = null): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, extras ?: Intent()).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // setup() runs create, start and resume, so the returned main screen is in front.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    fun currentFragment(activity: MainActivity): BaseFragment<*, *> {
        // Idles first so that any pending navigation has run before the current fragment is read.
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as BaseFragment<*, *>
    }

    // A database an earlier test's late background work reopened is not this test's one.
    fun closeDatabase() {
        DatabaseManager.getInstance()?.close()
        DatabaseManager.setInstance(null)
    }

    // Lets the screens' last background loads end before their database closes.
    fun closeDatabaseAfterLoads() {
        // Five rounds of idling with 40 ms sleeps give loads that are still running about 200 ms
        // to finish.
        repeat(5) { idle(); Thread.sleep(40) }
        closeDatabase()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Runs the main looper until the condition holds (background database work included).
    fun waitUntil(condition: () -> Boolean) {
        // Up to 250 tries with 20 ms sleeps, about 5 seconds, before it fails with an
        // AssertionError.
        repeat(250) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    /**
     * Collects the text of every TextView, including Buttons and EditTexts, depth first in child
     * order; other leaf views add nothing.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
