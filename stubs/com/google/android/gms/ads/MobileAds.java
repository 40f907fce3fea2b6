// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads are an outside service
// and are not rebuilt. Initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
