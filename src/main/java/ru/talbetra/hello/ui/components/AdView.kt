/*
 * Shows a native ad inside Compose. It picks a renderer by the runtime type of the ad object: an
 * AdMob NativeAd, a Yandex NativeAd, or an AppLovin MaxNativeAdView that is already built. A
 * loading spinner is shown while the ad is still null. NativeAdContent checks the settings from
 * LocalAppDataState and the caller's isShowAd flag, builds one shared modifier and passes it to
 * the chosen renderer. The AdMob and Yandex renderers inflate a compact layout for inline use or a
 * full layout for pop-ups, then fill it with ad assets and theme colors. The AppLovin renderer
 * only recolors its prebuilt view and hosts it.
 */
package ru.talbetra.hello.ui.components

import android.view.View
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.ads.nativead.NativeAd as AdmobNativeAd
import com.yandex.mobile.ads.nativeads.NativeAd as YaNativeAd
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import ru.talbetra.hello.databinding.AdmobAdNativeBinding
import ru.talbetra.hello.databinding.AdmobAdNativeSmallBinding
import ru.talbetra.hello.databinding.YandexAdNativeBinding
import ru.talbetra.hello.databinding.YandexAdNativeSmallBinding
import ru.talbetra.hello.ui.LocalAppDataState
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppShapes
import ru.talbetra.hello.utils.box

/**
 * Entry point for any native ad slot. A nativeAd of a type other than the three handled ones draws
 * nothing, because the when below has no else branch.
 */
@Composable
fun NativeAdContent(
    modifier: Modifier = Modifier, nativeAd: Any?, isPopUp: Boolean = false, isShowAd: Boolean
) {
    val state = LocalAppDataState.current
    // All three flags must be true. If ads are off, native ads are disabled, or the caller hides
    // the slot, nothing is emitted, not even the loading placeholder.
    if (state.appData.settings.isAdsActive && state.appData.settings.isNativeEnabled && isShowAd) {
        // Modifier order matters here: the caller's modifier comes first, then the optional
        // border, then fillMaxWidth, box() and padding. Because the padding follows the border, it
        // insets the ad content inside the border instead of pushing the border inward.
        val modifierBorder = modifier
            .then(
                if (!isPopUp) {
                    // Only inline ads get the thin black rounded border. Pop-ups are already
                    // framed by their container, so they pass an empty Modifier that adds nothing.
                    Modifier.border(1.dp, AppColors.black, AppShapes.defaultShape4)
                } else {
                    Modifier
                }
            )
            .fillMaxWidth()
            .box()
            .padding(
                horizontal = AppPaddings.nativeAdContentHorizontalPadding,
                vertical = AppPaddings.nativeAdContentVerticalPadding
            )
        // The smart casts in each branch give every renderer a typed ad. For AppLovin the object
        // is itself a view rather than an ad model, so it is hosted directly.
        when (nativeAd) {
            is AdmobNativeAd -> {
                AdmobNativeAdView(modifierBorder, nativeAd, isPopUp)
            }

            is YaNativeAd -> {
                YaNativeAdView(modifierBorder, nativeAd, isPopUp)
            }

            is MaxNativeAdView -> {
                ApplovinNativeAdView(modifierBorder, nativeAd, isPopUp)
            }
            // Если реклама загружается или ещё не появилась
            null -> {
                // Reserves a fixed height while the ad loads, 90 dp inline or 150 dp in a pop-up,
                // and centres a 50 dp spinner in it.
                Box(
                    modifier = modifierBorder.height(if (!isPopUp) 90.dp else 150.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Отображаем индикатор загрузки
                    AppCircularIndicator(
                        modifier = Modifier.size(50.dp),
                        circularIndicatorDiameter = 50.dp,
                    )
                }
            }
        }
    }
}

/**
 * Renders an AdMob native ad. The ad is nullable, and a null ad draws nothing. Otherwise the two
 * branches differ only in the inflated layout: the compact one inline, the full one in a pop-up.
 */
@Composable
private fun AdmobNativeAdView(
    modifier: Modifier = Modifier, ad: AdmobNativeAd?, isPopUp: Boolean = false
) {
    val state = LocalAppDataState.current
    ad?.let {
        if (!isPopUp) {
            // factory inflates the layout once, without attaching it to the parent;
            // AndroidViewBinding does the attaching. update runs after inflation and again on
            // recomposition, so every asset view and its visibility is set explicitly each time
            // and no stale content from an earlier ad remains.
            AndroidViewBinding(
                modifier = modifier,
                factory = { layoutInflater, viewGroup, _ ->
                    AdmobAdNativeSmallBinding.inflate(
                        layoutInflater, viewGroup, false
                    )
                },
                update = {
                    val binding = this
                    // The assets must always map back to their corresponding view.
                    root.mediaView = binding.media
                    root.headlineView = binding.title
                    root.bodyView = binding.body
                    root.callToActionView = binding.callToAction
                    root.iconView = binding.icon
                    root.advertiserView = binding.sponsored

                    // Map the NativeAd's assets to views.
                    ad.headline?.let { headline ->
                        binding.title.setTextColor(state.appData.colors.main.toArgb())
                        // The title is colored and filled only when the ad has a headline. With a
                        // null headline the view keeps whatever text it had.
                        binding.title.text = headline
                    }

                    ad.mediaContent?.let { media ->
                        binding.media.setMediaContent(media)
                    }

                    if (ad.body.isNullOrBlank()) {
                        // A missing body uses GONE so it takes no space. A missing call-to-action
                        // or advertiser uses INVISIBLE instead, which keeps the space and holds
                        // the layout steady.
                        binding.body.visibility = View.GONE
                    } else {
                        binding.body.visibility = View.VISIBLE
                        binding.body.text = ad.body
                    }
                    if (ad.callToAction.isNullOrBlank()) {
                        binding.callToAction.visibility = View.INVISIBLE
                    } else {
                        if (isPopUp) {
                            binding.callToAction.setBackgroundColor(state.appData.colors.accent.toArgb())
                        } else {
                            // The inline button uses the theme's additional color, while the
                            // pop-up variant uses accent. The same rule is applied in the Yandex
                            // and AppLovin renderers.
                            binding.callToAction.setBackgroundColor(state.appData.colors.additional.toArgb())
                        }
                        binding.callToAction.visibility = View.VISIBLE
                        binding.callToAction.text = ad.callToAction
                    }
                    if (ad.icon == null) {
                        binding.icon.visibility = View.GONE
                    } else {
                        // ad.icon is a property of a library class, so Kotlin cannot smart-cast it
                        // after the null check above. The non-null assertion relies on that check.
                        binding.icon.setImageDrawable(ad.icon!!.drawable)
                        binding.icon.visibility = View.VISIBLE
                    }
                    if (ad.advertiser.isNullOrBlank()) {
                        binding.sponsored.visibility = View.INVISIBLE
                    } else {
                        // Once the advertiser text is set, the remaining step assigns the ad to
                        // the root view. That happens last, after every asset view has been
                        // registered and filled.
                        binding.sponsored.text = ad.advertiser
                        binding.sponsored.visibility = View.VISIBLE
                    }

                    // Assign native ad object to the native view.
                    root.nativeAd = ad

                }
            )
        } else {
            // Pop-up variant. It inflates the full layout but maps the assets exactly as the
            // inline branch does.
            AndroidViewBinding(
                modifier = modifier,
                factory = { layoutInflater, viewGroup, _ ->
                    AdmobAdNativeBinding.inflate(
                        layoutInflater, viewGroup, false
                    )
                },
                update = {
                    val binding = this
                    // The assets must always map back to their corresponding view.
                    root.mediaView = binding.media
                    root.headlineView = binding.title
                    root.bodyView = binding.body
                    root.callToActionView = binding.callToAction
                    root.iconView = binding.icon
                    root.advertiserView = binding.sponsored

                    // Map the NativeAd's assets to views.
                    ad.headline?.let { headline ->
                        binding.title.setTextColor(state.appData.colors.main.toArgb())
                        binding.title.text = headline
                    }

                    ad.mediaContent?.let { media ->
                        binding.media.setMediaContent(media)
                    }

                    if (ad.body.isNullOrBlank()) {
                        binding.body.visibility = View.GONE
                    } else {
                        binding.body.visibility = View.VISIBLE
                        binding.body.text = ad.body
                    }
                    if (ad.callToAction.isNullOrBlank()) {
                        binding.callToAction.visibility = View.INVISIBLE
                    } else {
                        if (isPopUp) {
                            binding.callToAction.setBackgroundColor(state.appData.colors.accent.toArgb())
                        } else {
                            binding.callToAction.setBackgroundColor(state.appData.colors.additional.toArgb())
                        }
                        binding.callToAction.visibility = View.VISIBLE
                        binding.callToAction.text = ad.callToAction
                    }
                    if (ad.icon == null) {
                        binding.icon.visibility = View.GONE
                    } else {
                        binding.icon.setImageDrawable(ad.icon!!.drawable)
                        binding.icon.visibility = View.VISIBLE
                    }
                    if (ad.advertiser.isNullOrBlank()) {
                        binding.sponsored.visibility = View.INVISIBLE
                    } else {
                        binding.sponsored.text = ad.advertiser
                        binding.sponsored.visibility = View.VISIBLE
                    }

                    // Assign native ad object to the native view.
                    root.nativeAd = ad
                }
            )
        }
    }

}

/**
 * Hosts an AppLovin view that was built elsewhere. factory returns that same instance instead of
 * inflating a new one, so the ad content is whatever was rendered into it before it got here.
 */
@Composable
private fun ApplovinNativeAdView(
    modifier: Modifier = Modifier, view: MaxNativeAdView, isPopUp: Boolean = false,
    isSmall: Boolean = false
) {
    val state = LocalAppDataState.current

    // The colors are applied straight to the view's children during composition, before it is
    // hosted, and again on every recomposition. Theme changes therefore reach the title and
    // button.
    view.titleTextView.setTextColor(state.appData.colors.main.toArgb())
    if (isPopUp) {
        view.callToActionButton.setBackgroundColor(state.appData.colors.accent.toArgb())
    } else {
        view.callToActionButton.setBackgroundColor(state.appData.colors.additional.toArgb())
    }
    AndroidView(
        factory = { view },
        modifier = modifier,
    )
}

/**
 * Renders a Yandex native ad. The compact layout is used inline and the full layout in pop-ups.
 * Both branches recolor the button and title, then bind the ad through a NativeAdViewBinder.
 */
@Composable
private fun YaNativeAdView(
    modifier: Modifier = Modifier, ad: YaNativeAd, isPopUp: Boolean = false
) {
    val state = LocalAppDataState.current

    if (!isPopUp) {
        // In update, the binder is rebuilt from the binding's views and bindNativeAd is called
        // again on each update. The ad then fills the title, body, icon, media, domain, sponsored,
        // feedback and warning views itself.
        AndroidViewBinding(
            modifier = modifier,
            factory = { layoutInflater, viewGroup, _ ->
                YandexAdNativeSmallBinding.inflate(
                    layoutInflater, viewGroup, false
                )
            },
            update = {
                val binding = this

                if (isPopUp) {
                    // Button background follows the same accent versus additional rule as the
                    // other renderers. The title text color comes from the theme's main color.
                    binding.callToAction.setBackgroundColor(state.appData.colors.accent.toArgb())
                } else {
                    binding.callToAction.setBackgroundColor(state.appData.colors.additional.toArgb())
                }

                binding.title.setTextColor(state.appData.colors.main.toArgb())

                val nativeAdViewBinder: NativeAdViewBinder =
                    NativeAdViewBinder.Builder(binding.root).setBodyView(binding.body)
                        .setCallToActionView(binding.callToAction).setDomainView(binding.domain)
                        .setFeedbackView(binding.feedback).setIconView(binding.icon)
                        .setMediaView(binding.media).setSponsoredView(binding.sponsored)
                        .setTitleView(binding.title).setWarningView(binding.warning).build()
                ad.bindNativeAd(nativeAdViewBinder)

            }
        )
    } else {
        // Pop-up variant. It inflates the full Yandex layout and binds the same set of views.
        AndroidViewBinding(
            modifier = modifier,
            factory = { layoutInflater, viewGroup, _ ->
                YandexAdNativeBinding.inflate(
                    layoutInflater, viewGroup, false
                )
            },
            update = {
                val binding = this

                if (isPopUp) {
                    binding.callToAction.setBackgroundColor(state.appData.colors.accent.toArgb())
                } else {
                    binding.callToAction.setBackgroundColor(state.appData.colors.additional.toArgb())
                }

                binding.title.setTextColor(state.appData.colors.main.toArgb())

                val nativeAdViewBinder: NativeAdViewBinder =
                    NativeAdViewBinder.Builder(binding.root).setBodyView(binding.body)
                        .setCallToActionView(binding.callToAction).setDomainView(binding.domain)
                        .setFeedbackView(binding.feedback).setIconView(binding.icon)
                        .setMediaView(binding.media).setSponsoredView(binding.sponsored)
                        .setTitleView(binding.title).setWarningView(binding.warning).build()
                ad.bindNativeAd(nativeAdViewBinder)

            }
        )
    }
}
