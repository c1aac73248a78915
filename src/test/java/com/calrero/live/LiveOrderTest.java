/*
 * Checks a live that has not started yet: the room is seeded with a launch time a day and a half
 * away and a lecturer, opened through the router, and the test then closes the introduction
 * drawer, reads the countdown and taps the booking button. The booking is confirmed both on screen
 * and in the room's orderedBy record on the server.
 */
package com.calrero.live;

import static com.calrero.im.ImTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.manager.RouterManager;
import com.calrero.live.activity.LiveActivity;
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

import java.net.URLEncoder;

import server.LocalServer;
import server.PassportHandler;
import server.RoomHandler;

/** Before a booked live starts, its room counts down to the start and the job seeker books it there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveOrderTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void bookBeforeStart() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        PassportHandler.Account account = PassportHandler.addAccount("13700137050", null, null);
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        RoomHandler.LiveRoom room = RoomHandler.addLiveRoom("秋招宣讲会");
        room.status = 2;
        // 26 × 60 + 30 is 1590 minutes, times 60 000 ms is 95 400 000 ms ahead, which the
        // countdown shows as 1天 plus hours.
        room.launchTime = System.currentTimeMillis() + (26 * 60 + 30) * 60 * 1000L;
        room.addLecturer("张敏", "星河科技 招聘负责人");

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RouterManager.jumpTo("lptd://lp/p/liveHome?params="
                + URLEncoder.encode("{\"liveId\":\"" + room.liveId + "\"}", "UTF-8"), home);
        // next() comes from the IM tests' helpers and returns the activity the router started.
        Activity live = next();
        assertEquals(LiveActivity.class, live.getClass());
        AppScreens.shownDialogs().get(0).findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        View order = live.findViewById(R.id.order);
        TextView day = live.findViewById(R.id.day);
        // The day field stays empty until the room's data has loaded, so its first text marks the
        // page as ready; at most about five seconds.
        for (int i = 0; i < 100 && day.getText().length() == 0; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // the live's introduction opens over the room; its close icon puts it away
        View close = live.findViewById(R.id.iv_close);
        assertTrue(close.isShown());
        // the drawer opens in 100 ms: the live's title and introduction show in it
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("秋招宣讲会", ((TextView) live.findViewById(R.id.tv_comp_title)).getText().toString());
        AppScreens.write(live, "live-detail");
        close.performClick();
        AppScreens.idle();
        String text = AppScreens.visibleText(live);
        assertTrue(text, text.contains("距开播") && text.contains("1天") && text.contains("预约直播"));
        AppScreens.write(live, "live-countdown");

        order.performClick();
        // Polls until the button text turns to 已预约, which happens only after the server answers
        // the booking.
        for (int i = 0; i < 100 && !"已预约".contentEquals(((TextView) order).getText()); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals("已预约", ((TextView) order).getText().toString());
        // The server side must have recorded this account's id, not just the label changed.
        assertTrue(room.orderedBy.contains(account.id));
    }
}
