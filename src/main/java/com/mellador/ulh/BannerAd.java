/*
 * Shows a bottom-aligned banner from the com.qq.e banner2 SDK inside a RelativeLayout that is
 * created once and added to the activity's content frame. Each ShowBanner or RefreshBanner call
 * has getBanner destroy the current UnifiedBannerView through CloseBanner, build a new one with
 * the stored slot id and refresh interval, and queue it into the container, then calls loadAD on
 * it. View changes go through post, while banners are created and destroyed on the caller's
 * thread. Every listener callback is empty.
 */
package com.mellador.ulh;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class BannerAd implements UnifiedBannerADListener {
    UnifiedBannerView bannerView;
    String posId = "4080052898050840";
    int bWidth;
    int freshTime = 20;
    private RelativeLayout mBannerContainer;

    //游戏横幅广告
    public void ShowBanner(String _posId, int _bWidth, int _freshTime) {
        posId = _posId;
        bWidth = _bWidth;
        freshTime = _freshTime;
        //设置广告rootview
        if (mBannerContainer == null) {
            mBannerContainer = new RelativeLayout(UlhAdManager.getActivity());
            FrameLayout fl = (FrameLayout) UlhAdManager.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            fl.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout fl = (FrameLayout) UlhAdManager.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                    fl.addView(mBannerContainer);
                }
            });
        }
        // 展示广告条(banner广告)
        getBanner().loadAD();
    }

    /**
     * Builds a new banner on every load. Any existing view is destroyed first, so only the newest
     * UnifiedBannerView is kept in the field.
     */
    private UnifiedBannerView getBanner() {
        if (bannerView != null) {
            CloseBanner();
        }
        bannerView = new UnifiedBannerView(UlhAdManager.getActivity(), UlhAdManager.APPID, posId, this);
        // freshTime comes from ShowBanner and stays at 20 until ShowBanner is first called.
        bannerView.setRefresh(freshTime);
        // The posted add takes this view, not the field, which a close or refresh may change first.
        final UnifiedBannerView view = bannerView;
        UlhAdManager.getRoot().post(new Runnable() {
            @Override
            public void run() {
                // The layout params are computed inside this queued task, when it runs, not when
                // getBanner is called.
                mBannerContainer.addView(view, getUnifiedBannerLayoutParams(bWidth));
            }
        });
        return bannerView;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(int widthPx) {
        if (widthPx <= 0) {//没传横幅宽度
            // A width of zero or below counts as not given, and UlhAdManager.dip2px of
            // ScreenDpWidth() is used instead.
            widthPx = UlhAdManager.dip2px(UlhAdManager.ScreenDpWidth());
        }
        // The height keeps a 6:1 ratio and is truncated, so a width of 1080 gives 180 and a width
        // of 1000 gives 166.
        int heightPx = (int) (widthPx / 6.0f);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPx, heightPx);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = 0;
        // The same params object is also set on the container, so each banner that is added
        // resizes the container and docks it at the bottom.
        UlhAdManager.getRoot().post(new Runnable() {
            @Override
            public void run() {
                mBannerContainer.setLayoutParams(layoutParams);
            }
        });
        return layoutParams;
    }

    public void RefreshBanner() {
        getBanner().loadAD();
    }

    public void CloseBanner() {
        // The null checks let CloseBanner run before any ShowBanner. The view is destroyed at
        // once, while its removal waits on the root view's queue.
        if (UlhAdManager.getRoot() != null && mBannerContainer != null) {
            UlhAdManager.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    // 移除banner广告
                    mBannerContainer.removeAllViews();
                }
            });
        }
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADReceive() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }
}
