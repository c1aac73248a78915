package com.calrero.recruit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.activity.JobDetailActivity;
import com.calrero.recruit.util.share.PosterShareMultiDialogFragment;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;

/** J79: the recruiter's job share panel, the only place of the DingTalk and Lark channels; DingTalk isn't installed here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobSharePanelTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void linkSharedToDingTalk() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000079");
        JsonObject jobs = LocalServer.requests("job.zzapp.get-job-dto-order-info").get(0).response.getAsJsonObject("data");
        JobDetailActivity.Build().setJobId(jobs.get("currentJobId").getAsLong()).setJobKind(jobs.get("currentJobKind").getAsString()).start(home);
        Activity detail = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("job.zzapp.get-job-detail-v2", 1);
        RecruitHomeTest.tap(detail, R.id.share);
        RecruitHomeTest.waitFor("roperation.poster.get-job-share-poster", 1);
        Fragment panel = ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag(PosterShareMultiDialogFragment.class.getSimpleName());
        assertNotNull("share panel shown", panel);

        AppScreens.write(detail, "job-share-card");
        // the tab takes a quick press and release
        View tab = RecruitHomeTest.find(panel.getView(), "职位链接");
        while (!(tab instanceof IPagerTitleView)) {
            tab = (View) tab.getParent();
        }
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        RecruitHomeTest.settle();
        AppScreens.write(detail, "job-share-panel");
        RecruitHomeTest.tap(panel.getView(), "钉钉");
        // the DingTalk SDK is agreed to first, then the share finds no DingTalk
        RecruitHomeTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        assertTrue(ShadowToast.showedCustomToast("您还没有安装钉钉", R.id.tv_toast));
    }
}
