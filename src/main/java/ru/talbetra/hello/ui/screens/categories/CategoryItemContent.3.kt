package ru.talbetra.hello.ui.screens.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.ui.components.CategoryCardBig
import ru.talbetra.hello.ui.state.AppDataState
import ru.talbetra.hello.ui.theme.AppPaddings

@Composable
fun LazyItemScope.CategoryItemContent(
    index: Int,
    items: List<CategoryBusiness>,
    isTablet: Boolean,
    appDataState: AppDataState,
    onCategoryClick: (CategoryBusiness, List<CategoryGameBusiness>) -> Unit
) {
    // index must be a valid position in items, otherwise this throws.
    val item: CategoryBusiness = items[index]

    if (isTablet) {
        // Two items share a row: indices 0 and 1 give row 0, index 2 gives row 1. Only row 0 draws
        // anything on tablet; later indices emit no content.
        val row = index / 2
        if (row == 0) {
            // Pairing logic
            val rightIndex =
                if (index % 2 == 0) index + 1 else index - 1
            // Partner index within the pair, e.g. 0 gives 1 and 1 gives 0. If games is shorter,
            // the title is null and both cards get an empty subtitle.
            val rightCategoryTitle = item.games.getOrNull(rightIndex)?.title
            // The first start category is dropped before indexing, so index 0 picks original entry
            // 2. When the list is too short this is null and the second card is left out.
            val leftCategory = appDataState.appData.startCategories
                .filterIndexed { i, _ -> i != 0 }
                .getOrNull(index + 1)
            Row(
                Modifier.padding(horizontal = AppPaddings.mainContentPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both cards take weight 1f, so they split the row width left after the spacer
                // equally.
                CategoryCardBig(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    item.title,
                    rightCategoryTitle.orEmpty(),
                    item.bannerImageUrl,
                    onClick = {
                        onCategoryClick(item, item.games)
                    }
                )
                Spacer(Modifier.width(AppPaddings.spacing16))
                leftCategory?.let {
                    CategoryCardBig(
                        Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        it.title,
                        rightCategoryTitle.orEmpty(),
                        item.bannerImageUrl,
                        onClick = {
                            onCategoryClick(it, it.games)
                        }
                    )
                }
            }
        }
    } else {
        // On phones each item is one full-width card with no subtitle.
        CategoryCardBig(
            Modifier
                .padding(horizontal = AppPaddings.mainContentPadding)
                .fillMaxWidth(),
            item.title,
            imageUrl = item.bannerImageUrl,
            onClick = {
                onCategoryClick(item, item.games)
            }
        )
    }
}
