/*
 * Handles callbacks from the Getui push SDK by logging each one at debug level. Only two kinds of
 * data go further: non-null pass-through payloads and non-null client IDs are handed to
 * GTPushManager.bridge. Notification arrival and click, command results, the service pid and the
 * online state are logged and go no further. The class is open, so a subclass can override these
 * callbacks.
 */
package com.alteto.getuipush.service

import android.content.Context

import com.alteto.getuipush.GTPushManager
import com.alteto.library.common.extend.Logger
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage

open class GTPushIntentService : GTIntentService() {

    /**
     * 透传消息
     */
    override fun onReceiveMessageData(context: Context?, message: GTTransmitMessage?) {
        // A null message and a null payload both give null here. Otherwise the bytes are decoded
        // with the platform default charset, which is UTF-8 on Android, so the bytes of "hi"
        // become "hi".
        val payload = message?.payload?.let { String(it) }
        if (payload == null) {
            Logger.debug("GetuiPush::onReceiveMessageData::receiver payload = null")
        } else {
            Logger.debug("GetuiPush::onReceiveMessageData::receiver payload = $payload")
            // Passes the decoded text with the context, which may still be null.
            GTPushManager.bridge.onReceiveMessageData(context, payload)
        }
    }

    override fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage?) {
        if (message == null) {
            Logger.debug("GetuiPush::onNotificationMessageArrived::arrived message = null")
        } else {
            // Logs the message through its toString().
            Logger.debug("GetuiPush::onNotificationMessageArrived::arrived message = $message")
        }
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
        Logger.debug("GetuiPush::onReceiveServicePid::receiver pid = $pid")
    }

    override fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage?) {
        if (message == null) {
            Logger.debug("GetuiPush::onNotificationMessageClicked::clicked message = null")
        } else {
            Logger.debug("GetuiPush::onNotificationMessageClicked::clicked message = $message")
        }
    }

    override fun onReceiveCommandResult(context: Context?, message: GTCmdMessage?) {
        if (message == null) {
            Logger.debug("GetuiPush::onReceiveCommandResult::receiver result = null")
        } else {
            Logger.debug("GetuiPush::onReceiveCommandResult::receiver result = $message")
        }
    }

    override fun onReceiveClientId(context: Context?, cid: String?) {
        if (cid == null) {
            Logger.debug("GetuiPush::onReceiveClientId::receiver cid = null")
        } else {
            Logger.debug("GetuiPush::onReceiveClientId::receiver cid = $cid")
            // Only a non-null cid reaches the bridge, and an empty string still gets through.
            GTPushManager.bridge.onReceiveClientId(context, cid)
        }
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        Logger.debug("GetuiPush::onReceiveOnlineState::receiver online status = $online")
    }

}
