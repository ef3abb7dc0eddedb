/*
 * Parses an application/main response with Gson and checks what toBusiness(ru) makes of it, under
 * Robolectric so Compose colours can be built. The ru flag picks which ad entry supplies timing,
 * review count and enable flags, while unit ids are gathered per network from every entry. Colour
 * strings become Compose colours: six hex digits get a full alpha and eight keep their own.
 * Missing, empty or unparsable values fall back to defaults rather than failing the mapping.
 */
package ru.talbetra.hello.domain

import android.app.Application
import androidx.compose.ui.graphics.Color
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.talbetra.hello.data.responses.ApplicationResponse
import ru.talbetra.hello.ui.theme.AppColors

/** application/main as Gson reads it, mapped to the settings, colours and links the app runs on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplicationDataBusinessTest {
    /**
     * A fresh Gson parses the text into ApplicationResponse, and toBusiness then applies the
     * locale choice.
     */
    private fun map(json: String, ru: Boolean) = Gson().fromJson(json, ApplicationResponse::class.java).toBusiness(ru)

    /**
     * Each network gets its own values, so every expected field shows which entry it came from:
     * YANDEX has 20 and 2, APPLOVIN has 30 and 5, and GOOGLE has 10 and 1.
     */
    private val full = """{"application": {"active_ad": true,
        "colors": {"main": "#2E7D32", "additional": "#80A5D6A7", "accent": "#FFB300"},
        "ads": [
          {"ad_type": {"name": "GOOGLE"}, "inter_time": 10, "count_review": 1, "enable_native": true, "enable_open": true,
           "native_uid": "g-n", "inter_uid": "g-i", "open_uid": "g-o"},
          {"ad_type": {"name": "YANDEX"}, "inter_time": 20, "count_review": 2, "enable_native": true, "enable_open": false,
           "native_uid": "y-n", "inter_uid": "y-i", "open_uid": "y-o"},
          {"ad_type": {"name": "APPLOVIN"}, "inter_time": 30, "count_review": 5, "enable_native": false, "enable_open": true,
           "native_uid": "a-n", "inter_uid": "a-i", "open_uid": "a-o"}],
        "_links": {"all_cats": {"href": "http://h/cats"}, "game_request": {"href": "http://h/req"}, "favorite_url": {"href": "http://h/fav"}}}}"""

    @Test
    fun localeChoosesTheAdEntryWhileIdsComeByNetwork() {
        // The unit ids are the same for both locales, so they are built once and each locale's
        // expectation is a copy of them.
        val ids = AppDataSettingsBusiness(
            isAdsActive = true, admobInterUid = "g-i", admobOpenUid = "g-o", admobNativeUid = "g-n",
            applovinInterUid = "a-i", applovinOpenUid = "a-o", applovinNativeUid = "a-n",
            yaInterUid = "y-i", yaOpenUid = "y-o", yaNativeUid = "y-n",
        )
        val ru = map(full, ru = true)
        // With ru = true the YANDEX entry supplies inter_time 20, count_review 2 and enable_native
        // true, and its enable_open false leaves the default.
        assertEquals(ids.copy(showInterTime = 20, showReviewAfterLoadCount = 2, isNativeEnabled = true), ru.settings)
        // Any other locale takes the APPLOVIN entry (30, 5, open on, native off). GOOGLE's 10 and
        // 1 appear under neither locale.
        assertEquals(ids.copy(showInterTime = 30, showReviewAfterLoadCount = 5, isOpenEnabled = true), map(full, ru = false).settings)
        // "#2E7D32" has six digits and gains alpha FF to become 0xFF2E7D32, while "#80A5D6A7"
        // keeps 0x80 as its alpha.
        assertEquals(AppDataColorsBusiness(Color(0xFF2E7D32), Color(0x80A5D6A7), Color(0xFFFFB300)), ru.colors)
        // game_request maps to sendFeedback, favorite_url to getFavorite and all_cats to
        // getAllCategories.
        assertEquals(AppDataLinksBusiness(sendFeedback = "http://h/req", getFavorite = "http://h/fav", getAllCategories = "http://h/cats"), ru.links)
    }

    @Test
    fun missingValuesFallBackToDefaults() {
        // With ru = true and only a GOOGLE entry, no entry serves the locale, so GOOGLE's
        // inter_time 10 is ignored. The object also has no active_ad.
        val partial = map("""{"application": {"colors": {"main": "#112233"}, "ads": [{"ad_type": {"name": "GOOGLE"}, "inter_time": 10}]}}""", true)
        assertEquals(AppDataSettingsBusiness(), partial.settings)
        assertEquals(AppDataColorsBusiness(Color(0xFF112233), AppColors.greenDefault, AppColors.greenDefault), partial.colors)
        // An empty application object maps to the all-default model.
        assertEquals(ApplicationDataBusiness(), map("""{"application": {}}""", false))
        // An empty string, a non-hex word and a too-short "#12" each fall back to greenDefault.
        val unparsable = map("""{"application": {"colors": {"main": "", "additional": "green-ish", "accent": "#12"}}}""", true)
        assertEquals(AppDataColorsBusiness(AppColors.greenDefault, AppColors.greenDefault, AppColors.greenDefault), unparsable.colors)
    }
}
