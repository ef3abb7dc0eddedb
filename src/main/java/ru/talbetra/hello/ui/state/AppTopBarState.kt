/*
 * Holds the shared top bar configuration as Compose snapshot state, so the bar recomposes when a
 * screen changes it. resetTopBar sets the mode flags and clears per-screen content, and setup then
 * fills that content in.
 */
package ru.talbetra.hello.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Stable
class AppTopBarState(
    initialIsVisible: Boolean,
    initialIsSplash: Boolean,
    initialTitle: String?,
    initialIsShowBack: Boolean,
    initialRightIconRes: Int?,
    initialOnBackClick: (() -> Unit)?,
    initialRightContent: @Composable (() -> Unit)?,
    initialOnRightIconClick: (() -> Unit)?,
) {
    var isVisible by mutableStateOf(initialIsVisible)
        private set

    var isSplash by mutableStateOf(initialIsSplash)
        private set

    var title by mutableStateOf(initialTitle)
        private set

    var isShowBack by mutableStateOf(initialIsShowBack)
        private set

    var rightIconRes by mutableStateOf(initialRightIconRes)
        private set

    var rightContent by mutableStateOf(initialRightContent)
        private set

    var onRightIconClick by mutableStateOf(initialOnRightIconClick)
        private set

    var onBackClick by mutableStateOf(initialOnBackClick)
        private set

    /**
     * Every argument except isShowBack overwrites its field, so an omitted one clears what an
     * earlier screen set; a null isShowBack keeps the current flag. For example, setup(title =
     * "A") leaves the back arrow as it is but removes any right icon.
     */
    fun setup(
        title: String? = null,
        isShowBack: Boolean? = null,
        rightIconRes: Int? = null,
        onRightIconClick: (() -> Unit)? = null,
        rightContent: @Composable (() -> Unit)? = null,
        onBackClick: (() -> Unit)? = null,
    ) {
        this.title = title
        isShowBack?.let { this.isShowBack = it }
        this.rightIconRes = rightIconRes
        this.onRightIconClick = onRightIconClick
        this.onBackClick = onBackClick
        this.rightContent = rightContent
    }

    /**
     * Sets all three flags and nulls every per-screen field, unlike setup, which leaves isVisible
     * and isSplash untouched.
     */
    fun resetTopBar(
        isVisible: Boolean,
        isShowBack: Boolean,
        isSplash: Boolean,
    ) {
        this.isVisible = isVisible
        this.isSplash = isSplash
        this.isShowBack = isShowBack
        title = null
        rightIconRes = null
        onRightIconClick = null
        onBackClick = null
        rightContent = null
    }
}
