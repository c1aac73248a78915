/*
 * Sets up two accounts on the local server. The logged-in one has a wish whose salary runs from
 * 25000 down to 15000. A second account has two work experiences with label lists and one skill
 * label. The test opens the resume home, taps the first wish card, and opens the label page from
 * the editor, where the second account's labels must appear under their titles' names. Back in the
 * editor, save must raise the correction dialog, and 继续修改 must close it without sending a
 * save-job-want request.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.job.labels.activity.PositionLabelActivity;
import com.calrero.recruit.RecruitHomeTest;
import com.calrero.resume.widget.home.ResumeHomeApplyWishLayout;
import com.calrero.widget.titlebar.TDTitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HomeHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * A job wish's 标签 page offers the tags kept for its job title and the titles beside it
 * (the labels of the job seekers' work experiences), with their skill labels as recommendations;
 * a salary range whose low end is above the high end stops the save with the correction dialog,
 * and 继续修改 leaves the wish unsaved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WishLabelTest {

    /**
     * Runs after each test, so every test starts with no server left running.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void labelPageShowsKeptTagsAndSalaryIsCorrected() throws Exception {
        PassportHandler.Account account = ResumeHomeTest.login("13700137038");
        ResumeHandler.Resume resume = ResumeHandler.resume(account);
        resume.baseInfo.addProperty("realName", "林晓雨");
        // The low end, 25000, is above the high end, 15000, on purpose. This reversed range is
        // what stops the save with the correction dialog.
        HomeHandler.addJobWant(account.id, "N010101", "010", 25000, 15000);
        // A second, never logged-in account whose resume only supplies the labels the page offers.
        ResumeHandler.Resume other = ResumeHandler.resume(PassportHandler.addAccount("13700137039", null, null));
        other.workExperiences.add(work(3101, "N010101", "Spring", "MySQL"));
        other.workExperiences.add(work(3102, "N010102", "Django"));
        JsonObject skill = new JsonObject();
        skill.addProperty("code", "");
        skill.addProperty("label", "微服务");
        // This skill label must show among the recommendations (the 微服务 check below).
        other.labels.add(skill);

        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "Java开发工程师");
        ViewGroup wishCard = ApplyWishTest.find(home.getWindow().getDecorView(), ResumeHomeApplyWishLayout.class);
        ((ViewGroup) wishCard.findViewById(R.id.llContainer)).getChildAt(0).performClick();
        Activity editing = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(editing, "Java开发工程师");

        editing.findViewById(R.id.rl_labels).performClick();
        Activity labels = ResumeHomeTest.next();
        assertEquals(PositionLabelActivity.class, labels.getClass());
        // Django is only in the second experience, so seeing it means the titles beside the wish's
        // own have rendered too.
        ResumeHomeTest.waitFor(labels, "Django");
        AppScreens.write(labels, "wish-labels");
        String text = AppScreens.visibleText(labels);
        // Each title must be followed by its labels in the order they were added, one per line in
        // the visible text.
        assertTrue(text, text.contains("微服务") && text.contains("Java开发工程师\nSpring\nMySQL") && text.contains("Python开发工程师\nDjango"));
        // Closes the label page with nothing chosen and returns to the editor.
        labels.finish();

        ((TDTitleBar) editing.findViewById(R.id.title_layout)).getRightTextView().performClick();
        ResumeHomeTest.waitFor(editing, "继续修改");
        AppScreens.write(editing, "salary-correction");
        text = AppScreens.visibleText(editing);
        // The dialog must show the entered 25k-15k above the swapped 15k-25k, then its two buttons
        // 忽略建议 and 继续修改.
        assertTrue(text, text.contains("25k-15k /月\n15k-25k /月") && text.contains("忽略建议\n继续修改"));
        java.util.List<android.app.Dialog> shown = AppScreens.shownDialogs();
        // The correction dialog is the last shown, so it is taken from the end of the list.
        RecruitHomeTest.tap(shown.get(shown.size() - 1).getWindow().getDecorView(), "继续修改");
        AppScreens.idle();
        assertTrue(!AppScreens.visibleText(editing).contains("忽略建议"));
        // No save request may have reached the server, which shows 继续修改 left the wish unsaved.
        assertTrue(LocalServer.requests("cresume.app.save-job-want.v3").isEmpty());
    }

    /**
     * Builds one work experience with the given id and job title code and a fixed company name.
     * The labels go into a JSON array in argument order. With no labels passed, the array is
     * empty.
     */
    private static JsonObject work(int id, String jobTitleCode, String... labels) {
        JsonObject work = new JsonObject();
        work.addProperty("id", id);
        work.addProperty("compName", "云帆科技");
        work.addProperty("jobTitleCode", jobTitleCode);
        JsonArray tags = new JsonArray();
        for (String l : labels) {
            tags.add(l);
        }
        work.add("labels", tags);
        return work;
    }
}
