package com.calrero.recruit;

import static com.calrero.recruit.RecruitChatTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.activity.ChatVideoActivity;
import com.calrero.recruit.activity.ChatVideoBeforeCheckActivity;
import com.calrero.recruit.activity.SelectToChatJobOthersActivity;
import com.calrero.recruit.widget.RecruitChatBaseKeyBoard;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ChatHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;
import server.RecruitHandler;

/** The recruiter chat's tools below the input and its quick replies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecruitChatToolsTest {

    @After
    public void stopServers() {
        MqttBroker.stop();
        LocalServer.stop();
    }

    /**
     * From the chat's tools below the input: the recruiter answers with a quick reply, sends
     * one of its jobs (发职位: picked from its two pages of jobs), which its own chat then shows, then
     * starts a video call (视频通话 → 立即视频) and enters the call's room.
     */
    @Test
    public void sendJobAndCallFromChat() throws Exception {
        LocalServer.start();
        MqttBroker.start();
        Activity home = RecruitHomeTest.recruiterHome("13800000063");
        shadowOf(AppScreens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PassportHandler.Account recruiter = PassportHandler.account("13800000063");
        String imId = ChatHandler.imId(recruiter, "1");
        String seekerImId = ChatHandler.imId(PassportHandler.addAccount("13700000063", "李明", null), "0");
        for (int i = 1; i <= 20; i++) {
            RecruitHandler.addJob(recruiter, "测试工程师" + i, "010010", "010", 12000, 20000);
        }
        ChatHandler.say(seekerImId, imId, "您好，请问职位还在招吗？");

        Activity chat = RecruitChatTest.chatWith(home, recruiter, seekerImId);
        // the job seeker spoke last: the quick replies show, and one is sent as it reads
        waitUntil(() -> AppScreens.visibleText(chat).contains("您好，方便聊聊吗？"));
        RecruitHomeTest.tap(chat.getWindow().getDecorView(), "您好，方便聊聊吗？");
        waitUntil(() -> ChatHandler.sent(imId, seekerImId).size() == 1);
        RecruitChatBaseKeyBoard keyboard = chat.findViewById(R.id.kv_bar);
        keyboard.getBtnMultimedia().performClick();
        RecruitHomeTest.settle();
        AppScreens.write(chat, "chat-tools");

        assertFalse(AppScreens.visibleText(chat).contains("测试工程师1"));
        tool(chat, "发职位");
        Activity jobs = RecruitHomeTest.next();
        assertEquals(SelectToChatJobOthersActivity.class, jobs.getClass());
        RecruitHomeTest.waitFor("job.zzapp.get-recruiting-jobs-v1", 1);
        AppScreens.write(jobs, "send-job");
        // the pick stays picked when the second page comes in
        RecruitHomeTest.tap(jobs.getWindow().getDecorView(), "测试工程师1");
        RecyclerView rows = jobs.findViewById(R.id.recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        RecruitHomeTest.waitFor("job.zzapp.get-recruiting-jobs-v1", 2);
        RecruitHomeTest.tap(jobs, R.id.complete);
        waitUntil(jobs::isFinishing);
        assertTrue(ChatHandler.sent(imId, seekerImId).get(1).payload.contains("测试工程师1"));
        // the card comes back to the recruiter's own chat
        waitUntil(() -> AppScreens.visibleText(chat).contains("测试工程师1"));

        tool(chat, "视频通话");
        Activity method = RecruitHomeTest.next();
        AppScreens.write(method, "call-method");
        RecruitHomeTest.tap(method, R.id.now);
        Activity check = RecruitHomeTest.next();
        assertEquals(ChatVideoBeforeCheckActivity.class, check.getClass());
        RecruitHomeTest.waitFor("im.video.room.enter-check", 1);
        check.findViewById(R.id.open).performClick();
        AppScreens.idle();
        RecruitVideoCallTest.dialog("音视频SDK使用说明").findViewById(R.id.tv_primary).performClick();
        Activity room = RecruitHomeTest.next();
        assertEquals(ChatVideoActivity.class, room.getClass());
        RecruitHomeTest.waitFor("im.video.room.enter", 1);
        AppScreens.write(room, "call-room");
        assertTrue(AppScreens.visibleText(room).contains("呼叫候选人"));
    }

    /** Taps the tool of this name in the chat's tool panel. */
    private static void tool(Activity chat, String name) throws Exception {
        View cell = RecruitHomeTest.find(chat.getWindow().getDecorView(), name);
        while (!(cell.getParent() instanceof AbsListView)) {
            cell = (View) cell.getParent();
        }
        AbsListView grid = (AbsListView) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        RecruitHomeTest.settle();
    }

}
