package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;

/** J16: the home's recommend tab lists the posted jobs of the job seeker's job want; jobs of other titles are left out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecommendListTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void postedJobsOfTheJobWant() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139016");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        JobsHandler.addJob("高级Java工程师", "N010101", "010", 25000, 40000, "星河数据");
        JobsHandler.addJob("电话销售", "N020101", "010", 5000, 8000, "远航贸易");

        Activity home = HomeTests.home();
        assertEquals(TabHomeFragmentActivity.class, home.getClass());
        AppScreens.write(home, "home-recommend");
        String text = AppScreens.visibleText(home);
        assertTrue(text, text.contains("高级Java工程师\n25-40k\n星河数据\n北京"));
        assertTrue(text, text.contains("Java开发工程师\n15-25k\n云帆科技\n北京"));
        assertFalse(text, text.contains("电话销售"));
    }
}
