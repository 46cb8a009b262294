/*
 * Wraps the AdTiming interstitial API. Init registers this object as the SDK's interstitial
 * listener. After that, availability changes are logged, and when an ad becomes available that is
 * reported to Unity through TimingAdManager. ShowFullAd shows an ad only when the SDK reports one
 * ready. The show, show-failed, close and click callbacks do nothing.
 */
package com.mellador.timingsdk;

import com.adtiming.mediationsdk.interstitial.AdTimingInterstitialAd;
import com.adtiming.mediationsdk.interstitial.InterstitialAdListener;
import com.adtiming.mediationsdk.utils.error.AdTimingError;
import com.adtiming.mediationsdk.utils.model.Scene;

public class FullAd implements InterstitialAdListener {

    /**
     * TimingAdManager calls this only from its init success callback, so availability events start
     * after the SDK has initialized.
     */
    public void Init()
    {
        AdTimingInterstitialAd.setAdListener(this);
    }
    @Override
    public void onInterstitialAdAvailabilityChanged(boolean available) {
        TimingAdManager.PrintLog("fullad"+AdTimingInterstitialAd.isReady());
        // Only a change to available reaches Unity; losing availability is only logged.
        if(available) {
            TimingAdManager.PullFullScreenAdSuccess();
        }
    }

    @Override
    public void onInterstitialAdShowed(Scene scene) {

    }

    @Override
    public void onInterstitialAdShowFailed(Scene scene, AdTimingError adTimingError) {

    }

    @Override
    public void onInterstitialAdClosed(Scene scene) {

    }

    @Override
    public void onInterstitialAdClicked(Scene scene) {

    }


    public void ShowFullAd()
    {
        TimingAdManager.PrintLog(String.valueOf(AdTimingInterstitialAd.isReady()));
        // When nothing is ready no Unity callback is sent, unlike RewardAd, which reports a load
        // failure.
        if (AdTimingInterstitialAd.isReady())
            AdTimingInterstitialAd.showAd();
    }
}
