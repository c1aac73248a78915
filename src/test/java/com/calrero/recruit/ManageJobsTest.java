package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.activity.BaseCreateJobActivity;
import com.calrero.recruit.activity.EditJobActivity;
import com.calrero.recruit.activity.JobDetailActivity;
import com.calrero.recruit.presenter.BaseCreateJobPresenter;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

import server.LocalServer;
import server.RecruitHandler;

/**
 * From the jobs tab the recruiter opens a posted job, edits its description (shown again on
 * the reopened detail) and ends it; the ended job leaves the store the job seeker's search reads,
 * shows on the closed tab with 开放职位, and comes back when the recruiter publishes it again from there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ManageJobsTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void editAndEndJob() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000058");
        RecruitHomeTest.tap(home, R.id.tab_job);
        RecruitHomeTest.waitFor("job.zzapp.query-job-list-v2", 1);
        TextView row = RecruitHomeTest.find(home.getWindow().getDecorView(), "Java开发工程师");
        assertNotNull(row);
        itemOf(row).performClick();
        AppScreens.idle();
        // The detail is started with its controller, so that it can be stopped and started again
        // around the edit page, as the system does.
        Intent opened = shadowOf(AppScreens.app()).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<JobDetailActivity> controller = Robolectric.buildActivity(JobDetailActivity.class, opened).setup();
        Activity detail = controller.get();
        RecruitHomeTest.waitFor("job.zzapp.get-job-detail-v2", 1);
        long jobId = LocalServer.requests("job.zzapp.get-job-detail-v2").get(0).data.get("jobId").getAsLong();
        assertEquals("招聘中", ((TextView) detail.findViewById(R.id.status_tag)).getText().toString());
        AppScreens.write(detail, "job-detail");

        // Edit: the description as the description page hands it back, then save.
        RecruitHomeTest.tap(detail, R.id.recruit_job_detail_edit);
        RecruitHomeTest.waitFor("job.zzapp.check-operate", 1);
        controller.pause().stop();
        Activity edit = RecruitHomeTest.next();
        assertEquals(EditJobActivity.class, edit.getClass());
        RecruitHomeTest.waitFor("job.zzapp.get-modify-info-with-scene", 1);
        Field field = BaseCreateJobActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        ((BaseCreateJobPresenter) field.get(edit)).setConnect("负责后端服务的设计与开发");
        AppScreens.write(edit, "job-edit");
        assertEquals("15-25k", ((TextView) edit.findViewById(R.id.salary)).getText().toString());
        Thread.sleep(600);
        RecruitHomeTest.tap(edit, R.id.commit);
        RecruitHomeTest.waitFor("job.zzapp.modify", 1);
        Activity done = RecruitHomeTest.next();
        assertNotNull(done);
        assertTrue(edit.isFinishing());
        done.finish();
        controller.restart().resume();
        RecruitHomeTest.waitFor("job.zzapp.get-job-detail-v2", 2);
        assertEquals("负责后端服务的设计与开发", ((TextView) detail.findViewById(R.id.job_detail)).getText().toString());
        assertEquals("15-25k", ((TextView) detail.findViewById(R.id.salary)).getText().toString());

        // End: confirm the close dialog; the detail shows the job closed.
        Thread.sleep(600);
        RecruitHomeTest.tap(detail, R.id.recruit_job_detail_end);
        RecruitHomeTest.waitFor("job.zzapp.check-operate", 2);
        List<Dialog> shown = AppScreens.shownDialogs();
        shown.get(shown.size() - 1).findViewById(R.id.tv_primary).performClick();
        AppScreens.idle();
        RecruitHomeTest.waitFor("job.zzapp.end-job", 1);
        RecruitHomeTest.waitFor("job.zzapp.get-job-detail-v2", 3);
        AppScreens.write(detail, "recruit-job-ended");
        assertEquals("已关闭", ((TextView) detail.findViewById(R.id.status_tag)).getText().toString());
        assertNull(RecruitHandler.storedJob(jobId));

        // the ended job's tag shows 已关闭, and 复制 stays at the right with 分享 gone
        assertEquals(View.VISIBLE, detail.findViewById(R.id.status_tag).getVisibility());
        assertTrue(detail.findViewById(R.id.copy).getLeft() > detail.getWindow().getDecorView().getWidth() / 2);

        // The closed tab lists it with 开放职位, which edits it to publish it again.
        controller.pause().stop();
        int lists = LocalServer.requests("job.zzapp.query-job-list-v2").size();
        assertTrue(tapStartingWith(home.getWindow().getDecorView(), "已关闭"));
        RecruitHomeTest.waitFor("job.zzapp.query-job-list-v2", lists + 1);
        AppScreens.write(home, "recruit-jobs-closed-tab");
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "开放职位");
        Activity reopen = RecruitHomeTest.next();
        assertEquals(EditJobActivity.class, reopen.getClass());
        RecruitHomeTest.waitFor("job.zzapp.get-modify-info-with-scene", 2);
        ((BaseCreateJobPresenter) field.get(reopen)).setConnect("负责后端服务的设计与开发");
        Thread.sleep(600);
        RecruitHomeTest.tap(reopen, R.id.commit);
        RecruitHomeTest.waitFor("job.zzapp.check-operate", 4);
        RecruitHomeTest.tap(RecruitVideoCallTest.dialog("温馨提示").getWindow().getDecorView(), "确定");
        RecruitHomeTest.waitFor("job.zzapp.modify", 2);
        assertNotNull(RecruitHandler.storedJob(jobId));
    }

    /** Taps the visible text view whose text starts with the words (a tab's title with its count). */
    private static boolean tapStartingWith(View view, String words) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(words)) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            view.performClick();
            AppScreens.idle();
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (tapStartingWith(((android.view.ViewGroup) view).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list row that holds the view. */
    private static View itemOf(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
