/*
 * Carries a game type's title and GameType through a Parcel by writing the title first and then
 * the enum's name.
 */
package ru.talbetra.hello.domain

import android.os.Parcel
import android.os.Parcelable
import ru.talbetra.hello.objects.GameType

data class GameTypeBusiness(
    val title: String = "",
    val type: GameType = GameType.MAPS
): Parcelable {
    /**
     * Reads back in write order; valueOf throws IllegalArgumentException if the stored name
     * matches no GameType constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        GameType.valueOf(parcel.readString()!!)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Written by name so the constructor can rebuild the enum with valueOf.
        parcel.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<GameTypeBusiness> {
        override fun createFromParcel(parcel: Parcel): GameTypeBusiness {
            return GameTypeBusiness(parcel)
        }

        override fun newArray(size: Int): Array<GameTypeBusiness?> {
            return arrayOfNulls(size)
        }
    }
}
