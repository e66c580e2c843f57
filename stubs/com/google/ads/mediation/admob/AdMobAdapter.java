// Stand-in for the AdMob mediation adapter of the Google Mobile Ads SDK (an ad service, not
// rebuilt here): requests name it as the key of their extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
