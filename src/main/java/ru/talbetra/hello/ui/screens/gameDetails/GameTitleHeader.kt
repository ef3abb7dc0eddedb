package ru.talbetra.hello.ui.screens.gameDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ru.talbetra.hello.domain.CategoryBusiness
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppTypography

/**
 * Grid item content as a class so it can be passed where a composable item lambda of a LazyGrid is
 * expected; it renders the category title as a full-width centered header.
 */
class GameTitleHeader(
    val categoryBusiness: CategoryBusiness
) : @Composable LazyGridItemScope.() -> Unit {

    override @Composable fun LazyGridItemScope.invoke() = Text(
        text = categoryBusiness.title,
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.White)
            .padding(vertical = AppPaddings.Spacing12, horizontal = AppPaddings.Spacing20),
        style = AppTypography.SemiBold16.copy(color = AppColors.Black),
        textAlign = TextAlign.Center
    )
}
