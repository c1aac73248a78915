/*
 * From a fresh install, accepts both agreements through GuideTests.chooseRole, taps the job
 * seeker's tile flApply and checks that the next activity is the login and register page.
 */
package com.calrero.guide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calrero.login.activity.LoginAndRegisterActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/** On a new install, after the agreements, tapping the job seeker's role leads to the login page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChooseRoleTest {

    /**
     * Stops the server that firstStart started inside chooseRole, so each test starts against a
     * new one.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void jobSeekerGoesToLogin() throws Exception {
        // chooseRole already asserts that the start screen is the role choice and that the tile
        // handled its click.
        Activity next = GuideTests.chooseRole(R.id.flApply);
        AppScreens.write(next, "after-role");
        assertEquals(LoginAndRegisterActivity.class, next.getClass());
    }
}
