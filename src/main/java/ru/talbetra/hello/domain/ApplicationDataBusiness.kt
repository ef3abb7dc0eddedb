/*
 * Holds the app's settings, start categories, colours, links and groups as one Parcelable value,
 * with every field defaulting to an empty list or a default instance.
 */
package ru.talbetra.hello.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ApplicationDataBusiness(
    val settings: AppDataSettingsBusiness = AppDataSettingsBusiness(),
    val startCategories: List<CategoryBusiness> = emptyList(),
    val colors: AppDataColorsBusiness = AppDataColorsBusiness(),
    val links: AppDataLinksBusiness = AppDataLinksBusiness(),
    val groups: List<GroupBusiness> = emptyList(),
) : Parcelable
