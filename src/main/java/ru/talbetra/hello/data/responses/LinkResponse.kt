/*
 * Gson model that reads the JSON "href" key into link.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

data class LinkResponse(
        @SerializedName("href")
        val link: String? = null
)
