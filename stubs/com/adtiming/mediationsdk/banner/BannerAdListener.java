// Stand-in for the AdTiming mediation SDK, an ad service that no registry serves: banner events.
package com.adtiming.mediationsdk.banner;

import android.view.View;

public interface BannerAdListener {
    void onAdReady(View view);

    void onAdFailed(String error);

    void onAdClicked();
}
