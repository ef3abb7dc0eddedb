/*
 * Holds composable lambdas for lazy list items on the categories screen, kept as values in nested
 * singleton objects so the same lambda instances are reused each time the list is built. Each
 * takes LazyItemScope as receiver, so it fits an item slot of a lazy list.
 */
package ru.talbetra.hello.ui.screens.categories

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ru.talbetra.hello.R
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppTypography

object ComposableSingletons {
    object CategoriesScreenNewLambdas {
        // Sticky header with no content
        internal val emptyStickyHeader: @Composable LazyItemScope.() -> Unit = {}

        /**
         * The two chained paddings combine: main content padding on left and right, plus 12
         * spacing above. The colour is applied to a copy of the shared style.
         */
        internal val alsoEnjoyTitle: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = stringResource(R.string.you_might_also_enjoy),
                modifier = Modifier
                    .padding(horizontal = AppPaddings.mainContentPadding)
                    .padding(top = AppPaddings.spacing12),
                style = AppTypography.semiBold14.copy(color = AppColors.white)
            )
        }
    }
}
