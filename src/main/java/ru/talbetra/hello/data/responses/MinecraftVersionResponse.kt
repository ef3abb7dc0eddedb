/*
 * Gson model that reads the JSON "version" key into the title field.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

data class MinecraftVersionResponse(
        @SerializedName("version")
        val title: String? = null
)
