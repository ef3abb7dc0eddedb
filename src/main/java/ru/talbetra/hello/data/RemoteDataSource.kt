/*
 * Declares the network calls the data layer depends on. Every method except getApplicationData
 * takes an endpoint url and optional query params, which default to an empty map. Read methods
 * return a typed response object. The post methods return nothing.
 */
package ru.talbetra.hello.data

import java.io.IOException
import ru.talbetra.hello.data.requests.FeedbackRequest
import ru.talbetra.hello.data.requests.NotWorkRequest
import ru.talbetra.hello.data.responses.AllCategoriesResponse
import ru.talbetra.hello.data.responses.ApplicationResponse
import ru.talbetra.hello.data.responses.CategoryGameResponse
import ru.talbetra.hello.data.responses.CategoryGamesPageResponse
import ru.talbetra.hello.data.responses.CategoryResponse
import ru.talbetra.hello.data.responses.FavoriteGamesResponse
import ru.talbetra.hello.data.responses.GameDetailsResponse

interface RemoteDataSource {
    /**
     * It takes no url or params, unlike every other method here.
     */
    suspend fun getApplicationData(): ApplicationResponse
    @Throws(IOException::class)
    suspend fun getCategoryQuery(
        url: String,
        params: Map<String, String> = emptyMap()
    ): CategoryResponse
    @Throws(IOException::class)
    suspend fun getCategoryGameQuery(
        url: String,
        params: Map<String, String> = emptyMap()
    ): CategoryGameResponse
    suspend fun getGameDetailsQuery(
        url: String,
        params: Map<String, String> = emptyMap()
    ): GameDetailsResponse
    /**
     * It sends a request body along with the url and params.
     */
    suspend fun postFeedback(
        url: String,
        request: FeedbackRequest,
        params: Map<String, String> = emptyMap()
    )
    suspend fun postGameReport(
        url: String,
        request: NotWorkRequest,
        params: Map<String, String> = emptyMap(),
    )
    /**
     * It posts with only a url and params: there is no body and no result.
     */
    suspend fun postWithoutReturnQuery(
        url: String,
        params: Map<String, String> = emptyMap()
    )
    suspend fun getAllCategoriesQuery(
        url: String,
        params: Map<String, String> = emptyMap()
    ): AllCategoriesResponse

    suspend fun getFavoriteGamesQuery(
        url: String,
        params: Map<String, String> = emptyMap()
    ): FavoriteGamesResponse
    suspend fun getCategoryGamesPageQuery(
        url: String,
        params: Map<String, String> = emptyMap()
    ): CategoryGamesPageResponse
}
