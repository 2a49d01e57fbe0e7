/*
 * Contract for push payloads: nullable title and content, parcelable for Intent extras.
 */
package com.alteto.getuipush.entity

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
interface AbsPushMessage: Parcelable {

    var title: String?
    var content: String?

}
