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
 * Grid item content; it renders the category title as a full-width centered header.
 */
@Composable
fun LazyGridItemScope.GameTitleHeader(
    categoryBusiness: CategoryBusiness
) = Text(
        text = categoryBusiness.title,
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.white)
            .padding(vertical = AppPaddings.spacing12, horizontal = AppPaddings.spacing20),
        style = AppTypography.semiBold16.copy(color = AppColors.black),
        textAlign = TextAlign.Center
    )
