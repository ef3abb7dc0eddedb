/*
 * Declares the Retrofit endpoints as suspend functions called from coroutines. All but appMain
 * take their address at call time through @Url, so the caller chooses the endpoint path. Every
 * method takes defaultParams plus an optional params map. Both maps go into the query string as
 * already encoded, so Retrofit does not escape their keys or values. GET methods return typed
 * response objects from the converter. POST methods return nothing and send either an empty body
 * or a request class.
 */
package ru.talbetra.hello.data.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import ru.talbetra.hello.data.requests.FeedbackRequest
import ru.talbetra.hello.data.requests.NotWorkRequest
import ru.talbetra.hello.data.responses.AllCategoriesResponse
import ru.talbetra.hello.data.responses.ApplicationResponse
import ru.talbetra.hello.data.responses.CategoryGameResponse
import ru.talbetra.hello.data.responses.CategoryGamesPageResponse
import ru.talbetra.hello.data.responses.CategoryResponse
import ru.talbetra.hello.data.responses.FavoriteGamesResponse
import ru.talbetra.hello.data.responses.GameDetailsResponse

interface RestApi {

    @GET("application/main")
    suspend fun appMain(
        @QueryMap(encoded = true) defaultParams: Map<String, String>
    ): ApplicationResponse

    /**
     * Both maps are appended to the query in turn. A key present in both is sent twice rather than
     * merged.
     */
    @GET
    suspend fun getAllCategoriesQuery(
        @Url url: String,
        @QueryMap(encoded = true) defaultParams: Map<String, String>,
        @QueryMap(encoded = true) params: Map<String, String> = emptyMap()
    ): AllCategoriesResponse

    @GET
    suspend fun getCategoryGamesPageQuery(
        @Url url: String,
        @QueryMap(encoded = true) defaultParams: Map<String, String>,
        @QueryMap(encoded = true) params: Map<String, String> = emptyMap()
    ): CategoryGamesPageResponse

    @GET
    suspend fun getCategoryGameQuery(
        @Url url: String,
        @QueryMap(encoded = true) defaultParams: Map<String, String>,
        @QueryMap(encoded = true) params: Map<String, String> = emptyMap()
    ): CategoryGameResponse

    @GET
    suspend fun getCategoryQuery(
        @Url url: String,
        @QueryMap(encoded = true) defaultParams: Map<String, String>,
        @QueryMap(encoded = true) params: Map<String, String> = emptyMap()
    ): CategoryResponse

    @GET
    suspend fun getFavoriteGamesQuery(
        @Url url: String,
        @QueryMap(encoded = true) defaultParams: Map<String, String>,
        @QueryMap(encoded = true) params: Map<String, String> = emptyMap()
    ): FavoriteGamesResponse

    @GET
    suspend fun getGameDetailsQuery(
        @Url url: String,
        @QueryMap(encoded = true) defaultParams: Map<String, String>,
        @QueryMap(encoded = true) params: Map<String, String> = emptyMap()
    ): GameDetailsResponse

    @POST
    suspend fun postQuery(
        @Url url: String,
        @QueryMap(encoded = true) defaultParams: Map<String, String>,
        @QueryMap(encoded = true) params: Map<String, String> = emptyMap()
    )

    /**
     * The request object is serialized into the body by the converter, while both maps still go
     * into the query string.
     */
    @POST
    suspend fun postFeedbackQuery(
        @Url url: String,
        @Body request: FeedbackRequest,
        @QueryMap(encoded = true) defaultParams: Map<String, String>,
        @QueryMap(encoded = true) params: Map<String, String> = emptyMap()
    )

    @POST
    suspend fun postGameReportQuery(
        @Url url: String,
        @Body request: NotWorkRequest,
        @QueryMap(encoded = true) defaultParams: Map<String, String>,
        @QueryMap(encoded = true) params: Map<String, String> = emptyMap()
    )

}
