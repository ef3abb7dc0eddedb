/*
 * Carries one game of a category, with its type, file and links, and copies it to and from an
 * Android Parcel. Nested values write themselves into the same Parcel in turn, so the constructor
 * must read in exactly the order the writer uses.
 */
package ru.talbetra.hello.domain

import android.os.Parcel
import android.os.Parcelable

data class CategoryGameBusiness(
    val id: Int = 0,
    val title: String = "",
    val type: GameTypeBusiness = GameTypeBusiness(),
    val rating: Float = 0f,
    val installAmount: Long = 0L,
    val likeAmount: Long = 0L,
    val file: GameFileBusiness = GameFileBusiness(),
    val links: CategoryGameLinksBusiness = CategoryGameLinksBusiness()
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        GameTypeBusiness.createFromParcel(parcel),
        parcel.readFloat(),
        parcel.readLong(),
        parcel.readLong(),
        GameFileBusiness.createFromParcel(parcel),
        CategoryGameLinksBusiness.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        type.writeToParcel(parcel, flags)
        parcel.writeFloat(rating)
        // Both counts are Long, so swapping them in only one of the two methods would exchange
        // them without any error.
        parcel.writeLong(installAmount)
        parcel.writeLong(likeAmount)
        file.writeToParcel(parcel, flags)
        links.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CategoryGameBusiness> {
        override fun createFromParcel(parcel: Parcel): CategoryGameBusiness =
            CategoryGameBusiness(parcel)

        override fun newArray(size: Int): Array<CategoryGameBusiness?> = arrayOfNulls(size)
    }
}
