/*
 * Enters a live room from its route link as a logged-in job seeker and checks chat, membership and
 * likes against the LocalServer. After the authorization dialog is accepted, the test waits for
 * the join notice, the online heartbeat and a sent message, each by polling the screen or the
 * server's records. Likes are tapped three times, shown at once locally and then checked on the
 * server after the reporting delay.
 */
package com.calrero.live;

import static com.calrero.im.ImTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import server.LocalServer;
import server.PassportHandler;
import server.RoomHandler;

/** The job seeker enters a live room from its link, says something in its chat and likes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRoomTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void enterChatAndLike() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        PassportHandler.Account account = PassportHandler.addAccount("13700137049", null, null);
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        RoomHandler.LiveRoom room = RoomHandler.addLiveRoom("安卓岗位直播专场", "欢迎来到直播间，文明发言");

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RouterManager.jumpTo("lptd://lp/p/liveHome?params="
                + URLEncoder.encode("{\"liveId\":\"" + room.liveId + "\"}", "UTF-8"), home);
        Activity live = next();
        assertEquals(LiveActivity.class, live.getClass());
        // the first visit asks to turn on the live SDKs
        assertTrue(AppScreens.visibleText(live).contains("直播功能授权"));
        AppScreens.shownDialogs().get(0).findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        // in the chat group: the room says so
        waitFor(live, "137****7049 进入直播间了");
        // Chat members are stored as u followed by the account id.
        assertTrue(room.members.contains("u" + account.id));
        // the online heartbeat names the room's chat group
        String heart = "tdvideo.groupchat.members-online-heart";
        for (int i = 0; i < 100 && LocalServer.requests(heart).isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // The heartbeat must carry the room's groupChatId as a string, read from the first such
        // request.
        assertEquals(String.valueOf(room.groupChatId), LocalServer.requests(heart).get(0).str("groupChatId"));

        // the input shows only once 说点什么… is tapped
        assertEquals(View.GONE, live.findViewById(R.id.input_layout).getVisibility());
        live.findViewById(R.id.toChat).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.input_layout).getVisibility());
        EditText input = live.findViewById(R.id.input_edit);
        input.setText("请问这个岗位支持远程办公吗");
        // The send action of the keyboard is what sends; there is no separate button press here.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        for (int i = 0; i < 100 && room.messages.isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        waitFor(live, "请问这个岗位支持远程办公吗");
        // the new messages' fade-in ends
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppScreens.write(live, "live-room");
        // Exactly one message, so the send was not duplicated.
        assertEquals(1, room.messages.size());
        assertEquals("u" + account.id, room.messages.get(0).get("userId").getAsString());
        String text = AppScreens.visibleText(live);
        assertTrue(text, text.contains("请问这个岗位支持远程办公吗") && text.contains("欢迎来到直播间，文明发言"));
        // no job is being explained, so no 讲解中 card
        assertFalse(text, text.contains("讲解中"));

        // Each tap is idled on its own so every click is handled before the next.
        for (int i = 0; i < 3; i++) {
            live.findViewById(R.id.likeBtn).performClick();
            AppScreens.idle();
        }
        AppScreens.idle();
        // The count of 3 shows locally before anything reaches the server.
        assertEquals("3", ((TextView) live.findViewById(R.id.likeCount)).getText().toString());
        // the taps are reported together a few seconds later
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && room.likeCnt.get() < 3; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals(3, room.likeCnt.get());
    }

    /** Waits a few seconds at most until the page shows the text. */
    private static void waitFor(Activity page, String text) throws Exception {
        // About five seconds at most; on timeout it returns and the following assertion fails
        // instead.
        for (int i = 0; i < 100 && !AppScreens.visibleText(page).contains(text); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
    }
}
