/*
 * Holds three Compose colors with a hand-written Parcelable: writeToParcel packs each color into
 * an ARGB int in the order main, additional, accent, and the CREATOR companion rebuilds the object
 * through the Parcel constructor.
 */
package ru.talbetra.hello.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import ru.talbetra.hello.ui.theme.AppColors

data class AppDataColorsBusiness(
    var main: Color = AppColors.greenDefault,
    var additional: Color = AppColors.greenDefault,
    var accent: Color = AppColors.greenDefault
) : Parcelable {
    /**
     * Reads the ints in the same order writeToParcel writes them, so reordering either side would
     * swap the colors.
     */
    constructor(parcel: Parcel) : this(
        Color(parcel.readInt()),
        Color(parcel.readInt()),
        Color(parcel.readInt()),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // toArgb gives an sRGB int, so a color in another color space comes back converted.
        parcel.writeInt(main.toArgb())
        parcel.writeInt(additional.toArgb())
        parcel.writeInt(accent.toArgb())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppDataColorsBusiness> {
        override fun createFromParcel(parcel: Parcel): AppDataColorsBusiness {
            return AppDataColorsBusiness(parcel)
        }

        override fun newArray(size: Int): Array<AppDataColorsBusiness?> {
            return arrayOfNulls(size)
        }
    }
}
