// Stand-in for the AdTiming mediation SDK, an ad service that no registry serves: a banner for a placement. Its
// view shows the placement id; an empty id fails; a destroyed banner delivers nothing.
package com.adtiming.mediationsdk.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class BannerAd {
    private final Activity activity;
    private final String placementId;
    private final BannerAdListener listener;
    private boolean destroyed;

    public BannerAd(Activity activity, String placementId, BannerAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                listener.onAdFailed("placement id is empty");
                return;
            }
            TextView view = new TextView(activity);
            view.setText(placementId);
            listener.onAdReady(view);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
