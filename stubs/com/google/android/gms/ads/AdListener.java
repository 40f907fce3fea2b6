// Stand-in for the Google Mobile Ads SDK's ad listener. No ad is ever shown, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
