package ru.talbetra.hello.ui.screens.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import ru.talbetra.hello.domain.CategoryGameBusiness
import ru.talbetra.hello.ui.components.GameCardBig
import ru.talbetra.hello.ui.components.NativeAdContent
import ru.talbetra.hello.ui.screens.categories.state.ScreenState
import ru.talbetra.hello.ui.state.AppDataState
import ru.talbetra.hello.ui.theme.AppPaddings

/**
 * Draws the game card at list index i, plus a native ad at index 1.
 */
class CategoryItemContent(
    private val items: List<CategoryGameBusiness>,
    private val onGameClick: (CategoryGameBusiness) -> Unit,
    private val dirty: Int,
    private val screenState: ScreenState,
    private val appDataState: AppDataState
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int
    ) {
        // Throws if i is outside items, so callers must size the list from items.
        val game = items[i]
        val tmp1_marginParams = Modifier
        Column(
            tmp1_marginParams,
            Arrangement.Top,
            Alignment.Start
        ) {
            val tmp0_modifier =
                Modifier.padding(horizontal = AppPaddings.mainContentPadding).fillMaxWidth()
            val tmp2_title = game.title
            val tmp3_subtitle =
                game.type.title
            val tmp4_size = game.file.size
            val tmp5_iconUrl =
                game.links.logoUrl
            val tmp6_likeCount =
                game.likeAmount
            val tmp7_downloadCount =
                game.installAmount
            // Keyed on both callback and game so a row reused for another game gets a fresh
            // handler, not one bound to the old game.
            val tmp9_onClick = remember(onGameClick, game) { GameClickLambda(onGameClick, game) }
            GameCardBig(
                tmp0_modifier,
                tmp2_title,
                tmp3_subtitle,
                tmp4_size,
                tmp5_iconUrl,
                tmp6_likeCount,
                tmp7_downloadCount,
                onClick = tmp9_onClick
            )
            // A native ad is shown after the second item
            if (i == 1) {
                // Top padding spaces the ad from the card above it. A list with fewer than two
                // items never shows this ad.
                NativeAdContent(
                    Modifier.padding(
                        horizontal = AppPaddings.mainContentPadding
                    ).padding(
                        top = AppPaddings.spacing8
                    ),
                    screenState.nativeAd,
                    isEnabled = appDataState.appData.settings.isNativeEnabledOnLists
                )
            }
        }
    }
}
