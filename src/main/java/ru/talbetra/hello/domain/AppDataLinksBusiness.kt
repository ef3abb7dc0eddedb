/*
 * Holds three strings, each empty by default, that @Parcelize makes Parcelable without
 * hand-written code.
 */
package ru.talbetra.hello.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppDataLinksBusiness(
    val sendFeedback: String  = "",
    val getFavorite: String = "",
    val getAllCategories: String = ""
) : Parcelable
