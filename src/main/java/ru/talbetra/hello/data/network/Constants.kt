/*
 * Holds the API host and the Retrofit base URL built from it.
 */
package ru.talbetra.hello.data.network

object Constants {
    const val API = "api.service.example"

    const val RETROFIT_BASE_URL = "https://$API/v2/"
}
