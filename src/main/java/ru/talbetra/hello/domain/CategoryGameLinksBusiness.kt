/*
 * Holds a game's logo and details URLs, and copies them to and from an Android Parcel as two
 * strings in a fixed order.
 */
package ru.talbetra.hello.domain

import android.os.Parcel
import android.os.Parcelable

data class CategoryGameLinksBusiness(
    val logoUrl: String = "",
    val gameDetailsUrl: String = ""
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logoUrl)
        parcel.writeString(gameDetailsUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CategoryGameLinksBusiness> {
        override fun createFromParcel(parcel: Parcel): CategoryGameLinksBusiness =
            CategoryGameLinksBusiness(parcel)

        override fun newArray(size: Int): Array<CategoryGameLinksBusiness?> = arrayOfNulls(size)
    }
}
