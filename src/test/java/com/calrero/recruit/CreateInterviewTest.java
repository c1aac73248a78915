package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.calrero.im.ImTests;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.activity.CreateInterviewActivity;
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
import server.RoomHandler;

/**
 * In the chat with a job seeker the recruiter taps "约面试", picks a time on the form filled in
 * with the job and its address, and sends; the invitation is the one the job seeker's list holds,
 * and the chat's button reads 待接受 without reopening, then 待面试 once the job seeker accepts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreateInterviewTest {

    @After
    public void stopServers() {
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void invitationReachesJobSeeker() throws Exception {
        LocalServer.start();
        MqttBroker.start();
        Activity home = RecruitHomeTest.recruiterHome("13800000061");
        PassportHandler.Account recruiter = PassportHandler.account("13800000061");
        PassportHandler.Account seeker = PassportHandler.addAccount("13700000061", "李明", null);
        Activity chat = RecruitChatTest.chatWith(home, recruiter, ChatHandler.imId(seeker, "0"));
        RecruitHomeTest.waitFor("im.crecruit.askfor.top-buttons", 1);
        ViewGroup topBar = chat.findViewById(R.id.top_bar);
        RecruitHomeTest.tap(topBar, "约面试");
        RecruitHomeTest.waitFor("interview.crecruit.to-interview", 1);

        Activity form = RecruitHomeTest.next();
        assertEquals(CreateInterviewActivity.class, form.getClass());
        RecruitHomeTest.waitFor("interview.crecruit.before-create", 1);
        String text = AppScreens.visibleText(form);
        assertTrue(text.contains("李明"));
        assertTrue(text.contains("Java开发工程师"));
        assertFalse(form.findViewById(R.id.send).isEnabled());

        // the time picker: the day (tomorrow), then the time slot
        RecruitHomeTest.tap(form, R.id.select_time_parent);
        Activity picker = RecruitHomeTest.next();
        assertEquals(BaseDialogActivity.class, picker.getClass());
        RecruitHomeTest.tap(picker, R.id.complete);
        RecruitHomeTest.tap(picker, R.id.complete);
        RecruitHomeTest.settle();
        assertTrue(form.findViewById(R.id.send).isEnabled());
        AppScreens.write(form, "create-interview-form");

        RecruitHomeTest.tap(form, R.id.send);
        RecruitHomeTest.waitFor("interview.crecruit.create", 1);
        AppScreens.write(form, "create-interview");
        assertTrue(AppScreens.visibleText(form).contains("面试邀约已发送"));
        // the chat under the form follows: its button waits for the job seeker's answer
        RecruitChatTest.waitUntil(() -> RecruitHomeTest.find(topBar, "待接受") != null);
        AppScreens.write(chat, "chat-invited");

        long id = LocalServer.requests("interview.crecruit.create").get(0).response
                .getAsJsonObject("data").get("interviewId").getAsLong();
        RoomHandler.Interview invitation = RoomHandler.interview(id);
        assertEquals(seeker.id, invitation.seeker.id);
        assertEquals("Java开发工程师", invitation.jobName);
        assertEquals("北京星河科技", invitation.address);
        assertEquals(0, invitation.status);
        assertTrue(invitation.interviewTime > System.currentTimeMillis());

        // the job seeker accepts in its app: the open chat's button reads 待面试
        ImTests.call(seeker, "capply.app.accept-interview", "{\"invitationId\":\"" + id + "\"}");
        RecruitChatTest.waitUntil(() -> RecruitHomeTest.find(topBar, "待面试") != null);
        AppScreens.write(chat, "chat-accepted");
    }
}
