/*
 * Default push payload holding a title and content, written to and read back from a Parcel.
 */
package com.alteto.getuipush.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CommonPushMessage(override var title: String? = null, override var content: String? = null) : AbsPushMessage {

    /**
     * Reads in the same order that writeToParcel writes: title, then content.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
    )

    /**
     * Zero, because the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(title)
            writeString(content)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable lookup
         * expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CommonPushMessage> = object : Parcelable.Creator<CommonPushMessage> {
            override fun createFromParcel(source: Parcel): CommonPushMessage = CommonPushMessage(source)
            override fun newArray(size: Int): Array<CommonPushMessage?> = arrayOfNulls(size)
        }
    }
}
