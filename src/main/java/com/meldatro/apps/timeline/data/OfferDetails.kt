/*
 * A product offer's three ids, bound to their JSON names for Jackson and passed between screens as
 * a Parcelable.
 */
package com.meldatro.apps.timeline.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One subscription offer of a product, as stored with ProductDetailsData.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OfferDetails(
    @field:JsonProperty("basePlanId") var basePlanId: String? = null,
    @field:JsonProperty("offerId") var offerId: String? = null,
    @field:JsonProperty("offerToken") var offerToken: String? = null
) : Parcelable {

    /**
     * Reads the three strings in the order writeToParcel writes them (base plan, offer, token); a
     * mismatch would silently swap values.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(basePlanId)
        parcel.writeString(offerId)
        parcel.writeString(offerToken)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android rebuilds the object through this static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<OfferDetails> {
        override fun createFromParcel(parcel: Parcel): OfferDetails = OfferDetails(parcel)

        override fun newArray(size: Int): Array<OfferDetails?> = arrayOfNulls(size)
    }
}
