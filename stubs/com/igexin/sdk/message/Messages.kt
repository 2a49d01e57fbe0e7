// Stand-in for the push SDK's message classes, which no reachable registry serves.
package com.igexin.sdk.message

class GTTransmitMessage(val payload: ByteArray?)

class GTNotificationMessage

class GTCmdMessage
