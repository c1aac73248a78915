/*
 * Opens the recruiter's settings page from the mine tab and checks that the 返回 in its title bar
 * finishes it, with LocalServer stopped after the test.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calrero.recruit.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/** The recruiter's settings page, opened from the mine tab, goes back with the 返回 of its title bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecruitSettingsBackTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void backClosesSettings() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000081");
        ((View) RecruitHomeTest.find(home.getWindow().getDecorView(), "我的").getParent()).performClick();
        RecruitHomeTest.settle();
        home.findViewById(R.id.setting).performClick();
        Activity settings = RecruitHomeTest.next();
        assertEquals(SettingActivity.class, settings.getClass());
        // 返回 is found by its text in the window's view tree. isFinishing shows the page called
        // finish, not that it was destroyed.
        RecruitHomeTest.tap(settings.getWindow().getDecorView(), "返回");
        assertTrue(settings.isFinishing());
    }
}
