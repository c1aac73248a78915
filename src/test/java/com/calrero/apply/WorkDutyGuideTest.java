/*
 * Builds a resume with one education entry, one work entry without duties and work status "3",
 * then seeds two jobs. Global.setApplyCount() stands for an earlier apply. The next apply, from
 * the first job's detail, must get the work-duty check with scene "3" and show the guide naming
 * that job's company and dates. After another setApplyCount and an apply from the second job's
 * detail, the work-status check runs. Its dialog shows the current status, and tapping another
 * status saves it into the server's resume object.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonObject;
import com.calrero.recruit.RecruitHomeTest;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * The second apply of the day, by a job seeker whose work experience has no duties, ends in the
 * work-duty guide naming that experience instead of the like-jobs sheet; the fourth ends in the
 * work-status dialog, and the status chosen there is kept on the resume.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkDutyGuideTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void guideForTheExperienceWithoutDuties() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139121");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        ResumeHandler.Resume resume = ResumeHandler.resume(account);
        resume.baseInfo.addProperty("realName", "王小明");
        resume.selfDescr = "五年安卓开发经验";
        JsonObject edu = new JsonObject();
        edu.addProperty("schoolName", "北京大学");
        resume.eduExperiences.add(edu);
        // The work entry gets company, title and dates but no duties field, which is what the
        // guide reports.
        JsonObject work = new JsonObject();
        work.addProperty("compName", "星河网络");
        work.addProperty("title", "Android开发工程师");
        // The guide shows these two dates joined as 2019.03-2023.06.
        work.addProperty("start", "2019.03");
        work.addProperty("end", "2023.06");
        resume.workExperiences.add(work);
        resume.baseInfo.addProperty("workStatusCode", "3");
        resume.baseInfo.addProperty("workStatusName", "在职，看看新机会");
        JobsHandler.addJob("Kotlin开发工程师", "N010101", "010", 20000, 30000, "远山科技");
        JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        Activity home = HomeTests.home();
        HomeTests.detailGuidesSeen();
        // an apply earlier today
        Global.setApplyCount();
        HomeTests.tapRow(home, "Java开发工程师");
        Activity detail = HomeTests.next();
        HomeTests.waitFor("job.capp.job.job-detail", 1);
        RecruitHomeTest.tap(detail.getWindow().getDecorView(), "投简历");
        HomeTests.waitFor("capply.app.v2.apply", 1);
        // Awaited after the apply answer, since the duty check follows it.
        HomeTests.waitFor("cresume.check-work-duty", 1);

        assertEquals("3", LocalServer.requests("cresume.check-work-duty").get(0).str("scene"));
        AppScreens.write(detail, "work-duty-guide");
        String text = AppScreens.visibleText(detail);
        assertTrue(text, text.contains("星河网络") && text.contains("2019.03-2023.06") && text.contains("工作职责未填写")
                && text.contains("立即完善"));

        // another apply elsewhere today, then the fourth, here: the dialog asks for the status kept
        detail.finish();
        // Counts as the third apply of the day, which makes the apply below the fourth.
        Global.setApplyCount();
        HomeTests.tapRow(home, "Kotlin开发工程师");
        Activity fourth = HomeTests.next();
        // Count 2, because the first detail request was for the earlier job.
        HomeTests.waitFor("job.capp.job.job-detail", 2);
        RecruitHomeTest.tap(fourth.getWindow().getDecorView(), "投简历");
        HomeTests.waitFor("capply.app.v2.apply", 2);
        HomeTests.waitFor("cresume.check-work-status", 1);
        AppScreens.write(fourth, "work-status-dialog");
        String dialog = AppScreens.visibleText(fourth);
        assertTrue(dialog, dialog.contains("Hi，你当前的求职状态是？") && dialog.contains("在职，看看新机会"));
        List<Dialog> shown = AppScreens.shownDialogs();
        // The status dialog is the last shown dialog, so the tap goes to its window.
        RecruitHomeTest.tap(shown.get(shown.size() - 1).getWindow().getDecorView(), "离职，正在找工作");
        HomeTests.waitFor("cresume.save-work-status", 1);
        // The server holds the same resume object built above, so the saved status is read from it
        // directly.
        assertEquals("离职，正在找工作", resume.baseInfo.get("workStatusName").getAsString());
    }
}
