/*
 * Parcelable holder for the loaded application data, which can be replaced in place.
 */
package ru.talbetra.hello.ui.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.talbetra.hello.domain.ApplicationDataBusiness

@Parcelize
data class AppDataState(
    var appData: ApplicationDataBusiness
) : Parcelable {
    /**
     * The property is plain, not Compose state, so this assignment alone triggers no
     * recomposition.
     */
    fun setupData(appData: ApplicationDataBusiness) {
        this.appData = appData
    }
}
