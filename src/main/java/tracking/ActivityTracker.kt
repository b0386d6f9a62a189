/*
 * Remembers the last resumed activity through a weak reference, so a destroyed activity can be
 * collected and then reads as none.
 */
package tracking

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity in the foreground, if any. BaseActivity reports its resumes and pauses here.
 */
object ActivityTracker {
    private var current: WeakReference<Activity>? = null

    fun currentActivity(): Activity? = current?.get()

    fun onResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    fun onPaused(activity: Activity) {
        // Clears only when the paused activity is the one recorded, so a late pause from an older
        // activity leaves the newer one in place.
        if (current?.get() === activity) current = null
    }
}
