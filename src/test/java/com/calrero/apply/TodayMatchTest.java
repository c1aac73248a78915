/*
 * Seeds a job seeker with one job want, one job under the want's position code and one under
 * another code. It opens home, then the message tab and its 今日速配 entry. After the today request is
 * answered, it checks that the page is TodayMatchActivity and shows the matching job with its
 * company. The other job must be left out, and the heading must show with a 1/1 counter.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.apply.activity.TodayMatchActivity;
import com.calrero.recruit.RecruitHomeTest;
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

/** Today's matches, opened from the message tab, show the day's jobs for the job seeker's job want. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TodayMatchTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void todaysJobsForTheJobWant() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139025");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        // Its position code differs from the job want's, so it must not appear among the matches.
        JobsHandler.addJob("电话销售", "N020101", "010", 5000, 8000, "远航贸易");
        Activity home = HomeTests.home();

        // the message tab's 今日速配 entry
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "消息");
        AppScreens.write(home, "message-tab");
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "今日速配");
        Activity page = HomeTests.next();
        // The entry must open this activity; a different page fails here before any request is
        // awaited.
        assertEquals(TodayMatchActivity.class, page.getClass());
        HomeTests.waitFor("csearch.clam.app-recommend-today", 1);
        AppScreens.write(page, "today-match");
        String text = AppScreens.visibleText(page);
        assertTrue(text, text.contains("Java开发工程师"));
        assertTrue(text, text.contains("云帆科技"));
        assertFalse(text, text.contains("电话销售"));
        // The heading is matched with a newline after it, so a longer line starting with the same
        // words does not count; 1/1 fits the single matching job.
        assertTrue(text, text.contains("今日速配\n") && text.contains("1/1"));
    }
}
