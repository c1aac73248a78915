package com.calrero.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calrero.guide.activity.GuideActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/** The guide pages, opened as the role choice opens them: swipe through them and continue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuidePagesTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void swipeThroughAndContinue() throws Exception {
        GuideTests.firstStart();
        GuideActivity.startActivity();
        Activity guide = AppScreens.next();
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager pager = guide.findViewById(R.id.guide_list_parent);
        assertEquals(3, pager.getAdapter().getCount());
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page);
            AppScreens.idle();
            assertEquals(page, pager.getCurrentItem());
        }
        // the pager's scroll to the last page runs its course before the screen is drawn
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AppScreens.write(guide, "guide-last-page");
        View next = guide.findViewById(R.id.btn_next);
        assertTrue(next.isShown());
        // a button, not plain text: its word on the brand colour
        assertEquals(0xFFFF6400, ((GradientDrawable) next.getBackground().getCurrent()).getColor().getDefaultColor());
        assertTrue(next.performClick());
        AppScreens.idle();
    }
}
