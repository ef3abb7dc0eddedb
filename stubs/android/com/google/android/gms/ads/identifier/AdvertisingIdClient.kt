// Stand-in for play-services-ads-identifier, which is not on the classpath; only the members the
// app and AppMetrica call. The id is a stable UUID derived from the device's ANDROID_ID, or the
// all-zero id a device with limited ad tracking reports.
package com.google.android.gms.ads.identifier

import android.content.Context
import android.provider.Settings
import java.util.UUID

class AdvertisingIdClient {
    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    companion object {
        @JvmStatic
        fun getAdvertisingIdInfo(context: Context): Info {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ?: return Info("00000000-0000-0000-0000-000000000000", true)
            return Info(UUID.nameUUIDFromBytes(androidId.toByteArray()).toString(), false)
        }
    }
}
