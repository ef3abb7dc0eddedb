/*
 * Enumerates game content categories with title resources; Gson maps each to and from its
 * lowercase serialized name, such as "addons" for ADDONS.
 */
package ru.talbetra.hello.objects

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName

import ru.talbetra.hello.R

enum class GameType(@param:StringRes val titleRes: Int) {
    @SerializedName("all")
    ALL(R.string.enum_game_type_all),

    @SerializedName("maps")
    MAPS(R.string.enum_game_type_maps),

    @SerializedName("addons")
    ADDONS(R.string.enum_game_type_mods),

    @SerializedName("skins")
    SKINS(R.string.enum_game_type_skins),
}
