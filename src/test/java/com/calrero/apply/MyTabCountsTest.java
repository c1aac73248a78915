/*
 * Robolectric test of the 我的 tab's header figures, run against the local server. It logs an
 * account in and seeds the server's maps for it with two saved jobs, one followed company and one
 * resume viewer. It then opens home, switches to 我的 and taps through the three guide views.
 * Finally it saves a screenshot, reads the name, the counts and the visitor badge back from their
 * views, and checks that no 数据异常 toast was shown.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import server.DiscoverHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;

/**
 * On the 我的 tab: it greets the job seeker by name, counts the saved jobs and followed
 * companies (the hint scenes' answer) and marks the resume viewer not seen yet; the start shows
 * no data error.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyTabCountsTest {

    /**
     * Stops the local server after the test, whether the test passed or failed.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void nameAndCounts() throws Exception {
        // The returned account's id is the key for every per-user map the handlers read below.
        PassportHandler.Account account = HomeTests.loggedIn("13900139041");
        JobsHandler.Job java = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        JobsHandler.Job android = JobsHandler.addJob("Android开发工程师", "N010101", "010", 20000, 30000, "星河网络");
        // Two job ids in a mutable set for this account, so the saved count read at the end is
        // "2".
        JobsHandler.saved.put(account.id, new HashSet<>(Arrays.asList(java.id, android.id)));
        // Only the Android job's ecompId is followed, so the follow count is "1".
        JobsHandler.followed.put(account.id, new HashSet<>(Collections.singleton(android.ecompId)));
        // A single viewer, timestamped now, gives the visitor badge its value of "1".
        DiscoverHandler.addViewer(account, "刘婷", "深圳前海数据科技有限公司", "技术招聘经理", System.currentTimeMillis());
        Activity home = HomeTests.home();
        // Switching tabs, settling and then tapping guide_1 to guide_3 in that order is the same
        // run of steps the nearby test uses on this tab.
        HomeTests.tap(home, R.id.rb_my);
        HomeTests.settle();
        HomeTests.tap(home, R.id.guide_1);
        HomeTests.tap(home, R.id.guide_2);
        HomeTests.tap(home, R.id.guide_3);
        AppScreens.write(home, "my-tab-counts");

        // No name is set in this test, so the expected name comes from the account
        // HomeTests.loggedIn builds.
        assertEquals("王小明", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        // Despite its id, mine_resume_text holds the saved-jobs count seeded above.
        assertEquals("2", ((TextView) home.findViewById(R.id.mine_resume_text)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tvFollowCount)).getText().toString());
        TextView viewer = home.findViewById(R.id.visitor_count);
        assertEquals(View.VISIBLE, viewer.getVisibility());
        assertEquals("1", viewer.getText().toString());
        // The toast is matched both by its text and by a custom view holding tv_toast.
        assertFalse("no start shows 数据异常", ShadowToast.showedCustomToast("数据异常", R.id.tv_toast));
    }
}
