// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not on the classpath here;
// the app only names this type.
package com.google.android.gms.ads.interstitial

abstract class InterstitialAd
