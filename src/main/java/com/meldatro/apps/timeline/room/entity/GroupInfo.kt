/*
 * Describes a group with a display name, color, editability flag, sort position and timestamp,
 * mapped to JSON by Jackson and passable through Android Parcels. id and sort sit outside the
 * primary constructor, so the data-class equals, hashCode and copy ignore them. writeToParcel and
 * the Parcel constructor share one fixed field order, and settingData and clone copy state between
 * instances.
 */
package com.meldatro.apps.timeline.room.entity

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class GroupInfo(


    @field:JsonProperty("name")
    var name: String? = "",

    @field:JsonProperty("color")
    var color: String? = "#1877E1",

    @field:JsonProperty("available_edit") // 0 편집불가, 1 편집가능
    var availableEdit: Int = 1,

    @field:JsonProperty("timestamp")
    var timestamp: Date? = Date(),

    var isDrag: Boolean = true,

    @field:JsonProperty("etc")
    var etc: String? = ""

    ) : Parcelable, Cloneable {





    @field:JsonProperty("id")
    var id: Long = 0


    @field:JsonProperty("sort")
    var sort: Long = 0


    var selected: Int = 0
    var isSelect: Boolean = false
    var isVisible: Boolean = false


    var memoTotalCount: Int = 0



    constructor(name: String) : this() {
        this.name = name
    }

    constructor(name: String, latitude: Double, longitude: Double) : this()  {
        this.name = name

    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()
        color = parcel.readString()
        availableEdit = parcel.readInt()
        sort = parcel.readLong()
        // Reverses the sentinel encoding used in writeToParcel, so a stored value of -1 gives a
        // null timestamp.
        val readLong = parcel.readLong()
        timestamp  = if (readLong == -1L) null else Date(readLong)
        selected  = parcel.readInt()
        // isSelect, isDrag and isVisible are not in the parcel, so a parcelled group comes back
        // unselected, draggable and visible.
        isSelect = false
        isDrag = true
        isVisible = true
        memoTotalCount = parcel.readInt()
        etc = parcel.readString()
    }

    /**
     * Overwrites this instance's fields with those of data, leaving isSelect and etc as they were,
     * so this object can be refreshed in place.
     */
    fun settingData(data: GroupInfo) {
        id = data.id
        name = data.name
        color = data.color
        availableEdit = data.availableEdit
        sort = data.sort
        timestamp = data.timestamp
        selected = data.selected
        isDrag = data.isDrag
        isVisible = data.isVisible
        memoTotalCount = data.memoTotalCount
    }

    override fun toString(): String {
        return "GroupInfo(id=$id, name=$name, color=$color, availableEdit=$availableEdit, sort=$sort, timestamp=$timestamp, selected=$selected, isSelect=$isSelect, isDrag=$isDrag, isVisible=$isVisible, memoTotalCount=$memoTotalCount, etc=$etc)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the Parcel constructor's read order: id, name, color,
        // availableEdit, sort, timestamp, selected, memoTotalCount, etc.
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(color)
        dest.writeInt(availableEdit)
        dest.writeLong(sort)
        // -1 marks a missing timestamp
        dest.writeLong(timestamp?.time?.toLong() ?: -1L)
        dest.writeInt(selected)
        dest.writeInt(memoTotalCount)
        dest.writeString(etc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupInfo> {
        override fun createFromParcel(parcel: Parcel): GroupInfo {
            return GroupInfo(parcel)
        }

        override fun newArray(size: Int): Array<GroupInfo?> {
            return arrayOfNulls(size)
        }
    }


    @Throws(CloneNotSupportedException::class)
    public override fun clone(): GroupInfo {
        // super.clone already makes a field-by-field copy and the assignments below repeat it.
        // timestamp still refers to the same Date object, so changing that Date affects both
        // groups.
        val info = super.clone() as GroupInfo
        info.id = id
        info.name = name
        info.color = color
        info.availableEdit = availableEdit
        info.sort = sort
        info.timestamp = timestamp
        info.selected = selected
        info.isDrag = isDrag
        info.isVisible = isVisible
        info.memoTotalCount = memoTotalCount
        info.etc = etc
        return info
    }
}
