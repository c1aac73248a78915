package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/** J21: a job seeker with a resume applies from the job's detail; a second apply is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ApplyJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void applyOnceThenRefused() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139021");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        ResumeHandler.Resume resume = ResumeHandler.resume(account);
        resume.baseInfo.addProperty("realName", "王小明");
        resume.selfDescr = "五年安卓开发经验";
        JsonObject work = new JsonObject();
        work.addProperty("compName", "星河网络");
        resume.workExperiences.add(work);
        JsonObject edu = new JsonObject();
        edu.addProperty("schoolName", "北京大学");
        resume.eduExperiences.add(edu);
        JobsHandler.Job job = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        Activity home = HomeTests.home();
        HomeTests.detailGuidesSeen();
        HomeTests.tapRow(home, "Java开发工程师");
        Activity detail = HomeTests.next();
        HomeTests.waitFor("job.capp.job.job-detail", 1);

        HomeTests.tap(detail, R.id.position_applied_one);
        HomeTests.waitFor("capply.app.v2.apply", 1);
        assertEquals(Collections.singleton(job.id), JobsHandler.applied.get(account.id));

        HomeTests.tap(detail, R.id.position_applied_one);
        HomeTests.waitFor("capply.app.v2.apply", 2);
        assertEquals(Collections.singleton(job.id), JobsHandler.applied.get(account.id));
        assertTrue(AppScreens.visibleText(detail),
                ShadowToast.showedCustomToast("您已投递过该职位，请勿重复投递", R.id.tv_toast));
    }
}
