package com.alteto.jsontool

import com.google.gson.Gson
import com.google.gson.JsonParseException

object GSON {

    private val gson = Gson()

    /**
     * Text that is not JSON of the given type gives null.
     */
    fun <T> fromJson(json: String, clazz: Class<T>): T? {
        // Malformed text throws JsonSyntaxException, a JsonParseException subclass; empty text
        // gives null without throwing.
        return try {
            gson.fromJson(json, clazz)
        } catch (e: JsonParseException) {
            null
        }
    }
}
