/*
 * Every notice goes through builder and then notify. builder wraps the caller's intent in a
 * PendingIntent keyed by the data's hashCode. notify makes sure the channel exists and posts under
 * that same key. The image variant first blocks on a Glide download and adds the picture only when
 * it loads.
 */
package helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.meldatro.apps.timeline.data.NotificationData
import logging.Logger
import tracking.ActivityTracker

/**
 * Posts the push notices to the system tray, in the channel that initialize creates.
 */
class NotificationHelper(private val context: Context) {

    fun showPlainNotification(title: String?, message: String?, timeStamp: String, intent: Intent, priority: Int, data: NotificationData) {
        notify(builder(title, message, timeStamp, intent, priority, data), data)
    }

    // The picture is fetched here (off the main thread); without it the notice is a plain one.
    fun showImageNotification(title: String?, message: String?, timeStamp: String, intent: Intent, priority: Int, data: NotificationData, imageUrl: String?) {
        val picture: Bitmap? = try {
            // submit().get() blocks the calling thread until the bitmap arrives; any exception it
            // throws, such as a failed load, is caught and leaves picture null.
            Glide.with(context).asBitmap().load(imageUrl).submit().get()
        } catch (e: Exception) {
            Logger.error(e, "notification image $imageUrl")
            null
        }
        val builder = builder(title, message, timeStamp, intent, priority, data)
        // The same bitmap serves as the collapsed large icon and the expanded big picture.
        picture?.let { builder.setLargeIcon(it).setStyle(NotificationCompat.BigPictureStyle().bigPicture(it)) }
        notify(builder, data)
    }

    // The request code is the notice id, so each notice in the tray keeps its own data.
    private fun builder(title: String?, message: String?, timeStamp: String, intent: Intent, priority: Int, data: NotificationData): NotificationCompat.Builder {
        // FLAG_UPDATE_CURRENT lets a later notice with the same request code replace the extras of
        // the earlier PendingIntent instead of keeping them; FLAG_IMMUTABLE stops whoever fires
        // the PendingIntent from changing its intent.
        val pendingIntent = PendingIntent.getActivity(context, data.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // From Android 8 the channel's importance, not setPriority, decides how the notice is
        // shown; the priority only counts on older versions.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(message)
            .setSubText(timeStamp)
            .setPriority(priority)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
    }

    private fun notify(builder: NotificationCompat.Builder, data: NotificationData) {
        // A notice can come before the app was ever opened, so the channel is made here too.
        initialize(context)
        try {
            // The id equals the PendingIntent's request code, so a notice whose data has an equal
            // hashCode replaces the one already in the tray instead of adding a second.
            NotificationManagerCompat.from(context).notify(data.hashCode(), builder.build())
        } catch (e: SecurityException) {
            Logger.error(e, "notification permission denied")
        }
    }

    companion object {
        const val CHANNEL_ID = "notice"

        fun initialize(context: Context) {
            // Channels exist only from API 26. Creating a channel with an existing id keeps that
            // channel's settings, so this can run before every notice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = context.getSystemService(NotificationManager::class.java)
                manager?.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Notices", NotificationManager.IMPORTANCE_DEFAULT))
            }
        }

        // No screen of the app is in the foreground.
        fun isInBackground(context: Context): Boolean = ActivityTracker.currentActivity() == null
    }
}
