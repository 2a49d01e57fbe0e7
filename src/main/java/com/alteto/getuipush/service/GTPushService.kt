/*
 * Subclasses the Getui PushService and adds no behaviour of its own.
 */
package com.alteto.getuipush.service

import com.igexin.sdk.PushService

class GTPushService : PushService()
