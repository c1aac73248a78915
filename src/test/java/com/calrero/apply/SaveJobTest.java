/*
 * Taps the job detail's collect star twice and checks the server's saved set for the account after
 * each tap: first it holds exactly the job's id, then it is empty. Each check first waits for the
 * matching add or remove request, because the request a tap sends arrives asynchronously.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;

/** The detail's star saves the job for the job seeker, and a second tap removes it again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaveJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void starSavesAndRemoves() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139023");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        JobsHandler.Job job = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        Activity home = HomeTests.home();
        HomeTests.detailGuidesSeen();
        HomeTests.tapRow(home, "Java开发工程师");
        Activity detail = HomeTests.next();
        HomeTests.waitFor("job.capp.job.job-detail", 1);

        HomeTests.tap(detail, R.id.collect);
        HomeTests.waitFor("job.capp.favourite.add", 1);
        // The comparison is a set equality, so any extra saved id makes it fail.
        assertEquals(Collections.singleton(job.id), JobsHandler.saved.get(account.id));

        HomeTests.tap(detail, R.id.collect);
        HomeTests.waitFor("job.capp.favourite.remove", 1);
        // The account's set is expected to stay in the map, only emptied; if the entry were
        // removed, get would return null and this line would throw.
        assertTrue(JobsHandler.saved.get(account.id).isEmpty());
    }
}
