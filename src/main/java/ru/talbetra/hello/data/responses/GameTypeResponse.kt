/*
 * Gson model for a game type; the JSON "alias" key becomes the type field.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName
import ru.talbetra.hello.objects.GameType

data class GameTypeResponse(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("alias")
    val type: GameType? = null
)
