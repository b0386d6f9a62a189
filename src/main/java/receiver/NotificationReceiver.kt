/*
 * Turns a notice broadcast into a toast; a broadcast without the notification extra is ignored.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.meldatro.apps.timeline.data.NotificationData
import common.utils.Preferences

/**
 * Shows a push notice that arrived while the app is in the foreground.
 */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val data = intent.getParcelableExtra<NotificationData>("notification") ?: return
        // listOfNotNull drops a missing title or message, so one present gives a single line and
        // neither gives an empty toast.
        Preferences.showToast(context, listOfNotNull(data.title, data.message).joinToString("\n"))
    }
}
