// Stand-in for the Audience Network ad SDK (com.facebook.ads), not the SDK itself: it serves no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    /** Only a loaded ad can be rendered, and this stand-in loads none. */
    public static View render(Context context, NativeAd nativeAd) {
        throw new IllegalStateException("No native ad is loaded");
    }
}
