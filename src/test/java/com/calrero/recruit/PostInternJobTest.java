package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.activity.BaseCreateJobActivity;
import com.calrero.recruit.activity.CreateJobActivity;
import com.calrero.recruit.activity.PublishSuccessActivity;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.dialog.PublishPositionInfoSelectFragment;
import com.calrero.recruit.presenter.BaseCreateJobPresenter;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import server.CampusHandler;
import server.JobsHandler;
import server.LocalServer;
import server.RecruitHandler;

/**
 * A recruiter whose company has a campus page gets the 社招/应届/实习 tabs; 应届职位 asks
 * 截止日期 and 招聘人数, 实习职位 转正机会 (the 用工形式 dialog), 招聘人数 and 实习要求 with a day salary;
 * the internship is published and the stand-in keeps those values; the jobs tab's row shows it as 实习 with its day
 * salary.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostInternJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void internJobIsStored() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000258");
        CampusHandler.addCampusCompany("星河科技", "互联网", "星河科技2027届校园招聘");
        CreateJobActivity.startActivity(home);
        CreateJobActivity page = (CreateJobActivity) RecruitHomeTest.next();
        RecruitHomeTest.waitFor("job.zzapp.get-publish-info", 1);
        RecruitHomeTest.settle();
        Field field = BaseCreateJobActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        BaseCreateJobPresenter presenter = (BaseCreateJobPresenter) field.get(page);

        // 应届职位: the switch is confirmed; the form asks the head count and the closing date, picked a year on
        switchTab(page, "应届职位", 2);
        RecruitHomeTest.tap(page, R.id.closingdate_parent);
        Activity dates = RecruitHomeTest.next();
        RecruitHomeTest.settle();
        turn(dates.findViewById(R.id.selector_year));
        AppScreens.write(dates, "graduate-job-closing-date");
        RecruitHomeTest.tap(dates, R.id.tv_sure);
        Calendar closing = Calendar.getInstance();
        closing.add(Calendar.YEAR, 1);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(closing.getTime()), ((TextView) page.findViewById(R.id.tv_date)).getText().toString());
        AppScreens.write(page, "graduate-job-form");
        String text = AppScreens.visibleText(page);
        assertTrue(text, text.contains("招聘人数") && text.contains("截止日期"));

        switchTab(page, "实习职位", 3);
        page.selectPositionComplete(new NameCodeModel("Android开发工程师", "010020"));
        presenter.setConnect("参与安卓客户端开发");
        presenter.setDqCode("010");
        RecruitHomeTest.settle();
        AppScreens.write(page, "intern-job-form");

        // 转正机会 through the 用工形式 dialog
        RecruitHomeTest.tap(page, R.id.formal_jober_parent);
        Activity format = RecruitHomeTest.next();
        RecruitHomeTest.settle();
        AppScreens.write(format, "intern-job-format");
        RecruitHomeTest.tap(format.getWindow().getDecorView(), "有转正机会");
        assertEquals("有转正机会", ((TextView) page.findViewById(R.id.formal_jober)).getText().toString());

        // 招聘人数: the wheel moved one down, to 2
        RecruitHomeTest.tap(page, R.id.recruit_people_parent);
        Activity people = RecruitHomeTest.next();
        RecruitHomeTest.settle();
        turn(people.findViewById(R.id.selector_view));
        AppScreens.write(people, "intern-job-people");
        RecruitHomeTest.tap(people, R.id.tv_sure);
        assertEquals("2人", ((TextView) page.findViewById(R.id.tv_recruit_num)).getText().toString());

        // 实习要求: one month more than the 3 offered, 5 days a week
        RecruitHomeTest.tap(page, R.id.internship_requirements_parent);
        Activity intern = RecruitHomeTest.next();
        RecruitHomeTest.settle();
        RecruitHomeTest.tap(intern, R.id.iv_month_add);
        AppScreens.write(intern, "intern-job-requirement");
        RecruitHomeTest.tap(intern, R.id.tv_sure);

        // 日薪: the picker's offered 150-300元
        RecruitHomeTest.tap(page, R.id.edu_parent);
        RecruitHomeTest.settle();
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof PublishPositionInfoSelectFragment) {
                f.getView().findViewById(R.id.next).performClick();
            }
        }
        RecruitHomeTest.settle();
        AppScreens.write(page, "intern-job-filled");
        text = AppScreens.visibleText(page);
        assertTrue(text, text.contains("实习4个月 · 每周5天") && text.contains("150-300元"));

        RecruitHomeTest.tap(page, R.id.commit);
        RecruitHomeTest.waitFor("job.zzapp.publish", 1);
        assertEquals(PublishSuccessActivity.class, RecruitHomeTest.next().getClass());
        long jobId = LocalServer.requests("job.zzapp.publish").get(0).response
                .getAsJsonObject("data").get("jobId").getAsLong();
        JobsHandler.Job job = RecruitHandler.storedJob(jobId);
        assertEquals("2", job.jobType);
        assertEquals("1", job.detailRegular);
        assertEquals(2, job.recruitCnt);
        assertEquals(4, job.internMonth);
        assertEquals(5, job.internDay);
        assertEquals(150, job.daySalaryLow);
        assertEquals(300, job.daySalaryHigh);

        // the jobs tab's row: the 实习 tag, no work years asked, the day salary
        RecruitHomeTest.tap(home, R.id.tab_job);
        RecruitHomeTest.waitFor("job.zzapp.query-job-list-v2", 1);
        AppScreens.write(home, "intern-job-row");
        text = AppScreens.visibleText(home);
        assertTrue(text, text.contains("经验不限  |  150-300元/天"));
        assertEquals("实习", ((TextView) home.findViewById(R.id.job_type)).getText().toString());

        // 编辑 → 保存 from the job's detail: the form opens on 实习 with its rows, and the job stays an internship
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "实习");
        Activity detail = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("job.zzapp.get-job-detail-v2", 1);
        RecruitHomeTest.tap(detail, R.id.recruit_job_detail_edit);
        RecruitHomeTest.waitFor("job.zzapp.check-operate", 1);
        Activity edit = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("job.zzapp.get-modify-info-with-scene", 1);
        AppScreens.write(edit, "intern-job-edit");
        text = AppScreens.visibleText(edit);
        assertTrue(text, text.contains("有转正机会") && text.contains("实习4个月 · 每周5天") && text.contains("150-300元"));
        Thread.sleep(600);
        RecruitHomeTest.tap(edit, R.id.commit);
        RecruitHomeTest.waitFor("job.zzapp.modify", 1);
        job = RecruitHandler.storedJob(jobId);
        assertEquals("2", job.jobType);
        assertEquals(300, job.daySalaryHigh);
        // back on the home, the jobs tab shown again asks the list anew
        int lists = LocalServer.requests("job.zzapp.query-job-list-v2").size();
        RecruitHomeTest.tap(home, R.id.tab_message);
        RecruitHomeTest.tap(home, R.id.tab_job);
        RecruitHomeTest.waitFor("job.zzapp.query-job-list-v2", lists + 1);
        assertTrue(LocalServer.requests("job.zzapp.query-job-list-v2").size() > lists);
        AppScreens.write(home, "intern-job-row-edited");
        text = AppScreens.visibleText(home);
        assertTrue(text, text.contains("经验不限  |  150-300元/天"));
        assertEquals("实习", ((TextView) home.findViewById(R.id.job_type)).getText().toString());
    }

    /** Drags the wheel up by one row: the next value is chosen. */
    private static void turn(View wheel) throws Exception {
        long now = SystemClock.uptimeMillis();
        float step = wheel.getHeight() / 5f;
        float x = wheel.getWidth() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 3 * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, 2.5f * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, x, 2 * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, 2 * step, 0));
        RecruitHomeTest.settle();
    }

    /** Taps the tab, confirms 继续切换; the form is asked anew for that job type. */
    private static void switchTab(Activity page, String tab, int asked) throws Exception {
        RecruitHomeTest.tap(page.getWindow().getDecorView(), tab);
        RecruitHomeTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续切换");
        RecruitHomeTest.waitFor("job.zzapp.get-publish-info", asked);
        RecruitHomeTest.settle();
    }
}
