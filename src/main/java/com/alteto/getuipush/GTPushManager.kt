/*
 * Wires the push SDK into the app: initialize stores the IBridge, gives Preference the application
 * context, starts PushManager with a PushService class and, if one is given, registers a
 * GTIntentService class. The two-argument overload passes this module's GTPushService and
 * GTPushIntentService.
 */
package com.alteto.getuipush

import android.app.Application
import com.alteto.getuipush.service.GTPushIntentService
import com.alteto.getuipush.service.GTPushService
import com.alteto.library.common.utils.Preference
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.PushService

class GTPushManager private constructor() {

    init {
        throw Error("不能初始化该类！")
    }

    companion object {

        /**
         * Reading it before setBridge or initialize has run throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var bridge: IBridge

        fun <B: IBridge> setBridge(bridge: B) {
            this.bridge = bridge
        }

        fun initialize(bridge: IBridge, app: Application) {
            initialize(bridge, app, GTPushService::class.java, GTPushIntentService::class.java)
        }

        fun <SC: PushService, ISC: GTIntentService> initialize(
            bridge: IBridge,
            app: Application,
            sClass: Class<SC>,
            iSClass: Class<ISC>? = null
        ) {
            // The bridge and the Preference context are set before the SDK is started.
            setBridge(bridge)
            Preference.setContext(app)
            PushManager.getInstance().initialize(app, sClass)
            if (iSClass != null) {
                PushManager.getInstance().registerPushIntentService(app, iSClass)
            }
        }
    }
}
