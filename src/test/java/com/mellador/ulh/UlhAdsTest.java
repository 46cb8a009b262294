/*
 * Checks the ulh BannerAd and SplashAd through what they add to the content frame and what they
 * send to Unity. Each test runs on a fresh host from UnityHost.start. The banner test runs a show,
 * a refresh, a close, and then a refresh closed before its posted add has run. The splash tests
 * check the end after the splash's own time and the path for an empty id.
 */
package com.mellador.ulh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mellador.UnityHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UlhAdsTest {

    @Before
    public void setUp() throws Exception {
        UnityHost.start();
    }

    @Test
    public void bannerShowsRefreshesAndCloses() {
        BannerAd bannerAd = new BannerAd();
        bannerAd.ShowBanner("gdt-banner", 600, 30);
        UnityHost.idle();
        // The content's first child is the ad container, and its first child is the banner view.
        ViewGroup container = (ViewGroup) UnityHost.content().getChildAt(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        View banner = container.getChildAt(0);
        assertEquals(600, banner.getWidth());
        // 600 px wide gives 100 px high, a sixth of the width.
        assertEquals(100, banner.getHeight());
        assertNotNull(UnityHost.find(banner, "gdt-banner"));

        bannerAd.RefreshBanner();
        UnityHost.idle();
        assertEquals(1, container.getChildCount());
        // A refresh puts in a new view rather than reusing the old one, and the container still
        // holds one child.
        assertNotSame(banner, container.getChildAt(0));
        assertNotNull(UnityHost.find(container, "gdt-banner"));

        bannerAd.CloseBanner();
        UnityHost.idle();
        assertEquals(0, container.getChildCount());

        // a close that comes before the posted add has run
        bannerAd.RefreshBanner();
        bannerAd.CloseBanner();
        UnityHost.idle();
        // The close must win although the refresh's add is still queued, so nothing appears after
        // the idle.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerWithoutWidthTakesTheFullWidth() {
        new BannerAd().ShowBanner("gdt-banner", 0, 30);
        UnityHost.idle();
        View banner = ((ViewGroup) UnityHost.content().getChildAt(0)).getChildAt(0);
        assertEquals(UnityHost.content().getWidth(), banner.getWidth());
        // Width 0 means the full content width, and the height is still a sixth of it.
        assertEquals(UnityHost.content().getWidth() / 6, banner.getHeight());
    }

    @Test
    public void splashIsClearedAndReportedWhenDismissed() {
        new SplashAd().ShowSplash("gdt-splash");
        UnityHost.idle();
        ViewGroup container = (ViewGroup) UnityHost.content().getChildAt(0);
        assertNotNull(UnityHost.find(container, "gdt-splash"));
        // While the splash shows, Unity has been told nothing.
        assertEquals("[]", UnityHost.messages());

        UnityHost.idle(Duration.ofSeconds(5));
        // Within five seconds the splash has ended by itself: the container is emptied and exactly
        // one SplashAdClose is sent.
        assertEquals(0, container.getChildCount());
        assertEquals("[GameEntry.SplashAdClose(\"\")]", UnityHost.messages());
    }

    @Test
    public void splashWithoutIdShowsNothingAndCloses() {
        new SplashAd().ShowSplash("");
        UnityHost.idle();
        // An empty id still gets a container, but it holds no view, and Unity is told once.
        assertEquals(0, ((ViewGroup) UnityHost.content().getChildAt(0)).getChildCount());
        assertEquals("[GameEntry.SplashAdClose(\"\")]", UnityHost.messages());
    }
}
