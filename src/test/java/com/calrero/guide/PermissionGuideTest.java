/*
 * Opens the permission guide by its scheme route after a fresh start and checks that its text
 * mentions device information. It then ticks the privacy box and taps the confirm button, and
 * expects the role choice to be the next activity started.
 */
package com.calrero.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.guide.activity.ChooseRoleActivity;
import com.calrero.guide.activity.PermissionGuideActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/** The permission guide tells which permission is asked and why; agreed to, it goes on to the role choice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PermissionGuideTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void explainAndContinue() throws Exception {
        // Only the started server and app are needed here; the first screen firstStart returns is
        // not used.
        GuideTests.firstStart();
        SchemeUtils.startPermissionGuideActivity();
        Activity guide = AppScreens.next();
        assertEquals(PermissionGuideActivity.class, guide.getClass());
        AppScreens.write(guide, "permission-guide");
        String text = AppScreens.visibleText(guide);
        assertTrue(text, text.contains("设备信息"));

        // The privacy box is ticked before the button; its own click result is not asserted.
        guide.findViewById(R.id.cb_privacy_status).performClick();
        // performClick returns true only when a click listener is set, so this also asserts that
        // the button is wired.
        assertTrue(guide.findViewById(R.id.btnIKnow).performClick());
        AppScreens.idle();
        // The activity is not null-checked; if none started, getClass throws and the test fails.
        assertEquals(ChooseRoleActivity.class, AppScreens.next().getClass());
    }
}
