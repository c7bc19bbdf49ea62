// Stand-in for the Audience Network ad SDK (com.facebook.ads), not the SDK itself: it serves no ad.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** There is no network to set up. */
    public static void initialize(Context context) {
    }
}
