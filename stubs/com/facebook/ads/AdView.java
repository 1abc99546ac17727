// Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** An empty view as tall as the banner size, where a banner would show. */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSize.height * getResources().getDisplayMetrics().density)));
    }

    public void loadAd() {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig(this);
    }

    /**
     * Always fails at once here, while the SDK requests an ad and may call onAdLoaded.
     */
    public void loadAd(LoadAdConfig config) {
        config.fail();
    }

    public void destroy() {
    }
}
