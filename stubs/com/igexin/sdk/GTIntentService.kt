// Stand-in for the push SDK's GTIntentService, which no reachable registry serves: the intent
// service that the push service starts with a client id or payload bytes.
package com.igexin.sdk

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage

abstract class GTIntentService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getStringExtra(EXTRA_CLIENT_ID)?.let { onReceiveClientId(this, it) }
        intent?.getByteArrayExtra(EXTRA_PAYLOAD)?.let { onReceiveMessageData(this, GTTransmitMessage(it)) }
        return START_NOT_STICKY
    }

    abstract fun onReceiveServicePid(context: Context?, pid: Int)
    abstract fun onReceiveClientId(context: Context?, cid: String?)
    abstract fun onReceiveOnlineState(context: Context?, online: Boolean)
    abstract fun onReceiveCommandResult(context: Context?, message: GTCmdMessage?)
    abstract fun onReceiveMessageData(context: Context?, message: GTTransmitMessage?)
    abstract fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage?)
    abstract fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage?)

    companion object {
        const val EXTRA_PAYLOAD = "payload"
        internal const val EXTRA_CLIENT_ID = "cid"
    }
}
