/*
 * Drives a live room end to end on Robolectric against the LocalServer: one test method signs a
 * user in through a stored cookie, seeds a room with two jobs, opens LiveActivity through the
 * router and then checks the jobs list, the landscape switch and a chat message drawn as danmaku.
 * Server state (room, jobs, messages) is read back directly from the handler objects, while the
 * screen is polled through AppScreens until text appears. The two private helpers count white
 * pixels a view draws and poll for visible text.
 */
package com.calrero.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.ui.widget.DanmakuTextureView;
import server.LiveGoodsHandler;
import server.LocalServer;
import server.PassportHandler;
import server.RoomHandler;

/** In a live room the job seeker opens the room's jobs, turns the screen and sees its message as danmaku. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveGoodsDanmakuTest {

    /**
     * The server is static and shared, so stopping it after each test keeps the next test from
     * seeing this one's server.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void goodsAndDanmaku() throws Exception {
        // Order matters: the server must run before reset clears its records, and requests must be
        // enabled before the app sends any.
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        // Logs in without the UI: a session opened on the server is stored as the user_token
        // cookie for the server's domain and every subdomain, and the app is marked as logged in.
        PassportHandler.Account account = PassportHandler.addAccount("13700137149", null, null);
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        // Two jobs are added so the button count can be checked as 2.
        RoomHandler.LiveRoom room = RoomHandler.addLiveRoom("春招直播专场", "欢迎来到直播间");
        LiveGoodsHandler.addJob(room, "Android开发工程师", "20-30k", "星河科技", "010", "北京", "J01", "技术");
        LiveGoodsHandler.addJob(room, "产品经理", "18-25k", "云帆网络", "020", "上海", "J02", "产品");

        // The router needs a starting activity; a bare FragmentActivity is enough.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The params JSON is URL-encoded because it sits in the query of the route link.
        RouterManager.jumpTo("lptd://lp/p/liveHome?params="
                + URLEncoder.encode("{\"liveId\":\"" + room.liveId + "\"}", "UTF-8"), home);
        // The router only records the start; the intent is taken from the application's shadow and
        // built here, so LiveActivity receives the liveId the route carried.
        Intent intent = shadowOf(AppScreens.app()).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity live = controller.get();
        AppScreens.idle();
        // Accepts the first shown dialog through its right button, which lets the room go on
        // loading.
        AppScreens.shownDialogs().get(0).findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        // waitFor never fails on its own; if the text does not appear within about five seconds,
        // the later assertions fail instead.
        waitFor(live, "进入直播间了");

        // the room's goods: its button counts them, a tap opens their list
        TextView positionNum = live.findViewById(R.id.positionNum);
        // 2 is the number of jobs added to the room above.
        waitFor(live, "职位·2");
        // Only the first get-goods-list request is checked, for the liveId the route carried.
        assertEquals(room.liveId, LocalServer.requests("cyclops.live.get-goods-list").get(0).str("liveId"));
        positionNum.performClick();
        AppScreens.idle();
        AppScreens.write(live, "live-goods");
        String text = AppScreens.visibleText(live);
        assertTrue(text, text.contains("Android开发工程师") && text.contains("20-30k") && text.contains("星河科技"));
        assertTrue(text, text.contains("产品经理") && text.contains("云帆网络"));
        // the count heads the list, above its first job
        int[] title = new int[2];
        int[] list = new int[2];
        live.findViewById(R.id.tv_job_title).getLocationOnScreen(title);
        live.findViewById(R.id.rcv).getLocationOnScreen(list);
        assertTrue(title[1] + live.findViewById(R.id.tv_job_title).getHeight() <= list[1]);

        // full screen: the app asks for landscape, the system turns the screen
        live.findViewById(R.id.iv_switch_landscape).performClick();
        // The click only requests landscape; Robolectric does not rotate, so the next two lines
        // play the system's part by switching the qualifiers and sending the configuration change.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(live.getResources().getConfiguration()));
        AppScreens.idle();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, live.getResources().getConfiguration().orientation);

        // a message said in the room runs across the video as danmaku
        DanmakuTextureView danmaku = live.findViewById(R.id.danmaku_view);
        assertEquals(View.VISIBLE, danmaku.getVisibility());
        // Zero white pixels before any message makes the later count show that the sent message is
        // what draws.
        assertEquals(0, whitePixels(danmaku));
        // 发弹幕 shows inside the turned screen, and opens the input
        View bullet = live.findViewById(R.id.tv_bullet);
        int[] at = new int[2];
        bullet.getLocationOnScreen(at);
        AppScreens.write(live, "live-land");
        // The button must be shown and lie wholly within the turned window, from 0 to the decor
        // view's height.
        assertTrue(at[1] + " " + bullet.getHeight(), bullet.isShown() && at[1] >= 0 && at[1] + bullet.getHeight() <= live.getWindow().getDecorView().getHeight());
        bullet.performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.input_layout).getVisibility());
        EditText input = live.findViewById(R.id.input_edit);
        input.setText("这个岗位还招人吗");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Polls the room's stored messages every 50 ms for at most 100 rounds, idling the main
        // looper so the send can finish.
        for (int i = 0; i < 100 && room.messages.isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue(room.messages.get(0).get("message").getAsString().contains("这个岗位还招人吗"));
        AppScreens.idle();
        // it comes in half a second after sending
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppScreens.write(live, "live-danmaku");
        assertTrue("the danmaku view draws nothing", whitePixels(danmaku) > 0);
    }

    /** How many white pixels (the danmaku's text colour) the view draws. */
    private static int whitePixels(View view) {
        // The bitmap matches the view's size, so the view must already be laid out;
        // Bitmap.createBitmap rejects a zero width or height.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int white = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // Only exact opaque white counts, so anti-aliased edge pixels of the text are not
                // included.
                white += drawn.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        return white;
    }

    /** Waits a few seconds at most until the page shows the text. */
    private static void waitFor(LiveActivity page, String text) throws Exception {
        // At most 100 rounds of 50 ms, so about five seconds plus the time spent idling; it
        // returns silently on timeout.
        for (int i = 0; i < 100 && !AppScreens.visibleText(page).contains(text); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
    }
}
