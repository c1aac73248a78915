package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.activity.JobDeliverManagerActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;
import server.RecruitHandler;

/** J59: a job seeker applies to the recruiter's job; the application shows among the job's received applications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReceivedApplicationsTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void applicationShows() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000059");
        long jobId = LocalServer.requests("job.zzapp.get-job-dto-order-info").get(0).response.getAsJsonObject("data")
                .getAsJsonArray("jobs").get(0).getAsJsonObject().get("jobId").getAsLong();
        JobsHandler.Job job = RecruitHandler.storedJob(jobId);

        // Two job seekers with a resume apply from the job seeker's side of the app.
        String[] names = {"赵敏", "钱芳"};
        for (int i = 0; i < names.length; i++) {
            PassportHandler.Account seeker = PassportHandler.addAccount("1390000005" + i, null, null);
            JsonObject baseInfo = new JsonObject();
            baseInfo.addProperty("name", names[i]);
            baseInfo.addProperty("dq", "010");
            baseInfo.addProperty("startJob", "2019");
            HomeHandler.addJobSeeker(seeker, baseInfo);
            JsonObject applied = apply(PassportHandler.openSession(seeker), job.id, job.jobKind);
            assertEquals(1, applied.get("flag").getAsInt());
        }

        // The job tab's row shows the two applications; its counts open the applications page.
        RecruitHomeTest.tap(home, R.id.tab_job);
        RecruitHomeTest.waitFor("job.zzapp.query-job-list-v2", 1);
        View row = RecruitHomeTest.find(home.getWindow().getDecorView(), job.title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals("2", ((TextView) row.findViewById(R.id.count_1)).getText().toString());
        row.findViewById(R.id.other_info_parent_layout).performClick();
        AppScreens.idle();
        Activity page = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("rapply.recruite.get-list-with-job-status", 1);
        AppScreens.write(page, "received-applications");
        assertEquals(JobDeliverManagerActivity.class, page.getClass());
        assertNotNull(RecruitHomeTest.find(page.getWindow().getDecorView(), "赵敏"));
        assertNotNull(RecruitHomeTest.find(page.getWindow().getDecorView(), "钱芳"));
        assertNotNull(RecruitHomeTest.find(page.getWindow().getDecorView(), "投递 2"));
        RecruitHomeTest.tap(page.getWindow().getDecorView(), "返回");
        assertTrue(page.isFinishing());
    }

    /** The job seeker's apply call, as the job detail page sends it with the job seeker's session. */
    private static JsonObject apply(String session, long jobId, String jobKind) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://apiac." + LocalServer.DOMAIN
                + "/api/com.calrero.capply.app.v2.apply").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        c.setRequestProperty("Cookie", "user_token=" + session);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"data\":{\"jobId\":" + jobId + ",\"jobKind\":\"" + jobKind + "\"}}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                body.write(b, 0, n);
            }
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        }
    }
}
