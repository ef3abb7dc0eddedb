/*
 * Enumerates sort groupings for game listings, each pairing a lowercase filter parameter with an
 * upper-case name that matches its Gson serialized form and a title string resource.
 */
package ru.talbetra.hello.objects

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName

import ru.talbetra.hello.R

enum class GameGroup(val filterParam: String, val nameValue: String, @param:StringRes val titleRes: Int) {
    @SerializedName("LIKE_AMOUNT")
    BEST("like_amount", "LIKE_AMOUNT", R.string.enum_game_group_best),

    @SerializedName("CREATED_AT")
    NEW("created_at", "CREATED_AT", R.string.enum_game_group_new),

    @SerializedName("PRIORITY")
    ALL("priority", "PRIORITY", R.string.enum_game_group_all);

    companion object {
        /**
         * Matches the constant name (BEST, NEW, ALL), not nameValue, so "LIKE_AMOUNT" or null
         * falls back to the default.
         */
        fun findByNameOrDefault(name: String?, default: GameGroup = BEST): GameGroup {
            entries.find { it.name == name }?.let {
                return it
            }

            return default
        }
    }
}
