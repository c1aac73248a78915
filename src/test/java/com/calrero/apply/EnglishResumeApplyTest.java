/*
 * Applies with an English resume chosen in the resume picker, against a LocalServer holding a
 * Chinese resume and an attached English one. The Chinese resume carries a degree that misses the
 * job's requirement, while the English one has a full profile. The test opens the job from the
 * home feed, taps 投简历, picks 英文简历 in the sheet and taps 立即投递. It checks for the success text, that
 * the apply request carried the English resume's id, and that exactly this job was applied to.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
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

import java.util.Collections;

import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * A job seeker with a sparse Chinese resume (大专) and a complete English one (本科) picks 英文简历 in
 * the sheet that 投简历 opens, and 立即投递 sends the English resume to the job, judged on its own degree.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EnglishResumeApplyTest {

    @After
    public void stopServer() {
        // Runs after every test, even one that fails, so the local server never carries over into
        // the next test.
        LocalServer.stop();
    }

    @Test
    public void applyWithTheEnglishResume() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139022");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        ResumeHandler.Resume resume = ResumeHandler.resume(account);
        resume.baseInfo.addProperty("realName", "王小明");
        ResumeHandler.Resume english = new ResumeHandler.Resume(account, true);
        // Attaches the English resume to the account's main resume, which is how the picker is
        // expected to find it.
        resume.englishResume = english;
        english.baseInfo.addProperty("realName", "Xiaoming Wang");
        english.selfDescr = "Five years of Android development";
        JsonObject work = new JsonObject();
        work.addProperty("compName", "Xinghe Network");
        work.addProperty("duty", "Android client development");
        english.workExperiences.add(work);
        JsonObject edu = new JsonObject();
        edu.addProperty("schoolName", "Peking University");
        edu.addProperty("degree", "040");
        // This degree is the one expected to meet the job's requirement, per the class comment.
        english.eduExperiences.add(edu);
        // the Chinese resume's 大专 falls short of the job's 本科; the English resume sent is judged on its own
        JsonObject zhEdu = new JsonObject();
        zhEdu.addProperty("degree", "050");
        // Only a degree is set on the Chinese resume, so its sole education entry is the one that
        // falls short.
        resume.eduExperiences.add(zhEdu);
        JobsHandler.Job job = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        Activity home = HomeTests.home();
        HomeTests.detailGuidesSeen();
        // Polls for up to 100 × 50 ms = 5 s, idling each round, until the job's row appears in the
        // home feed.
        for (int i = 0; i < 100 && HomeTests.row(home.getWindow().getDecorView(), "Java开发工程师") == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        HomeTests.tapRow(home, "Java开发工程师");
        Activity detail = HomeTests.next();
        HomeTests.waitFor("job.capp.job.job-detail", 1);

        RecruitHomeTest.tap(detail.getWindow().getDecorView(), "投简历");
        // Same 5 s polling, here until 投简历 has shown the resume choice sheet.
        for (int i = 0; i < 100 && AppScreens.shownDialogs().isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        View sheet = AppScreens.shownDialogs().get(0).getWindow().getDecorView();
        RecruitHomeTest.tap(sheet, "英文简历");
        AppScreens.write(detail, "english-resume-chosen");
        // The tap sends the apply request with the chosen resume.
        RecruitHomeTest.tap(sheet, "立即投递");
        HomeTests.waitFor("capply.app.v2.apply", 1);
        // Polls up to 5 s more for the 投递成功 text, which appears after the server answers.
        for (int i = 0; i < 100 && !AppScreens.visibleText(detail).contains("投递成功"); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.write(detail, "english-resume-applied");
        assertTrue(AppScreens.visibleText(detail).contains("投递成功"));
        // The first apply request must carry the English resume's id.
        assertEquals(english.resId, LocalServer.requests("capply.app.v2.apply").get(0).str("resId"));
        // The server recorded exactly one application for this account, to this job, with no unfit
        // step in between.
        assertEquals(Collections.singleton(job.id), JobsHandler.applied.get(account.id));
    }
}
