/*
 * Carries one category with its games, links and optional banner image, and writes it to an
 * Android Parcel and reads it back by hand. The writer and the Parcel constructor must use the
 * same field order, because a Parcel stores values without names.
 */
package ru.talbetra.hello.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class CategoryBusiness(
    val id: Long = 0L,
    val title: String = "",
    val games: List<CategoryGameBusiness> = emptyList(),
    val links: CategoryLinksBusiness = CategoryLinksBusiness(),
    val bannerImageUrl: String? = null
) : Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        mutableListOf<CategoryGameBusiness>().apply {
            // The size written first sets the loop count, so two games read back as a 2 followed
            // by two game records.
            repeat(parcel.readInt()) {
                add(CategoryGameBusiness.createFromParcel(parcel))
            }
        },
        parcelableCreator<CategoryLinksBusiness>().createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeInt(games.size)
        games.forEach { it.writeToParcel(parcel, flags) }
        links.writeToParcel(parcel, flags)
        parcel.writeString(bannerImageUrl)
    }


    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CategoryBusiness> {
        override fun createFromParcel(parcel: Parcel): CategoryBusiness = CategoryBusiness(parcel)
        override fun newArray(size: Int): Array<CategoryBusiness?> = arrayOfNulls(size)
    }
}
