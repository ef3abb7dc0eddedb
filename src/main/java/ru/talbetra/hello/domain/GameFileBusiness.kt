/*
 * Holds a game file's url, size and extension so it can pass through an Android Parcel.
 * writeToParcel and the Parcel constructor must use the same field order: url, size, ext.
 */
package ru.talbetra.hello.domain

import android.os.Parcel
import android.os.Parcelable

data class GameFileBusiness(
    val url: String = "",
    val size: Long = 0,
    val ext: String = ""
): Parcelable {
    /**
     * Reads fields back in write order; the !! throws if a string slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeLong(size)
        parcel.writeString(ext)
    }

    companion object CREATOR : Parcelable.Creator<GameFileBusiness> {
        override fun createFromParcel(parcel: Parcel): GameFileBusiness {
            return GameFileBusiness(parcel)
        }

        override fun newArray(size: Int): Array<GameFileBusiness?> {
            return arrayOfNulls(size)
        }
    }
}
