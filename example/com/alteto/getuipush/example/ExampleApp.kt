package com.alteto.getuipush.example

import android.app.Application
import com.alteto.getuipush.GTPushManager
import com.alteto.getuipush.IBridge

/**
 * Overrides nothing, so every IBridge default applies, canShowNotification included.
 */
class ExampleBridge : IBridge()

/**
 * An app joins the module by starting it with its bridge.
 */
class ExampleApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Each launch hands the module this bridge together with the application.
        GTPushManager.initialize(ExampleBridge(), this)
    }
}
