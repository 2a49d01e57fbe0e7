/*
 * Works as a Kotlin property delegate, so reading or assigning the property reads or writes the
 * String in a private SharedPreferences file named "preference".
 */
package com.alteto.library.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps a String under key in the app's SharedPreferences; setContext must be called first.
 */
class Preference(private val key: String, private val default: String) : ReadWriteProperty<Any?, String> {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var context: Context

        fun setContext(context: Context) {
            // Keeps the application context instead of the one passed in, so a passed Activity is
            // not held.
            this.context = context.applicationContext
        }

        private val prefs: SharedPreferences
            get() = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): String {
        return prefs.getString(key, default) ?: default
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        // apply() writes to disk later, but it updates the in-memory map at once, so the next
        // getValue already sees the new value.
        prefs.edit().putString(key, value).apply()
    }
}
