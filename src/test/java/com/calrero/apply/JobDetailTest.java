/*
 * Opens a job's detail by tapping the home row that shows the job's title and checks both the
 * request and the screen. The recruiter who posted the job is given a duty beforehand. The test
 * waits for the job-detail answer before reading the visible text.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.CompanyEditHandler;
import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;

/** A job card on the home opens the job's detail with its title, salary, company, the recruiter's duty and the safety reminder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobDetailTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void cardOpensDetail() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139020");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        JobsHandler.Job job = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        // the duty the recruiter who posted it gave in my info
        CompanyEditHandler.myInfo(job.recruiter).jobPosition = "技术招聘经理";
        Activity home = HomeTests.home();
        // Set before the tap, so the detail page's one-time guides are marked seen when it opens.
        HomeTests.detailGuidesSeen();

        HomeTests.tapRow(home, "Java开发工程师");
        Activity detail = HomeTests.next();
        assertEquals(JobDetailFragmentActivity.class, detail.getClass());
        HomeTests.waitFor("job.capp.job.job-detail", 1);
        // The request sends the job id as a string, so it is compared with String.valueOf(job.id).
        assertEquals(String.valueOf(job.id), LocalServer.requests("job.capp.job.job-detail").get(0).str("jobId"));
        AppScreens.write(detail, "job-detail");
        String text = AppScreens.visibleText(detail);
        assertTrue(text, text.contains("Java开发工程师"));
        // The salary added as 15000 to 25000 shows as 15-25k.
        assertTrue(text, text.contains("15-25k"));
        assertTrue(text, text.contains("云帆科技"));
        assertTrue(text, text.contains("技术招聘经理 · 云帆科技"));
        assertTrue(text, text.contains("请立即举报"));
    }
}
