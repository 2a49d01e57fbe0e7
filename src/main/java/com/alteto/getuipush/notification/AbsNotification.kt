/*
 * Builds and posts one system notification per push message. show takes a builder from
 * getNotificationBuilder and fills it in setNotificationAttrs, which may attach a tap
 * PendingIntent. It then posts the notification under a fresh id. Subclasses supply the channel
 * and can override each step.
 */
package com.alteto.getuipush.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.alteto.getuipush.entity.AbsPushMessage
import java.util.concurrent.atomic.AtomicInteger

abstract class AbsNotification<MsgEntity: AbsPushMessage>(protected val ctx: Context,
                                                           protected val message: MsgEntity,
                                                           protected val atyClazz: Class<*>? = null) {

    companion object {
        const val INTENT_PARAMS_MESSAGE = "intent_params_message"

        /**
         * Shared across all instances, so each notification and each tap request gets a new id and
         * none replaces an earlier one.
         */
        private val atomicInteger = AtomicInteger()
    }

    abstract val channelId: String
    abstract val channelName: String

    /**
     * If no NotificationManager is available, nothing is posted. Example: with atyClazz set, the
     * first show draws 1 for the PendingIntent request code inside setNotificationAttrs, then 2
     * for the notification id.
     */
    open fun show() {
        (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.run {
            setNotificationAttrs(getNotificationBuilder(), message).also {
                notify(atomicInteger.incrementAndGet(), it.build())
            }
        }
    }

    protected open fun getPendingIntent(message: MsgEntity): PendingIntent? {
        if (atyClazz == null) return null
        val intent = Intent(ctx, atyClazz)
        intent.putExtra(INTENT_PARAMS_MESSAGE, message)
        // A distinct request code keeps PendingIntents for the same activity apart, so
        // FLAG_UPDATE_CURRENT cannot overwrite an earlier notification's message extra.
        return PendingIntent.getActivity(ctx, atomicInteger.incrementAndGet(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    protected open fun getNotificationBuilder(): NotificationCompat.Builder {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(ctx, channelId)
        } else {
            // Before Android O there are no channels, so channelId is not passed.
            NotificationCompat.Builder(ctx)
        }
    }

    protected open fun setNotificationAttrs(build: NotificationCompat.Builder, message: MsgEntity): NotificationCompat.Builder {
        // A null title or content is shown as empty text.
        build.setContentTitle(message.title ?: "")
                .setContentText(message.content ?: "")
                .setWhen(System.currentTimeMillis())
        getPendingIntent(message)?.let {
            build.setContentIntent(it)
        }

        return build
    }
}
