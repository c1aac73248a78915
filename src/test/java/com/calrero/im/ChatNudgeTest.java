/*
 * Checks the 催一下 flow from the seeker's side against the local HTTP server and MQTT broker. The
 * job is added with its recruiter, and the seeker is logged in and marked as having applied to it.
 * The test then starts the app, waits for IM to come online and opens the chat with that
 * recruiter. After the + panel has been built it taps 催一下, checks that the dialog's text quotes
 * the job title, and sends it. There is no recruiter MQT client here: what was sent is read from
 * ChatHandler.sent.
 */
package com.calrero.im;

import static com.calrero.im.ImTests.find;
import static com.calrero.im.ImTests.next;
import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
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

import java.util.concurrent.ConcurrentHashMap;

import server.ChatHandler;
import server.JobsHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;

/**
 * 催一下: the job seeker applied to a job and its recruiter has not answered; the chat's + panel
 * offers 催一下, whose dialog holds a text naming the job, and 发送 sends it to the recruiter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatNudgeTest {

    /**
     * Stops the broker first, then the HTTP server.
     */
    @After
    public void stopServers() throws Exception {
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void nudgeTheRecruiter() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        MqttBroker.start();
        SwiftApplication.enableRequest();
        // The title 产品经理 is what the dialog's text must quote below.
        JobsHandler.Job job = JobsHandler.addJob("产品经理", "N010101", "010", 20000, 30000, "云帆科技");
        // The IM id of the job's recruiter: both the chat that is opened and the receiver the sent
        // text is looked up under.
        String hrImId = ChatHandler.imId(job.recruiter, "1");
        PassportHandler.Account account = ImTests.loggedIn("13700137341", "王小明");
        // computeIfAbsent creates the account's concurrent set on first use; adding the job id
        // makes the seeker an applicant to this job.
        JobsHandler.applied.computeIfAbsent(account.id, k -> ConcurrentHashMap.newKeySet()).add(job.id);
        String seeker = ChatHandler.imId(account, "0");
        ApplyApplication.getInstance().onCreate(AppScreens.app());
        // The IM login runs asynchronously after onCreate, so its state is polled.
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);

        SchemeUtils.startChatActivity(hrImId);
        Activity chat = next();
        assertEquals(ChatActivity.class, chat.getClass());
        ChatActivityKeyboardBar keyboard = chat.findViewById(R.id.kv_bar);
        // the + panel (with 催一下) is built once the app has handled the bottom-buttons answer; a tap before opens nothing
        waitUntil(() -> keyboard.findViewById(com.sellanor.R.id.func_page_view) != null);
        keyboard.findViewById(com.sellanor.R.id.btn_multimedia).performClick();
        AppScreens.idle();
        View nudge = find(keyboard, "催一下");
        AppScreens.write(chat, "nudge-button");
        assertTrue(AppScreens.visibleText(chat), nudge != null);
        // Climbs to the first ancestor that has a click listener or is a row of an AdapterView,
        // because the label itself handles no tap.
        while (!nudge.hasOnClickListeners() && !(nudge.getParent() instanceof AdapterView)) {
            nudge = (View) nudge.getParent();
        }
        if (nudge.getParent() instanceof AdapterView) {
            AdapterView<?> grid = (AdapterView<?>) nudge.getParent();
            // A grid row's tap goes through the AdapterView's item listener, with the row's
            // position.
            grid.performItemClick(nudge, grid.getPositionForView(nudge), 0);
        } else {
            nudge.performClick();
        }
        waitUntil(() -> !AppScreens.shownDialogs().isEmpty());
        // The last shown dialog is the one the tap just opened.
        Dialog dialog = AppScreens.shownDialogs().get(AppScreens.shownDialogs().size() - 1);
        EditText text = dialog.findViewById(R.id.edInput);
        assertEquals("您好，我对「产品经理」职位很感兴趣，期待您的回复", text.getText().toString());
        AppScreens.write(chat, "nudge-dialog");
        dialog.findViewById(R.id.llBtn).performClick();
        // Exactly one message recorded from seeker to recruiter.
        waitUntil(() -> ChatHandler.sent(seeker, hrImId).size() == 1);
        assertTrue(ChatHandler.sent(seeker, hrImId).get(0).payload.contains("期待您的回复"));
        waitUntil(() -> AppScreens.visibleText(chat).contains("期待您的回复"));
        AppScreens.write(chat, "nudge-sent");
    }
}
