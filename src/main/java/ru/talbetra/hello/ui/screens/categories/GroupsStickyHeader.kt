/*
 * Draws a header row of group tabs, one for each entry in the groups array, for use inside a lazy
 * list. Each tab reads the selected group from the shared screen state to pick its colors. Tapping
 * a different group launches a coroutine that first resets the list to its top item and then
 * reports the new group through the callback. The header does not write the selection itself; it
 * relies on whoever handles the callback to update the screen state.
 */
package ru.talbetra.hello.ui.screens.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.talbetra.hello.objects.GameGroup
import ru.talbetra.hello.ui.screens.categories.state.ScreenState
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppShapes
import ru.talbetra.hello.ui.theme.AppTypography
import ru.talbetra.hello.utils.box

internal class GroupsStickyHeader(
    private val groups: Array<GameGroup>,
    private val screenState: ScreenState,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val onGroupChange: (GameGroup) -> Unit,
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Horizontal padding comes before the background, so the black fill is inset from the
        // screen edges. The top and bottom padding comes after it, so that space stays inside the
        // black area.
        Row(
            modifier = Modifier
                .padding(horizontal = AppPaddings.mainContentPadding)
                .background(color = AppColors.black)
                .fillMaxWidth()
                .padding(top = AppPaddings.spacing12, bottom = AppPaddings.spacing4),
            horizontalArrangement = Arrangement.spacedBy(
                space = AppPaddings.spacing4
            ),
            verticalAlignment = Alignment.Top
        ) {
            // Every tab gets weight 1f, so the tabs share the row width equally, less the spacing
            // between them; with three groups each takes about a third. Titles longer than their
            // share are cut to one line with an ellipsis.
            groups.forEach { group ->
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // Tapping the tab that is already selected does nothing, so the list
                            // keeps its current scroll position.
                            if (screenState.selectedGroup != group) {
                                coroutineScope.launch {
                                    // scrollToItem suspends, which is why this runs inside launch.
                                    // Scrolling to the first item before notifying means the new
                                    // group's content is shown from the top.
                                    listState.scrollToItem(0)
                                    onGroupChange(group)
                                }
                            }
                        }
                        .fillMaxWidth()
                        .box(
                            color = if (screenState.selectedGroup != group) AppColors.white else AppColors.main,
                            shape = AppShapes.defaultShape4
                        )
                        .padding(vertical = AppPaddings.spacing8, horizontal = AppPaddings.spacing4),
                    text = stringResource(id = group.titleRes),
                    style = AppTypography.regular14.copy(
                        color = if (screenState.selectedGroup != group) AppColors.black else AppColors.white
                    ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

}
