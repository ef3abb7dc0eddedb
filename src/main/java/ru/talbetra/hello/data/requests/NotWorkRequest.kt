/*
 * JSON body of the game report POST: the report text and a Minecraft version.
 */
package ru.talbetra.hello.data.requests

import com.google.gson.annotations.SerializedName

data class NotWorkRequest(
    @SerializedName("report_text") val text: String,
    @SerializedName("minecraft_version") val minecraftVersion: String,
)
