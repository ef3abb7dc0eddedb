/*
 * Holds ad and review settings as an immutable value that Android can pass through a Parcel.
 * writeToParcel writes eight ints, with booleans stored as 1 or 0, followed by ten strings. The
 * private Parcel constructor reads them back in exactly that order, so any field added or moved
 * must change in both places together. The static CREATOR field, backed by the nested Creator, is
 * how the framework rebuilds instances.
 */
package ru.talbetra.hello.domain

import android.os.Parcel
import android.os.Parcelable

data class AppDataSettingsBusiness(
    val isAdsActive: Boolean = false,
    val isReviewActive: Boolean = false,
    val showInterTime: Int = 0,
    val showReviewAfterLoadCount: Int = 0,
    val isNativeEnabled: Boolean = false,
    val isNativeEnabledOnLists: Boolean = false,
    val isNativeEnabledOnAlerts: Boolean = false,
    val isOpenEnabled: Boolean = false,
    val admobInterUid: String = "",
    val admobOpenUid: String = "",
    val admobNativeUid: String = "",
    val applovinInterUid: String = "",
    val applovinOpenUid: String = "",
    val applovinNativeUid: String = "",
    val yaInterUid: String = "",
    val yaOpenUid: String = "",
    val yaNativeUid: String = "",
    val bannerImageUrl: String? = null,
) : Parcelable {
    /**
     * Reads values in writeToParcel's order, and any nonzero int counts as true. The nine uid
     * strings use !!, so a null there throws; only bannerImageUrl may come back null.
     */
    private constructor(parcel: Parcel) : this(
        isAdsActive = parcel.readInt() != 0,
        isReviewActive = parcel.readInt() != 0,
        showInterTime = parcel.readInt(),
        showReviewAfterLoadCount = parcel.readInt(),
        isNativeEnabled = parcel.readInt() != 0,
        isNativeEnabledOnLists = parcel.readInt() != 0,
        isNativeEnabledOnAlerts = parcel.readInt() != 0,
        isOpenEnabled = parcel.readInt() != 0,
        admobInterUid = parcel.readString()!!,
        admobOpenUid = parcel.readString()!!,
        admobNativeUid = parcel.readString()!!,
        applovinInterUid = parcel.readString()!!,
        applovinOpenUid = parcel.readString()!!,
        applovinNativeUid = parcel.readString()!!,
        yaInterUid = parcel.readString()!!,
        yaOpenUid = parcel.readString()!!,
        yaNativeUid = parcel.readString()!!,
        bannerImageUrl = parcel.readString()
    )

    /**
     * The flags argument is ignored. Each boolean becomes 1 or 0 so the constructor can read it
     * back with readInt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isAdsActive) 1 else 0)
        parcel.writeInt(if (isReviewActive) 1 else 0)
        parcel.writeInt(showInterTime)
        parcel.writeInt(showReviewAfterLoadCount)
        parcel.writeInt(if (isNativeEnabled) 1 else 0)
        parcel.writeInt(if (isNativeEnabledOnLists) 1 else 0)
        parcel.writeInt(if (isNativeEnabledOnAlerts) 1 else 0)
        parcel.writeInt(if (isOpenEnabled) 1 else 0)
        parcel.writeString(admobInterUid)
        parcel.writeString(admobOpenUid)
        parcel.writeString(admobNativeUid)
        parcel.writeString(applovinInterUid)
        parcel.writeString(applovinOpenUid)
        parcel.writeString(applovinNativeUid)
        parcel.writeString(yaInterUid)
        parcel.writeString(yaOpenUid)
        parcel.writeString(yaNativeUid)
        parcel.writeString(bannerImageUrl)
    }

    /**
     * Returns 0 because only ints and strings are written, with no file descriptors.
     */
    override fun describeContents() = 0

    class Creator : Parcelable.Creator<AppDataSettingsBusiness> {
        override fun createFromParcel(source: Parcel) = AppDataSettingsBusiness(source)
        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int) = arrayOfNulls<AppDataSettingsBusiness>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppDataSettingsBusiness> = Creator()
    }
}
