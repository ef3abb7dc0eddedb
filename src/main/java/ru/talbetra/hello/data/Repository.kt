/*
 * Domain-facing contract: reads return business objects instead of raw responses, and actions such
 * as rating, reporting, liking and feedback return no result.
 */
package ru.talbetra.hello.data

import ru.talbetra.hello.domain.ApplicationDataBusiness
import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.domain.CategoryGamesPageBusiness
import ru.talbetra.hello.domain.GameDetailsBusiness
import ru.talbetra.hello.objects.GameGroup

interface Repository {
    /**
     * It takes no link, unlike getAllCategories.
     */
    suspend fun getMainCategories(): List<CategoryBusiness>
    suspend fun getAllCategories(link: String): List<CategoryBusiness>

    suspend fun getFavoriteGames(link: String): List<CategoryGameBusiness>

    /**
     * Its shape matches CategoryGamesPaginator's onRequest, so it can be passed in as that
     * callback.
     */
    suspend fun getCategoryGames(link: String, group: GameGroup): CategoryGamesPageBusiness

    suspend fun loadGameDetails(link: String): GameDetailsBusiness
    suspend fun loadApplicationData(): ApplicationDataBusiness

    suspend fun rateGame(rate: Int)
    suspend fun gameInstalled(link: String)
    suspend fun sendNotWork(link: String, message: String)
    suspend fun likeGame(link: String)
    suspend fun sendFeedback(feedbackText: String, link: String)

}
