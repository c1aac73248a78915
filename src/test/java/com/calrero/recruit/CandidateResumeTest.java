package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.widget.EditText;

import com.calrero.recruit.activity.ResumeDetailsActivity;
import com.calrero.recruit.activity.ResumeRemarksActivity;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;

import server.LocalServer;

/** J56: a recruiter opens a candidate's resume through its scheme and adds a remark, which shows on reopening. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CandidateResumeTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void remarkShowsOnReopening() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000056");
        String resId = LocalServer.requests("app.recommend.home-recommend-resumes").get(0).response
                .getAsJsonObject("data").getAsJsonArray("recmdUsers").get(0).getAsJsonObject().get("resId").getAsString();
        String params = "{\"resId\":\"" + resId + "\",\"userName\":\"李明\",\"refer\":\"1\"}";
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/resumeDetail?params=" + URLEncoder.encode(params, "UTF-8")));
        Activity detail = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("rresume.crecruit.resumeview.detail-v2", 1);
        AppScreens.write(detail, "candidate-resume");
        assertEquals(ResumeDetailsActivity.class, detail.getClass());
        assertTrue(AppScreens.visibleText(detail).contains("李明"));

        RecruitHomeTest.tap(detail, R.id.collect_layout);
        RecruitHomeTest.waitFor("resmgt.crecruit.favorite.add", 1);
        assertNotNull(RecruitHomeTest.find(detail.getWindow().getDecorView(), "已收藏"));

        RecruitHomeTest.tap(detail, R.id.remark);
        Activity remarks = RecruitHomeTest.next();
        assertEquals(ResumeRemarksActivity.class, remarks.getClass());
        RecruitHomeTest.waitFor("rresume.usere.app.comment.get-comment-list.v2", 1);
        ((EditText) remarks.findViewById(R.id.et_marks)).setText("沟通顺畅，约下周二面试");
        AppScreens.idle();
        RecruitHomeTest.tap(remarks, R.id.tv_send);
        RecruitHomeTest.waitFor("rresume.usere.app.comment.save-comment", 1);
        remarks.finish();
        AppScreens.idle();

        RecruitHomeTest.tap(detail, R.id.remark);
        Activity reopened = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("rresume.usere.app.comment.get-comment-list.v2", 3);
        AppScreens.write(reopened, "candidate-remarks");
        assertNotNull(RecruitHomeTest.find(reopened.getWindow().getDecorView(), "沟通顺畅，约下周二面试"));
    }
}
