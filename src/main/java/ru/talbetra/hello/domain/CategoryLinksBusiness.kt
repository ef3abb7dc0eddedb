/*
 * Parcelable holder for a category's games link, empty by default.
 */
package ru.talbetra.hello.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryLinksBusiness(
    val getGames: String = ""
) : Parcelable
