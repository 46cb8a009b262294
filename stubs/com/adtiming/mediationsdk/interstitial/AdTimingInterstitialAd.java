// Stand-in for the AdTiming mediation SDK, an ad service that no registry serves: the interstitial. It is ready
// once loaded after init; a show plays it through the listener, then the next one loads.
package com.adtiming.mediationsdk.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.adtiming.mediationsdk.utils.model.Scene;

public final class AdTimingInterstitialAd {
    private static InterstitialAdListener listener;
    private static boolean ready;

    public static void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void showAd() {
        if (!ready) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Scene scene = new Scene();
            if (listener != null) {
                listener.onInterstitialAdShowed(scene);
                listener.onInterstitialAdClosed(scene);
            }
            setReady(false);
            load();
        });
    }

    /** The SDK's own load, started by init and after each show. */
    public static void load() {
        new Handler(Looper.getMainLooper()).post(() -> setReady(true));
    }

    private static void setReady(boolean available) {
        ready = available;
        if (listener != null) {
            listener.onInterstitialAdAvailabilityChanged(available);
        }
    }
}
