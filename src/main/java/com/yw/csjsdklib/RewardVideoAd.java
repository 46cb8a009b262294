/*
 * Each call requests one reward video through Unity2Android's shared loader and shows it on the
 * Unity activity once it loads. Unity hears three things from here. A failed load goes through
 * AdPullFail. A loaded video goes through PullRewardAdSuccess before it is shown. A verified
 * reward goes through AdCallBackUnity. Unity2AndroidTest expects a good run to send
 * PullRewardAdSuccess, then AdSuccessCallBack.
 */
package com.yw.csjsdklib;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Loads a reward video and shows it as soon as it arrives. Only a verified reward reports success
 * to Unity.
 */
public class RewardVideoAd {

    public void ShowRewardVideoAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        Unity2Android.mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e("RewardVideoAd", "code=" + code + " message=" + msg);
                // A failed load sends only the failure; the tests see this for an empty code id.
                Unity2Android.AdPullFail();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Unity2Android.PullRewardAdSuccess();
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // An unverified reward sends nothing, so for that video Unity sees only
                        // the load message.
                        if (rewardVerify) {
                            Unity2Android.AdCallBackUnity();
                        }
                    }

                    @Override
                    public void onAdClose() {
                    }
                });
                // The listener is already in place when the show starts.
                ad.showRewardVideoAd(Unity2Android.getActivity());
            }
        });
    }
}
