// Stand-in for the Google Mobile Ads SDK's full-screen ad. No ad is ever loaded, so isLoaded()
// answers false and show() does nothing: the app's no-ad branches run.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
