// Stand-in for the push SDK's PushService, which no reachable registry serves. It also stands in for
// the push server: it hands the registered intent service a client id that it makes, and forwards a
// payload sent to it.
package com.igexin.sdk

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import java.util.UUID

open class PushService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val name = store(this).getString(INTENT_SERVICE, null) ?: return START_NOT_STICKY
        val target = Intent().setClassName(this, name)
        val payload = intent?.getByteArrayExtra(GTIntentService.EXTRA_PAYLOAD)
        if (payload != null) {
            target.putExtra(GTIntentService.EXTRA_PAYLOAD, payload)
        } else {
            target.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId)
        }
        startService(target)
        return START_STICKY
    }

    companion object {
        internal const val INTENT_SERVICE = "intent_service"

        /**
         * One id for this install's process, made here as the push server would.
         */
        private val clientId = UUID.randomUUID().toString().replace("-", "")

        internal fun store(context: Context) = context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE)
    }
}
