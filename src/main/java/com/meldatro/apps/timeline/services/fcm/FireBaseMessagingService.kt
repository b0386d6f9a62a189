/*
 * Receives Firebase Cloud Messaging pushes and new registration tokens. onMessageReceived turns
 * the message's data map into a NotificationData by writing it to JSON and reading it back.
 * showNotification then either sends it as a local broadcast when the app is in the foreground, or
 * posts a system notification that opens SplashActivity when the app is in the background.
 * onNewToken stores the token in Preferences and subscribes the device to two topics.
 */
package com.meldatro.apps.timeline.services.fcm

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.data.NotificationData
import com.meldatro.apps.timeline.ui.splash.SplashActivity
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import common.utils.Preferences
import helper.NotificationHelper
import util.NullChecker
import logging.Logger
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class FireBaseMessagingService: FirebaseMessagingService() {

    private var notificationHelper: NotificationHelper? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {


        val from = remoteMessage.from
        Logger.log("From: $from")


        if (NullChecker.isNull(remoteMessage)) {
            Logger.log("remoteMessage == null")
            return
        } else {
            // Messages whose data map is empty are ignored entirely.
            if (remoteMessage.data.size > 0) {
                try {

                    val mapper = ObjectMapper()
                    mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
                    // The data map is serialized to a JSON string so that Jackson can bind it onto
                    // NotificationData. For example, a map with title and message keys becomes an
                    // object with those two properties set.
                    val json = mapper.writeValueAsString(remoteMessage.data)
                    Logger.log("Message Data $json")

                    val jsonData = mapper.readValue<NotificationData?>(json, NotificationData::class.java)
                    jsonData?.let { jsonData ->

                        jsonData.from = from
                        showNotification(remoteMessage, jsonData)
                    }

                } catch (e: Exception) {
                    // Any serialization or binding failure is logged, and the message is dropped
                    // without showing anything.
                    Logger.error(e, "notification data json parsing")
                }
            }
        }

    }


    /**
     * Firebase 앱 토큰 발급시 콜백함수
     */

    override fun onNewToken(token: String) {
        Logger.log("Refreshed token")

        // This runs on every token refresh, so the stored PUSH_TOKEN holds the latest token.
        // sendRegistrationToServer only logs.
        savePushToken(token)
        sendRegistrationToServer(token)

        // Subscribes to both the general and the Android-specific notice topics each time a token
        // is issued.
        FirebaseMessaging.getInstance().subscribeToTopic("notice")

        FirebaseMessaging.getInstance().subscribeToTopic("notice_android")

    }

    private fun showNotification(remoteMessage: RemoteMessage, notification: NotificationData) {


        // The app name is the fallback title, used when the payload carries no title.
        var title: String? = applicationContext.getString(R.string.app_name)

        if (!NullChecker.isNull(notification.title)) {
            title = notification.title
            Logger.log("타이틀 : " + title)
        }



        val resultIntent = Intent(applicationContext, SplashActivity::class.java)

        // In the foreground nothing is posted to the tray, and the message reaches listeners only
        // through the local broadcast.
        if (!NotificationHelper.isInBackground(applicationContext)) { // 앱이 forgeround 에 있을때

            // app is in foreground, broadcast the push message
            Logger.log("app is in foreground")

            notification.priority = 0
            // 푸시 알림을 broadcast
            sendNotificationBroadcast(notification)

        } else {

            Logger.log("app is in background")
            // app is in background, show the notification in notification tray
            if (Preferences.getInt(applicationContext, "NOTIFICATION_IS_ENABLE", 1) == 0) {
                Logger.log("설정에 알림 설정에 따라 알람 유무 : " + Preferences.getInt(applicationContext, "NOTIFICATION_IS_ENABLE", 1).toString())
                return
            }

            // The payload rides in the intent both for SplashActivity and for the show methods,
            // which read it back from this extra.
            resultIntent.putExtra("notification", notification as Parcelable)


            // TextUtils.isEmpty is true for null or empty text, so only a non-empty photoUrl
            // selects the image notification.
            if (TextUtils.isEmpty(notification.photoUrl)) {

                showPlainNotification(applicationContext, title, notification.message, "${notification.timeStamp}", resultIntent)
            } else {

                showImageNotification(applicationContext, title, notification.message, "${notification.timeStamp}", resultIntent, notification.photoUrl)
            }


            Logger.log("\n[FCM JSON DATA START]\n${notification.toString()}\n[FCM JSON DATA END]\n")
        }

    }

    private fun sendNotificationBroadcast(data: NotificationData?) {

        // Receivers must register with LocalBroadcastManager for this exact action to get the
        // notification extra, and the broadcast stays inside the app process.
        val broadcastIntent = Intent("com.meldatro.apps.timeline.NOTIFICATION_RECEIVER")

        broadcastIntent.putExtra("notification", data as Parcelable)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    private fun savePushToken(token: String) {

        Preferences.putString(applicationContext, "PUSH_TOKEN", token)
    }


    private fun sendRegistrationToServer(token: String) {

        Logger.log("sendRegistrationToServer")
    }

    private fun showPlainNotification(context: Context, title: String?, message: String?, timeStamp: String, intent: Intent) {

        // A new NotificationHelper is created on each call and replaces the previous one.
        notificationHelper  = NotificationHelper(context)

        // The !! below depends on showNotification having put the payload under the notification
        // key before this call.
        val notificationData : NotificationData? = intent.getParcelableExtra<NotificationData?>("notification")


        // 기존 태스크를 비우고 새 태스크로 activity 시작
        intent.setFlags(Intent . FLAG_ACTIVITY_NEW_TASK or Intent . FLAG_ACTIVITY_CLEAR_TASK);

        notificationHelper!!.showPlainNotification(
            title,
            message,
            timeStamp,
            intent, notificationData!!.priority, notificationData)
    }

    private fun showImageNotification(context: Context, title: String?, message: String?, timeStamp: String, intent: Intent, imageUrl: String?) {

        notificationHelper = NotificationHelper(context)
        // Follows the same flow as showPlainNotification and also passes imageUrl to the helper.
        val notificationData : NotificationData? = intent.getParcelableExtra<NotificationData?>("notification")


        // 기존 태스크를 비우고 새 태스크로 activity 시작
        intent.setFlags(Intent . FLAG_ACTIVITY_NEW_TASK or Intent . FLAG_ACTIVITY_CLEAR_TASK);

        notificationHelper!!.showImageNotification(
            title,
            message,
            timeStamp,
            intent,
            notificationData!!.priority,
            notificationData,
            imageUrl
        )
    }


}
