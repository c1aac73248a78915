/*
 * Seeds a resume whose one work experience carries two labels, which the tag page offers as
 * suggestions. One suggestion is tapped, saved and read back from the handler's label list. The
 * home is then opened again and scrolled to the tag, and its 刷新 button is checked against the
 * refresh request and the handler's refresh time. Reopening the tag page must show the saved tag
 * and a count of one out of ten.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.recruit.RecruitHomeTest;
import com.calrero.resume.activity.SkillTagActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.ResumeHandler;

/**
 * Skill tags: the resume home's 技能标签 opens the tag page, which suggests the labels of the
 * work experience; one chosen and saved is kept, shows on the home and is chosen when the page
 * opens again. The home's 刷新 refreshes the resume.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkillTagTest {

    /**
     * Runs after each test, pass or fail, so the local server is stopped before the next one.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void tagSavedAndShownAgain() throws Exception {
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login("13700137041"));
        resume.baseInfo.addProperty("realName", "陈思远");
        JsonObject work = new JsonObject();
        work.addProperty("id", 2101);
        work.addProperty("compName", "云帆科技");
        work.addProperty("title", "安卓工程师");
        work.addProperty("start", "201803");
        // These labels on the work experience are the ones the tag page suggests; the wait below
        // uses the second of them.
        JsonArray labels = new JsonArray();
        labels.add("Kotlin");
        labels.add("性能优化");
        work.add("labels", labels);
        resume.workExperiences.add(work);

        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "陈思远");
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "技能标签");
        Activity tags = ResumeHomeTest.next();
        assertEquals(SkillTagActivity.class, tags.getClass());
        ResumeHomeTest.waitFor(tags, "性能优化");
        AppScreens.write(tags, "skill-tags");
        // The tap is limited to the suggestion container, so a Kotlin text elsewhere on the page
        // cannot take it.
        RecruitHomeTest.tap(tags.findViewById(R.id.flRecommendTag), "Kotlin");
        AppScreens.write(tags, "skill-tag-chosen");
        RecruitHomeTest.tap(tags.getWindow().getDecorView(), "保存");
        // Polls up to about 5 s for the page to close after saving.
        for (int i = 0; i < 100 && !tags.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue("the page closes after the save", tags.isFinishing());
        // The first stored label must be the tapped suggestion.
        assertEquals("Kotlin", resume.labels.get(0).getAsJsonObject().get("label").getAsString());

        SchemeUtils.startResumeHomeActivity(resume.resId);
        home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "Kotlin");
        java.util.ArrayList<android.view.View> shown = new java.util.ArrayList<>();
        // Collects the views whose text contains the tag and scrolls the first one fully into
        // view, so the screenshot shows it.
        home.getWindow().getDecorView().findViewsWithText(shown, "Kotlin", android.view.View.FIND_VIEWS_WITH_TEXT);
        shown.get(0).requestRectangleOnScreen(new android.graphics.Rect(0, 0, shown.get(0).getWidth(), shown.get(0).getHeight()), true);
        AppScreens.idle();
        AppScreens.write(home, "home-skill-tag");
        assertTrue(AppScreens.visibleText(home), AppScreens.visibleText(home).contains("Kotlin"));
        // the home's 刷新 refreshes the resume
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "刷新");
        // Reads the first recorded refresh request's response, whose code must be the string "0".
        assertEquals("0", LocalServer.requests("cresume.app.refresh").get(0).response.get("code").getAsString());
        // The handler's refresh time is set only by the refresh, so a positive value shows that
        // the request reached it.
        assertTrue(resume.refreshTime > 0);
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "技能标签");
        tags = ResumeHomeTest.next();
        // The count appears once the saved tags have loaded, so waiting on it also waits for the
        // tag itself.
        ResumeHomeTest.waitFor(tags, "（1/10）");
        AppScreens.write(tags, "skill-tags-again");
        String text = AppScreens.visibleText(tags);
        assertTrue(text, text.contains("我的技能标签（1/10）") && text.contains("Kotlin"));
    }
}
