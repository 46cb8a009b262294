// Stand-in for the CSJ ad SDK, an ad service that no registry serves: an express ad. render() makes its
// view, sized to the slot and showing the code id, with a Dislike control that reports the choice.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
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
 * Stub render() only reports success and never calls onAdShow, onAdClicked, onRenderFail or the
 * download listener, unlike the real SDK.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;
    private int slideIntervalTime;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * Only stored, unlike the real SDK, which rotates carousel ads at this interval.
     */
    public void setSlideIntervalTime(int millis) {
        slideIntervalTime = millis;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            int width = (int) (slot.expressViewAcceptedWidth * density + 0.5f);
            int height = slot.expressViewAcceptedHeight > 0
                    ? (int) (slot.expressViewAcceptedHeight * density + 0.5f) : ViewGroup.LayoutParams.WRAP_CONTENT;
            FrameLayout view = new FrameLayout(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            TextView text = new TextView(context);
            text.setText(slot.codeId);
            view.addView(text);
            final Button dislike = new Button(context);
            dislike.setText("Dislike");
            // Reports position 0 and the button text at once; the real SDK first opens a dislike
            // dialog.
            dislike.setOnClickListener(v -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, dislike.getText().toString());
                }
            });
            view.addView(dislike, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            listener.onRenderSuccess(view, slot.expressViewAcceptedWidth, slot.expressViewAcceptedHeight);
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
