/*
 * Shows that a newer work with no end replaces an older, finished one wherever the app names the
 * user's current position. A new user gets a job want and an older work (201507 to 201802) seeded
 * on the local server, then adds a work starting 202103 through the resume's work form. The user's
 * work info is then refreshed, the 邀请面试 tab's empty message must name the new title, and the
 * returning-user guide must show the new company, title and 至今. The private waitFor polls a page's
 * visible text so each step starts only after the text it needs has been drawn.
 */
package com.calrero.apply.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.apply.activity.ApplyListActivityV427;
import com.calrero.apply.manager.RouterManager;
import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.base.manager.UserInfoManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.recruit.RecruitHomeTest;
import com.calrero.resume.activity.WorkExperienceActivity;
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
 * A job seeker with an older work adds a newer, current one on the resume's work form;
 * the empty 邀请面试 tab of my applications names its title and the returning-user guide its company.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LatestWorkTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void newerCurrentWorkIsTheCurrentOne() throws Exception {
        Activity page = AccountTests.loginNewUser();
        PassportHandler.Account account = PassportHandler.account(AccountTests.TEL);
        ResumeHandler.Resume resume = ResumeHandler.resume(account);
        HomeHandler.addJobWant(account.id, "N010201", "070020", 15000, 25000);
        JsonObject older = new JsonObject();
        older.addProperty("id", 2001);
        older.addProperty("compName", "星河数据");
        older.addProperty("title", "测试工程师");
        older.addProperty("start", "201507");
        older.addProperty("end", "201802");
        // The older work has both a start and an end, so the work added below is the only one
        // without an end.
        resume.workExperiences.add(older);

        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = AccountTests.next();
        // The work form is opened only after the resume home has drawn the seeded work, so it
        // starts from a loaded page.
        waitFor(home, "星河数据");
        // the resume's work form for a new work; its end is left at 至今
        WorkExperienceBean work = new WorkExperienceBean();
        work.compName = "云帆科技";
        work.title = "安卓工程师";
        work.industryCode = "420";
        work.industryName = "互联网/移动互联网";
        work.start = "202103";
        work.dqCode = "010";
        work.dqName = "北京";
        work.jobTitleCode = "N010101";
        work.jobTitleName = "Java开发工程师";
        work.duty = "负责安卓客户端开发";
        WorkExperienceActivity.startActivity(home, new WorkExperienceActivity.Builder()
                .setResId(resume.resId).setChinese(true).setActionTyp(1).setObj(work).setFromResumeHome(true));
        Activity edit = AccountTests.next();
        waitFor(edit, "至今");
        AppScreens.write(edit, "latest-work-new");
        // button1 saves the form; the loop polls at most 100 times, 50 ms apart, until the page
        // finishes, and only then is the resume expected to hold both works.
        edit.findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals(2, resume.workExperiences.size());

        // The wait is for one more cresume.user.user-work-prop request than recorded when the
        // count is read, so the list opens only after the refreshed work info has been requested.
        UserInfoManager.getInstance().updateUserWorkInfo(null);
        AccountTests.waitFor("cresume.user.user-work-prop", LocalServer.requests("cresume.user.user-work-prop").size() + 1);
        assertTrue(RouterManager.jumpTo("lptd://lp/p/applyList", page));
        ApplyListActivityV427 list = (ApplyListActivityV427) AccountTests.next();
        AccountTests.waitFor("capply.user.apply-pages", 1);
        RecruitHomeTest.tap(list.getWindow().getDecorView(), "邀请面试");
        AppScreens.awaitAnswers();
        // After the pending answers are awaited, the interview tab's text is polled for up to
        // about 5 s until its empty message appears.
        for (int i = 0; i < 100 && !MyApplicationsTest.text(list.applyInterviewedListFragment.getView()).contains("的面试邀请"); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.write(list, "latest-work-no-interview");
        String none = MyApplicationsTest.text(list.applyInterviewedListFragment.getView());
        // The message names 安卓工程师 from the newer work, not 测试工程师 from the older one.
        assertTrue(none, none.contains("暂无“安卓工程师”的面试邀请"));

        SchemeUtils.startUserReturnGuideActivity();
        Activity guide = AccountTests.next();
        // The guide's first page must show Android开发工程师 first; tbtn_next then moves to the page
        // whose text must contain the newer company, its title and 至今.
        waitFor(guide, "Android开发工程师");
        guide.findViewById(com.calrero.resume.R.id.tbtn_next).performClick();
        waitFor(guide, "至今");
        AppScreens.write(guide, "latest-work-guide");
        String text = AppScreens.visibleText(guide);
        assertTrue(text, text.contains("云帆科技") && text.contains("安卓工程师") && text.contains("至今"));
    }

    private static void waitFor(Activity page, String text) throws Exception {
        // Returns quietly after about 5 s (100 checks, 50 ms apart) even if the text never
        // appears, leaving the caller's next assertion to fail.
        for (int i = 0; i < 100 && !AppScreens.visibleText(page).contains(text); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
    }
}
