/*
 * Test-side host that puts each run into a known state and lets tests drive the main looper and
 * inspect views. start first resets the static activity caches of the bridge classes, the
 * close-button state and the video ad classes' listener and ready flags. It then empties the
 * recorded Unity messages and installs a fresh activity as UnityPlayer.currentActivity, where the
 * bridges look for it. idle, content, find and messages let a test run posted work, reach the
 * content frame, find a view by its text and read what Unity received.
 */
package com.mellador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adtiming.mediationsdk.interstitial.AdTimingInterstitialAd;
import com.adtiming.mediationsdk.video.AdTimingRewardedVideo;
import com.mellador.timingsdk.TimingAdManager;
import com.mellador.uisdk.UiUtils;
import com.mellador.ulh.UlhAdManager;
import com.unity3d.player.UnityPlayer;
import com.yw.csjsdklib.Unity2Android;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

/** Plays Unity's part for the tests and the example host. */
public final class UnityHost {

    /**
     * A new activity as Unity's current one, with no messages yet. Static state outlives a test,
     * so the bridges' caches of the last activity and the stand-ins' ad state are dropped first.
     */
    public static Activity start() throws ReflectiveOperationException {
        // The caches are cleared before the new activity is set, so the lazy getters pick up the
        // new one on their next call.
        clear(TimingAdManager.class, "_unityActivity", "context", "root");
        clear(UlhAdManager.class, "_unityActivity", "context", "root");
        clear(Unity2Android.class, "_unityActivity", "context", "root");
        clear(UiUtils.class, "currentActivity", "closeButtonWindow");
        clear(AdTimingRewardedVideo.class, "listener", "ready");
        clear(AdTimingInterstitialAd.class, "listener", "ready");
        UnityPlayer.messages.clear();
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out once the looper idles.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        return UnityPlayer.currentActivity;
    }

    private static void clear(Class<?> type, String... names) throws ReflectiveOperationException {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // A boolean field gets false, because setting null on a primitive field throws
            // IllegalArgumentException; other fields get null, so every field named here must be
            // boolean or a reference type.
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }

    /** Runs what is due on the main looper now, then what falls due within the given time. */
    public static void idle(Duration duration) {
        // The clock moves forward by the duration: a 500 ms wait runs a task posted with a 500 ms
        // delay but not one posted at 501 ms.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static void idle() {
        idle(Duration.ZERO);
    }

    public static String messages() {
        return UnityPlayer.messages.toString();
    }

    public static ViewGroup content() {
        return UnityPlayer.currentActivity.findViewById(android.R.id.content);
    }

    /** The view under root that shows this text, or null. */
    public static View find(View root, String text) {
        // The whole shown text must match, compared through toString.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Searches depth first in child order, so when several views show the text the first
            // one found wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
