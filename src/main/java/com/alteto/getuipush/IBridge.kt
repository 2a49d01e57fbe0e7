/*
 * Turns push callbacks into stored state and notifications. A client id is written under
 * SP_GETUI_PUSH_CID. A message string is first checked by canShowNotification; on Android O and
 * later its channels are then made sure of, and finally it is parsed and shown. Subclasses change
 * this behaviour through the protected open hooks.
 */
package com.alteto.getuipush

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.alteto.getuipush.entity.CommonPushMessage
import com.alteto.getuipush.notification.CommonNotification
import com.alteto.jsontool.GSON
import com.alteto.library.common.utils.Preference

abstract class IBridge {

    internal fun onReceiveMessageData(ctx: Context?, message: String) {
        if (ctx == null || message.isBlank()) {
            return
        }

        // Returning false here also skips channel creation.
        if (!canShowNotification()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels(ctx)
        }

        showNotification(ctx, message)
    }

    internal fun onReceiveClientId(ctx: Context?, cId: String) {
        // Blank ids are ignored, so a stored id is not overwritten with an empty one.
        if (cId.isBlank()) {
            return
        }
        var clientId: String by Preference(GTPushContants.SP_GETUI_PUSH_CID, "")
        clientId = cId
    }

    protected open fun canShowNotification(): Boolean {
        return true
    }

    @TargetApi(Build.VERSION_CODES.O)
    protected open fun createNotificationChannels(ctx: Context) {
        (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.run {
            val nChannels = notificationChannels
            // Only channels that the app does not have yet are created, so changes to
            // getNotificationChannels do not reach channels already on the device.
            val notificationChannels = this@IBridge.getNotificationChannels()
                    .filter { c -> nChannels == null || nChannels.none { it.id == c.id } }
            if (!notificationChannels.isEmpty()) {
                // This resolves to NotificationManager.createNotificationChannels(List) rather
                // than to this method, so it does not recurse.
                createNotificationChannels(notificationChannels)
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    protected open fun getNotificationChannels(): List<NotificationChannel> {
        return listOf(CommonNotification.getNotificationChannel())
    }

    /**
     * No activity class is passed, so the notification has no tap intent; a null parse result
     * shows nothing.
     */
    protected open fun showNotification(ctx: Context, message: String) {
        val entity = GSON.fromJson(message, CommonPushMessage::class.java)
        if (entity != null) {
            CommonNotification(ctx, entity).show()
        }
    }
}
