/*
 * Renders four clickable card composables for lists of games and categories. Each card stacks a
 * title block over a remote image, and the big game card adds download and like counters and a
 * type label. Every card pairs the visible title with a second, transparent text in the same Box,
 * so the title area takes the height of whichever text is taller. Each card keeps its own
 * isLoading flag, which AsyncImage's onState callback writes and which decides whether a spinner
 * sits under the image. Image heights come from fixed width-to-height ratios, chosen per card and,
 * for most cards, by isTablet.
 */
package ru.talbetra.hello.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import ru.talbetra.hello.R
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppTypography
import ru.talbetra.hello.utils.box

/**
 * Small game card with a title block, then an image cropped to a tablet or phone ratio; tapping
 * anywhere in the column calls onClick.
 */
@Composable
fun GameCardSmall(
    modifier: Modifier = Modifier,
    title: String,
    titleForEquals: String,
    imageUrl: String,
    likeAmount: Long,
    downloadsCount: Long,
    isTablet: Boolean,
    isShowLikeIcon: Boolean = false,
    onClick: () -> Unit
) {
    // Starts true so the spinner shows on first composition, before Coil reports any state;
    // remember keeps the value across recompositions of this card.
    var isLoading by remember { mutableStateOf(true) }
    // Both fillMaxWidth and clickable follow the caller's modifier, so the whole card, not just
    // the image, reacts to taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .box()
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box measures to its largest child, so the transparent titleForEquals reserves its
        // full height even though only title is seen; for example, a one-line title beside a
        // two-line titleForEquals yields a two-line title area.
        Box(contentAlignment = Alignment.CenterStart) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppPaddings.spacing8)
                    .padding(top = AppPaddings.spacing6),
                style = AppTypography.medium12.copy(AppColors.black),
            )

            // Same padding and style as the visible title, so both texts wrap at the same width;
            // only the color differs.
            Text(
                text = titleForEquals,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppPaddings.spacing8)
                    .padding(top = AppPaddings.spacing6),
                style = AppTypography.medium12.copy(Color.Transparent),
            )
        }

        // aspectRatio is width over height: at 300dp wide, the phone ratio 1.56 gives about 192dp
        // of height and the tablet ratio 1.12 about 268dp.
        Box(
            modifier = Modifier
                .padding(top = AppPaddings.spacing4)
                .aspectRatio(if (isTablet) 1.12f else 1.56f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Box draws children in order, so the indicator is placed first and the image is drawn
            // over it once painted.
            if (isLoading) {
                AppCircularIndicator(
                    Modifier
                        .size(30.dp)
                        .align(Alignment.Center),
                    circularIndicatorDiameter = 30.dp
                )
            }
            // onState runs on each painter state change; any state other than Success, including
            // Loading, Empty and Error, sets isLoading to true and keeps the indicator shown.
            // contentDescription reuses the URL.
            AsyncImage(
                model = imageUrl,
                contentDescription = imageUrl,
                modifier = Modifier
                    .aspectRatio(if (isTablet) 1.12f else 1.56f)
                    .fillMaxWidth(),
                onState = { isLoading = it !is AsyncImagePainter.State.Success },
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Same layout and loading logic as GameCardSmall, plus a favorite icon under the image.
 */
@Composable
fun GameCardFavoriteSmall(
    modifier: Modifier = Modifier,
    title: String,
    titleForEquals: String,
    imageUrl: String,
    likeAmount: Long,
    downloadsCount: Long,
    isTablet: Boolean,
    isShowLikeIcon: Boolean = false,
    onClick: () -> Unit
) {
    var isLoading by remember { mutableStateOf(true) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .box()
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(contentAlignment = Alignment.CenterStart) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppPaddings.spacing8)
                    .padding(top = AppPaddings.spacing6),
                style = AppTypography.medium12.copy(AppColors.black),
            )

            Text(
                text = titleForEquals,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppPaddings.spacing8)
                    .padding(top = AppPaddings.spacing6),
                style = AppTypography.medium12.copy(Color.Transparent),
            )
        }

        Box(
            modifier = Modifier
                .padding(top = AppPaddings.spacing4)
                .aspectRatio(if (isTablet) 1.12f else 1.56f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            if (isLoading) {
                AppCircularIndicator(
                    Modifier
                        .size(30.dp)
                        .align(Alignment.Center),
                    circularIndicatorDiameter = 30.dp
                )
            }
            AsyncImage(
                model = imageUrl,
                contentDescription = imageUrl,
                modifier = Modifier
                    .aspectRatio(if (isTablet) 1.12f else 1.56f)
                    .fillMaxWidth(),
                onState = { isLoading = it !is AsyncImagePainter.State.Success },
                contentScale = ContentScale.Crop
            )
        }

        // align(Alignment.End) overrides the column's CenterHorizontally for this icon only,
        // pinning it to the trailing edge with spacing8 of end padding at a 16dp size.
        Icon(
            painter = painterResource(id = R.drawable.ic_favorite),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .padding(
                    top = AppPaddings.spacing4,
                    end = AppPaddings.spacing8,
                    bottom = AppPaddings.spacing6
                )
                .size(16.dp),
            tint = AppColors.main
        )
    }
}

/**
 * Wide game card with a banner image at ratio 3.5, the title, a row of download and like counts,
 * and a type label. Unlike the small cards, clicking can be turned off with isClickable.
 * titleForEquals defaults to empty, so by default the title area fits title alone.
 */
@Composable
fun GameCardBig(
    modifier: Modifier = Modifier,
    title: String,
    type: String,
    fileSize: Long,
    imageUrl: String,
    likeAmount: Long,
    downloadsCount: Long,
    isTablet: Boolean = false,
    titleForEquals: String = "",
    isClickable: Boolean = true,
    onClick: () -> Unit = {}
) {
    var isLoading by remember { mutableStateOf(true) }
    // With isClickable false, the clickable modifier stays in the chain but ignores taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .box()
            .clickable(enabled = isClickable, onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Ratio 3.5 fixes the height at width divided by 3.5, so a 350dp-wide card gets a 100dp
        // banner whatever isTablet is.
        Box(modifier = Modifier
            .aspectRatio(3.5f)
            .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ){
            if (isLoading) {
                AppCircularIndicator(
                    Modifier
                        .size(30.dp)
                        .align(Alignment.Center),
                    circularIndicatorDiameter = 30.dp
                )
            }
            AsyncImage(
                model = imageUrl,
                contentDescription = imageUrl,
                modifier = Modifier
                    .aspectRatio(3.5f)
                    .fillMaxWidth(),
                onState = { isLoading = it !is AsyncImagePainter.State.Success },
                contentScale = ContentScale.Crop
            )
        }

        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = AppPaddings.spacing12)
            .padding(top = AppPaddings.spacing4), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title box the row's remaining width, so long titles wrap inside
            // the horizontal padding instead of overflowing.
            Box(modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart)
            {
                Text(
                    text = title,
                    style = AppTypography.medium12.copy(AppColors.black),
                )

                Text(
                    text = titleForEquals,
                    style = AppTypography.medium12.copy(Color.Transparent),
                )
            }

        }



        // The outer row aligns its content to the bottom; the inner row takes all the width
        // through weight(1f) and keeps both counters grouped at the start.
        Row(modifier = Modifier.fillMaxWidth().padding(top = AppPaddings.spacing4, bottom = AppPaddings.spacing8).padding(horizontal = AppPaddings.spacing12), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
            Row(modifier = Modifier.fillMaxWidth().weight(1f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_download),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = AppColors.main
                    )
                    // Long.toString prints the raw count with no grouping, so 1500 shows as
                    // "1500".
                    Text(
                        text = downloadsCount.toString(),
                        modifier = Modifier.padding(
                            start = AppPaddings.spacing4
                        ),
                        style = AppTypography.semiBold10.copy(AppColors.main),
                    )
                }
                // Fixed 20dp gap between the download group and the like group.
                Spacer(modifier = Modifier.width(20.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_favorite),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = AppColors.main
                    )
                    Text(
                        text = likeAmount.toString(),
                        modifier = Modifier.padding(
                            start = AppPaddings.spacing4,
                            ),
                        style = AppTypography.semiBold10.copy(AppColors.main),
                    )
                }
            }
        }

        // The column's horizontal alignment centers this label. Padding comes after
        // box(AppColors.main) in the chain, so it applies to the content inside whatever box()
        // adds.
        Text(
            text = type,
            modifier = Modifier.box(AppColors.main).padding(horizontal = AppPaddings.spacing12, vertical = AppPaddings.spacing4),
            style = AppTypography.regular14.copy(AppColors.white)
        )

    }
}

/**
 * Category card with a title block on top, then an optional image; a null imageUrl leaves out the
 * image area and its spinner, so the card then holds only the title.
 */
@Composable
fun CategoryCardBig(
    modifier: Modifier = Modifier,
    title: String,
    titleForEquals: String = "",
    imageUrl: String?,
    isTablet: Boolean = false,
    onClick: () -> Unit = {}
) {
    var isLoading by remember { mutableStateOf(true) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .box()
            .clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Padding follows fillMaxWidth, so both texts are inset by spacing8 on each side within
        // the full card width and share the TopStart origin.
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = AppPaddings.spacing8, vertical = AppPaddings.spacing12), contentAlignment = Alignment.TopStart) {
            Text(
                text = title,
                style = AppTypography.medium12.copy(AppColors.black),
            )

            Text(
                text = titleForEquals,
                style = AppTypography.medium12.copy(Color.Transparent),
            )

        }


        // Inside let, the smart-cast imageUrl is used directly rather than it; both hold the same
        // non-null value.
        imageUrl?.let {
            // The phone ratio 2.656 makes a wide strip, so a 340dp-wide card is about 128dp tall;
            // tablets use 1.12, as in the small game cards.
            Box(
                modifier = Modifier
                    .aspectRatio(if (isTablet) 1.12f else 2.656f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                if (isLoading) {
                    AppCircularIndicator(
                        Modifier
                            .size(30.dp)
                            .align(Alignment.Center),
                        circularIndicatorDiameter = 30.dp
                    )
                }
                AsyncImage(
                    model = imageUrl,
                    contentDescription = imageUrl,
                    modifier = Modifier
                        .aspectRatio(if (isTablet) 1.12f else 2.656f)
                        .fillMaxWidth(),
                    onState = { isLoading = it !is AsyncImagePainter.State.Success },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
