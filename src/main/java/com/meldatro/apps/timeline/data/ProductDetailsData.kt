/*
 * Holds one product's details as a Jackson-mapped bean that can also be passed through an Android
 * Parcel. Jackson fills the fields from JSON, skips unknown properties and leaves null fields out
 * when writing. The Parcel constructor and writeToParcel must read and write the same seven values
 * in the same order, and CREATOR rebuilds instances from that stream.
 */
package com.meldatro.apps.timeline.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class ProductDetailsData(


    @field:JsonProperty("name") var name: String?,
    @field:JsonProperty("productId") var productId: String?,
    @field:JsonProperty("productType") var productType: String?,
    @field:JsonProperty("title") var title: String?,
    @field:JsonProperty("description") var description: String?,


    @field:JsonProperty("oneTimePurchaseOfferDetails") var oneTimePurchaseOfferDetails: HashMap<String, Any> = hashMapOf(),
    @field:JsonProperty("subscriptionOfferDetails") var subscriptionOfferDetails: ArrayList<OfferDetails> = arrayListOf(),

) : Parcelable {

    /**
     * Builds an instance with empty strings and empty collections, for callers that need
     * construction without arguments.
     */
    constructor() : this(
        "",
        "",
        "",
        "",
        "",
        hashMapOf(),
        arrayListOf()
    )

    /**
     * Reads fields in the order writeToParcel writes them: five strings, then the offer map, then
     * the offer list. A list that reads back as null becomes an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readHashMap(Any::class.java.classLoader) as HashMap<String, Any>,
        parcel.createTypedArrayList(OfferDetails.CREATOR) ?: arrayListOf()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(productId)
        parcel.writeString(productType)
        parcel.writeString(title)
        parcel.writeString(description)

        parcel.writeMap(oneTimePurchaseOfferDetails)
        parcel.writeTypedList(subscriptionOfferDetails)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductDetailsData> {
        override fun createFromParcel(parcel: Parcel): ProductDetailsData {
            return ProductDetailsData(parcel)
        }

        override fun newArray(size: Int): Array<ProductDetailsData?> {
            return arrayOfNulls(size)
        }
    }


}
