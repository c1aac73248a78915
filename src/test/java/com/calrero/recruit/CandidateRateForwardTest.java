/*
 * Opens a recommended candidate's resume through its scheme. The test rates the candidate with a
 * tag, then checks the remarks page, where the rating shows. It then forwards the resume twice
 * over the share sheet: once to an address on the send-to-customer page, and twice by e-mail. The
 * detail page stays open under every step, and each sub-page is finished before the next tap on
 * it. The `waitFor` counts are running totals, so the shares in the loop start at 2 because of the
 * first share.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import androidx.core.content.ContextCompat;

import com.calrero.recruit.activity.EmailActivity;
import com.calrero.recruit.activity.ResumeEstimateActivity;
import com.calrero.recruit.activity.ResumeRemarksActivity;
import com.calrero.recruit.activity.SendResumeRPSActivity;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.widget.RecruitInputLineStyle;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;

import server.LocalServer;
import server.RecruitResumeHandler;

/**
 * A recruiter rates a candidate as suitable with a tag (the rating shows in the resume's remarks)
 * and forwards the resume to an account through the send-to-customer page, then by e-mail (the address is
 * offered on the next forward).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CandidateRateForwardTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void rateAndForward() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000156");
        JsonObject card = LocalServer.requests("app.recommend.home-recommend-resumes").get(0).response
                .getAsJsonObject("data").getAsJsonArray("recmdUsers").get(0).getAsJsonObject();
        String resId = card.get("resId").getAsString();
        String params = "{\"resId\":\"" + resId + "\",\"userId\":\"" + card.get("userId").getAsString()
                + "\",\"userName\":\"李明\",\"refer\":\"1\"}";
        // The params JSON is URL-encoded so that its quotes and braces survive as one query value.
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/resumeDetail?params=" + URLEncoder.encode(params, "UTF-8")));
        Activity detail = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("rresume.crecruit.resumeview.detail-v2", 1);

        // Rate: the bar's "合适" button opens the rating screen, a tag fills the comment, submit.
        RecruitHomeTest.tap(detail, R.id.sms_holder);
        Activity rate = RecruitHomeTest.next();
        assertEquals(ResumeEstimateActivity.class, rate.getClass());
        RecruitHomeTest.waitFor("rresume.comment.usere.get-assessment-labels", 1);
        // Tapping a tag fills the comment; the same tag text must show on the remarks page
        // afterwards.
        RecruitHomeTest.find(rate.getWindow().getDecorView(), "经验匹配").performClick();
        AppScreens.write(rate, "candidate-rate");
        RecruitHomeTest.tap(rate, R.id.btn_submit);
        RecruitHomeTest.waitFor("rresume.usere.app.comment.update-assessment", 1);
        // A successful submit finishes the rating screen, leaving the detail page on top.
        assertTrue(rate.isFinishing());

        RecruitHomeTest.tap(detail, R.id.remark);
        Activity remarks = RecruitHomeTest.next();
        assertEquals(ResumeRemarksActivity.class, remarks.getClass());
        RecruitHomeTest.waitFor("rresume.usere.app.comment.get-comment-list.v2", 1);
        AppScreens.write(remarks, "candidate-rating");
        assertNotNull(RecruitHomeTest.find(remarks.getWindow().getDecorView(), "经验匹配"));
        assertNotNull(RecruitHomeTest.find(remarks.getWindow().getDecorView(), "合适"));
        // The green tag must not recolour the tag shape that every other tag loads.
        int fresh = ((GradientDrawable) ContextCompat.getDrawable(remarks, R.drawable.teno_shape_corner_orange_weak_4)).getColor().getDefaultColor();
        assertNotEquals(((GradientDrawable) RecruitHomeTest.find(remarks.getWindow().getDecorView(), "合适").getBackground()).getColor().getDefaultColor(), fresh);
        // The remarks page is finished and the queue settled so that taps go to the detail page
        // again.
        remarks.finish();
        AppScreens.idle();

        // Forward: the share sheet's "发给客户" opens this page for the resume.
        RecruitHomeTest.tap(detail, R.id.share);
        RecruitHomeTest.waitFor("rresume.crecruit.resumeview.get-share-resume", 1);
        // The first share shows the risk notice; its button opens the sheet.
        RecruitHomeTest.find(AppScreens.shownDialogs().get(AppScreens.shownDialogs().size() - 1).getWindow().getDecorView(), "我知道了").performClick();
        AppScreens.idle();
        AppScreens.write(detail, "candidate-share-sheet");
        ((View) RecruitHomeTest.find(AppScreens.shownDialogs().get(AppScreens.shownDialogs().size() - 1).getWindow().getDecorView(), "发给客户").getParent()).performClick();
        AppScreens.idle();
        Activity forward = RecruitHomeTest.next();
        assertEquals(SendResumeRPSActivity.class, forward.getClass());
        ((RecruitInputLineStyle) forward.findViewById(R.id.input)).getInput().setText("hr@client.example");
        AppScreens.idle();
        RecruitHomeTest.tap(forward, R.id.commit);
        RecruitHomeTest.waitFor("rresume.crecruit.rps.send-resume", 1);
        assertTrue(RecruitResumeHandler.forwards.contains("rps:hr@client.example:" + resId));
        RecruitHomeTest.tap(forward.getWindow().getDecorView(), "返回");
        assertTrue(forward.isFinishing());

        // By e-mail: after one forward the page offers the address again.
        for (int i = 1; i <= 2; i++) {
            RecruitHomeTest.tap(detail, R.id.share);
            RecruitHomeTest.waitFor("rresume.crecruit.resumeview.get-share-resume", i + 1);
            RecruitHomeTest.tap(AppScreens.shownDialogs().get(AppScreens.shownDialogs().size() - 1).getWindow().getDecorView(), "邮件");
            Activity email = RecruitHomeTest.next();
            assertEquals(EmailActivity.class, email.getClass());
            RecruitHomeTest.waitFor("rresume.crecruit.forward.get-recent-emails", i);
            if (i == 1) {
                ((EditText) email.findViewById(R.id.et_email)).setText("hr@partner.example");
                RecruitHomeTest.tap(email, R.id.complete);
                RecruitHomeTest.waitFor("rresume.crecruit.forward.send-resume-to-email", 1);
                assertTrue(email.isFinishing());
            } else {
                AppScreens.write(email, "candidate-forward-email");
                assertNotNull(RecruitHomeTest.find(email.getWindow().getDecorView(), "hr@partner.example"));
            }
        }
    }
}
