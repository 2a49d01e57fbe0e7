/*
 * Runs the push module the way a device would, under Robolectric. runStartedServices runs whatever
 * services the app started at startup, so the push service has handed over its client id before
 * the test reads it back under SP_GETUI_PUSH_CID. Each line of the payloads file is then sent as
 * bytes to GTPushService, and the services that start are run again. The runner then prints every
 * notification that line added, with its channel, title and text.
 */
package com.alteto.getuipush.example

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import com.alteto.getuipush.GTPushContants
import com.alteto.getuipush.service.GTPushService
import com.alteto.library.common.utils.Preference
import com.igexin.sdk.GTIntentService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The host's part: runs each service that was started, as Android would.
 */
@Suppress("UNCHECKED_CAST")
fun runStartedServices(app: Application) {
    // Runs in a loop because a running service may start further services, such as the push
    // service starting the intent service. Those queue behind it, and the loop returns only when
    // the queue is empty.
    while (true) {
        val intent = shadowOf(app).nextStartedService ?: return
        // The class is loaded by the name in the intent's component, so an intent without an
        // explicit component throws on the `!!`.
        val clazz = Class.forName(intent.component!!.className) as Class<Service>
        // Each intent gets a new service instance, driven through create and one startCommand with
        // flags 0 and start id 1.
        Robolectric.buildService(clazz, intent).create().startCommand(0, 1)
    }
}

/**
 * Starts ExampleApp, then sends the push service each line of the file named by -Dpayloads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
class ExampleRunner {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        runStartedServices(app)
        // This is read after the startup services have run; if nothing was stored, it prints the
        // empty default.
        val clientId: String by Preference(GTPushContants.SP_GETUI_PUSH_CID, "")
        println("client id: $clientId")
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // If the payloads property is missing, File(null) throws. Each line is sent as UTF-8
        // bytes.
        File(System.getProperty("payloads")).forEachLine { line ->
            val before = manager.size()
            app.startService(Intent(app, GTPushService::class.java)
                    .putExtra(GTIntentService.EXTRA_PAYLOAD, line.toByteArray()))
            runStartedServices(app)
            println("payload: $line")
            // The count taken before the send isolates this line's notifications. For example,
            // with 2 posted before and 3 after, drop(2) leaves only the new one.
            val posted = manager.allNotifications.drop(before)
            if (posted.isEmpty()) println("  nothing posted")
            posted.forEach {
                println("  posted on ${it.channelId}: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)}"
                        + " / ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
            }
        }
    }
}
