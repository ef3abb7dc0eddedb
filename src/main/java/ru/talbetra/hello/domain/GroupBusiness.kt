/*
 * Holds a GameGroup sort key with its list of games and flattens both into a Parcel. It writes the
 * sort's name, then the game count, then each game through that game's own writeToParcel.
 */
package ru.talbetra.hello.domain

import android.os.Parcel
import android.os.Parcelable
import ru.talbetra.hello.objects.GameGroup

data class GroupBusiness (
    val sort: GameGroup = GameGroup.BEST,
    val games: List<CategoryGameBusiness> = listOf()
): Parcelable {
    constructor(parcel: Parcel) : this(
        GameGroup.valueOf(parcel.readString()!!),
        mutableListOf<CategoryGameBusiness>().apply {
            // The range bound is read once before the loop starts, so the count must come ahead of
            // the games; with two games the parcel holds the name, 2, then two game records.
            for (i in 0 until parcel.readInt()) {
                add(CategoryGameBusiness.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sort.name)
        parcel.writeInt(games.size)
        games.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<GroupBusiness> {
        override fun createFromParcel(parcel: Parcel): GroupBusiness {
            return GroupBusiness(parcel)
        }

        override fun newArray(size: Int): Array<GroupBusiness?> {
            return arrayOfNulls(size)
        }
    }
}
