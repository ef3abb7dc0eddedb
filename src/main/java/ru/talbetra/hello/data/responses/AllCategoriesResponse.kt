/*
 * Category list parsed by Gson from the "tags" key; an absent key leaves it empty.
 */
package ru.talbetra.hello.data.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AllCategoriesResponse(
    @SerializedName("tags")
    val categories: List<CategoryResponse> = listOf()
)
