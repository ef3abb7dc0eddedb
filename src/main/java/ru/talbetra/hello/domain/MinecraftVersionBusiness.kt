/*
 * Wraps a single version title so it can pass through a Parcel as one string.
 */
package ru.talbetra.hello.domain

import android.os.Parcel
import android.os.Parcelable

data class MinecraftVersionBusiness(
    val title: String = ""
): Parcelable {
    /**
     * Reads the one string written by writeToParcel; the !! throws NullPointerException if that
     * slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<MinecraftVersionBusiness> {
        override fun createFromParcel(parcel: Parcel): MinecraftVersionBusiness {
            return MinecraftVersionBusiness(parcel)
        }

        override fun newArray(size: Int): Array<MinecraftVersionBusiness?> {
            return arrayOfNulls(size)
        }
    }
}
