// Stand-in for the Audience Network ad SDK (com.facebook.ads), not the SDK itself: it serves no ad.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
