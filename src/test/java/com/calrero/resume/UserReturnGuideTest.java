/*
 * Walks the returning-user guide through its two steps against the local server. The logged-in
 * account gets one job want and one work experience, and the guide is started with the show name
 * and the UI component colours set. The wish step is checked by its text and by the vertical order
 * of the greeting, the wish and the next button. After next, the work step must have fetched the
 * experience by its id and shown its dates. The no-change button on that step finishes the guide.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.im.ImTests;
import com.calrero.resume.activity.UserReturnGuideActivity;
import com.ellaria.uicomponent.manager.UIComponentManager;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.HomeHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/** A returning job seeker confirms the job wish, then the latest work experience, and the guide closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserReturnGuideTest {

    /**
     * Runs after each test, so every test starts with no server left running.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void guideShowsWishThenWorkAndCloses() throws Exception {
        PassportHandler.Account account = ResumeHomeTest.login("13700137038");
        ResumeHandler.Resume resume = ResumeHandler.resume(account);
        // The salary runs low to high here, 15000 then 25000, so no correction dialog gets in the
        // way.
        HomeHandler.addJobWant(account.id, "N010201", "070020", 15000, 25000);
        JsonObject work = new JsonObject();
        work.addProperty("id", 501);
        work.addProperty("compName", "青禾科技");
        work.addProperty("title", "高级安卓工程师");
        work.addProperty("start", "202103");
        // The test expects start 202103 to show as 2021/03 and this end value as 至今, as the date
        // assertion further down checks.
        work.addProperty("end", "999999");
        // Added straight to the server-side resume, so the guide's fetch by id 501 finds it.
        resume.workExperiences.add(work);

        // what the login and the apply module's start keep: the name, the buttons' theme colours
        UserInfoStore.setShowName("李明");
        UIComponentManager.getInstance().init(AppScreens.app());
        SchemeUtils.startUserReturnGuideActivity();
        Activity guide = ResumeHomeTest.next();
        assertEquals(UserReturnGuideActivity.class, guide.getClass());
        // Waits until the wish step's title has been drawn before the visible text is read.
        ResumeHomeTest.waitFor(guide, "Android开发工程师");
        String text = AppScreens.visibleText(guide);
        assertTrue(text, text.contains("你有1个求职意向"));
        assertTrue(text, text.contains("杭州"));
        AppScreens.write(guide, "guide-wish");
        // the greeting and the note stand above the step, the next button below it
        Rect name = new Rect();
        Rect wish = new Rect();
        Rect next = new Rect();
        guide.findViewById(R.id.tv_name).getGlobalVisibleRect(name);
        ImTests.find(guide.getWindow().getDecorView(), "Android开发工程师").getGlobalVisibleRect(wish);
        guide.findViewById(R.id.tbtn_next).getGlobalVisibleRect(next);
        // The three rectangles go into the failure message. Edges may touch (<=), so a name bottom
        // of 200 and a wish top of 200 pass, but any overlap fails.
        assertTrue(name + " " + wish + " " + next, name.bottom <= wish.top && wish.bottom <= next.top);

        guide.findViewById(R.id.tbtn_next).performClick();
        // Waiting for the experience's title shows the work step has loaded after the next click.
        ResumeHomeTest.waitFor(guide, "高级安卓工程师");
        text = AppScreens.visibleText(guide);
        assertTrue(text, text.contains("高级安卓工程师"));
        assertTrue(text, text.contains("2021/03 - 至今"));
        AppScreens.write(guide, "guide-work");
        // The first get-single-work-exp request recorded by the server must carry workId "501",
        // the id given above.
        assertEquals("501", LocalServer.requests("cresume.get-single-work-exp").get(0).str("workId"));

        guide.findViewById(R.id.tv_guide_exp_no_change).performClick();
        // Runs the finish the click posted, so isFinishing can be read.
        AppScreens.idle();
        assertTrue(guide.isFinishing());
    }
}
