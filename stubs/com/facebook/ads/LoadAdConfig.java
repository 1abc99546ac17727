// Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so no ad ever loads.
package com.facebook.ads;

/**
 * What buildLoadAdConfig() returns and loadAd(config) takes: the listener to tell.
 */
public class LoadAdConfig {
    private final Ad ad;
    private AdListener adListener;

    LoadAdConfig(Ad ad) {
        this.ad = ad;
    }

    public LoadAdConfig withAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public LoadAdConfig build() {
        return this;
    }

    /** Tells the listener, if any, that the load failed. */
    void fail() {
        if (adListener != null) {
            adListener.onError(ad, new AdError("No ad network is reachable: the ad SDK is a stand-in"));
        }
    }
}
