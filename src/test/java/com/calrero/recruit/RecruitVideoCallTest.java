/*
 * Checks the recruiter's way into a video interview room. The test seeds a candidate and an
 * interview on LocalServer and starts the pre-check page. It agrees to the SDK notice, builds the
 * room activity from the intent the check page starts, then hangs up and confirms. The interview
 * object the server keeps is polled for inRoom and its roomEvents list, so the whole check, enter
 * and leave order is asserted. The dialog and text helpers are package-visible statics that find a
 * shown dialog by its text.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.recruit.activity.ChatVideoActivity;
import com.calrero.recruit.activity.ChatVideoBeforeCheckActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import server.LocalServer;
import server.PassportHandler;
import server.RecruitCertHandler;

/** The recruiter checks in before a video interview, enters the room over the RTC engine and leaves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecruitVideoCallTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void enterTheRoomAndLeave() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000062");
        // Camera and microphone permissions are granted on the application's shadow before the
        // check page starts.
        shadowOf(AppScreens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PassportHandler.Account candidate = PassportHandler.addAccount("13700000062", null, null);
        RecruitCertHandler.VideoInterview interview = RecruitCertHandler.addVideoInterview(
                PassportHandler.account("13800000062"), candidate, "李明", System.currentTimeMillis() + 10 * 60 * 1000L);

        // The check page is started directly with the interview's candidate IM id and interview
        // id, not through the chat UI.
        ChatVideoBeforeCheckActivity.toChatBeforeCheck(home, interview.candidateImId(), interview.interviewId, null);
        Activity check = RecruitHomeTest.next();
        assertEquals(ChatVideoBeforeCheckActivity.class, check.getClass());
        // The first enter-check request is sent when the page opens; the open button is expected
        // to be enabled after it.
        RecruitHomeTest.waitFor("im.video.room.enter-check", 1);
        View open = check.findViewById(R.id.open);
        assertTrue(open.isEnabled());
        AppScreens.write(check, "before-check");
        open.performClick();
        AppScreens.idle();
        // the voice and video SDK's notice: agree
        Dialog agree = dialog("音视频SDK使用说明");
        AppScreens.write(check, "sdk-notice");
        // The dialog's tv_primary button is the agreeing choice; the second enter-check follows
        // it.
        agree.findViewById(R.id.tv_primary).performClick();
        AppScreens.idle();

        // the second check passes and the room opens; it is started with its controller, to be destroyed as the system does
        Intent started = null;
        // Up to 100 rounds of 50 ms, about 5 seconds. The assignment inside the condition stops
        // the loop as soon as a started intent is taken from the shadow.
        for (int i = 0; i < 100 && (started = shadowOf(AppScreens.app()).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // The failure message is the server's request log, so a missing start shows which requests
        // did arrive.
        assertNotNull(String.valueOf(LocalServer.requests), started);
        assertEquals(ChatVideoActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the room through create, start and resume. Keeping the controller allows
        // pause, stop and destroy to be driven after finish below.
        ActivityController<ChatVideoActivity> controller = Robolectric.buildActivity(ChatVideoActivity.class, started).setup();
        Activity room = controller.get();
        // inRoom is set on the server's interview object; the loop polls it in 50 ms rounds for
        // about 5 seconds at most.
        for (int i = 0; i < 100 && !interview.inRoom; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.write(room, "video-room");
        assertTrue(String.valueOf(LocalServer.requests), interview.inRoom);
        assertTrue(AppScreens.visibleText(room).contains("呼叫候选人"));

        // hang up: confirm leaving
        room.findViewById(R.id.button_cancel).performClick();
        AppScreens.idle();
        Dialog quit = dialog("确定离开面试间吗？");
        AppScreens.write(room, "leave-room");
        quit.findViewById(R.id.tv_primary).performClick();
        AppScreens.idle();
        assertTrue(room.isFinishing());
        // Finishing alone does not run the rest of the lifecycle under Robolectric. The controller
        // drives pause, stop and destroy, after which the room is expected to leave.
        controller.pause().stop().destroy();
        // The same bounded poll waits for the server to record the leave and clear inRoom.
        for (int i = 0; i < 100 && interview.inRoom; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertFalse(interview.inRoom);
        // Two checks come first (one on opening, one after agreeing), then a single enter and a
        // single leave, in that order.
        assertEquals(Arrays.asList("check", "check", "enter", "leave"), interview.roomEvents);
    }

    /** The shown dialog whose text holds the given text, waiting a few seconds at most. */
    static Dialog dialog(String text) throws Exception {
        // Each round scans every shown dialog and then idles, so a dialog posted late is still
        // found. The search stops after 100 rounds of 50 ms.
        for (int i = 0; i < 100; i++) {
            for (Dialog d : AppScreens.shownDialogs()) {
                if (text(d.getWindow().getDecorView()).contains(text)) {
                    return d;
                }
            }
            Thread.sleep(50);
            AppScreens.idle();
        }
        // The AssertionError fails the test the same way a failed assert would.
        throw new AssertionError("no dialog shows " + text);
    }

    /**
     * Builds the text of a view tree depth-first, adding each visible TextView's text followed by
     * a newline. A view that is not VISIBLE returns "" and its children are skipped, so text under
     * a hidden parent is never matched.
     */
    static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
