// Stand-in for the AdTiming mediation SDK, an ad service that no registry serves: a non-empty app key
// inits, then the rewarded video and the interstitial load. Results are posted to the main looper.
package com.adtiming.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.adtiming.mediationsdk.interstitial.AdTimingInterstitialAd;
import com.adtiming.mediationsdk.utils.error.AdTimingError;
import com.adtiming.mediationsdk.video.AdTimingRewardedVideo;

public final class AdTimingAds {
    public static void init(Activity activity, String appKey, final InitCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (appKey == null || appKey.isEmpty()) {
            main.post(() -> callback.onError(new AdTimingError(111, "app key is empty")));
            return;
        }
        main.post(callback::onSuccess);
        AdTimingRewardedVideo.load();
        AdTimingInterstitialAd.load();
    }
}
