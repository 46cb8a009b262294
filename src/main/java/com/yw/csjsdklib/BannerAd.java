/*
 * Shows a bottom-docked banner from the bytedance openadsdk in a RelativeLayout on the root view,
 * along one of two paths. PreLoad loads ads through loadBannerAdWithoutShow, renders the first and
 * parks its view in preloadRenderedView; a later ShowBanner then only queues that view into the
 * container. With no parked view, ShowBanner loads through loadBannerAd, whose render callback
 * puts the view into the container itself. Both loads share mTTAd and destroy the previous ad
 * first. hideBanner, or a dislike selection, empties the container and clears preLoaded. Sizes
 * arrive in dp from Unity2Android.
 */
package com.yw.csjsdklib;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class BannerAd {
    /**
     * Created by whichever of ShowBanner or PreLoad runs first, and never replaced after that.
     */
    private RelativeLayout mBannerContainer;
    /**
     * Each successful load destroys the previous ad before taking the new one.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * Sizes are in dp and slideSecond is in seconds. The parked view is shown only while preLoaded
     * is true, and showing it again adds the same view again.
     */
    public void ShowBanner(final String codeId, final int bannerHeight, final int bannerWidth, final int slideSecond) {
        Log.d("BannerAd", "ShowBanner calling...");
        if (preLoaded && preloadRenderedView != null) {
            // The posted add takes this view, not the field, which a new load may clear first.
            final View view = preloadRenderedView;
            Unity2Android.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    Log.d("BannerAd", "ShowBanner with reloaded ad - add rendered view immediately");
                    // Removing all children first detaches the parked view if it is already shown
                    // here, since addView throws IllegalStateException for a view that still has a
                    // parent.
                    mBannerContainer.removeAllViews();
                    mBannerContainer.addView(view);
                }
            });
        } else {
            Log.d("BannerAd", "ShowBanner: bannerad is not yet preloaded, load it now... ");
            // This path can be the first use, so the container is created here the same way as in
            // PreLoad: full width, wrapping the banner's height, at the bottom of the root view.
            if (mBannerContainer == null) {
                mBannerContainer = new RelativeLayout(Unity2Android.getActivity());
                FrameLayout.LayoutParams con = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                con.gravity = Gravity.BOTTOM;
                con.bottomMargin = 0;
                mBannerContainer.setLayoutParams(con);
                Unity2Android.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        Unity2Android.getRoot().addView(mBannerContainer);
                    }
                });
            }
            loadBannerAd(codeId, bannerHeight, bannerWidth, slideSecond);
        }
    }

    public void hideBanner() {
        Log.d("BannerAd", "hideBanner calling...");
        // The null checks let hideBanner run before any show. preLoaded is reset inside the queued
        // task, so a ShowBanner made before that task runs still takes the parked-view path.
        if (Unity2Android.getRoot() != null && mBannerContainer != null) {
            Unity2Android.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    mBannerContainer.removeAllViews();
                    preLoaded = false;
                }
            });
        }
    }

    private void loadBannerAd(String codeId, int bannerHeight, int bannerWidth, final int slideSecond) {
        // A width of zero or below falls back to the full screen width in dp, while the height is
        // passed on unchanged.
        if (bannerWidth <= 0) {
            bannerWidth = Unity2Android.ScreenDpWidth();
        }
        // 创建TT-SDK的广告请求类AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(3) // 单次拉取的广告个数
                .setExpressViewAcceptedSize(bannerWidth, bannerHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        Unity2Android.mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // A failed load is only logged, and the container and current banner stay as they
                // are.
                Log.e("BannerAd", "message=" + msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the current banner untouched.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                if (mTTAd != null) {
                    mTTAd.destroy();
                    // The parked view belonged to the destroyed ad, so it is dropped and
                    // ShowBanner cannot show it again.
                    preloadRenderedView = null;
                }

                // Only the first of the up to three returned ads is used.
                mTTAd = ads.get(0);

                // The SDK takes milliseconds, so a slideSecond of 30 becomes 30000. The render
                // below reports to the listener bound just before it, which places the view at
                // once.
                mTTAd.setSlideIntervalTime(slideSecond * 1000);//设置轮播时间
                bindAdListener(mTTAd, true);
                mTTAd.render();
            }
        });
    }

    /**
     * Set as soon as a PreLoad request returns ads, before rendering finishes. ShowBanner also
     * needs preloadRenderedView, so both must hold for the parked view to be shown.
     */
    private boolean preLoaded = false;
    private View preloadRenderedView = null;

    public void PreLoad(final String codeId, int bannerHeight, int bannerWidth, final int slideSecond) {
        Log.d("BannerAd", "PreLoad calling...");
        if (mBannerContainer == null) {
            mBannerContainer = new RelativeLayout(Unity2Android.getActivity());
            FrameLayout.LayoutParams con = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            con.gravity = Gravity.BOTTOM;
            con.bottomMargin = 0;
            mBannerContainer.setLayoutParams(con);
            Unity2Android.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    Unity2Android.getRoot().addView(mBannerContainer);
                }
            });
        }
        // PreLoad does not check preLoaded, so each call fetches again and replaces the current
        // ad.
        loadBannerAdWithoutShow(codeId, bannerHeight, bannerWidth, slideSecond);
    }

    private void loadBannerAdWithoutShow(String codeId, int bannerHeight, int bannerWidth, final int slideSecond) {
        if (bannerWidth <= 0) {
            bannerWidth = Unity2Android.ScreenDpWidth();
        }
        // 创建TT-SDK的广告请求类AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(3) // 单次拉取的广告个数
                .setExpressViewAcceptedSize(bannerWidth, bannerHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        Unity2Android.mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e("BannerAd", "message=" + msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                // This is set before the render, so a failed render leaves preLoaded true with no
                // parked view, and ShowBanner then falls back to loading.
                preLoaded = true;
                // The destroyed ad's parked view goes with it, so ShowBanner loads until the new
                // one renders.
                if (mTTAd != null) {
                    mTTAd.destroy();
                    preloadRenderedView = null;
                }
                mTTAd = ads.get(0);
                Log.d("BannerAd", "onNativeExpressAdLoad. preload completed");
                mTTAd.setSlideIntervalTime(slideSecond * 1000);//设置轮播时间
                bindAdListener(mTTAd, false);
                mTTAd.render();
            }
        });
    }

    /**
     * showImmediately chooses the path: true replaces the container's content as soon as the
     * render succeeds, and false only parks the view for ShowBanner.
     */
    private void bindAdListener(TTNativeExpressAd ad, boolean showImmediately) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("BannerAd", "onRenderFail, msg=" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("BannerAd", "onRenderSuccess");
                if (showImmediately) {
                    mBannerContainer.removeAllViews();
                    mBannerContainer.addView(view);
                } else {
                    preloadRenderedView = view;
                }
            }
        });
        //dislike设置
        bindDislike(ad);
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad) {
        // Picking any dislike reason hides the banner through hideBanner, and cancelling keeps it.
        ad.setDislikeCallback(Unity2Android.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                hideBanner();
            }

            @Override
            public void onCancel() {
            }
        });
    }

}
