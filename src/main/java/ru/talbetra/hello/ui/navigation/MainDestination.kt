/*
 * Builds a tree of destination objects whose routes are nested paths under main. Each child object
 * calls updateAndGetPath on its enclosing object, so renaming one segment changes every route
 * beneath it. The const values are argument key names that sit beside the route of each
 * destination.
 */
package ru.talbetra.hello.ui.navigation

object MainDestination : BaseDestination(route = "main") {

    /**
     * Resolves to main/categories.
     */
    object Categories : BaseDestination(route = MainDestination.updateAndGetPath("categories")) {

        /**
         * Resolves to main/categories/all_categories.
         */
        object AllCategories : BaseDestination(
            route = Categories.updateAndGetPath("all_categories")
        )

        object CategoryGames : BaseDestination(
            route = Categories.updateAndGetPath("category_games")
        ) {
            /**
             * Only key names are declared here; the route string carries no placeholders for them.
             */
            const val CATEGORY_ID = "CATEGORY_ID"
            const val SELECTED_GROUP = "SELECTED_GROUP"
        }
    }

    object Favorites : BaseDestination(
        route = MainDestination.updateAndGetPath("favorites")
    )

    object Feedback : BaseDestination(
        route = MainDestination.updateAndGetPath("feedback")
    )

    object Game : BaseDestination(route = MainDestination.updateAndGetPath("game")) {
        const val GAME_ID = "GAME_ID"
        const val GAME_NAME = "GAME_NAME"
        const val GAME_DETAILS_LINK = "GAME_DETAILS_LINK"

        /**
         * The segment is loaded, so this route is main/game/loaded, not a path named downloads.
         */
        object Downloads : BaseDestination(route = Game.updateAndGetPath("loaded")) {
            const val GAME_INSTALLED_LINK = "GAME_INSTALLED_LINK"
            const val SUPPORTED_VERSIONS = "SUPPORTED_VERSIONS"
            const val GAME_FILES = "GAME_FILES"
            const val GAME_NAME = "GAME_NAME"

            /**
             * Resolves to main/game/loaded/instruction, with Addons and Maps one level below it.
             */
            object Instruction : BaseDestination(route = Downloads.updateAndGetPath("instruction")) {

                object Addons : BaseDestination(route = Instruction.updateAndGetPath("addons"))

                object Maps : BaseDestination(route = Instruction.updateAndGetPath("maps"))
            }

            /**
             * Appends loaded again, giving main/game/loaded/loaded.
             */
            object Loaded : BaseDestination(route = Downloads.updateAndGetPath("loaded")) {
                /**
                 * RootNavGraphContents reads these two keys from the back stack entry's arguments.
                 */
                const val GAME_NAME = "GAME_NAME"
                const val GAME_FILE_PATH = "GAME_FILE_PATH"
            }
        }
    }

}
