/*
 * Each call makes one request through Unity2Android's shared loader. The loader must already
 * exist, which InitCSJSDK provides, as Unity2AndroidTest checks. A failed load calls AdPullFail. A
 * loaded ad first calls PullFullScreenAdSuccess and is then shown on the activity from
 * Unity2Android.getActivity.
 */
package com.yw.csjsdklib;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Loads a full-screen video and shows it as soon as it arrives.
 */
public class FullScreenAd {

    public void ShowFullScrrenVideoAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        Unity2Android.mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e("FullScreenAd", "code=" + code + " message=" + msg);
                // Nothing is shown after a failure; the tests see this for an empty code id.
                Unity2Android.AdPullFail();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Unity hears of the load before the show starts, within the same callback.
                Unity2Android.PullFullScreenAdSuccess();
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onAdClose() {
                    }
                });
                ad.showFullScreenVideoAd(Unity2Android.getActivity());
            }
        });
    }
}
