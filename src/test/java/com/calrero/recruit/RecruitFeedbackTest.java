/*
 * Checks the recruiter's feedback page. A text without a chosen type must not reach the server.
 * With a type chosen, the request carries the text and the type's code, a custom toast thanks the
 * user and the page finishes. What was sent is read from LocalServer's request log and
 * AccountHandler.feedbacks.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calrero.recruit.activity.FeedBackActivity;
import com.calrero.widget.multiinput.MultiInputView;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.AccountHandler;
import server.LocalServer;

/** For the recruiter: the mine tab's complaint and feedback row, a type and a text, sent; the page closes with thanks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecruitFeedbackTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void feedbackSent() throws Exception {
        // recruiterHome logs in a fresh recruiter under its own number and returns the home,
        // starting LocalServer on the way.
        Activity home = RecruitHomeTest.recruiterHome("13800000078");
        ((View) RecruitHomeTest.find(home.getWindow().getDecorView(), "我的").getParent()).performClick();
        RecruitHomeTest.settle();
        AppScreens.write(home, "recruit-mine");
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "投诉及反馈");
        Activity page = RecruitHomeTest.next();
        assertEquals(FeedBackActivity.class, page.getClass());

        // without a type the tap sends nothing
        ((MultiInputView) page.findViewById(R.id.feedback_content)).setText("候选人列表刷新太慢");
        RecruitHomeTest.tap(page, R.id.complete);
        // Settling first gives any request time to be made, so zero logged requests shows the type
        // is required before sending.
        RecruitHomeTest.settle();
        assertEquals(0, LocalServer.requests("future.user.feedback").size());

        // Choosing this type is what the request's feedbackKind of 10 below is checked against.
        RecruitHomeTest.find(page.getWindow().getDecorView(), "程序错误").performClick();
        AppScreens.write(page, "recruit-feedback");
        RecruitHomeTest.tap(page, R.id.complete);
        RecruitHomeTest.waitFor("future.user.feedback", 1);
        // Only the newest entry is read, so earlier feedback in the list does not affect the
        // checks.
        JsonObject sent = AccountHandler.feedbacks.get(AccountHandler.feedbacks.size() - 1);
        assertEquals("候选人列表刷新太慢", sent.get("context").getAsString());
        assertEquals(10, sent.get("feedbackKind").getAsInt());
        RecruitHomeTest.settle();
        // The toast is matched by its text inside the custom layout's tv_toast view.
        assertTrue(ShadowToast.showedCustomToast("提交成功，感谢您的反馈，小星继续加油~", com.calrero.widget.R.id.tv_toast));
        assertTrue(page.isFinishing());
    }
}
