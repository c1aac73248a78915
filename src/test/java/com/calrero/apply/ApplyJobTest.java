/*
 * Runs against a local server whose handlers hold accounts, resumes and jobs. The test seeds a
 * logged-in seeker with a job want, a filled resume and three jobs in the same category and city,
 * opens one from home and applies. It checks the server's applied set, the sheet's text and the
 * detail's button, then unticks one like job and batch-applies. A fourth job added afterwards must
 * appear in the second apply's sheet while both jobs already applied to are left out. The server
 * is stopped after each test.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.calrero.recruit.RecruitHomeTest;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * A job seeker with a resume applies from the job's detail with its 投简历 button; the sheet after it offers like
 * jobs, and its 一键投递 applies to the ones kept ticked; a second apply's sheet leaves out the jobs applied to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ApplyJobTest {

    @After
    public void stopServer() {
        // Runs after each test, pass or fail, to stop the local server.
        LocalServer.stop();
    }

    @Test
    public void applyFromTheShownButton() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139021");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        ResumeHandler.Resume resume = ResumeHandler.resume(account);
        resume.baseInfo.addProperty("realName", "王小明");
        resume.selfDescr = "五年安卓开发经验";
        JsonObject work = new JsonObject();
        work.addProperty("compName", "星河网络");
        work.addProperty("duty", "负责安卓客户端开发");
        resume.workExperiences.add(work);
        JsonObject edu = new JsonObject();
        edu.addProperty("schoolName", "北京大学");
        resume.eduExperiences.add(edu);
        // Only the third job is opened; the first two are there to show up as like jobs.
        JobsHandler.Job senior = JobsHandler.addJob("高级Java工程师", "N010101", "010", 25000, 40000, "星河数据");
        JobsHandler.addJob("Java架构师", "N010101", "010", 30000, 45000, "江南数据");
        JobsHandler.Job job = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        Activity home = HomeTests.home();
        HomeTests.detailGuidesSeen();
        HomeTests.tapRow(home, "Java开发工程师");
        Activity detail = HomeTests.next();
        // Waits until the server has seen this many requests of the named API.
        HomeTests.waitFor("job.capp.job.job-detail", 1);

        AppScreens.write(detail, "job-detail");
        RecruitHomeTest.tap(detail.getWindow().getDecorView(), "投简历");
        HomeTests.waitFor("capply.app.v2.apply", 1);
        HomeTests.waitFor("csearch.clam.app-may-interested-job", 1);
        // After one apply, the server holds only the opened job for this account.
        assertEquals(Collections.singleton(job.id), JobsHandler.applied.get(account.id));
        // the sheet after applying offers the like jobs; the detail's button now says it was sent
        AppScreens.write(detail, "job-applied");
        String sheet = AppScreens.visibleText(detail);
        assertTrue(sheet, sheet.contains("投递成功") && sheet.contains("高级Java工程师") && sheet.contains("Java架构师"));
        assertNotNull(HomeTests.find(detail.getWindow().getDecorView(), "已投递"));
        // Besides the 已投递 text, the button itself is disabled, so a second tap cannot apply again.
        assertFalse(detail.findViewById(R.id.position_applied_one).isEnabled());

        // keeps 高级Java工程师 ticked, unticks Java架构师 and applies to the rest with 一键投递
        View sheetView = AppScreens.shownDialogs().get(0).getWindow().getDecorView();
        HomeTests.row(sheetView, "Java架构师").findViewById(R.id.cb_checkbox).performClick();
        AppScreens.write(detail, "like-job-chosen");
        RecruitHomeTest.tap(sheetView, "一键投递");
        HomeTests.waitFor("capply.app.v3.batch-apply", 1);
        // The applied set gains only 高级Java工程师; Java架构师 stays out because its box was cleared.
        assertEquals(new HashSet<>(Arrays.asList(job.id, senior.id)), JobsHandler.applied.get(account.id));
        assertTrue(ShadowToast.showedCustomToast("投递成功", R.id.tv_toast));
        // The sheet closes after a successful batch apply.
        assertTrue(AppScreens.shownDialogs().isEmpty());
        AppScreens.write(detail, "like-job-applied");

        // a second apply, to Java架构师: its sheet offers only the like job not applied to yet
        JobsHandler.addJob("Kotlin开发工程师", "N010101", "010", 20000, 30000, "远山科技");
        detail.finish();
        HomeTests.tapRow(home, "Java架构师");
        Activity second = HomeTests.next();
        HomeTests.waitFor("job.capp.job.job-detail", 2);
        // The like-jobs request count is taken before tapping, so the wait below needs exactly one
        // more, however many the earlier steps made.
        int asked = LocalServer.requests("csearch.clam.app-may-interested-job").size();
        RecruitHomeTest.tap(second.getWindow().getDecorView(), "投简历");
        HomeTests.waitFor("capply.app.v2.apply", 2);
        HomeTests.waitFor("csearch.clam.app-may-interested-job", asked + 1);
        AppScreens.write(second, "second-apply-sheet");
        View secondSheet = AppScreens.shownDialogs().get(0).getWindow().getDecorView();
        assertNotNull(HomeTests.row(secondSheet, "Kotlin开发工程师"));
        // 高级Java工程师 was applied by the batch and Java开发工程师 by the first apply, so both are
        // excluded.
        assertNull(HomeTests.row(secondSheet, "高级Java工程师"));
        assertNull(HomeTests.row(secondSheet, "Java开发工程师"));
    }
}
