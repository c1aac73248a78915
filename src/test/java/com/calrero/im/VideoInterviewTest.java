/*
 * Walks an already accepted video interview from its detail page through preparation into the room
 * and out again. Camera and audio permissions are granted up front, and the interview is seeded
 * with status 1, ten minutes ahead. Each screen is taken as the next started activity, and the SDK
 * agreement dialog is answered on the way. The room is built from its captured intent with a
 * controller, so it can be driven through pause, stop and destroy. The interview's inRoom flag and
 * event list confirm both entering and leaving.
 */
package com.calrero.im;

import static com.calrero.im.ImTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.interview.activity.OnlineInterviewActivity;
import com.calrero.im.interview.activity.VideoInterviewPrepareActivity;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import server.LocalServer;
import server.PassportHandler;
import server.RoomHandler;

/** From an accepted video interview the job seeker prepares, enters the interview room and leaves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoInterviewTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void prepareEnterAndLeave() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        // Both permissions are granted before any screen opens, so the checks on the way into the
        // room already find them.
        shadowOf(AppScreens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PassportHandler.Account account = PassportHandler.addAccount("13700137044", null, null);
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        RoomHandler.Interview interview = RoomHandler.addInterview(account, "周敏", "招聘经理", "星河科技", "安卓开发工程师",
                "25-35K", 2, System.currentTimeMillis() + 10 * 60 * 1000L);
        // With status set to 1, the detail is expected to offer the room, and its accept button
        // leads to the preparation screen instead of accepting.
        interview.status = 1;

        // the accepted invitation offers its room
        SchemeUtils.startInterviewDetailActivity(interview.invitationId);
        Activity detail = waitFor(next(), "进入面试间");
        AppScreens.write(detail, "interview-detail");
        detail.findViewById(R.id.btnAccept).performClick();
        AppScreens.idle();
        Activity prepare = next();
        assertEquals(VideoInterviewPrepareActivity.class, prepare.getClass());
        AppScreens.write(prepare, "interview-prepare");

        // prepared: go, and agree to the voice and video SDK
        prepare.findViewById(R.id.btnGo).performClick();
        // Polls about 5 s until some dialog shows; the first shown dialog is taken as the
        // agreement.
        for (int i = 0; i < 100 && AppScreens.shownDialogs().isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        Dialog agree = AppScreens.shownDialogs().get(0);
        agree.findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        AppScreens.idle();
        // the room is started here with its controller, so that it can be destroyed once finished, as the system does
        Intent started = null;
        // getNextStartedActivity hands each recorded intent out only once, so the assignment
        // inside the condition keeps the one found; about 5 s at most.
        for (int i = 0; i < 100 && (started = shadowOf(AppScreens.app()).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // The failure message lists the requests the server saw, showing how far the app got.
        assertNotNull(String.valueOf(LocalServer.requests), started);
        assertEquals(OnlineInterviewActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the room through create, start and resume, as for an activity the system
        // launched.
        ActivityController<OnlineInterviewActivity> controller = Robolectric.buildActivity(OnlineInterviewActivity.class, started).setup();
        Activity room = controller.get();
        // Polls about 5 s for the seeded interview's inRoom flag to turn true.
        for (int i = 0; i < 100 && !interview.inRoom; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.write(room, "interview-room");
        assertTrue(String.valueOf(LocalServer.requests), interview.inRoom);
        // the RTC engine joined the channel and made the local camera view
        ViewGroup local = room.findViewById(R.id.flLocal);
        // A SurfaceView as the first child of the local frame is taken as the local camera view.
        assertTrue(local.getChildCount() > 0 && local.getChildAt(0) instanceof SurfaceView);

        room.findViewById(R.id.tvHangUp).performClick();
        AppScreens.idle();
        assertTrue(room.isFinishing());
        // Leaving is awaited only after this teardown, so the event list below expects leave to
        // come after the room is destroyed.
        controller.pause().stop().destroy();
        for (int i = 0; i < 100 && interview.inRoom; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertFalse(interview.inRoom);
        // The events keep order: enter first, then the option entry, then leave, exactly three in
        // all.
        assertEquals(Arrays.asList("enter", "option:6", "leave"), interview.roomEvents);
    }

    /** Waits a few seconds at most until the page shows the text. */
    private static Activity waitFor(Activity page, String text) throws Exception {
        // A null page, as next() gives when no activity started, fails here at once.
        assertNotNull(page);
        // Up to 100 rounds of 50 ms plus an idle pass; on timeout it returns anyway and leaves the
        // verdict to the caller's assertions.
        for (int i = 0; i < 100 && !AppScreens.visibleText(page).contains(text); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        return page;
    }
}
