package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.calrero.recruit.activity.certification.ReCheckServiceVideoActivity;
import com.calrero.recruit.activity.certification.ReCheckStatusActivity;
import com.calrero.recruit.activity.certification.VideoReCheckBeforeActivity;
import com.calrero.recruit.util.scheme.SchemeManager;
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
import server.PayHandler;
import server.RecruitCertHandler;

/**
 * The server asks the recruiter for a re-check; from the list of its ways the recruiter chooses the video
 * call, agrees to the video re-check, enters the customer service room over the RTC stand-in and,
 * with no agent answering, leaves it; the task goes back to waiting. Once customer service passed the
 * recruiter, the re-check shows its success page, whose 开始招聘 leads into the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoReCheckTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void callCustomerServiceAndLeave() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000066");
        shadowOf(AppScreens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        // the server asks for a re-check ("6030") at the next call: the list of the ways to re-check opens
        PayHandler.blockNext("resourceintegration.resource.app.get-my-wallet", "6030", "请先完成账号复审");
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/wallet"));
        RecruitHomeTest.next();
        RecruitHomeTest.waitFor("resourceintegration.resource.app.get-my-wallet", 1);
        Activity list = RecruitHomeTest.next();
        assertEquals(ReCheckStatusActivity.class, list.getClass());
        RecruitHomeTest.waitFor("sec.yst.get-user-review-status-info", 1);
        AppScreens.write(list, "recheck-list");
        RecruitHomeTest.tap(list.getWindow().getDecorView(), "视频认证");
        Activity before = RecruitHomeTest.next();
        assertEquals(VideoReCheckBeforeActivity.class, before.getClass());
        RecruitHomeTest.waitFor("sec.yst.video-auth-license", 1);
        assertTrue(AppScreens.visibleText(before).contains("视频认证说明"));
        AppScreens.write(before, "recheck-before");
        // the agreement ticked, then start
        RecruitHomeTest.tap(before, R.id.argument_check);
        RecruitHomeTest.tap(before, R.id.button);
        RecruitHomeTest.waitFor("sec.yst.get-video-room-info", 1);

        // the room is started with its controller, to be destroyed as the system does
        Intent started = null;
        for (int i = 0; i < 100 && (started = shadowOf(AppScreens.app()).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertNotNull(String.valueOf(LocalServer.requests), started);
        assertEquals(ReCheckServiceVideoActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ReCheckServiceVideoActivity> controller = Robolectric.buildActivity(ReCheckServiceVideoActivity.class, started).setup();
        Activity room = controller.get();
        RecruitCertHandler.ReCheckTask task = RecruitCertHandler.reCheckTasks.values().iterator().next();
        for (int i = 0; i < 100 && task.status != 1; i++) {
            RecruitHomeTest.settle();
        }
        AppScreens.write(room, "recheck-room");
        assertEquals(String.valueOf(LocalServer.requests), 1, task.status);
        assertTrue(AppScreens.visibleText(room).contains("正在呼叫客服"));
        // the local camera preview is shown while waiting
        assertTrue(((ViewGroup) room.findViewById(R.id.remote_view)).getChildCount() > 0);
        // the engine's join is reported under this task
        RecruitHomeTest.waitFor("tdvideo.room.join-rtc-room-succeed", 1);
        assertEquals(String.valueOf(task.taskId), LocalServer.requests("tdvideo.room.join-rtc-room-succeed").get(0).str("taskId"));

        // nobody answered: close, the task is reset and the room closes
        RecruitHomeTest.tap(room, R.id.chat_video_close);
        RecruitHomeTest.waitFor("sec.yst.notice-reset-initstatus", 1);
        assertTrue(room.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(0, task.status);
        assertEquals(Arrays.asList("room-info", "permission", "entered", "reset"), task.events);
        // back on the explanation, its 返回 closes it
        RecruitHomeTest.tap(before.getWindow().getDecorView(), "返回");
        assertTrue(before.isFinishing());

        // customer service passes the recruiter, as an agent would on a call: the re-check asked again
        // shows its success page, whose button leads into the app
        task.passed = true;
        PayHandler.blockNext("resourceintegration.resource.app.get-my-wallet", "6030", "请先完成账号复审");
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/wallet"));
        RecruitHomeTest.next();
        RecruitHomeTest.waitFor("resourceintegration.resource.app.get-my-wallet", 2);
        Activity success = RecruitHomeTest.next();
        assertEquals(ReCheckStatusActivity.class, success.getClass());
        RecruitHomeTest.waitFor("sec.yst.get-user-review-status-info", 2);
        RecruitHomeTest.settle();
        AppScreens.write(success, "recheck-success");
        int checks = LocalServer.requests("future.user.access-check-app").size();
        RecruitHomeTest.tap(success.getWindow().getDecorView(), "开始招聘");
        RecruitHomeTest.waitFor("future.user.access-check-app", checks + 1);
    }
}
