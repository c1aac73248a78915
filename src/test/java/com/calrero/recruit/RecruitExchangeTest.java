package com.calrero.recruit;

import static com.calrero.recruit.RecruitChatTest.waitUntil;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.im.ImTests;
import com.calrero.recruit.widget.RecruitChatBaseKeyBoard;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import server.ChatHandler;
import server.CompanyEditHandler;
import server.HomeHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;

/**
 * For the recruiter: the chat's top bar offers the phone, WeChat and resume exchanges once
 * the recruiter answered, in the chat still open. The job seeker asked to exchange phone numbers:
 * the recruiter agrees on the request card, and each side's chat gets the other's number, named.
 * The recruiter then asks for WeChat and for the resume: both buttons wait, and the job seeker's
 * chat holds the requests; the job seeker agrees to WeChat and the button follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecruitExchangeTest {

    @After
    public void stopServers() {
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void exchangesFromRecruiterChat() throws Exception {
        LocalServer.start();
        MqttBroker.start();
        Activity home = RecruitHomeTest.recruiterHome("13800000067");
        PassportHandler.Account recruiter = PassportHandler.account("13800000067");
        String imId = ChatHandler.imId(recruiter, "1");
        // a job seeker who logged in by SMS and gave its name in the base info
        PassportHandler.Account seeker = PassportHandler.addAccount("13700000067", null, null);
        JsonObject base = new JsonObject();
        base.addProperty("userName", "李明");
        HomeHandler.addJobSeeker(seeker, base);
        String seekerImId = ChatHandler.imId(seeker, "0");
        // the recruiter's info holds its WeChat number; the job seeker wrote first
        CompanyEditHandler.myInfo(recruiter).weixin = "wang_hr2024";
        ChatHandler.say(seekerImId, imId, "您好，我对这个职位感兴趣");

        Activity chat = RecruitChatTest.chatWith(home, recruiter, seekerImId);
        waitUntil(() -> AppScreens.visibleText(chat).contains("求简历"));
        // the recruiter's reply makes the buttons usable in the open chat: then the job seeker asks for the phone
        RecruitChatBaseKeyBoard keyboard = chat.findViewById(R.id.kv_bar);
        keyboard.getEtChat().setText("您好，方便聊聊吗");
        keyboard.getBtnSend().performClick();
        RecruitHomeTest.waitFor("im.crecruit.base.send-push", 1);
        ChatHandler.askExchange(seekerImId, imId, 2);
        waitUntil(() -> AppScreens.visibleText(chat).contains("对方想与你交换手机号，是否同意？"));
        RecruitHomeTest.settle();
        AppScreens.write(chat, "exchange-asked");
        RecruitHomeTest.tap(chat.getWindow().getDecorView(), "同意");
        RecruitHomeTest.waitFor("im.crecruit.chat.accept-refuse-exch", 1);
        // the card names the job seeker as the chat does
        waitUntil(() -> AppScreens.visibleText(chat).contains("已同意") && AppScreens.visibleText(chat).contains("李明的手机号：" + seeker.tel));
        // the job seeker's chat gets the recruiter's number
        assertTrue(last(imId, seekerImId).contains("[交换手机号]"));

        RecruitHomeTest.tap(chat.getWindow().getDecorView(), "微信号");
        RecruitHomeTest.tap(RecruitVideoCallTest.dialog("确定与对方交换微信吗？").getWindow().getDecorView(), "确定");
        RecruitHomeTest.waitFor("im.crecruit.askfor.ask-for", 1);
        RecruitHomeTest.tap(chat.getWindow().getDecorView(), "求简历");
        RecruitHomeTest.tap(RecruitVideoCallTest.dialog("确定向对方索要简历吗？").getWindow().getDecorView(), "确定");
        RecruitHomeTest.waitFor("im.crecruit.askfor.ask-for", 2);
        // both buttons wait for the job seeker, whose top bar asks to agree to WeChat and whose chat asks for the resume
        waitUntil(() -> RecruitHomeTest.find(chat.getWindow().getDecorView(), "微信号") == null
                && RecruitHomeTest.find(chat.getWindow().getDecorView(), "求简历") == null);
        AppScreens.write(chat, "exchange-waiting");
        assertTrue(ChatHandler.exchangeRequests.contains(imId + "|" + seekerImId + "|1"));
        assertTrue(last(imId, seekerImId).contains("对方想要一份你的简历"));

        // the job seeker agrees to WeChat in its app: the open chat's button no longer waits
        ImTests.call(seeker, "im.td.common.save-wechat", "{\"wechat\":\"liming_2024\"}");
        ImTests.call(seeker, "im.td.exchangenew.accept-refuse", "{\"oppositeImId\":\"" + imId + "\",\"bizType\":1,\"accept\":true}");
        waitUntil(() -> RecruitHomeTest.find(chat.getWindow().getDecorView(), "微信号") != null);
        AppScreens.write(chat, "exchange-agreed");
    }

    /** The payload of the newest message one side sent the other. */
    private static String last(String from, String to) {
        List<ChatHandler.Msg> sent = ChatHandler.sent(from, to);
        return sent.get(sent.size() - 1).payload;
    }
}
