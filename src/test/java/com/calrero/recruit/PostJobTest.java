package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.recruit.activity.CreateJobActivity;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.presenter.BaseCreateJobPresenter;
import com.ellaria.area.model.AreaSelectedResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import server.JobsHandler;
import server.LocalServer;
import server.RecruitHandler;

/** J57: a recruiter posts a job; a missing salary is refused, the full form lands in the job store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void postedJobIsStored() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000057");
        CreateJobActivity.startActivity(home);
        CreateJobActivity page = (CreateJobActivity) RecruitHomeTest.next();
        RecruitHomeTest.waitFor("job.zzapp.get-publish-info", 1);
        Field field = com.calrero.recruit.activity.BaseCreateJobActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        BaseCreateJobPresenter presenter = (BaseCreateJobPresenter) field.get(page);

        // What the position picker, the city picker and the description page hand back.
        page.selectPositionComplete(new NameCodeModel("Android开发工程师", "010020"));
        AreaSelectedResult city = new AreaSelectedResult();
        city.setAreaName("北京");
        city.setAreaCode("010");
        page.onCityChoice(Collections.singletonList(city));
        presenter.setConnect("负责安卓客户端开发");
        RecruitHomeTest.settle();

        RecruitHomeTest.tap(page, R.id.commit);
        assertTrue(ShadowToast.showedCustomToast("请选择薪资范围", com.calrero.widget.R.id.tv_toast));
        assertEquals(0, LocalServer.requests("job.zzapp.publish").size());

        // The salary picker's answer, as its completion listener stores it.
        presenter.setSalaryLow(15000).setSalaryHigh(25000).setSalaryMonth(12);
        presenter.resetExtraOptions();
        Thread.sleep(600);
        RecruitHomeTest.tap(page, R.id.commit);
        RecruitHomeTest.waitFor("job.zzapp.publish", 1);

        long jobId = LocalServer.requests("job.zzapp.publish").get(0).response
                .getAsJsonObject("data").get("jobId").getAsLong();
        JobsHandler.Job job = RecruitHandler.storedJob(jobId);
        assertNotNull(job);
        assertEquals("Android开发工程师", job.title);
        assertEquals("010", job.dqCode);
        assertEquals(15000, job.salaryLow);
    }
}
