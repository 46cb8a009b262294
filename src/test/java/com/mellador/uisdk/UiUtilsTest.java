/*
 * Checks the two forms of the UiUtils close control under xhdpi, where one dp is two pixels.
 * addCloseButton(activity) puts an image button into the content frame. addCloseButton() shows a
 * popup after a delay. Tapping either one must finish the activity. The popup must also come back
 * when it is dismissed.
 */
package com.mellador.uisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mellador.UnityHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class UiUtilsTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = UnityHost.start();
    }

    @Test
    public void buttonSitsTenDpInFromTheTopRightAndFinishes() {
        ViewGroup content = UnityHost.content();
        UiUtils.addCloseButton((Activity) null);
        UnityHost.idle();
        // A null activity adds nothing and does not throw.
        assertEquals(0, content.getChildCount());

        UiUtils.addCloseButton(activity);
        UnityHost.idle();
        ImageView button = (ImageView) content.getChildAt(0);
        // The button's drawable must come from the ic_close_game resource.
        assertEquals(R.drawable.ic_close_game, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, button.getVisibility());
        // xhdpi: 10 dp is 20 px, the button 50 x 30 dp is 100 x 60 px
        assertEquals(20, button.getTop());
        assertEquals(content.getWidth() - 20, button.getRight());
        assertEquals(100, button.getWidth());
        assertEquals(60, button.getHeight());
        // a later layout pass of the content keeps it there
        content.requestLayout();
        UnityHost.idle();
        assertEquals(20, button.getTop());
        assertEquals(content.getWidth() - 20, button.getRight());
        button.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popupShowsAfterHalfASecondAndAgainWhenDismissed() {
        UiUtils.addCloseButton();
        // Nothing shows at 499 ms and one more millisecond shows it, so the delay is exactly 500
        // ms.
        UnityHost.idle(Duration.ofMillis(499));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        UnityHost.idle(Duration.ofMillis(1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        popup.dismiss();
        // It is still showing right after dismiss, with no idle in between, so the popup is shown
        // again within the dismiss call.
        assertTrue(popup.isShowing());
        // Dismissing does not finish the activity; only a tap on the popup's content does.
        assertFalse(activity.isFinishing());
        popup.getContentView().performClick();
        assertTrue(activity.isFinishing());
    }
}
