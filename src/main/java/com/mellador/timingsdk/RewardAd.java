/*
 * Connects AdTiming rewarded video to Unity. Init registers this object as the SDK's listener, and
 * an availability change to true is sent to Unity as PullRewardAdSuccess. ShowRewardAd shows the
 * video when one is ready; otherwise it reports a load failure straight away. Of the playback
 * callbacks, only the reward event reaches Unity.
 */
package com.mellador.timingsdk;

import com.adtiming.mediationsdk.utils.error.AdTimingError;
import com.adtiming.mediationsdk.utils.model.Scene;
import com.adtiming.mediationsdk.video.AdTimingRewardedVideo;
import com.adtiming.mediationsdk.video.RewardedVideoListener;

public class RewardAd implements RewardedVideoListener {
    public void Init() {
        AdTimingRewardedVideo.setAdListener(this);
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        TimingAdManager.PrintLog("rewardAd_change" + available);
        if (available) {
            TimingAdManager.PullRewardAdSuccess();
        }
    }


    @Override
    public void onRewardedVideoAdShowed(Scene scene) {

    }

    @Override
    public void onRewardedVideoAdShowFailed(Scene scene, AdTimingError adTimingError) {

    }

    @Override
    public void onRewardedVideoAdClicked(Scene scene) {

    }

    @Override
    public void onRewardedVideoAdClosed(Scene scene) {

    }

    @Override
    public void onRewardedVideoAdStarted(Scene scene) {

    }

    @Override
    public void onRewardedVideoAdEnded(Scene scene) {

    }

    /**
     * Closing the video without earning the reward sends nothing, so Unity's success callback
     * means the reward was granted.
     */
    @Override
    public void onRewardedVideoAdRewarded(Scene scene) {
        TimingAdManager.AdCallBackUnity();
    }


    public void ShowRewardAd() {
        TimingAdManager.PrintLog("rewardad ready is" + AdTimingRewardedVideo.isReady());
        // When a video is ready, Unity gets no immediate answer; the result comes later through
        // onRewardedVideoAdRewarded.
        if (AdTimingRewardedVideo.isReady()) {
            AdTimingRewardedVideo.showAd();
        } else
            TimingAdManager.AdPullFail();

    }
}
