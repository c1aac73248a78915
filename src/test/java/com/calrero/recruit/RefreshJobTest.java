/*
 * Opens the recruiter's jobs tab, finds the row of a seeded job and clicks its refresh button. The
 * server answers the before-refresh check with no free refreshes, so the test expects a web view
 * page whose URL is the buy-service page for that same job. The job id the app sent in the check
 * request is compared with the one in the URL.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.activity.CommonWebViewActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/**
 * The recruiter refreshes a recruiting job from the jobs tab; refreshing is a paid product and
 * nothing is bought, so the check leads to the H5 page where the refresh is bought for that job.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RefreshJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void refreshOpensPurchasePage() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000158");
        RecruitHomeTest.tap(home, R.id.tab_job);
        // The job list must be loaded before the title can be found in the tab's views.
        RecruitHomeTest.waitFor("job.zzapp.query-job-list-v2", 1);
        TextView title = RecruitHomeTest.find(home.getWindow().getDecorView(), "Java开发工程师");
        assertNotNull(title);
        // Starting at the title, the loop climbs to the ancestor whose parent is the RecyclerView,
        // which is the job's own row. Searching that row for refresh picks this job's button, not
        // the first refresh in the list.
        View row = title;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        AppScreens.write(home, "recruit-my-jobs");
        View refresh = row.findViewById(R.id.refresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        AppScreens.idle();
        RecruitHomeTest.waitFor("jobrefresh.app.before-refresh", 1);
        LocalServer.Request check = LocalServer.requests("jobrefresh.app.before-refresh").get(0);
        // The check's response is read from the logged request. A freeRefreshCnt of 0 is what
        // sends the app to the purchase page instead of refreshing.
        assertEquals(0, check.response.getAsJsonObject("data").get("freeRefreshCnt").getAsInt());

        Activity page = RecruitHomeTest.next();
        assertEquals(CommonWebViewActivity.class, page.getClass());
        // The URL is taken from the intent extra under CommonWebViewActivity.LOAD_URL, not from
        // the web view.
        String url = page.getIntent().getStringExtra(CommonWebViewActivity.LOAD_URL);
        assertTrue(url, url.contains("/jobrefresh/buyservice?"));
        // The job id must be followed by &, so a longer id that starts with the same digits does
        // not pass.
        assertTrue(url, url.contains("jobId=" + check.data.get("jobId").getAsString() + "&"));
        AppScreens.write(page, "recruit-job-refresh");
    }
}
