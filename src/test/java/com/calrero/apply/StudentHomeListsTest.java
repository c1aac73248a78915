/*
 * Logs a job seeker in, flags them as a student and switches the app to the campus role. It then
 * seeds a campus company with one job, a job of type "1", an internship of type "2" with a day
 * salary, and a headhunter's job, all under the same position and city codes. Home is opened and
 * its three tabs are checked in turn, each after its own request is answered, by counting how
 * often each job's text appears on screen. Last, the internship's detail is opened. tapTab feeds
 * the tabs a synthetic touch because they react to touches rather than clicks.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calrero.base.provider.manager.RoleProviderManager;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.CampusHandler;
import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;
import server.RecruitHandler;

/**
 * A campus job seeker's home lists the campus jobs and the jobs recruiters posted as 应届 or 实习 under 推荐, the
 * internships under 实习 and the campus and 应届 jobs under 应届; other jobs (a headhunter's among them) stay out. An
 * internship opens its detail with its day salary.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudentHomeListsTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void campusAndInternshipJobs() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139231");
        // Edits the base info the server keeps for this user before any page has loaded.
        JsonObject baseInfo = server.ApplyHandler.user(account.id).baseInfo;
        baseInfo.addProperty("studentUser", true);
        // Called before HomeTests.home(), so the home page is built under the campus role.
        RoleProviderManager.getInstance().initCampusRole();
        HomeHandler.addJobWant(account.id, "N010101", "010", 5000, 10000);
        CampusHandler.CampusCompany stars = CampusHandler.addCampusCompany("星河数据", "互联网", "星河数据2027届校园招聘启动");
        stars.addJob(JobsHandler.addJob("数据开发管培生", "N010101", "010", 15000, 25000, "星河数据"), "数据平台部");
        // as the stand-in keeps what recruiters published through the 应届 and 实习 forms
        JobsHandler.addJob("前端开发工程师", "N010101", "010", 12000, 18000, "远山科技").jobType = "1";
        // Monthly salary is 0-0; the pay shown for it comes from the day-salary fields set below,
        // as 150-300元/天.
        JobsHandler.Job intern = JobsHandler.addJob("Java开发实习生", "N010101", "010", 0, 0, "云帆科技");
        intern.jobType = "2";
        intern.daySalaryLow = 150;
        intern.daySalaryHigh = 300;
        intern.workYears = "经验不限";
        PassportHandler.Account hunter = PassportHandler.addAccount("13800139231", null, null);
        RecruitHandler.addRecruiter(hunter, "刘洋", "星河人才顾问");
        // Registering the account id as a headhunter is what must keep its job out of every
        // student list, even though its codes match the job want.
        RecruitHandler.hunters.add(hunter.id);
        RecruitHandler.addJob(hunter, "高级Java工程师", "N010101", "010", 25000, 40000);

        Activity home = HomeTests.home();
        HomeTests.detailGuidesSeen();
        HomeTests.waitFor("csearch.recommend.stu-home-page", 1);
        AppScreens.write(home, "student-home-recommend");
        String text = AppScreens.visibleText(home);
        assertTrue(text, text.contains("数据开发管培生") && text.contains("前端开发工程师") && text.contains("Java开发实习生"));
        assertFalse(text, text.contains("高级Java工程师"));

        tapTab(home, "实习");
        HomeTests.waitFor("csearch.recommend.shixi-page", 1);
        AppScreens.write(home, "student-home-intern");
        text = AppScreens.visibleText(home);
        // the pages loaded so far show together: the internship now twice, the 应届 jobs once (under 推荐)
        assertEquals(text, 3, text.split("Java开发实习生\n150-300元/天\n云帆科技", -1).length);
        // Two pieces means one occurrence: the campus job is still on screen from 推荐, but the 实习
        // page added no copy of it.
        assertEquals(text, 2, text.split("数据开发管培生", -1).length);
        assertEquals(text, 2, text.split("前端开发工程师", -1).length);

        tapTab(home, "应届");
        HomeTests.waitFor("csearch.recommend.yingjie-page", 1);
        AppScreens.write(home, "student-home-graduate");
        text = AppScreens.visibleText(home);
        // Three pieces means the campus job now appears twice, once from 推荐 and once from 应届, each
        // time as title, monthly pay in k and company.
        assertEquals(text, 3, text.split("数据开发管培生\n15-25k\n星河数据", -1).length);
        assertEquals(text, 3, text.split("前端开发工程师\n12-18k\n远山科技", -1).length);
        // The internship also shows twice in this view.
        assertEquals(text, 3, text.split("Java开发实习生", -1).length);
        assertFalse(text, text.contains("高级Java工程师"));
        // None of the student lists go through the general home-recommend action.
        assertEquals(0, LocalServer.requests("csearch.clam.app-home-recommend-job").size());

        HomeTests.tapRow(home, "Java开发实习生");
        Activity detail = HomeTests.next();
        HomeTests.waitFor("job.capp.job.job-detail", 1);
        AppScreens.write(detail, "student-intern-detail");
        text = AppScreens.visibleText(detail);
        assertTrue(text, text.contains("Java开发实习生") && text.contains("150-300元/天"));
    }

    /** A finger taps the tab that shows the word (the tabs take touches, not clicks). */
    private static void tapTab(Activity home, String word) {
        View tab = HomeTests.find(home.getWindow().getDecorView(), word);
        int[] at = new int[2];
        // Window coordinates fit here because the touch is dispatched to the decor view, which
        // fills the window.
        tab.getLocationInWindow(at);
        float x = at[0] + tab.getWidth() / 2f;
        float y = at[1] + tab.getHeight() / 2f;
        // Both events share the down time, and the up event is stamped 50 ms later, so the tab
        // sees a short tap.
        long down = SystemClock.uptimeMillis();
        View window = home.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the main looper run what the tap posted, such as the tab switch and its request.
        AppScreens.idle();
    }
}
