/*
 * ShowSplash makes one full-screen container on first use and adds it to the root by a post. It
 * then asks the shared loader for a splash with a 3000 ms limit. Every way the splash can end
 * sends Unity SplashAdClose: a load error, a timeout, a skip or the end of its time. The last two
 * also clear the container through closeSplash. The container is kept and reused, so later
 * splashes go into the same one.
 */
package com.yw.csjsdklib;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Full-screen splash in a container on the root view. When it is skipped or its time is over the
 * container is cleared and Unity is told; Unity is also told when no splash loads.
 */
public class SplashAd {
    private FrameLayout mSplashContainer;

    public void ShowSplash(String codeId) {
        if (mSplashContainer == null) {
            mSplashContainer = new FrameLayout(Unity2Android.getActivity());
            // Match-parent params cover the whole root, so the splash hides the Unity view while
            // it shows.
            mSplashContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Unity2Android.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    Unity2Android.getRoot().addView(mSplashContainer);
                }
            });
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The last argument is the load limit in milliseconds; when it passes, onTimeout runs
        // instead of a load.
        Unity2Android.mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e("SplashAd", "code=" + code + " message=" + msg);
                // With nothing to show, Unity is told at once; the container was never filled and
                // stays empty.
                Unity2Android.SplashAdClose();
            }

            @Override
            public void onTimeout() {
                Log.e("SplashAd", "timeout");
                Unity2Android.SplashAdClose();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        closeSplash();
                    }

                    @Override
                    public void onAdTimeOver() {
                        closeSplash();
                    }
                });
                // Any earlier splash view is removed before the new one goes in, so at most one is
                // shown.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(ad.getSplashView());
            }
        }, 3000);
    }

    private void closeSplash() {
        // Unity is told at once, below, while the clearing waits for the main looper, so the
        // message can arrive before the view is gone.
        Unity2Android.getRoot().post(new Runnable() {
            @Override
            public void run() {
                mSplashContainer.removeAllViews();
            }
        });
        Unity2Android.SplashAdClose();
    }
}
