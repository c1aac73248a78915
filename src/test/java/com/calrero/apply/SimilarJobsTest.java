/*
 * Drives the app against the local server to check two job lists. It logs a job seeker in with one
 * job want and seeds two jobs under the want's position code. It opens the second job's detail and
 * checks that the similar-jobs request carries that job's id and that the other job shows. It then
 * seeds a job under a different position code and opens the new-jobs page, checking the screen and
 * the recorded answer. Each request is awaited by action name and count before anything is read
 * from the screen.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.base.utils.SchemeUtils;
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

/** A job's detail lists the similar jobs the server finds for it; the new jobs list those posted for the job wants. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SimilarJobsTest {

    @After
    public void stopServer() {
        // Runs after every test, pass or fail, so the server is stopped even when an assertion
        // throws.
        LocalServer.stop();
    }

    @Test
    public void detailListsSimilarJobs() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139024");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        JobsHandler.Job similar = JobsHandler.addJob("高级Java工程师", "N010101", "010", 25000, 40000, "星河网络");
        JobsHandler.Job job = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        Activity home = HomeTests.home();
        HomeTests.detailGuidesSeen();
        HomeTests.tapRow(home, "Java开发工程师");
        Activity detail = HomeTests.next();
        // The similar list is read only after the first similar-jobs request has been answered and
        // handled.
        HomeTests.waitFor("csearch.clam.app-may-interested-job", 1);

        // The request holds the id as a string, and it must be the id of the opened job, not the
        // first one added.
        assertEquals(String.valueOf(job.id), LocalServer.requests("csearch.clam.app-may-interested-job").get(0).str("jobId"));
        AppScreens.write(detail, "similar-jobs");
        String text = AppScreens.visibleText(detail);
        assertTrue(text, text.contains("高级Java工程师"));
        assertTrue(text, text.contains("星河网络"));

        // the new jobs for the job wants, opened as the message tab's 新职位 entry opens them
        JobsHandler.addJob("产品经理", "N010201", "010", 15000, 25000, "远山传媒");
        // Opens the page straight from the scheme helper, without going through the message tab.
        SchemeUtils.startNewPositionActivity();
        Activity fresh = HomeTests.next();
        HomeTests.waitFor("csearch.app-im-new-job", 1);
        AppScreens.write(fresh, "new-jobs");
        text = AppScreens.visibleText(fresh);
        assertTrue(text, text.contains("Java开发工程师"));
        assertTrue(text, text.contains("云帆科技"));
        // The first job is looked for in the recorded response rather than on screen, and the job
        // with the other position code must be absent from it.
        String answer = LocalServer.requests("csearch.app-im-new-job").get(0).response.toString();
        assertTrue(answer, answer.contains("高级Java工程师"));
        assertFalse(answer, answer.contains("产品经理"));
    }
}
