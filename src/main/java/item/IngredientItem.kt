/*
 * A note row that can be passed as a Parcelable and copied with clone. writeToParcel and the
 * Parcel constructor must keep one field order, and CREATOR rebuilds items through that
 * constructor. Dates travel as epoch milliseconds.
 */
package item

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * One note of note_info. The properties are the DAO's columns; resultJson holds the note's
 * CalculationData as JSON.
 */
data class IngredientItem(
    var id: Long = 0,
    var groupId: Long = 0,
    var name: String? = null,
    var resultJson: String? = null,
    var content: String? = null,
    var favorite: Long = 0,
    var sort: Long = 0,
    // A bound NULL would skip the column default, so new notes carry the current time.
    var createAt: Date? = Date(),
    var updateAt: Date? = Date(),
    var mode: String? = null,
    var etc: String? = null,
    var color: String? = null
) : Parcelable, Cloneable {

    /**
     * Not stored and not parcelled, like GroupInfo's isDrag: the row shows its drag handle.
     */
    var isPinned: Boolean = true

    /**
     * Reads in writeToParcel's order, since changing the order on one side shifts every later
     * read. isPinned is not read, so a parcelled copy always comes back with its default true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        readDate(parcel),
        readDate(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    // The order here is the parcel format; the Parcel constructor reads it back the same way.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(groupId)
        dest.writeString(name)
        dest.writeString(resultJson)
        dest.writeString(content)
        dest.writeLong(favorite)
        dest.writeLong(sort)
        // -1 marks a missing date
        dest.writeLong(createAt?.time ?: -1L)
        dest.writeLong(updateAt?.time ?: -1L)
        dest.writeString(mode)
        dest.writeString(etc)
        dest.writeString(color)
    }

    override fun describeContents(): Int = 0

    /**
     * The copy is shallow, so both items share the same Date objects. Unlike the data class's
     * copy(), it keeps the current isPinned value.
     */
    public override fun clone(): IngredientItem = super.clone() as IngredientItem

    companion object CREATOR : Parcelable.Creator<IngredientItem> {
        /**
         * Turns the -1 marker back into a null date.
         */
        private fun readDate(parcel: Parcel): Date? = parcel.readLong().let { if (it == -1L) null else Date(it) }

        override fun createFromParcel(parcel: Parcel): IngredientItem = IngredientItem(parcel)

        override fun newArray(size: Int): Array<IngredientItem?> = arrayOfNulls(size)
    }
}
