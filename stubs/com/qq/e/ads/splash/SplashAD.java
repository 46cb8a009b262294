// Stand-in for the GDT ad SDK, an ad service that no registry serves: a splash. It puts a view showing
// the pos id into the container, counts 5 seconds down and is dismissed; an empty id: no ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final int SECONDS = 5;
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(4001, "pos id is empty"));
                return;
            }
            TextView ad = new TextView(activity);
            ad.setText(posId);
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            for (int second = 0; second < SECONDS; second++) {
                final long left = (SECONDS - second) * 1000L;
                main.postDelayed(() -> listener.onADTick(left), second * 1000L);
            }
            main.postDelayed(listener::onADDismissed, SECONDS * 1000L);
        });
    }
}
