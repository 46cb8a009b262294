/*
 * Shows a full-screen splash ad from the com.qq.e splash SDK in a FrameLayout that is created
 * once, sized to match its parent and queued onto the root view. ShowSplash stores the slot id and
 * starts fetchAndShowIn on that container. The SDK then calls back into this object, and both a
 * dismissal and a failed fetch end with UlhAdManager.SplashAdClose.
 */
package com.mellador.ulh;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Full-screen splash shown in a container on the root view. UlhAdManager is told when it is
 * dismissed or when no ad comes.
 */
public class SplashAd implements SplashADListener {
    private FrameLayout mSplashContainer;
    private String posId = "8011005159214486";

    public void ShowSplash(String _posId) {
        posId = _posId;
        // The container is made on the first call and reused after that, so later calls only fetch
        // into it again.
        if (mSplashContainer == null) {
            mSplashContainer = new FrameLayout(UlhAdManager.getActivity());
            FrameLayout.LayoutParams con = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            con.gravity = Gravity.CENTER;
            con.topMargin = 0;
            con.bottomMargin = 0;
            mSplashContainer.setLayoutParams(con);
            // Only the add is posted to the root view, so the fetch below can start before the
            // container is attached.
            UlhAdManager.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    UlhAdManager.getRoot().addView(mSplashContainer);
                }
            });
        }
        this.fetchSplashAD(UlhAdManager.getActivity(), mSplashContainer, UlhAdManager.APPID, posId, this);
    }

    SplashAD splashAD;
    private int minSplashTimeWhenNoAD = 2000;

    private void fetchSplashAD(Activity activity, ViewGroup adContainer, String appId, String posId, SplashADListener adListener) {
        fetchSplashADTime = System.currentTimeMillis();
        // A new SplashAD is built on each call with this object as its listener, and the field
        // keeps only the latest one.
        splashAD = new SplashAD(activity, appId, posId, adListener, 0);
        splashAD.fetchAndShowIn(adContainer);
    }

    @Override
    public void onADDismissed() {
        // Clearing is queued on the root view, and SplashAdClose below is called without waiting
        // for it to run.
        if (UlhAdManager.getRoot() != null && mSplashContainer != null) {
            UlhAdManager.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    mSplashContainer.removeAllViews();
                }
            });
        }
        UlhAdManager.SplashAdClose();
    }

    private long fetchSplashADTime = 0;

    @Override
    public void onNoAD(AdError adError) {
        // A failed fetch logs and ends the splash, so the caller waiting for it goes on.
        Log.e("TTTTTTTT", adError.getErrorMsg() + "code" + adError.getErrorCode());
        UlhAdManager.SplashAdClose();
    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADExposure() {

    }
}
