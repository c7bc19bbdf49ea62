// Stand-in for the Audience Network ad SDK (com.facebook.ads), not the SDK itself: it serves no ad.
package com.facebook.ads;

/** The listener that a load reports to; built by buildLoadAdConfig().withAdListener(..).build(). */
public class AdLoadConfig {
    AdListener listener;

    public AdLoadConfig withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadConfig build() {
        return this;
    }
}
