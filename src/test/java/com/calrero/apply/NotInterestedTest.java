/*
 * Robolectric test of the home list's "not interested" feedback. It logs in, gives the account a
 * job want and adds three matching jobs from three companies. It opens the first card's reason
 * dialog, picks a reason, and checks the negative-feedback request, the server's record and the
 * list. It then blocks a second card's company through its dialog and a confirm step, and checks
 * the shield request, the resume's shielded list and the reloaded list. hate() does a depth-first
 * search for the card's tappable button.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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
import server.ResumeHandler;

/** A card's "not interested" menu with a reason takes the job off the home list; blocking its company takes that company's jobs off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotInterestedTest {

    /**
     * Stops the local server after the test, whatever its outcome.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void reasonRemovesTheCard() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139027");
        // The job want uses the same codes as the jobs added below.
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        JobsHandler.Job job = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        JobsHandler.addJob("高级Java工程师", "N010101", "010", 15000, 25000, "星河数据");
        JobsHandler.addJob("Java架构师", "N010101", "010", 30000, 45000, "远山科技");
        Activity home = HomeTests.home();

        View row = HomeTests.row(home.getWindow().getDecorView(), "Java开发工程师");
        View hate = hate(row);
        assertNotNull(hate);
        hate.performClick();
        HomeTests.settle();
        // The last dialog in the shown list is taken as the one this tap just opened.
        Dialog reasons = AppScreens.shownDialogs().get(AppScreens.shownDialogs().size() - 1);
        AppScreens.write(home, "not-interested-reasons");
        View reason = HomeTests.find(reasons.getWindow().getDecorView(), "不喜欢该职位");
        // Climbs from the matching text to the view directly inside the RecyclerView, so the click
        // lands on the list item itself rather than on the inner text.
        while (!(reason.getParent() instanceof RecyclerView)) {
            reason = (View) reason.getParent();
        }
        reason.performClick();
        HomeTests.waitFor("csearch.clam.app-negative-feedback", 1);

        // The first recorded feedback request must carry the job's id as a string.
        LocalServer.Request feedback = LocalServer.requests("csearch.clam.app-negative-feedback").get(0);
        assertEquals(String.valueOf(job.id), feedback.str("jobId"));
        // notInterested is keyed by account id, then by job id.
        assertTrue(JobsHandler.notInterested.get(account.id).containsKey(job.id));
        String text = AppScreens.visibleText(home);
        assertFalse(text, text.contains("云帆科技"));
        assertTrue(text, text.contains("星河数据"));

        // 屏蔽该公司 on another card, confirmed: that company's jobs leave the list
        hate(HomeTests.row(home.getWindow().getDecorView(), "高级Java工程师")).performClick();
        HomeTests.settle();
        RecruitHomeTest.tap(AppScreens.shownDialogs().get(AppScreens.shownDialogs().size() - 1).getWindow().getDecorView(), "屏蔽该公司");
        AppScreens.write(home, "block-company-confirm");
        RecruitHomeTest.tap(AppScreens.shownDialogs().get(AppScreens.shownDialogs().size() - 1).getWindow().getDecorView(), "确定");
        HomeTests.waitFor("usercx.privacy.shield-comp-save-by-name", 1);
        // A count of 2 means a second list load after the one made when home opened.
        HomeTests.waitFor("csearch.clam.app-home-recommend-job", 2);
        assertEquals("星河数据", LocalServer.requests("usercx.privacy.shield-comp-save-by-name").get(0).str("compName"));
        // Exactly one company is on the resume's shielded list.
        assertEquals(1, ResumeHandler.resume(account).shieldedCompanies.size());
        AppScreens.write(home, "block-company-done");
        text = AppScreens.visibleText(home);
        assertFalse(text, text.contains("星河数据"));
        assertTrue(text, text.contains("远山科技"));
    }

    /** The card's "not interested" button: the hate view that takes taps. */
    private static View hate(View view) {
        // A view with the hate id but no click listener does not match, and the search goes on
        // into its children.
        if (view.getId() == R.id.hate && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = hate(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
