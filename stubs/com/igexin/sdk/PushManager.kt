// Stand-in for the push SDK's PushManager, which no reachable registry serves: only the members the
// module calls, doing that work on this machine.
package com.igexin.sdk

import android.content.Context
import android.content.Intent

class PushManager private constructor() {

    /**
     * Starts the push service, which then hands the registered intent service a client id.
     */
    fun initialize(context: Context, sClass: Class<out PushService>) {
        context.startService(Intent(context, sClass))
    }

    /**
     * The class is recorded in the app's storage, where the push service, like one in another
     * process, reads it.
     */
    fun registerPushIntentService(context: Context, iSClass: Class<out GTIntentService>) {
        PushService.store(context).edit().putString(PushService.INTENT_SERVICE, iSClass.name).apply()
    }

    companion object {
        private val instance = PushManager()

        @JvmStatic
        fun getInstance(): PushManager = instance
    }
}
