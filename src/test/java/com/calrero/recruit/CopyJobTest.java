/*
 * Checks that 复制职位 on a job detail page opens a copy form already filled with the job's fields.
 * The job is seeded into the local server inside the login callback. The test then goes home → job
 * tab → detail → copy, renames the copy and publishes it. Last it reads the stored jobs on the
 * server to compare the new job's fields with the original and confirm the original keeps its
 * title.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.recruit.activity.CopyJobActivity;
import com.calrero.recruit.activity.PublishSuccessActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.JobsHandler;
import server.LocalServer;
import server.RecruitHandler;

/**
 * 复制职位 on a posted job's detail fills the form with that job (name, category, salary,
 * description, labels, city); publishing it with a new name makes a second job and the first stays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CopyJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void copiedJobIsPublishedAsNew() throws Exception {
        // The job is held in a one-element array because the login lambda can only assign into an
        // effectively final variable.
        JobsHandler.Job[] posted = new JobsHandler.Job[1];
        // The callback seeds the recruiter and the job before the app logs in, so the job list
        // already holds the job.
        RecruitHomeTest.login("13800000258", account -> {
            RecruitHandler.addRecruiter(account, "王经理", "星河科技");
            // The salary bounds 15000 and 25000 are what the form and the stored job later show as
            // "15-25k".
            posted[0] = RecruitHandler.addJob(account, "Java开发工程师", "N010101", "010", 15000, 25000);
            posted[0].duty = "负责后端服务的设计与开发";
            posted[0].skillTags.add("Spring");
            posted[0].skillTags.add("MySQL");
        });
        Activity home = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("upload-user-photo-tips", 1);
        // Takes one pending activity start off the application's queue after the photo tips
        // request, so it is not picked up as a later screen.
        shadowOf(AppScreens.app()).getNextStartedActivity();
        RecruitHomeTest.tap(home, R.id.tab_job);
        RecruitHomeTest.waitFor("job.zzapp.query-job-list-v2", 1);
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "Java开发工程师");
        Activity detail = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("job.zzapp.get-job-detail-v2", 1);
        RecruitHomeTest.tap(detail, R.id.copy);
        Activity copy = RecruitHomeTest.next();
        assertEquals(CopyJobActivity.class, copy.getClass());
        RecruitHomeTest.waitFor("job.zzapp.get-publish-info", 1);
        AppScreens.write(copy, "copy-job");
        assertEquals("Java开发工程师", text(copy, R.id.job_name));
        assertEquals("Java开发工程师", text(copy, R.id.position));
        assertEquals("15-25k", text(copy, R.id.salary));
        assertEquals("负责后端服务的设计与开发", text(copy, R.id.content));
        // The form joins the skill tags with " · ", so the two seeded tags in order read "Spring ·
        // MySQL".
        assertTrue(text(copy, R.id.tags), text(copy, R.id.tags).contains("Spring · MySQL"));
        assertEquals("北京", text(copy, R.id.location));

        // the name changed on the name page, then 发布
        RecruitHomeTest.tap(copy, R.id.job_name);
        Activity namePage = RecruitHomeTest.next();
        ((EditText) namePage.findViewById(R.id.input)).setText("Java高级开发工程师");
        // Saving the new name triggers the job-title-check request, which must answer before
        // publishing.
        RecruitHomeTest.tap(namePage, R.id.save);
        RecruitHomeTest.waitFor("job.zzapp.job-title-check", 1);
        RecruitHomeTest.tap(copy, R.id.commit);
        RecruitHomeTest.waitFor("job.zzapp.publish", 1);
        assertEquals(PublishSuccessActivity.class, RecruitHomeTest.next().getClass());

        // The new job's id comes from the first publish request's response, at data.jobId.
        long newId = LocalServer.requests("job.zzapp.publish").get(0).response.getAsJsonObject("data").get("jobId").getAsLong();
        assertNotEquals(posted[0].id, newId);
        JobsHandler.Job made = RecruitHandler.storedJob(newId);
        assertEquals("Java高级开发工程师", made.title);
        assertEquals("N010101", made.jobTitleCode);
        assertEquals("010", made.dqCode);
        assertEquals("15-25k", made.salaryName());
        assertEquals("负责后端服务的设计与开发", made.duty);
        // The tags are compared as their JSON text, so both their order and their values must
        // match.
        assertEquals("[\"Spring\",\"MySQL\"]", made.skillTags.toString());
        // The source job is looked up again by its own id and still has its old title, so
        // publishing the copy left it unchanged.
        assertEquals("Java开发工程师", RecruitHandler.storedJob(posted[0].id).title);
    }

    private static String text(Activity page, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // page has no view with that id.
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
