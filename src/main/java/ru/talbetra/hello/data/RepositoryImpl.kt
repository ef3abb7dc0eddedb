/*
 * Converts remote data-source responses into domain models and sends user actions back through the
 * same source. Each suspend method makes one call on remoteDataSource, passing a caller-supplied
 * link or a fixed path with a query map or request body, and maps any result with toBusiness. The
 * only shared state is a lazily computed locale flag that feeds application-data mapping.
 */
package ru.talbetra.hello.data

import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.talbetra.hello.data.requests.FeedbackRequest
import ru.talbetra.hello.data.requests.NotWorkRequest
import ru.talbetra.hello.domain.ApplicationDataBusiness
import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.domain.CategoryGamesPageBusiness
import ru.talbetra.hello.domain.GameDetailsBusiness
import ru.talbetra.hello.domain.toBusiness
import ru.talbetra.hello.objects.GameGroup

class RepositoryImpl(
    private val remoteDataSource: RemoteDataSource,
) : Repository {
    companion object {
        private const val ORDER_BY_PARAM = "orderBy"
        private const val RATE_PATH = "application/rate"
        private const val RATE_PARAM = "rate"
    }

    /**
     * Computed once, on first use, so a default-locale change after that moment does not affect
     * later loadApplicationData results.
     */
    private val isRusLocate by lazy {
        Locale.getDefault().language == "ru"
    }

    override suspend fun loadApplicationData(): ApplicationDataBusiness {
        return remoteDataSource.getApplicationData().toBusiness(isRusLocate)
    }

    override suspend fun loadGameDetails(link: String): GameDetailsBusiness {
        return remoteDataSource.getGameDetailsQuery(link).toBusiness()
    }

    override suspend fun sendFeedback(feedbackText: String, link: String) {
        remoteDataSource.postFeedback(link, FeedbackRequest(feedbackText))
    }

    override suspend fun getFavoriteGames(link: String): List<CategoryGameBusiness> {
        // Each item is unwrapped to its game before mapping, so the result keeps the server's
        // order and count.
        return remoteDataSource.getFavoriteGamesQuery(link).items.map { it.game.toBusiness() }
    }

    override suspend fun getMainCategories(): List<CategoryBusiness> {
        return emptyList()
    }

    override suspend fun getCategoryGames(
        link: String,
        group: GameGroup
    ): CategoryGamesPageBusiness {
        // The only method here that switches to the IO dispatcher itself; the others run in the
        // caller's context.
        return withContext(Dispatchers.IO) {
            remoteDataSource.getCategoryGamesPageQuery(
                link, mapOf(
                    ORDER_BY_PARAM to group.filterParam
                )
            ).toBusiness()
        }
    }

    override suspend fun getAllCategories(link: String): List<CategoryBusiness> {
        return remoteDataSource.getAllCategoriesQuery(link).categories.map { it.toBusiness() }
    }

    override suspend fun likeGame(link: String) {
        remoteDataSource.postWithoutReturnQuery(link)
    }

    override suspend fun rateGame(rate: Int) {
        // The rating goes out as its decimal text, so 5 is sent as rate=5 on the fixed
        // application/rate path.
        remoteDataSource.postWithoutReturnQuery(RATE_PATH, mapOf(RATE_PARAM to rate.toString()))
    }

    override suspend fun sendNotWork(link: String, message: String) {
        remoteDataSource.postGameReport(link, NotWorkRequest(message, "v1.12"))
    }

    override suspend fun gameInstalled(link: String) {
        // Same bodiless post as likeGame; only the link the caller passes differs.
        remoteDataSource.postWithoutReturnQuery(link)
    }
}
