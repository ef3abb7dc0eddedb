/*
 * Adds a fixed set of headers to every outgoing OkHttp request before passing it down the chain.
 * The headers are the language, package name, package version, build number and the device's
 * Android ID.
 */
package ru.talbetra.hello.data.network

import android.content.Context
import android.provider.Settings
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class RequiredHeadersInterceptor(private val context: Context) : Interceptor {

    companion object {
        const val LANGUAGE_HEADER = "Accept-Language"
        const val PACKAGE_NAME_HEADER = "X-Package-Name"
        const val PACKAGE_VERSION_HEADER = "X-Package-Version"
        const val VERSION_NUMBER_HEADER = "X-Package-Build-Number"
        const val DEVICE_UID_HEADER = "x-device-uid"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // Only Russian is passed through; any other default language, such as "de", is sent as
        // "en".
        requestBuilder.addHeader(LANGUAGE_HEADER, Locale.getDefault().language.takeIf { it == "ru" } ?: "en")
        requestBuilder.addHeader(PACKAGE_NAME_HEADER, context.packageName)
        // The version and build number are fixed literals here, not read from the installed
        // package.
        requestBuilder.addHeader(PACKAGE_VERSION_HEADER, "1.1.4")
        requestBuilder.addHeader(VERSION_NUMBER_HEADER, "1")

        val androidId: String = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        requestBuilder.addHeader(DEVICE_UID_HEADER, androidId)
        return chain.proceed(requestBuilder.build())
    }
}
