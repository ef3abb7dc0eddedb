/*
 * Builds the header of the games grid: a black strip of equal-width group tabs above a type filter
 * menu aligned to the end. The selected group and type are read from the screen state, and picks
 * are only reported through the two callbacks given at construction, so any change to that state
 * happens outside this class. The context turns each type's title resource into the string shown
 * in the menu, while the group tabs resolve their titles with stringResource during composition.
 */
package ru.talbetra.hello.ui.screens.categories.categoryGames

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import ru.talbetra.hello.R
import ru.talbetra.hello.objects.GameGroup
import ru.talbetra.hello.objects.GameType
import ru.talbetra.hello.ui.components.DropDownMenu
import ru.talbetra.hello.ui.screens.categories.categoryGames.state.ScreenState
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppShapes
import ru.talbetra.hello.ui.theme.AppTypography
import ru.talbetra.hello.utils.box

internal class CategoryGamesHeader(
    private val state: ScreenState,
    private val types: Array<GameType>,
    private val onTypeSelect: (GameType) -> Unit,
    private val groups: Array<GameGroup>,
    private val onGroupChange: (GameGroup) -> Unit,
    private val context: Context,
) {

    /**
     * Takes the scope of the lazy grid item it is placed in, so it is meant to be called from
     * inside a grid item such as a full-row header.
     */
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope) {
        with(itemScope) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Tabs are drawn through box with defaultShape4 on a black full-width strip, and
                // they are spaced spacing4 apart.
                Row(
                    modifier = Modifier
                        .background(color = AppColors.black)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(space = AppPaddings.spacing4),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Every group gets weight 1f, so the row is split evenly for any number of
                    // groups: with three groups there are two spacing4 gaps, and each tab takes a
                    // third of what remains. A tap on the group that is already selected is
                    // ignored, so onGroupChange fires only on a real change. The selected tab
                    // swaps colors, with a main background and white text, while the others have a
                    // white background and black text. Long titles are cut to one line with an
                    // ellipsis.
                    groups.forEach { group ->
                        Text(
                            text = stringResource(id = group.titleRes),
                            modifier = Modifier
                                .weight(weight = 1f)
                                .clickable { if (state.selectedGroup != group) onGroupChange.invoke(group) }
                                .fillMaxWidth()
                                .box(
                                    color = if (state.selectedGroup == group) AppColors.main else AppColors.white,
                                    shape = AppShapes.defaultShape4,
                                )
                                .padding(
                                    horizontal = AppPaddings.spacing4,
                                    vertical = AppPaddings.spacing8,
                                ),
                            style = AppTypography.regular14.copy(
                                color = if (state.selectedGroup == group) AppColors.white else AppColors.black,
                            ),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }

                // The type menu sits spacing12 below the tabs and spacing4 above the grid content.
                // Its picks go straight to onTypeSelect with no check against the selected type,
                // unlike the group tabs.
                DropDownMenu(
                    modifier = Modifier
                        .padding(
                            top = AppPaddings.spacing12,
                            bottom = AppPaddings.spacing4,
                        )
                        .align(alignment = Alignment.End),
                    endComposable = {
                        Image(
                            painter = painterResource(id = R.drawable.filter_icon),
                            contentDescription = null,
                        )
                    },
                    selectedItem = state.selectedType,
                    allItems = types.toList(),
                    title = { context.getString(it.titleRes) },
                    onItemSelect = onTypeSelect,
                )
            }
        }
    }
}
