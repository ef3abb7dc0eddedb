// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not on the classpath here;
// only the members the app calls.
package com.google.android.gms.ads.initialization

class InitializationStatus internal constructor()

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
