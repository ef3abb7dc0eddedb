/*
 * Keeps an AppDataState across recompositions and, because it is Parcelable, across saved-state
 * restoration; the default data is used only when nothing is restored.
 */
@file:JvmName("AppDataStateKt")

package ru.talbetra.hello.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

import ru.talbetra.hello.domain.ApplicationDataBusiness

@Composable
fun rememberAppSettingsState(
    business: ApplicationDataBusiness = ApplicationDataBusiness()
): AppDataState = rememberSaveable { AppDataState(business) }
