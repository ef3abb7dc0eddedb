/*
 * One game image, whose URLs sit in the nested "src" object.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

data class GameImageResponse(
    @SerializedName("src") val src: GameImageSrcResponse? = null
)
