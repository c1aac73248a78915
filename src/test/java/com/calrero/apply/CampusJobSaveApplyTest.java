package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.SchemeUtils;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import server.CampusHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * On a campus job of a company whose application form already holds another job, the star saves the job (it
 * shows saved when the page loads again), and 马上网申 → 确认并提交 adds it to the form and submits it: the job shows
 * 已申请.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CampusJobSaveApplyTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void saveAndApplyASecondJob() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139232");
        HomeTests.detailGuidesSeen();
        // the resume that the application sends, as the app knows it after login
        ResumeHandler.resume(account);
        ResumeInfoManager.getInstance().updateResumeInfo();
        HomeTests.waitFor("cresume.get-resume-ids", 1);
        CampusHandler.CampusCompany stars = CampusHandler.addCampusCompany("星河数据", "互联网", "星河数据2027届校园招聘启动");
        CampusHandler.CampusJob first = stars.addJob(JobsHandler.addJob("数据开发管培生", "N010101", "010", 15000, 25000, "星河数据"), "数据平台部");
        CampusHandler.CampusJob second = stars.addJob(JobsHandler.addJob("算法工程师", "N010101", "010", 20000, 30000, "星河数据"), "算法部");
        CampusHandler.CampusApplication form = CampusHandler.addApplication(account.id, stars, first, "0");

        SchemeUtils.startJobDetailActivity(second.job.id, "7", "");
        // started here with its controller, so that the page can be left a moment and come back to
        Intent started = shadowOf(AppScreens.app()).getNextStartedActivity();
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
        AppScreens.idle();
        Activity detail = shown.get();
        HomeTests.waitFor("job.capp.campusjob.job-detail", 1);
        HomeTests.tap(detail, R.id.collect);
        HomeTests.waitFor("job.capp.campusjob.add-favorite", 1);
        assertEquals(Collections.singleton(second.job.id), JobsHandler.saved.get(account.id));
        // left a moment (the share sheet, say) and back: still saved
        shown.pause().resume();
        AppScreens.idle();
        assertEquals(R.drawable.job_detail_collect, shadowOf(((ImageView) detail.findViewById(R.id.collect)).getDrawable()).getCreatedFromResId());

        HomeTests.find(detail.getWindow().getDecorView(), "马上网申").performClick();
        AppScreens.idle();
        AppScreens.write(detail, "ats-second-job");
        android.view.View dialog = AppScreens.shownDialogs().get(0).getWindow().getDecorView();
        assertTrue(AppScreens.visibleText(detail), HomeTests.find(dialog, "确认并提交") != null);
        HomeTests.find(dialog, "确认并提交").performClick();
        HomeTests.waitFor("capply.app.ats.apply", 1);
        AppScreens.write(detail, "ats-applied");
        assertTrue(AppScreens.visibleText(detail), HomeTests.find(detail.getWindow().getDecorView(), "已申请") != null);
        assertEquals("the form with both jobs is submitted", "1", form.status);

        // loaded again: saved and applied
        SchemeUtils.startJobDetailActivity(second.job.id, "7", "");
        Activity again = HomeTests.next();
        HomeTests.waitFor("job.capp.campusjob.job-detail", 2);
        AppScreens.write(again, "ats-reloaded");
        assertEquals(R.drawable.job_detail_collect, shadowOf(((ImageView) again.findViewById(R.id.collect)).getDrawable()).getCreatedFromResId());
        assertTrue(AppScreens.visibleText(again), HomeTests.find(again.getWindow().getDecorView(), "已申请") != null);
    }
}
