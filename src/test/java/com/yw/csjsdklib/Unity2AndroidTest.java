/*
 * Checks the Unity2Android bridge end to end under xhdpi. Each test gets a fresh host and a bridge
 * with the SDK already initialised, makes the calls Unity would make, and reads back the recorded
 * messages and the views under the content frame. shown idles the main looper before searching, so
 * each check sees the state after posted work has run. The tests cover the splash's three ways to
 * close, banner size, placement, preload and dislike, both video kinds, the info ad and
 * SendToUnity.
 */
package com.yw.csjsdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mellador.UnityHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

// xhdpi: 2 px a dp, so a px value passed where dp is due shows at twice the size
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class Unity2AndroidTest {
    /**
     * The message every failed video load sends.
     */
    private static final String LOAD_FAIL = "GameEntry.AdLoadFailCallBack(\"\")";
    private Unity2Android bridge;

    @Before
    public void setUp() throws Exception {
        UnityHost.start();
        bridge = new Unity2Android();
        // Init runs before every test, so the ads here always find the loader made.
        bridge.InitCSJSDK("app-id", "app-name");
    }

    private View shown(String text) {
        UnityHost.idle();
        // Returns the first view showing the text once the looper has run, or null.
        return UnityHost.find(UnityHost.content(), text);
    }

    @Test
    public void initMakesTheLoader() {
        // The bridge must hold the very manager the SDK hands out.
        assertSame(TTAdSdk.getAdManager(), Unity2Android.mTTAdManager);
        assertNotNull(Unity2Android.mTTAdNative);
    }

    @Test
    public void splashClosesWhenItsTimeIsOverItIsSkippedOrNoneLoads() {
        bridge.ShowSplash("splash");
        assertNotNull(shown("splash"));
        // Up to 4999 ms the splash stays and Unity hears nothing; one more millisecond closes it.
        UnityHost.idle(Duration.ofMillis(4999));
        assertEquals("[]", UnityHost.messages());
        UnityHost.idle(Duration.ofMillis(1));
        assertNull(shown("splash"));
        assertEquals("[GameEntry.SplashAdClose(\"\")]", UnityHost.messages());

        bridge.ShowSplash("splash");
        // Tapping the splash's Skip view closes it at once and sends the second close.
        shown("Skip").performClick();
        assertNull(shown("splash"));
        assertEquals("[GameEntry.SplashAdClose(\"\"), GameEntry.SplashAdClose(\"\")]", UnityHost.messages());

        // An empty id loads nothing and sends the third close.
        bridge.ShowSplash("");
        UnityHost.idle();
        assertEquals("[GameEntry.SplashAdClose(\"\"), GameEntry.SplashAdClose(\"\"), GameEntry.SplashAdClose(\"\")]",
                UnityHost.messages());
    }

    @Test
    public void bannerTurnsPxToDpAndSitsAtTheBottom() {
        // 600 px is 300 dp here; the ad view, which is the text's parent, must come back 600 x 100
        // px.
        bridge.ShowBanner("banner", 100, 600, 30);
        View ad = (View) shown("banner").getParent();
        assertEquals(600, ad.getWidth());
        assertEquals(100, ad.getHeight());
        View container = (View) ad.getParent();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // The container's bottom must equal the content's height, so it sits flush at the bottom.
        assertEquals(UnityHost.content().getHeight(), container.getBottom());
    }

    @Test
    public void bannerWithoutWidthTakesTheFullWidth() {
        bridge.ShowBanner("banner", 100, 0, 30);
        assertEquals(UnityHost.content().getWidth(), ((View) shown("banner").getParent()).getWidth());
    }

    @Test
    public void preloadedBannerShowsWithoutALoadUntilHidden() {
        bridge.PreLoadBanner("preloaded", 100, 600, 30);
        // A preload alone shows nothing.
        assertNull(shown("preloaded"));
        bridge.ShowBanner("asked", 100, 600, 30);
        // The next show uses the preloaded view and does not load the asked id.
        assertNotNull(shown("preloaded"));
        assertNull(shown("asked"));

        bridge.hideBanner();
        assertNull(shown("preloaded"));
        bridge.ShowBanner("asked", 100, 600, 30);
        // Hiding drops the preload, so the next show loads the asked id.
        assertNotNull(shown("asked"));

        // a new preload that has loaded but not yet rendered: a fresh load, not the old view
        bridge.hideBanner();
        assertNull(shown("asked"));
        bridge.PreLoadBanner("preloaded-2", 100, 600, 30);
        // Runs only the first queued main-looper task, so the rest of the preload's work stays
        // pending.
        shadowOf(Looper.getMainLooper()).runOneTask();
        bridge.ShowBanner("asked-2", 100, 600, 30);
        assertNotNull(shown("asked-2"));
        assertNull(shown("preloaded"));
    }

    @Test
    public void dislikeRemovesTheBanner() {
        bridge.ShowBanner("banner", 100, 600, 30);
        // Tapping the banner's Dislike view removes the banner.
        shown("Dislike").performClick();
        assertNull(shown("banner"));
    }

    @Test
    public void rewardVideoLoadsShowsAndRewards() {
        bridge.ShowRewardVideoAd("reward");
        UnityHost.idle();
        bridge.ShowRewardVideoAd("");
        UnityHost.idle();
        // An empty code id fails to load and sends only the failure.
        assertEquals("[GameEntry.PullRewardAdSuccess(\"\"), GameEntry.AdSuccessCallBack(\"\"), " + LOAD_FAIL + "]",
                UnityHost.messages());
    }

    @Test
    public void fullScreenVideoLoadsOrFails() {
        bridge.ShowFullScrrenVideoAd("full");
        bridge.ShowFullScrrenVideoAd("");
        UnityHost.idle();
        // Both loads finish in one idle, and their messages arrive in call order.
        assertEquals("[GameEntry.AdPullFullScreenAdSuccess(\"\"), " + LOAD_FAIL + "]", UnityHost.messages());
    }

    @Test
    public void infoAdShowsAtItsOffsetAndHides() {
        bridge.ShowInfoAd("info", 400, 60, 30);
        View ad = (View) shown("info").getParent();
        // 400 px in must give a 400 px wide ad, by way of 200 dp.
        assertEquals(400, ad.getWidth());
        ViewGroup container = (ViewGroup) ad.getParent();
        // The 60 px offset becomes the container's top.
        assertEquals(60, container.getTop());
        bridge.HideInfoAd();
        assertNull(shown("info"));

        bridge.ShowInfoAd("info", 0, 60, 30);
        assertEquals(UnityHost.content().getWidth(), ((View) shown("info").getParent()).getWidth());
        // TouchOnAd must hide the ad just as HideInfoAd does.
        bridge.TouchOnAd();
        assertNull(shown("info"));
    }

    @Test
    public void sendToUnityNamesTheMethod() {
        Unity2Android.SendToUnity("LevelDone");
        // The name becomes the method called on GameEntry, with an empty argument.
        assertEquals("[GameEntry.LevelDone(\"\")]", UnityHost.messages());
    }
}
