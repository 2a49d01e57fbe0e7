/*
 * Checks the push module under Robolectric, from client id to posted notification. push() sets the
 * bridge on GTPushManager and then feeds the payload straight to a new GTPushIntentService, so
 * each test chooses whether the bridge allows notifications. Posted notifications are read back by
 * title from the shadow NotificationManager. The client id tests go through
 * GTPushManager.initialize and runStartedServices, so the push service hands the id over, and then
 * read it under the same Preference key the module uses.
 */
package com.alteto.getuipush

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Parcel
import com.alteto.getuipush.entity.CommonPushMessage
import com.alteto.getuipush.example.runStartedServices
import com.alteto.getuipush.notification.AbsNotification
import com.alteto.getuipush.notification.CommonNotification
import com.alteto.getuipush.service.GTPushIntentService
import com.alteto.getuipush.service.GTPushService
import com.alteto.library.common.utils.Preference
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTTransmitMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GTPushTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)!!
    private val posted get() = shadowOf(manager).allNotifications
    /**
     * single throws unless exactly one posted notification has this title, so the titles within
     * one test must differ.
     */
    private fun posted(title: String) = posted.single { it.extras.getCharSequence("android.title").toString() == title }

    private fun storedClientId(): String {
        val clientId: String by Preference(GTPushContants.SP_GETUI_PUSH_CID, "")
        return clientId
    }

    /**
     * The default bridge overrides nothing and keeps IBridge's own answers. A test passes its own
     * bridge to refuse notifications.
     */
    private fun push(payload: String, bridge: IBridge = object : IBridge() {}) {
        GTPushManager.setBridge(bridge)
        GTPushIntentService().onReceiveMessageData(app, GTTransmitMessage(payload.toByteArray()))
    }

    @Test
    fun initializeStartsPushAndDeliversClientId() {
        // With the base GTIntentService as the intent service, the push service must still be
        // queued, yet no client id may be stored. The plain initialize below must store one.
        GTPushManager.initialize<GTPushService, GTIntentService>(object : IBridge() {}, app, GTPushService::class.java)
        assertEquals(GTPushService::class.java.name, shadowOf(app).peekNextStartedService().component!!.className)
        runStartedServices(app)
        assertEquals("", storedClientId())

        GTPushManager.initialize(object : IBridge() {}, app)
        runStartedServices(app)
        assertNotEquals("", storedClientId())
    }

    @Test
    fun clientIdIsStoredUnlessBlankOrNull() {
        GTPushManager.initialize(object : IBridge() {}, app)
        // A null id, and later a blank one after a real id, must leave storage unchanged. So it
        // reads the empty default first and then stays cid-1.
        GTPushIntentService().onReceiveClientId(app, null)
        assertEquals("", storedClientId())
        GTPushIntentService().onReceiveClientId(app, "cid-1")
        GTPushIntentService().onReceiveClientId(app, " ")
        assertEquals("cid-1", storedClientId())
    }

    @Test
    fun jsonPayloadPostsNotificationOnCommonChannel() {
        push("""{"title":"T1","content":"C1"}""")
        push("""{"title":"T2","content":"C2"}""")
        // Two payloads must leave two active notifications, so the second must not replace the
        // first.
        assertEquals(2, manager.activeNotifications.size)
        val first = posted("T1")
        assertEquals(CommonNotification.CHANNEL_ID, first.channelId)
        assertEquals("C1", first.extras.getCharSequence("android.text").toString())
        assertEquals(CommonNotification.CHANNEL_ID, manager.getNotificationChannel(CommonNotification.CHANNEL_ID).id)
    }

    @Test
    fun nothingPostedForBadPayloadOrRefusingBridge() {
        // A blank payload, text that is not JSON, a bridge whose canShowNotification is false and
        // a null context must each post nothing.
        push(" ")
        push("not json")
        push("""{"title":"T"}""", object : IBridge() {
            override fun canShowNotification() = false
        })
        GTPushIntentService().onReceiveMessageData(null, GTTransmitMessage("""{"title":"T"}""".toByteArray()))
        assertEquals(0, posted.size)
    }

    @Test
    fun commonChannelIsCreatedBesideAppChannel() {
        // A channel the app created beforehand must not stop the common channel from being
        // created.
        manager.createNotificationChannel(NotificationChannel("app", "App", NotificationManager.IMPORTANCE_DEFAULT))
        push("""{"title":"T"}""")
        assertEquals(CommonNotification.CHANNEL_ID, manager.getNotificationChannel(CommonNotification.CHANNEL_ID).id)
    }

    @Test
    fun tapOpensActivityWithMessage() {
        val message = CommonPushMessage("T", "C")
        CommonNotification(app, message, Activity::class.java).show()
        // A second notification is shown so that the check below proves the first one's content
        // intent still carries its own message.
        CommonNotification(app, CommonPushMessage("T2", "C2"), Activity::class.java).show()
        val pending = shadowOf(posted("T").contentIntent)
        // The content intent must be immutable and must target the given Activity class.
        assertTrue(pending.isImmutable)
        assertEquals(Activity::class.java.name, pending.savedIntent.component!!.className)
        assertEquals(message, pending.savedIntent.getParcelableExtra<CommonPushMessage>(AbsNotification.INTENT_PARAMS_MESSAGE))

        // Round-trips the message through a Parcel. setDataPosition(0) rewinds so CREATOR reads
        // from the start, and assertEquals relies on CommonPushMessage's equals.
        val parcel = Parcel.obtain()
        message.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(message, CommonPushMessage.CREATOR.createFromParcel(parcel))
    }
}
