/*
 * Shows one AdTiming banner along the bottom of the activity found by TimingAdManager. ShowBanner
 * records the placement and width, replaces any current BannerAd with a new one and starts loading
 * it. On the first call it also builds a RelativeLayout container, sizes it and adds it to the
 * content frame. When the SDK calls onAdReady, the delivered view fills that container.
 * CloseBanner empties the container and destroys the banner on the content frame's thread, but
 * leaves the container attached so later banners reuse it.
 */
package com.mellador.timingsdk;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.adtiming.mediationsdk.banner.BannerAd;
import com.adtiming.mediationsdk.banner.BannerAdListener;

public class MBannerAd implements BannerAdListener {


    BannerAd bannerAd;

    public void ShowBanner(String _posId,int _bWidth)
    {
        // posId must be set before getBanner, because the BannerAd constructor reads it.
        posId=_posId;
        bWidth=_bWidth;
        bannerAd=getBanner();
        bannerAd.loadAd();
        // The container is built only once, so its size comes from the first call's width. Later
        // calls store bWidth, but the layout params are not changed.
        if(mBannerContainer==null) {
            mBannerContainer = new RelativeLayout(TimingAdManager.getActivity());
            SetBannerLayoutParams(_bWidth);
            FrameLayout frameLayout = (FrameLayout) TimingAdManager.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            // The addView is posted to the content frame, so it runs on that view's UI thread.
            frameLayout.post(new Runnable() {
                @Override
                public void run() {
                    ((FrameLayout) TimingAdManager.getActivity().getWindow().getDecorView().findViewById(android.R.id.content)).addView(mBannerContainer);
                }
            });
        }
    }

    private BannerAd getBanner(){
        // CloseBanner captures the old ad and destroys it later, in a posted task. The new ad
        // assigned below is left alone because of the bannerAd == closingAd check. On the first
        // call the container is still null, so CloseBanner returns at once.
        if(bannerAd!=null)
            CloseBanner();
        bannerAd = new BannerAd(TimingAdManager.getActivity(), posId, this);
        return bannerAd;

    }


    private RelativeLayout mBannerContainer;


    private void SetBannerLayoutParams(int widthPx) {
        // A width of 0 or less means the full screen width. Pixels are converted to dp and back,
        // e.g. 1080 px at density 3 → 360 dp → 1080 px.
        if (widthPx <= 0){
            widthPx = TimingAdManager.dip2px(TimingAdManager.ScreenDpWidth());
        }
        // Fixed 6:1 aspect ratio: a width of 1080 px gives a height of 180 px.
        int heightPx= (int) (widthPx/6f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthPx, heightPx);
        lp.gravity = Gravity.BOTTOM;
        lp.bottomMargin = 0;
        mBannerContainer.setLayoutParams(lp);

    }


    public void CloseBanner()
    {
        if(TimingAdManager.getRoot()==null||mBannerContainer==null)
            return;
        // Destroy the banner that is current now, not one created before the post runs
        final BannerAd closingAd = bannerAd;
        TimingAdManager.getRoot().post(new Runnable() {
            @Override
            public void run() {
                // This detaches the banner view that onAdReady added.
                mBannerContainer.removeAllViews();
                if (closingAd != null) {
                    closingAd.destroy();
                    if (bannerAd == closingAd)
                        bannerAd=null;
                }
            }
        });
    }


    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdReady(View view) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The view is stretched to fill the container, so the container's params decide the
        // on-screen size.
        mBannerContainer.addView(view, lp);
        TimingAdManager.PrintLog("bannerAdReady");
    }

    @Override
    public void onAdFailed(String error) {
        TimingAdManager.PrintLog(error);
    }



    String posId="x";
    int bWidth;
    int freshTime=20;
}
