/*
 * Six push fields that Jackson fills from a map, ignoring unknown keys, and that travel between
 * screens in a Parcel. The parcel constructor reads five strings and then the int in exactly the
 * order writeToParcel writes them; reordering or adding a field on only one side shifts every
 * later value.
 */
package com.meldatro.apps.timeline.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A push message's data map, read by Jackson and handed on to the splash screen in a Parcel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NotificationData(
    var from: String? = null,
    var title: String? = null,
    var message: String? = null,
    var timeStamp: String? = null,
    var photoUrl: String? = null,
    var priority: Int = 0
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(timeStamp)
        parcel.writeString(photoUrl)
        parcel.writeInt(priority)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR because Android finds a Parcelable's creator through a static field of that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<NotificationData> {
        override fun createFromParcel(parcel: Parcel): NotificationData = NotificationData(parcel)

        override fun newArray(size: Int): Array<NotificationData?> = arrayOfNulls(size)
    }
}
