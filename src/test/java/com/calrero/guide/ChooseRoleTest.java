package com.calrero.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.guide.activity.ChooseRoleActivity;
import com.calrero.login.activity.LoginAndRegisterActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/** J02: on a new install, after the agreements, tapping the job seeker's role leads to the login page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChooseRoleTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void jobSeekerGoesToLogin() throws Exception {
        Activity activity = GuideTests.firstStart();
        assertEquals(ChooseRoleActivity.class, activity.getClass());
        GuideTests.tapDialog(R.id.tvRight);
        GuideTests.tapDialog(R.id.tvRight);
        AppScreens.write(activity, "choose-role");
        assertTrue(activity.findViewById(R.id.flApply).performClick());
        AppScreens.idle();
        Activity next = AppScreens.follow(activity);
        AppScreens.write(next, "after-role");
        assertEquals(LoginAndRegisterActivity.class, next.getClass());
    }
}
