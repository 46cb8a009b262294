/*
 * Checks what TimingAdManager sends to Unity and what it shows, through the messages UnityHost
 * records and the views under the content frame. Each test starts from UnityHost.start and a new
 * manager. Each test idles after its calls, so posted work has run before the checks. A good init
 * must send a pair of ready messages, and each show must be followed by a fresh ready message. The
 * banner tests check size, gravity, replacement and hiding.
 */
package com.mellador.timingsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mellador.UnityHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class TimingAdManagerTest {
    /**
     * The exact form UnityHost.messages prints: object, method, then the quoted argument, here
     * always empty.
     */
    private static final String REWARD_READY = "GameEntry.PullRewardAdSuccess(\"\")";
    private static final String FULL_READY = "GameEntry.AdPullFullScreenAdSuccess(\"\")";
    private TimingAdManager manager;

    @Before
    public void setUp() throws Exception {
        UnityHost.start();
        manager = new TimingAdManager();
    }

    @Test
    public void initTellsUnityBothAdsAreReady() {
        manager.InitTiming("app-key");
        UnityHost.idle();
        // Reward readiness comes before full-screen readiness, both within one idle after init.
        assertEquals("[" + REWARD_READY + ", " + FULL_READY + "]", UnityHost.messages());
    }

    @Test
    public void beforeInitAndAfterAnInitErrorNothingIsReady() {
        manager.ShowRewardVideoAd();
        manager.ShowFullScreenVideoAd();
        manager.InitTiming("");
        UnityHost.idle();
        manager.ShowRewardVideoAd();
        manager.ShowFullScreenVideoAd();
        UnityHost.idle();
        // Four show calls, two before init and two after an init with an empty key, must give just
        // two failures and no ready message.
        assertEquals("[GameEntry.AdLoadFailCallBack(\"\"), GameEntry.AdLoadFailCallBack(\"\")]", UnityHost.messages());
    }

    @Test
    public void rewardVideoRewardsThenLoadsAgain() {
        manager.InitTiming("app-key");
        UnityHost.idle();
        manager.ShowRewardVideoAd();
        UnityHost.idle();
        // A reward show sends the success and then a new reward ready, for the next video.
        assertEquals("[" + REWARD_READY + ", " + FULL_READY + ", GameEntry.AdSuccessCallBack(\"\"), " + REWARD_READY + "]",
                UnityHost.messages());
    }

    @Test
    public void interstitialShowsThenLoadsAgain() {
        manager.InitTiming("app-key");
        UnityHost.idle();
        manager.ShowFullScreenVideoAd();
        UnityHost.idle();
        // A full-screen show sends no success message, only the next ready.
        assertEquals("[" + REWARD_READY + ", " + FULL_READY + ", " + FULL_READY + "]", UnityHost.messages());
    }

    @Test
    public void bannerAtTheBottomIsReplacedThenHidden() throws Exception {
        manager.ShowBanner("first", 600);
        UnityHost.idle();
        ViewGroup banner = (ViewGroup) UnityHost.content().getChildAt(0);
        assertEquals(600, banner.getWidth());
        // A 600 px banner is 100 px high, a sixth of its width.
        assertEquals(100, banner.getHeight());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertNotNull(UnityHost.find(banner, "first"));

        manager.ShowBanner("second", 600);
        UnityHost.idle();
        // The second show replaces the first view rather than adding one beside it.
        assertEquals(1, banner.getChildCount());
        assertNotNull(UnityHost.find(banner, "second"));

        // private: Unity reaches it by JNI, which ignores Java access
        Method hideBanner = TimingAdManager.class.getDeclaredMethod("hideBanner");
        hideBanner.setAccessible(true);
        hideBanner.invoke(manager);
        UnityHost.idle();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void bannerWithoutWidthTakesTheFullWidth() {
        manager.ShowBanner("banner", 0);
        UnityHost.idle();
        ViewGroup banner = (ViewGroup) UnityHost.content().getChildAt(0);
        assertEquals(UnityHost.content().getWidth(), banner.getWidth());
        // With width 0 the banner is as wide as the content, and its height is that width divided
        // by 6 with int division.
        assertEquals(UnityHost.content().getWidth() / 6, banner.getHeight());
    }
}
