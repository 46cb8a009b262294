/*
 * ShowInfoAd places one express ad over the Unity view. It makes a container once and adds it to
 * the root by a post to the main looper, sets the container's gravity and top offset on every
 * call, then asks the shared loader for one ad and renders it. onRenderSuccess swaps the rendered
 * view into the container. HideInfoAd and TouchOnAd clear the container and destroy the current
 * ad. mExpressContainer and mTTAd carry state between calls, so a show and its hide must go to the
 * same instance.
 */
package com.yw.csjsdklib;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Small express ad placed a given number of pixels from the top. It holds at most one live
 * TTNativeExpressAd; hiding it, or a touch outside it, clears the container.
 */
public class NativeExpressAd {
    /**
     * Made on the first show and kept for the life of this object; it stays in the root even when
     * empty.
     */
    private FrameLayout mExpressContainer;
    /**
     * The ad currently loaded or shown, or null; a replaced one is destroyed first.
     */
    private TTNativeExpressAd mTTAd;

    public void ShowInfoAd(String codeId, int widthPx, int posYpx, final int slideSecond) {
        if (mExpressContainer == null) {
            mExpressContainer = new FrameLayout(Unity2Android.getActivity());
            // The add is posted, so the container joins the tree only when the main looper runs;
            // by then the layout params set below are already on it.
            Unity2Android.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    Unity2Android.getRoot().addView(mExpressContainer);
                }
            });
        }
        FrameLayout.LayoutParams con = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        con.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Pixels from the top of the root: 60 puts the container's top at 60 px.
        con.topMargin = posYpx;
        mExpressContainer.setLayoutParams(con);
        // Unity passes pixels, the slot takes dp; a non-positive width means the full screen width.
        int widthDp = Unity2Android.px2dip(widthPx);
        // At density 2, 400 px is 200 dp and the ad comes out 400 px wide; 0 px gives 0 dp and so
        // the screen width.
        if (widthDp <= 0) {
            widthDp = Unity2Android.ScreenDpWidth();
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        Unity2Android.mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e("NativeExpressAd", "code=" + code + " message=" + msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the current ad in place.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                if (mTTAd != null) {
                    // The old ad is destroyed only once a new one has arrived, so a failed load
                    // keeps it.
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                // Seconds to milliseconds: 30 becomes 30000.
                mTTAd.setSlideIntervalTime(slideSecond * 1000);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e("NativeExpressAd", "onRenderFail, msg=" + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Clearing first keeps at most one ad view in the container.
                        mExpressContainer.removeAllViews();
                        mExpressContainer.addView(view);
                    }
                });
                mTTAd.render();
            }
        });
    }

    public void HideInfoAd() {
        // A hide before the first show returns here, because there is no container to clear.
        if (mExpressContainer == null) {
            return;
        }
        // Clearing the views waits for the main looper, while the ad is destroyed at once.
        Unity2Android.getRoot().post(new Runnable() {
            @Override
            public void run() {
                mExpressContainer.removeAllViews();
            }
        });
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }

    /**
     * Called when the player touches the screen outside the small ad.
     */
    public void TouchOnAd() {
        // Same as HideInfoAd, so it also does nothing before the first show.
        HideInfoAd();
    }
}
