/*
 * Checks my applications and an application's progress page. Two jobs are added and marked as
 * applied by the new user, a work titled 安卓工程师 is put on the resume, and the user's work info is
 * refreshed, so the list's empty interview message can name that title. The second job's progress
 * is advanced with a message, so the viewed tab must list only that job. The test reads each tab's
 * fragment view directly, opens the viewed row and checks the progress steps. The text helper
 * flattens a view tree into lines, and LatestWorkTest uses it as well.
 */
package com.calrero.apply.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.R;
import com.calrero.apply.activity.ApplyListActivityV427;
import com.calrero.apply.activity.ApplyListDetailsActivity;
import com.calrero.apply.manager.RouterManager;
import com.calrero.base.manager.UserInfoManager;
import com.calrero.recruit.RecruitHomeTest;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

import server.AccountHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * My applications (the app's applyList route): each status tab lists the applications in it,
 * and an application's page shows its progress; an empty tab names the current position.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyApplicationsTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void listsAndProgress() throws Exception {
        Activity home = AccountTests.loginNewUser();
        String id = PassportHandler.account(AccountTests.TEL).id;
        // the jobs the user applied to earlier; the second one's employer has seen the resume since
        JobsHandler.Job android = JobsHandler.addJob("Android开发工程师", "N0101", "010", 15000, 25000, "星河科技");
        JobsHandler.Job product = JobsHandler.addJob("产品经理", "N0201", "020", 20000, 30000, "云帆网络");
        // Replaces any earlier applied set for this user with exactly these two job ids.
        JobsHandler.applied.put(id, new HashSet<>(Arrays.asList(android.id, product.id)));
        // the work saved on the resume's work form, read with the user info once the completion steps are done
        JsonObject work = new JsonObject();
        work.addProperty("compName", "星河数据");
        work.addProperty("title", "安卓工程师");
        work.addProperty("start", "201907");
        ResumeHandler.resume(PassportHandler.account(AccountTests.TEL)).workExperiences.add(work);
        UserInfoManager.getInstance().updateUserWorkInfo(null);
        // Waits for one more work-prop request than recorded when the count is read, so the
        // current position is requested before the list opens.
        AccountTests.waitFor("cresume.user.user-work-prop", LocalServer.requests("cresume.user.user-work-prop").size() + 1);
        // Only the second job's progress is advanced, so the viewed tab must hold 产品经理 and not
        // Android开发工程师.
        AccountHandler.progress(id, product.id).advance(1, "HR已查看你的简历");

        assertTrue(RouterManager.jumpTo("lptd://lp/p/applyList", home));
        ApplyListActivityV427 list = (ApplyListActivityV427) AccountTests.next();
        // The tabs are read only after the second apply-pages request has been recorded.
        AccountTests.waitFor("capply.user.apply-pages", 2);
        AppScreens.write(list, "my-applications");
        // no application has come to an interview: its tab says so for the current position
        RecruitHomeTest.tap(list.getWindow().getDecorView(), "邀请面试");
        AppScreens.write(list, "my-applications-no-interview");
        String none = text(list.applyInterviewedListFragment.getView());
        assertTrue(none, none.contains("暂无“安卓工程师”的面试邀请"));
        // The fragments' views are read directly, including tabs that are not selected, so all
        // three lists are checked without switching tabs.
        String all = text(list.applyAllListFragment.getView());
        assertTrue(all, all.contains("Android开发工程师"));
        assertTrue(all, all.contains("产品经理"));
        String viewed = text(list.applyViewedListFragment.getView());
        assertTrue(viewed, viewed.contains("产品经理"));
        assertFalse(viewed.contains("Android开发工程师"));

        // The viewed list holds only 产品经理, so its first row opens that application.
        RecyclerView rows = list.applyViewedListFragment.getView().findViewById(R.id.recycler_view);
        AccountTests.tap(rows.getChildAt(0));
        Activity detail = AccountTests.next();
        assertEquals(ApplyListDetailsActivity.class, detail.getClass());
        AppScreens.write(detail, "application-progress");
        String progress = AppScreens.visibleText(detail);
        // The page must show the viewed state, the message given to advance and the submission
        // step together.
        assertTrue(progress, progress.contains("已查看"));
        assertTrue(progress.contains("HR已查看你的简历"));
        assertTrue(progress.contains("简历已投递"));
    }

    /** The text of the views under this one. */
    static String text(View view) {
        // Pre-order walk: each TextView adds its text and a newline, then each child is added in
        // order; a view that is neither a TextView nor a ViewGroup, or null, adds nothing.
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
