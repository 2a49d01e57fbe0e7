/*
 * Default notification for CommonPushMessage. It adds the default notification sound and
 * auto-cancel to the base attributes. It also defines the common_notification channel that IBridge
 * creates on Android O and later.
 */
package com.alteto.getuipush.notification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.alteto.getuipush.entity.CommonPushMessage

open class CommonNotification(ctx: Context, message: CommonPushMessage, atyClazz: Class<*>? = null): AbsNotification<CommonPushMessage>(ctx, message, atyClazz) {

    override val channelId: String = CHANNEL_ID
    override val channelName: String = CHANNEL_NAME

    override fun setNotificationAttrs(build: NotificationCompat.Builder, message: CommonPushMessage): NotificationCompat.Builder {
        val b = super.setNotificationAttrs(build, message)
        // On Android O and later the channel's sound governs, so this call only takes effect on
        // older versions.
        b.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        b.setAutoCancel(true)
        return b
    }

    companion object {
        @TargetApi(Build.VERSION_CODES.O)
        fun getNotificationChannel(): NotificationChannel {
            // Once a channel exists on a device it keeps its settings, and IBridge only creates
            // missing ids. Edits here therefore reach only devices that lack the channel, or take
            // effect under a new CHANNEL_ID.
            return NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT).apply {
                setShowBadge(true)
                enableLights(true)
                setLightColor(Color.RED)
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT)
            }
        }

        const val CHANNEL_ID = "common_notification"
        const val CHANNEL_NAME = "普通通知"
    }
}
