/*
 * Renders the top banner of the categories list, reading the banner URL from the shared app data
 * state each time it composes. When a URL is present it loads that image across the full width;
 * otherwise it shows the app name as styled white text.
 */
package ru.talbetra.hello.ui.screens.categories

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import ru.talbetra.hello.R
import ru.talbetra.hello.ui.state.AppDataState
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppTypography

internal class BannerContent(
    private val appDataState: AppDataState
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // A null URL and an empty string are treated alike, and both fall back to the app name
        // title.
        if (appDataState.appData.settings.bannerImageUrl.isNullOrEmpty()) {
            Text(
                modifier = Modifier
                    .padding(horizontal = AppPaddings.mainContentPadding)
                    .padding(top = AppPaddings.spacing20),
                text = stringResource(id = R.string.app_name),
                style = AppTypography.semiBold16.copy(
                    color = AppColors.white
                )
            )
        } else {
            // FillWidth scales the image to the row width, so its height follows the image's own
            // aspect ratio.
            AsyncImage(
                modifier = Modifier
                    .fillMaxWidth(),
                model = appDataState.appData.settings.bannerImageUrl,
                contentDescription = "imageUrl",
                contentScale = ContentScale.FillWidth
            )
        }
    }

}
