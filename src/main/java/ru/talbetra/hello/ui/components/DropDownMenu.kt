/*
 * Holds generic dropdown state for any item type T, keeping whether the menu is open in local
 * state. The caller owns the selection: it passes selectedItem in and gets picks back through
 * onItemSelect. The title lambda turns each item into the text shown in the anchor and in the
 * list.
 */
package ru.talbetra.hello.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppTypography
import ru.talbetra.hello.utils.noRippleEffectClickable

/**
 * Shows the title of the selected item before endComposable; a tap opens the list of all items,
 * and picking one closes it and passes the item to onItemSelect.
 */
@Composable
fun <T> DropDownMenu(
    modifier: Modifier = Modifier,
    endComposable: @Composable () -> Unit,
    selectedItem: T?,
    allItems: List<T>,
    title: (T) -> String,
    onItemSelect: (T) -> Unit
) {
    // remember keeps this flag across recompositions only. It resets to closed when the composable
    // leaves composition.
    var isExpanded by remember { mutableStateOf(false) }

    // The Box is the anchor the DropdownMenu positions itself against.
    Box(modifier = modifier) {
        Row(
            modifier = Modifier.noRippleEffectClickable { isExpanded = true },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no selected item, only endComposable is shown. weight(1f, fill = false) lets a
            // long title shrink and ellipsize, so endComposable keeps its room.
            selectedItem?.let {
                Text(
                    text = title(it),
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .padding(end = AppPaddings.spacing4),
                    style = AppTypography.medium16.copy(color = AppColors.white),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            endComposable()
        }
        // Tapping outside the menu, or pressing back, closes it without calling onItemSelect.
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = { isExpanded = false }
        ) {
            // The selected item is found with ==, so data-class items match by value and take the
            // main colour. Picking the item that is already selected still calls onItemSelect.
            allItems.forEach { item ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = title(item),
                            style = AppTypography.regular16.copy(
                                color = if (item == selectedItem) AppColors.main else AppColors.black
                            )
                        )
                    },
                    onClick = {
                        isExpanded = false
                        onItemSelect(item)
                    }
                )
            }
        }
    }
}
