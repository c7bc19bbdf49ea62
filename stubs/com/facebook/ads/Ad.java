// Stand-in for the Audience Network ad SDK (com.facebook.ads), not the SDK itself: it serves no ad.
package com.facebook.ads;

/** What an ad callback is about. */
public interface Ad {
}
