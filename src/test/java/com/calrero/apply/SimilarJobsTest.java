package com.calrero.apply;

import static org.junit.Assert.assertEquals;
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

/** J24: a job's detail lists the similar jobs the server finds for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SimilarJobsTest {

    @After
    public void stopServer() {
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
        HomeTests.waitFor("csearch.clam.app-may-interested-job", 1);

        assertEquals(String.valueOf(job.id), LocalServer.requests("csearch.clam.app-may-interested-job").get(0).str("jobId"));
        AppScreens.write(detail, "similar-jobs");
        String text = AppScreens.visibleText(detail);
        assertTrue(text, text.contains("高级Java工程师"));
        assertTrue(text, text.contains("星河网络"));
    }
}
