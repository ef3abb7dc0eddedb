/*
 * Renders a full-width button that opens the full listing of the screen's main category within the
 * currently selected group. Both values are read from the shared screen state when the button is
 * clicked, not when it composes.
 */
package ru.talbetra.hello.ui.screens.categories

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.talbetra.hello.R
import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.objects.GameGroup
import ru.talbetra.hello.ui.components.AppButton
import ru.talbetra.hello.ui.screens.categories.state.ScreenState
import ru.talbetra.hello.ui.theme.AppPaddings

internal class SeeAllButton(
    private val screenState: ScreenState,
    private val onCategoryClick: (CategoryBusiness, GameGroup) -> Unit
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // If no main category is set, the click is ignored. Otherwise the callback receives that
        // category together with the selected group.
        AppButton(
            modifier = Modifier
                .padding(horizontal = AppPaddings.mainContentPadding)
                .fillMaxWidth(),
            text = stringResource(id = R.string.see_all_text),
            onClick = {
                screenState.mainCategory?.let { category ->
                    onCategoryClick(category, screenState.selectedGroup)
                }
            }
        )
    }
}
