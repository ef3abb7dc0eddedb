/*
 * JSON body of the feedback POST: the text plus a disable_ad flag that defaults to 1.
 */
package ru.talbetra.hello.data.requests

import com.google.gson.annotations.SerializedName

data class FeedbackRequest(
    @SerializedName("request_text")  val text: String,
    @SerializedName("disable_ad")  val disableAd: Int = 1,
)
