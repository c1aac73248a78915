/*
 * Sets up a recruiter and a logged-in job seeker with one message each way on the local server,
 * and brings the app's IM client online through the local MQTT broker. It opens the chat, then
 * clears it through the chat settings and the confirm dialog. It then reopens the chat, waits for
 * a new history request, and checks that neither message nor a quick reply comes back. Each step
 * is paced by waitUntil, on visible text or on counts of logged server requests.
 */
package com.calrero.im;

import static com.calrero.im.ImTests.find;
import static com.calrero.im.ImTests.next;
import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.calrero.apply.ApplyApplication;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.core.ui.titlebar.LPTitleBar;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.activity.ChatSettingActivity;
import com.calrero.im.utils.IM;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ChatHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;
import server.RecruitHandler;

/**
 * Clear: the job seeker's chat → 更多 → 清空聊天记录 → 确定 empties the chat; reopened, the chat
 * asks the server for its history again and the cleared messages don't come back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatClearTest {

    @After
    public void stopServers() throws Exception {
        // Both servers the test started are stopped, even when an assertion has failed.
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void clearedHistoryStaysCleared() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        MqttBroker.start();
        SwiftApplication.enableRequest();
        PassportHandler.Account hr = PassportHandler.addAccount(null, "周敏", null);
        RecruitHandler.addRecruiter(hr, "周敏", "星河科技");
        // The second argument picks the side: "1" here for the recruiter and "0" for the job
        // seeker.
        String hrImId = ChatHandler.imId(hr, "1");
        String seeker = ChatHandler.imId(ImTests.loggedIn("13700137241", "王小明"), "0");
        // Both messages are stored on the server before the app starts, so the chat can only get
        // them as history.
        ChatHandler.say(seeker, hrImId, "您好，这个职位还在招吗？");
        ChatHandler.say(hrImId, seeker, "还在招，欢迎投递简历");
        // Runs the application's onCreate again now that the seeker is logged in; the next line
        // waits until its IM client reports ONLINE.
        ApplyApplication.getInstance().onCreate(AppScreens.app());
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);

        // the chat loads its history from the server
        SchemeUtils.startChatActivity(hrImId);
        Activity chat = next();
        assertEquals(ChatActivity.class, chat.getClass());
        waitUntil(() -> AppScreens.visibleText(chat).contains("还在招，欢迎投递简历"));
        ((LPTitleBar) chat.findViewById(R.id.titleBar)).getRightRootView().performClick();
        // The title bar's right view opens the chat settings as the next activity.
        Activity settings = next();
        assertEquals(ChatSettingActivity.class, settings.getClass());
        waitUntil(() -> find(settings.getWindow().getDecorView(), "清空聊天记录") != null);
        View clear = find(settings.getWindow().getDecorView(), "清空聊天记录");
        // find may return a label inside the row; climbing the parents until one has a click
        // listener reaches the row that handles the tap.
        while (!clear.hasOnClickListeners()) {
            clear = (View) clear.getParent();
        }
        clear.performClick();
        AppScreens.idle();
        // The confirm dialog is the latest dialog shown, and its 确定 label is climbed to its
        // clickable parent in the same way.
        View confirm = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppScreens.write(settings, "clear-chat-confirm");
        while (!confirm.hasOnClickListeners()) {
            confirm = (View) confirm.getParent();
        }
        confirm.performClick();
        // Waits first for the clear-chat request to reach the server, then for the open chat to
        // drop the message.
        waitUntil(() -> !LocalServer.requests("im.td.chat.clear-chat").isEmpty());
        waitUntil(() -> !AppScreens.visibleText(chat).contains("还在招，欢迎投递简历"));

        // reopened, the chat asks the server again: the cleared messages stay away
        settings.finish();
        chat.finish();
        // Both activities are finished so that the chat opened next is a new one that loads its
        // history again.
        AppScreens.idle();
        // The number of history requests so far lets the wait below recognise the reopened chat's
        // new request.
        int asked = LocalServer.requests("im.td.chat.get-chat-records").size();
        SchemeUtils.startChatActivity(hrImId);
        Activity again = next();
        assertEquals(ChatActivity.class, again.getClass());
        waitUntil(() -> LocalServer.requests("im.td.chat.get-chat-records").size() > asked);
        // Lets the reopened chat handle the history answer before its text is read.
        AppScreens.awaitAnswers();
        AppScreens.write(again, "cleared-chat");
        String shown = AppScreens.visibleText(again);
        // nor do the quick replies to the recruiter's cleared message
        assertFalse(shown, shown.contains("还在招，欢迎投递简历") || shown.contains("您好，这个职位还在招吗？") || shown.contains("好的，谢谢"));
    }
}
