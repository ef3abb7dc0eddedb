/*
 * Renders a 28 dp category filter menu with a filter icon for the category games screen. It lists
 * the start categories from the application data, marks the state's current category as selected
 * and shows each item by its title. A pick reaches the view model only when it differs from the
 * current category.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.talbetra.hello.R
import ru.talbetra.hello.domain.ApplicationDataBusiness
import ru.talbetra.hello.ui.components.DropDownMenu
import ru.talbetra.hello.ui.screens.categories.categoryGames.state.ScreenState

internal class CategoryGamesDropDownContent(
    private val state: ScreenState,
    private val appDataBusiness: ApplicationDataBusiness,
    private val viewModel: CategoryGamesViewModel,
) {
    @Composable
    operator fun invoke() {
        DropDownMenu(
            modifier = Modifier
                .size(size = 28.dp),
            endComposable = {
                Image(
                    painter = painterResource(id = R.drawable.filter_icon),
                    contentDescription = null,
                )
            },
            selectedItem = state.selectedCategory,
            allItems = appDataBusiness.startCategories,
            title = { it.title },
            onItemSelect = { if (it != state.selectedCategory) viewModel.changeCategory(it) }
        )
    }
}
