/*
 * Drives the job seeker's chat against a local server and MQTT broker. Once the app has started
 * and IM reports ONLINE, it opens the chat with a recruiter account, opens the phrase panel from
 * the keyboard bar and adds a phrase through the panel's input dialog. It then waits for the
 * phrase to show and for the server to receive a fresh list request. Finally it closes and reopens
 * the panel and expects the phrase still listed. The servers must be running before the login and
 * the app start, and the After method stops them.
 */
package com.calrero.im;

import static com.calrero.im.ImTests.next;
import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.calrero.apply.ApplyApplication;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.utils.IM;
import com.calrero.im.widget.ChatActivityKeyboardBar;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import server.ChatHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;

/**
 * 常用语: the chat's panel lists the job seeker's phrases kept by the server; one added there is
 * still there when the panel is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonWordsTest {

    /**
     * Runs after the test even when it fails, so each test starts its own broker and server.
     */
    @After
    public void stopServers() {
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void addedPhraseStays() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        MqttBroker.start();
        SwiftApplication.enableRequest();
        ImTests.loggedIn("13700137041", "王小明");
        // The "1" suffix gives the recruiter's IM id, which the chat below is opened with.
        String recruiter = ChatHandler.imId(PassportHandler.addAccount("13800138041", "李经理", null), "1");
        ApplyApplication.getInstance().onCreate(AppScreens.app());
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);

        SchemeUtils.startChatActivity(recruiter);
        Activity chat = next();
        assertEquals(ChatActivity.class, chat.getClass());
        ChatActivityKeyboardBar keyboard = chat.findViewById(R.id.kv_bar);
        // The first click opens the phrase panel, and its add entry then brings up the input
        // dialog.
        keyboard.findViewById(R.id.btn_voice_or_text).performClick();
        AppScreens.idle();
        keyboard.findViewById(R.id.ll_confirm_or_add).performClick();
        AppScreens.idle();
        List<Dialog> dialogs = AppScreens.shownDialogs();
        // The newest dialog is the last one listed, which is the phrase input just opened.
        Dialog input = dialogs.get(dialogs.size() - 1);
        ((EditText) input.findViewById(com.calrero.td.base.R.id.et_input)).setText("周末也可以面试");
        // Counted before confirming, so the wait below passes only on a list request made after
        // the add.
        int lists = LocalServer.requests("im.td.commonlanguage.common-language-list").size();
        input.findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        waitUntil(() -> AppScreens.visibleText(chat).contains("周末也可以面试"));
        // the server's update command makes the app read the list again
        waitUntil(() -> LocalServer.requests("im.td.commonlanguage.common-language-list").size() > lists);
        // The pause and awaitAnswers let the refetched list settle before the panel is toggled.
        Thread.sleep(300);
        AppScreens.awaitAnswers();

        // the panel closed and opened again reads the list anew
        keyboard.findViewById(R.id.btn_voice_or_text).performClick();
        AppScreens.idle();
        // This is the second click of the pair: the first closed the panel, and this one opens it
        // again.
        keyboard.findViewById(R.id.btn_voice_or_text).performClick();
        AppScreens.idle();
        // The visible text is the failure message, so a miss shows what the chat held.
        assertTrue(AppScreens.visibleText(chat), AppScreens.visibleText(chat).contains("周末也可以面试"));
        AppScreens.write(chat, "common-words");
    }
}
