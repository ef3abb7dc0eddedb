package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName

/**
 * HATEOAS-ссылки на действия с игрой: лайк, отметка об установке и жалоба.
 */
data class GameDetailsLinksResponse(
    @SerializedName("like") val like: LinkResponse? = null,
    @SerializedName("install") val gameInstalled: LinkResponse? = null,
    @SerializedName("report") val report: LinkResponse? = null
)
