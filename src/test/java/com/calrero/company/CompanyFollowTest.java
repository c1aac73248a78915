/*
 * Runs against the local server. It logs in, adds two jobs for one company, opens the first job's
 * detail through the scheme helper and taps the company brief to open the company page. It then
 * follows the company, checks the server's follow record and opens the followed-companies list.
 * Waiting is done by polling: the helpers wait for text, and the follow request is polled every 50
 * ms up to 100 times, about 5 s, with the main looper idled between tries.
 */
package com.calrero.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.apply.activity.MyCollectionAndFollowsActivity;
import com.calrero.company.activity.TDCompanyHomepageActivity;
import com.calrero.discover.DiscoverTests;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.JobsHandler;
import server.PassportHandler;
import server.LocalServer;

/** A job's company opens its page, and a company followed there is listed among the followed companies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyFollowTest {

    @After
    public void stopServer() {
        // Stops the local server after each test, also when the test fails.
        LocalServer.stop();
    }

    /** From a job: the job's company opens its page; following it there lists it among the followed companies. */
    @Test
    public void jobCompanyPageFollowedIsListed() throws Exception {
        PassportHandler.Account account = DiscoverTests.login("13700137053");
        JobsHandler.Job job = JobsHandler.addJob("高级安卓工程师", "N010101", "010", 25000, 40000, "云帆科技");
        JobsHandler.addJob("测试开发工程师", "N010102", "010", 18000, 28000, "云帆科技");

        SchemeUtils.startJobDetailActivity(job.id, "2", "");
        Activity detail = DiscoverTests.next();
        DiscoverTests.waitForText(detail, "云帆科技");
        detail.findViewById(com.calrero.apply.R.id.company_brief_introduction).performClick();
        Activity page = DiscoverTests.next();
        assertEquals(TDCompanyHomepageActivity.class, page.getClass());
        // Waits for the second job's title, then expects the same page text to name the company
        // and the first job as well.
        String text = DiscoverTests.waitForText(page, "测试开发工程师");
        assertTrue(text, text.contains("云帆科技"));
        assertTrue(text, text.contains("高级安卓工程师"));

        page.findViewById(R.id.ivCollect).performClick();
        // Ends as soon as one follow request is logged or after 100 tries; if none arrived, the
        // assert below fails.
        for (int i = 0; i < 100 && LocalServer.requests("comp.c.follow").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // The server keeps follows per account id, and the followed id must be the company id
        // carried by the job.
        assertTrue(JobsHandler.followed.get(account.id).contains(job.ecompId));
        AppScreens.write(page, "job-company-followed");

        Activity follows = AppScreens.start(new Intent(AppScreens.app(), MyCollectionAndFollowsActivity.class).putExtra("isPosition", false));
        text = DiscoverTests.waitForText(follows, "云帆科技");
        AppScreens.write(follows, "followed-companies");
        assertTrue(text, text.contains("云帆科技"));
    }
}
