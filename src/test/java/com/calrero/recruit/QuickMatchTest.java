/*
 * Seeds a recruiter with a Java job in city 010 and a job seeker wanting that same category, city
 * and salary range. The recruiter's home then asks for quick-match resumes and shows the header.
 * Tapping the header reaches the QuickMatchListActivity. Marking the resume 不感兴趣 with the first
 * reason sends reasonCode 1 and closes the list.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.calrero.recruit.activity.QuickMatchListActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import server.HomeHandler;
import server.LocalServer;
import server.RecruitHandler;

/**
 * A job seeker wants the recruiter's job (its category in its city): the recruiter's home shows
 * the quick-match header, its list opens, and a resume marked 不感兴趣 leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuickMatchTest {

    /**
     * Runs after every test, failed ones included, so the local server is always stopped.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void quickMatchHeaderOpensList() throws Exception {
        // The lambda fills the server's data for the account during login, before the home is
        // opened and asks for quick-match resumes.
        RecruitHomeTest.login("13800000154", account -> {
            RecruitHandler.addRecruiter(account, "王经理", "星河科技");
            RecruitHandler.addJob(account, "Java开发工程师", "N010101", "010", 15000, 25000);
            RecruitHandler.Resume wanting = RecruitHandler.addResume("王芳", "后端工程师", "北京");
            // Same category code, city and 15000-25000 range as the job added above.
            HomeHandler.addJobWant(wanting.userId, "N010101", "010", 15000, 25000);
        });
        Activity home = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("app.recommend.quick-match-resumes", 1);
        AppScreens.write(home, "quick-match-header");
        assertNotNull(RecruitHomeTest.find(home.getWindow().getDecorView(), "求职中,北京·Java开发工程师"));

        RecruitHomeTest.tap(home.getWindow().getDecorView(), "求职中,北京·Java开发工程师");
        Activity list = RecruitHomeTest.next();
        // Skips any activities started before the quick-match list; if next returns null first,
        // the loop stops and assertNotNull fails.
        while (list != null && !(list instanceof QuickMatchListActivity)) {
            list = RecruitHomeTest.next();
        }
        assertNotNull(list);
        RecruitHomeTest.settle();
        AppScreens.write(list, "quick-match-list");
        assertTrue(AppScreens.visibleText(list).contains("王芳"));

        RecruitHomeTest.tap(list, R.id.unlike);
        RecruitHomeTest.waitFor("app.recommend.quick-match-negative-feedback-reason", 1);
        List<Dialog> shown = AppScreens.shownDialogs();
        // Uses the most recently shown dialog, the reason list opened by unlike.
        ListView reasons = ((AlertDialog) shown.get(shown.size() - 1)).getListView();
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        RecruitHomeTest.waitFor("app.recommend.quick-match-negative-feedback", 1);
        // Clicking the first reason sends reasonCode 1, after which the list page finishes.
        assertEquals("1", LocalServer.requests("app.recommend.quick-match-negative-feedback").get(0).data.get("reasonCode").getAsString());
        assertTrue(list.isFinishing());
    }
}
