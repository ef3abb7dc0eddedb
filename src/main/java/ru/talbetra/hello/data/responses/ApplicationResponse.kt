/*
 * Gson model holding application data, category and group lists; a missing JSON key leaves its
 * property null.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

data class ApplicationResponse(
    @SerializedName("application")
    val applicationData: ApplicationDataResponse? = null,

    @SerializedName("categories")
    val categories: List<CategoryResponse>? = null,

    @SerializedName("groups")
    val groups: List<GroupResponse>? = null
)
