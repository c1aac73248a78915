/*
 * Seeds three jobs and marks two of them as saved directly in the server handler's map. The test
 * then goes to the home's 我的 tab, steps through its first-visit guide and opens the list from the
 * mine_resume entry. Once the list request has been served, the visible text must show the page's
 * title and its bulk-apply action, both saved titles, and not the unsaved one.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.apply.activity.MyCollectionAndFollowsActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;

/** 我的 → the saved jobs list shows the jobs the job seeker saved, and only those. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SavedJobsTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void savedJobsListFromMyTab() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139024");
        JobsHandler.Job java = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        JobsHandler.Job android = JobsHandler.addJob("Android开发工程师", "N010101", "010", 20000, 30000, "星河网络");
        JobsHandler.addJob("测试工程师", "N010101", "010", 10000, 15000, "云帆科技");
        // The map is filled before the home opens, so the list request already finds both ids. The
        // unsaved job shares the first job's company, so only its title tells it apart.
        JobsHandler.saved.put(account.id, new HashSet<>(Arrays.asList(java.id, android.id)));
        Activity home = HomeTests.home();
        HomeTests.tap(home, R.id.rb_my);
        HomeTests.settle();
        // the first visit's guide over the tab: tapped through as a person would
        HomeTests.tap(home, R.id.guide_1);
        HomeTests.tap(home, R.id.guide_2);
        HomeTests.tap(home, R.id.guide_3);
        AppScreens.write(home, "my-tab");
        HomeTests.tap(home, R.id.mine_resume);
        Activity saved = HomeTests.next();
        assertEquals(MyCollectionAndFollowsActivity.class, saved.getClass());
        // The text is read only after the list request has been served, so the check sees the
        // server's answer.
        HomeTests.waitFor("job.capp.favourite.get-favourite-list", 1);
        AppScreens.write(saved, "saved-jobs");
        String text = AppScreens.visibleText(saved);
        assertTrue(text, text.contains("收藏/关注") && text.contains("批量投递"));
        assertTrue(text, text.contains("Java开发工程师") && text.contains("Android开发工程师"));
        assertTrue(text, !text.contains("测试工程师"));
    }
}
