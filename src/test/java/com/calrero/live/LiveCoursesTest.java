/*
 * Opens a live room with two courses through the app's router, then checks its courses button and
 * drawer. A plain FragmentActivity is the caller for the router jump; the intent it starts is
 * captured and used to build the live activity. After the first dialog is confirmed, three things
 * are checked in turn: the button's count, the drawer's titles, descriptions and prices, and that
 * a second tap does not duplicate the drawer.
 */
package com.calrero.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import server.LiveGoodsHandler;
import server.LocalServer;
import server.PassportHandler;
import server.RoomHandler;

/** Courses: a live room that presents courses: its button counts them and opens their drawer, with each course's price. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveCoursesTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void coursesDrawer() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        PassportHandler.Account account = PassportHandler.addAccount("13700137249", null, null);
        // The session cookie goes straight into the app's store for the server's subdomains;
        // 2592000 s is 30 days.
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        RoomHandler.LiveRoom room = RoomHandler.addLiveRoom("面试技巧公开课", "欢迎来到直播间");
        // Prices go in as strings and are expected on screen after the ￥ sign, so "99" shows as
        // "￥99".
        LiveGoodsHandler.addCourse(room, "简历优化实战课", "从零写出一份好简历", "99");
        LiveGoodsHandler.addCourse(room, "群面通关训练营", "八节课练透群面", "199");

        // setup() creates and resumes a bare activity, which serves only as the context the router
        // starts from.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The params value is JSON holding the room's liveId, URL-encoded so its braces and quotes
        // survive in the query.
        RouterManager.jumpTo("lptd://lp/p/liveHome?params="
                + URLEncoder.encode("{\"liveId\":\"" + room.liveId + "\"}", "UTF-8"), home);
        // Robolectric records the router's start without running it, so the intent is read back
        // here and the live activity is built from it.
        Intent intent = shadowOf(AppScreens.app()).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        AppScreens.idle();
        // The first dialog shown on entering the room is confirmed through its right button before
        // the page is read.
        AppScreens.shownDialogs().get(0).findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        // The button's label counts the two added courses.
        waitFor(live, "其他·2");
        assertTrue(AppScreens.visibleText(live), AppScreens.visibleText(live).contains("其他·2"));
        live.findViewById(R.id.positionNum).performClick();
        waitFor(live, "简历优化实战课");
        // a later goods answer fills the drawer again: read it once the app's calls have ended
        AppScreens.awaitAnswers();
        waitFor(live, "￥199");
        // Runs main-looper tasks due within the next second, so delayed UI posts land before the
        // screen is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppScreens.write(live, "live-courses");
        String text = AppScreens.visibleText(live);
        assertTrue(text, text.contains("相关内容·2") && text.contains("简历优化实战课") && text.contains("￥99"));
        assertTrue(text, text.contains("群面通关训练营") && text.contains("八节课练透群面") && text.contains("￥199"));
        // a second tap on the button fills the same drawer again, still one copy of it
        live.findViewById(R.id.positionNum).performClick();
        AppScreens.awaitAnswers();
        text = AppScreens.visibleText(live);
        // Equal first and last indexes mean the heading occurs at most once after the second tap.
        assertEquals(text, text.indexOf("相关内容·2"), text.lastIndexOf("相关内容·2"));
    }

    /** Waits a few seconds at most until the page shows the text. */
    private static void waitFor(LiveActivity page, String text) throws Exception {
        // About 5 s at most; it returns without failing on timeout, and the caller's assertions
        // decide.
        for (int i = 0; i < 100 && !AppScreens.visibleText(page).contains(text); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
    }
}
