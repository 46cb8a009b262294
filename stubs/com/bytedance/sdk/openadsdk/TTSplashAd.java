// Stand-in for the CSJ ad SDK, an ad service that no registry serves: a splash. Its view shows the code
// id and a Skip control; once shown it counts 5 seconds down and reports time over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * This stub's view holds only the code id and a Skip button and reports no clicks, while the real
 * SDK's listener also gets onAdClicked when the ad is tapped.
 */
public class TTSplashAd {
    private final FrameLayout splashView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(Context context, String codeId) {
        splashView = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setText(codeId);
        splashView.addView(text);
        Button skip = new Button(context);
        skip.setText("Skip");
        skip.setOnClickListener(v -> {
            main.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        splashView.addView(skip, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                listener.onAdShow(view, 1);
                main.postDelayed(timeOver, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                main.removeCallbacks(timeOver);
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
