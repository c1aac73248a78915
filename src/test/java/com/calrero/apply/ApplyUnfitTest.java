/*
 * End-to-end test of applying to a job whose degree requirement the resume misses, run against a
 * LocalServer that plays the backend. It sets up a logged-in seeker whose resume has a lower
 * degree, plus a matching job, then opens the job from the home feed and taps 投简历. It polls until
 * the unfit dialog appears and checks its reason, confirms nothing was applied, then taps 继续投递 and
 * checks that the second apply request forces the application. Screenshots are written at each
 * stage.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.calrero.recruit.RecruitHomeTest;
import com.selvolia.recruit.AppScreens;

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
import server.ResumeHandler;

/**
 * Unfit: the job asks 本科 and the resume's degree is 大专; 投简历 answers with the unfit dialog and
 * its reason, and 继续投递 applies anyway.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ApplyUnfitTest {

    /**
     * Runs after every test, even one that fails, so the local server never carries over into the
     * next test.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void applyDespiteUnfit() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139121");
        // The job want uses the same position code, city and salary range as the job added below,
        // so that job shows up in the home feed.
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        ResumeHandler.Resume resume = ResumeHandler.resume(account);
        resume.baseInfo.addProperty("realName", "王小明");
        resume.selfDescr = "三年Java开发经验";
        JsonObject work = new JsonObject();
        work.addProperty("compName", "星河网络");
        work.addProperty("duty", "负责后台接口开发");
        resume.workExperiences.add(work);
        JsonObject edu = new JsonObject();
        edu.addProperty("school", "北京信息职业技术学院");
        // This resume degree is meant to fall short of the job's requirement; the reason text
        // checked below must name both 本科 and 大专.
        edu.addProperty("degree", "050");
        resume.eduExperiences.add(edu);
        JobsHandler.Job job = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        Activity home = HomeTests.home();
        HomeTests.detailGuidesSeen();
        HomeTests.tapRow(home, "Java开发工程师");
        Activity detail = HomeTests.next();
        // Waits for the first job-detail request, so the page has its data before 投简历 is tapped.
        HomeTests.waitFor("job.capp.job.job-detail", 1);

        RecruitHomeTest.tap(detail.getWindow().getDecorView(), "投简历");
        // First apply request, sent without forcing; the server is expected to answer it with the
        // unfit response.
        HomeTests.waitFor("capply.app.v2.apply", 1);
        Dialog unfit = null;
        // Polls for up to 100 × 50 ms = 5 s, idling the app each round, until some shown dialog
        // holds a tv_commit view; that view is what marks the unfit dialog.
        for (int i = 0; i < 100 && unfit == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
            for (Dialog d : AppScreens.shownDialogs()) {
                // Other dialogs leave the current match unchanged, so when several qualify the
                // last one scanned wins.
                unfit = d.findViewById(R.id.tv_commit) != null ? d : unfit;
            }
        }
        // The screen's visible text is the failure message, so a missing dialog shows what was on
        // screen instead.
        assertTrue(AppScreens.visibleText(detail), unfit != null);
        String reason = ((TextView) unfit.findViewById(R.id.tv_msg)).getText().toString();
        assertTrue(reason, reason.contains("本科") && reason.contains("大专"));
        AppScreens.write(detail, "apply-unfit");
        // The unforced request must not have recorded an application for this account.
        assertTrue(JobsHandler.applied.get(account.id).isEmpty());

        RecruitHomeTest.tap(unfit.getWindow().getDecorView(), "继续投递");
        // The apply request count now reaches 2; get(1) below is that second request.
        HomeTests.waitFor("capply.app.v2.apply", 2);
        // Going on after the unfit dialog sends forceApply=true, and the server then records
        // exactly this job.
        assertEquals("true", LocalServer.requests("capply.app.v2.apply").get(1).str("forceApply"));
        assertEquals(Collections.singleton(job.id), JobsHandler.applied.get(account.id));
        // After a successful apply the app asks for jobs the seeker may be interested in; waiting
        // for that request lets the success screen settle before the text check.
        HomeTests.waitFor("csearch.clam.app-may-interested-job", 1);
        AppScreens.write(detail, "apply-forced");
        assertTrue(AppScreens.visibleText(detail), AppScreens.visibleText(detail).contains("投递成功"));
    }
}
