/*
 * Writes debug messages to Android's log under one fixed tag.
 */
package com.alteto.library.common.extend

import android.util.Log

object Logger {

    private const val TAG = "Logger"

    fun debug(msg: String) {
        Log.d(TAG, msg)
    }
}
