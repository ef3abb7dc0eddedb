/*
 * Wraps the RestApi client so that each remote call gets a fixed set of query parameters and a
 * path relative to the API root. Every public method strips the base address from the caller's
 * URL. It then passes defaultQueryMap, the caller's params and, for the two report posts, a
 * request body to the matching RestApi method, all inside executeRequest. executeRequest logs and
 * reports HTTP error responses and then rethrows, so callers still see every exception.
 * defaultQueryMap is built once on first use and shared by all calls.
 */
package ru.talbetra.hello.data

import android.content.Context
import android.util.Log

import io.appmetrica.analytics.AppMetrica

import java.util.Locale

import retrofit2.HttpException

import ru.talbetra.hello.data.network.RestApi
import ru.talbetra.hello.data.requests.FeedbackRequest
import ru.talbetra.hello.data.requests.NotWorkRequest
import ru.talbetra.hello.data.responses.AllCategoriesResponse
import ru.talbetra.hello.data.responses.ApplicationResponse
import ru.talbetra.hello.data.responses.CategoryGameResponse
import ru.talbetra.hello.data.responses.CategoryGamesPageResponse
import ru.talbetra.hello.data.responses.CategoryResponse
import ru.talbetra.hello.data.responses.FavoriteGamesResponse
import ru.talbetra.hello.data.responses.GameDetailsResponse

class RemoteDataSourceImpl(private val restApi: RestApi, private val context: Context) : RemoteDataSource {

    companion object {
        /**
         * Keys of the default query parameters added to every request.
         */
        private const val PACKAGE_NAME_QUERY = "package_name"
        private const val BUILD_QUERY = "build"
        private const val VERSION_QUERY = "version"
        private const val LANGUAGE_QUERY = "language"
        private const val CACHE = "cache"
        /**
         * Prefix removed from incoming URLs so RestApi receives a relative path; a URL without
         * this exact prefix is passed on unchanged by removePrefix.
         */
        private const val BASE_URL = "https://api.games.example/v2/"
    }


    /**
     * Built lazily on the first request, so the language is read from the locale at that moment
     * and stays fixed for this instance even if the device locale later changes.
     */
    private val defaultQueryMap: Map<String, String> by lazy {
        mapOf(
            PACKAGE_NAME_QUERY to context.packageName,
            BUILD_QUERY to "1",
            VERSION_QUERY to "1.1.4",
            LANGUAGE_QUERY to getLang()
        )
    }

    private fun getLang(): String {
        // Only Russian is kept and any other language falls back to "en", e.g. a default locale of
        // de-DE yields "en" while ru-RU yields "ru".
        return Locale.getDefault().language.takeIf { it == "ru" } ?: "en"
    }

    override suspend fun getApplicationData(): ApplicationResponse {
        return executeRequest {
            restApi.appMain(
                defaultQueryMap
            )
        }
    }

    override suspend fun getCategoryGameQuery(
        url: String,
        params: Map<String, String>
    ): CategoryGameResponse {
        return executeRequest {
            restApi.getCategoryGameQuery(
                url.removePrefix(BASE_URL),
                defaultQueryMap,
                params
            )
        }
    }

    override suspend fun getCategoryQuery(
        url: String,
        params: Map<String, String>
    ): CategoryResponse {
        return executeRequest {
            restApi.getCategoryQuery(
                url.removePrefix(BASE_URL),
                defaultQueryMap,
                params
            )
        }
    }

    override suspend fun getCategoryGamesPageQuery(
        url: String,
        params: Map<String, String>,
    ): CategoryGamesPageResponse {
        return executeRequest {
            restApi.getCategoryGamesPageQuery(
                url.removePrefix(BASE_URL),
                defaultQueryMap,
                params
            )
        }
    }

    override suspend fun getGameDetailsQuery(
        url: String,
        params: Map<String, String>
    ): GameDetailsResponse {
        return executeRequest {
            restApi.getGameDetailsQuery(
                url.removePrefix(BASE_URL),
                defaultQueryMap,
                params
            )
        }
    }

    override suspend fun getAllCategoriesQuery(
        url: String,
        params: Map<String, String>
    ): AllCategoriesResponse {
        return executeRequest {
            restApi.getAllCategoriesQuery(
                url.removePrefix(BASE_URL),
                defaultQueryMap,
                params
            )
        }
    }

    override suspend fun getFavoriteGamesQuery(
        url: String,
        params: Map<String, String>
    ): FavoriteGamesResponse {
        return executeRequest {
            restApi.getFavoriteGamesQuery(
                url.removePrefix(BASE_URL),
                defaultQueryMap,
                params
            )
        }
    }

    override suspend fun postWithoutReturnQuery(
        url: String,
        params: Map<String, String>
    ) {
        // The response value is discarded; only success or a thrown exception reaches the caller.
        executeRequest {
            restApi.postQuery(
                url.removePrefix(BASE_URL),
                defaultQueryMap,
                params
            )
        }
    }

    override suspend fun postGameReport(
        url: String,
        request: NotWorkRequest,
        params: Map<String, String>
    ) {
        executeRequest {
            // The request object is sent as the body, placed between the relative path and the two
            // query maps.
            restApi.postGameReportQuery(
                url.removePrefix(BASE_URL),
                request,
                defaultQueryMap,
                params
            )
        }
    }

    override suspend fun postFeedback(
        url: String,
        request: FeedbackRequest,
        params: Map<String, String>
    ) {
        executeRequest {
            restApi.postFeedbackQuery(
                url.removePrefix(BASE_URL),
                request,
                defaultQueryMap,
                params
            )
        }
    }

    // Inline so the block may call suspend functions; HTTP failures are reported to AppMetrica and rethrown.
    private inline fun <T> executeRequest(fn: () -> T): T {
        // Every exception thrown by fn is rethrown after the catch block; exceptions other than
        // HttpException pass through without logging.
        return try {
            fn()
        } catch (e: Exception) {
            if (e is HttpException) {
                // string() consumes the error body stream, so it is read once here and reused in
                // the event text.
                val errorMessage = e.response()?.errorBody()?.string()

                val message = e.localizedMessage
                // Method, host and path come from the raw request behind the response. Each may be
                // null, which prints as "null" in the event text.
                val httpMethod = e.response()?.raw()?.request?.method
                val path = e.response()?.raw()?.request?.url?.encodedPath
                val host = e.response()?.raw()?.request?.url?.host
                Log.e("HttpException", e.toString() + "\n" + e.localizedMessage)
                // The event puts the method, then host and path joined without a separator, on one
                // line, followed by the message and the error body on separate lines.
                AppMetrica.reportEvent("HttpException: $httpMethod $host$path\n$message\n$errorMessage")
            }
            // Rethrowing keeps the original exception type, including HttpException, for callers.
            throw e
        }
    }
}
