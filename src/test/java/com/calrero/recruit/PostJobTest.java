/*
 * Walks a recruiter through posting a job on CreateJobActivity against the local server. The test
 * fills the job name, position, description, city and salary through their own pages and pickers.
 * Each page's result is checked on the form, or through the form's presenter, which is read by
 * reflection. A commit without a salary must be refused before any publish request is sent. The
 * published job is then looked up in RecruitHandler's store by the id from the publish response.
 * seeInDetailAndEdit finally checks that the detail page and the edit form render the same salary,
 * 13 months and 经验不限.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrero.recruit.activity.CreateJobActivity;
import com.calrero.recruit.activity.PublishSuccessActivity;
import com.calrero.recruit.dialog.PublishPositionInfoSelectFragment;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.presenter.BaseCreateJobPresenter;
import com.calrero.recruit.widget.multiinput.MultiInputView;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.CompanyEditHandler;
import server.JobsHandler;
import server.LocalServer;
import server.RecruitHandler;

/**
 * A recruiter posts a job; the description page checks its words, a missing salary is refused, the full form (经验不限, 13 months' salary)
 * lands in the job store, and the job's detail and edit form show it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostJobTest {

    /**
     * Runs even when the test fails, so each test ends with the local server stopped.
     */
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
        // mPresenter is a private field of BaseCreateJobActivity, so reflection is the only way to
        // read what the form holds, such as the description and city code.
        Field field = com.calrero.recruit.activity.BaseCreateJobActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        BaseCreateJobPresenter presenter = (BaseCreateJobPresenter) field.get(page);

        // the job name page: typed, checked by the server, handed back to the form
        RecruitHomeTest.tap(page, R.id.job_name);
        Activity namePage = RecruitHomeTest.next();
        ((EditText) namePage.findViewById(R.id.input)).setText("Android开发工程师");
        AppScreens.write(namePage, "job-name");
        // Saving sends the typed title to the server's title check, and the page finishes only
        // after that check passes.
        RecruitHomeTest.tap(namePage, R.id.save);
        RecruitHomeTest.waitFor("job.zzapp.job-title-check", 1);
        assertTrue(namePage.isFinishing());
        assertEquals("Android开发工程师", ((TextView) page.findViewById(R.id.job_name)).getText().toString());

        // What the position picker hands back.
        page.selectPositionComplete(new NameCodeModel("Android开发工程师", "010020"));
        RecruitHomeTest.settle();

        // the description page: no templates kept for the position, so it offers the photo instead;
        // the word check finds the sensitive word, and the text is kept after the warning
        CompanyEditHandler.sensitiveWords.add("出国");
        RecruitHomeTest.tap(page, R.id.content);
        Activity descPage = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("job.zzapp.get-job-description-template-dto-list-v2", 1);
        assertEquals("010020", LocalServer.requests("job.zzapp.get-job-description-template-dto-list-v2").get(0).str("jobTitleCode"));
        String desc = "负责安卓客户端开发，可接受出国出差";
        ((MultiInputView) descPage.findViewById(R.id.input)).getEditText().setText(desc);
        RecruitHomeTest.settle();
        AppScreens.write(descPage, "job-description");
        // With no templates returned for the position, the page shows 拍照识别 instead of a template
        // list.
        assertTrue(AppScreens.visibleText(descPage).contains("拍照识别"));
        RecruitHomeTest.tap(descPage, R.id.save);
        RecruitHomeTest.waitFor("job.zzapp.job-desc-check", 1);
        Activity warning = RecruitHomeTest.next();
        AppScreens.write(warning, "job-description-check");
        assertTrue(AppScreens.visibleText(warning).contains(desc));
        // Saving on the warning page keeps the flagged text unchanged, as the presenter check
        // right after shows.
        RecruitHomeTest.tap(warning, R.id.save);
        assertEquals(desc, presenter.getConnect());

        // the location: the city picker (no map point asked for), a search, the first city
        RecruitHomeTest.tap(page, R.id.location);
        Activity cities = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("get-all-dq", 1);
        ((EditText) cities.findViewById(com.ellaria.area.R.id.et_search)).setText("北京");
        // Lets the search filter run before the result list is read.
        AppScreens.idle();
        ListView found = cities.findViewById(com.ellaria.area.R.id.lv_domestic_search_result);
        // Clicks the first search result with a freshly built row view; choosing 北京 this way is
        // expected to set the presenter's city code to 010.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        RecruitHomeTest.settle();
        assertEquals("010", presenter.getDqCode());
        AppScreens.write(page, "post-job-form");
        // Everything but the salary is filled, so commit must stop with a toast, and the request
        // count of zero proves nothing reached the server.
        RecruitHomeTest.tap(page, R.id.commit);
        assertTrue(ShadowToast.showedCustomToast("请选择薪资范围", com.calrero.widget.R.id.tv_toast));
        assertEquals(0, LocalServer.requests("job.zzapp.publish").size());

        // the salary picker: its salary tab, the wheels' defaults kept, done
        RecruitHomeTest.tap(page, R.id.salary_parent);
        RecruitHomeTest.settle();
        AppScreens.write(page, "salary-picker");
        View picker = null;
        // Takes the view of the PublishPositionInfoSelectFragment among the added fragments; if
        // several were present, the last one wins.
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof PublishPositionInfoSelectFragment) {
                picker = f.getView();
            }
        }
        // the month wheel moved one up, to 13 months
        View months = picker.findViewById(R.id.month_salary);
        long now = SystemClock.uptimeMillis();
        // One step is a fifth of the wheel's height, used as one row; dragging from two steps to
        // one step at x=10 moves the month wheel by a single row.
        float step = months.getHeight() / 5f;
        months.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 2 * step, 0));
        months.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, step, 0));
        months.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, step, 0));
        // next confirms the wheel values; the salary wheels are left at their defaults, so only
        // the shown text, ending in k, is checked.
        picker.findViewById(R.id.next).performClick();
        RecruitHomeTest.settle();
        String salaryShown = ((TextView) page.findViewById(R.id.salary)).getText().toString();
        assertTrue(salaryShown.endsWith("k"));
        assertEquals("薪资13月", ((TextView) page.findViewById(R.id.salary_title)).getText().toString());
        // The experience field is never touched, so its default 经验不限 is what gets published.
        assertEquals("经验不限", ((TextView) page.findViewById(R.id.exp)).getText().toString());
        RecruitHomeTest.tap(page, R.id.commit);
        RecruitHomeTest.waitFor("job.zzapp.publish", 1);
        Activity published = RecruitHomeTest.next();
        assertEquals(PublishSuccessActivity.class, published.getClass());
        AppScreens.write(published, "published");
        // 返回 on the success page finishes it, leaving the home activity to continue with.
        RecruitHomeTest.tap(published.getWindow().getDecorView(), "返回");
        assertTrue(published.isFinishing());

        // The job id is taken from the first publish request's recorded response, then used to
        // fetch the job the handler stored.
        long jobId = LocalServer.requests("job.zzapp.publish").get(0).response
                .getAsJsonObject("data").get("jobId").getAsLong();
        JobsHandler.Job job = RecruitHandler.storedJob(jobId);
        assertNotNull(job);
        assertEquals("Android开发工程师", job.title);
        assertEquals("010", job.dqCode);
        // the posted job shows the salary the picker gave
        assertEquals(salaryShown, job.salaryName());
        seeInDetailAndEdit(home, salaryShown);
    }

    /** From the jobs tab the posted job's detail shows 经验不限 and 13 months; so does its edit form. */
    private static void seeInDetailAndEdit(Activity home, String salary) throws Exception {
        // Opening the jobs tab issues the first job list request, and the posted job's row is
        // found by its title.
        RecruitHomeTest.tap(home, R.id.tab_job);
        RecruitHomeTest.waitFor("job.zzapp.query-job-list-v2", 1);
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "Android开发工程师");
        Activity detail = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("job.zzapp.get-job-detail-v2", 1);
        AppScreens.write(detail, "posted-job-detail");
        // The detail appends ·13薪 to the same salary text, for the 13 months picked on the wheel.
        assertEquals(salary + "·13薪", ((TextView) detail.findViewById(R.id.salary)).getText().toString());
        assertTrue(AppScreens.visibleText(detail).contains("经验不限"));

        RecruitHomeTest.tap(detail, R.id.recruit_job_detail_edit);
        // Edit first passes the server's operate check and only then opens the edit form, which
        // loads the job with get-modify-info-with-scene.
        RecruitHomeTest.waitFor("job.zzapp.check-operate", 1);
        Activity edit = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("job.zzapp.get-modify-info-with-scene", 1);
        AppScreens.write(edit, "posted-job-edit");
        assertEquals("薪资13月", ((TextView) edit.findViewById(R.id.salary_title)).getText().toString());
        assertEquals("经验不限", ((TextView) edit.findViewById(R.id.exp)).getText().toString());
    }
}
