/*
 * Registers a Koin module that builds each screen's view model on demand, taking shared
 * dependencies such as Repository and AdManager from the container by type. Some view models also
 * need values the caller supplies at lookup time, which the factory lambdas destructure in the
 * order listed. Every entry is a factory, so each lookup creates a fresh instance.
 */
package ru.talbetra.hello.di

import org.koin.dsl.module

import ru.talbetra.hello.data.Repository
import ru.talbetra.hello.domain.ApplicationDataBusiness
import ru.talbetra.hello.managers.AdManager
import ru.talbetra.hello.objects.GameGroup
import ru.talbetra.hello.domain.GameFileBusiness
import ru.talbetra.hello.ui.screens.categories.CategoriesViewModel
import ru.talbetra.hello.ui.screens.categories.allCategories.AllCategoriesViewModel
import ru.talbetra.hello.ui.screens.categories.categoryGames.CategoryGamesViewModel
import ru.talbetra.hello.ui.screens.favorite.FavoriteViewModel
import ru.talbetra.hello.ui.screens.feedback.FeedbackViewModel
import ru.talbetra.hello.ui.screens.gameDetails.GameViewModel
import ru.talbetra.hello.ui.screens.gameDetails.downloads.DownloadViewModel
import ru.talbetra.hello.ui.screens.gameDetails.downloads.gameLoaded.GameLoadedViewModel
import ru.talbetra.hello.ui.screens.splash.SplashViewModel

object ViewModelsModule {

    /**
     * No eager creation is requested, so nothing here is built until a view model is asked for.
     */
    val viewModelsModule = module(createdAtStart = false) {
        factory {
            FeedbackViewModel(get<Repository>())
        }

        factory {
            // The second get() resolves its type from the constructor parameter it fills.
            FavoriteViewModel(get<Repository>(), get())
        }


        factory {
            SplashViewModel(get<Repository>(), get())
        }
        // Callers must supply the ApplicationDataBusiness through parametersOf, or resolution
        // fails.
        factory { (appDataCase: ApplicationDataBusiness) ->
            CategoriesViewModel(
                get<Repository>(),
                get<AdManager>(),
                appDataCase
            )
        }
        factory {
            AllCategoriesViewModel( get<Repository>())
        }
        // Parameters are read by position, so callers must pass the group first and the category
        // id second.
        factory { (group: GameGroup, categoryId: Long) ->
            CategoryGamesViewModel(
                get<Repository>(),
                get<AdManager>(),
                group,
                categoryId
            )
        }

        // Takes the game link as a runtime parameter, so callers must pass it through parametersOf;
        // the trailing get() resolves a fourth dependency by type.
        factory { (gameLink: String) ->
            GameViewModel(
                get<AdManager>(),
                get<Repository>(), gameLink, get()
            )
        }

        factory { GameLoadedViewModel(get<AdManager>()) }
        // File list and installed link come from the caller, in that order.
        factory { (gameFiles: List<GameFileBusiness>, gameInstalledLink: String) ->
            DownloadViewModel(
                gameFiles,
                gameInstalledLink,
                get<Repository>(),
            )
        }


    }
}
