package com.calrero.recruit;

import static com.calrero.recruit.RecruitChatTest.waitUntil;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;

/**
 * J42/J60 for the recruiter: the chat's top bar offers the phone, WeChat and resume exchanges. The
 * job seeker asked to exchange phone numbers: the recruiter agrees on the request card, and each
 * side's chat gets the other's number. The recruiter then asks for WeChat and for the resume: both
 * buttons wait, and the job seeker's chat holds the requests.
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
        PassportHandler.Account seeker = PassportHandler.addAccount("13700000067", "李明", null);
        String seekerImId = ChatHandler.imId(seeker, "0");
        // the recruiter's info holds its WeChat number; both sides have written, and the job seeker asked for the phone
        CompanyEditHandler.myInfo(recruiter).weixin = "wang_hr2024";
        ChatHandler.say(seekerImId, imId, "您好，我对这个职位感兴趣");
        ChatHandler.say(imId, seekerImId, "您好，方便聊聊吗");
        ChatHandler.askExchange(seekerImId, imId, 2);

        Activity chat = RecruitChatTest.chatWith(home, recruiter, seekerImId);
        waitUntil(() -> AppScreens.visibleText(chat).contains("求简历") && AppScreens.visibleText(chat).contains("对方想与你交换手机号，是否同意？"));
        RecruitHomeTest.settle();
        AppScreens.write(chat, "J60-exchange-asked");
        RecruitHomeTest.tap(chat.getWindow().getDecorView(), "同意");
        RecruitHomeTest.waitFor("im.crecruit.chat.accept-refuse-exch", 1);
        waitUntil(() -> AppScreens.visibleText(chat).contains("已同意") && AppScreens.visibleText(chat).contains(seeker.tel));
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
        AppScreens.write(chat, "J60-exchange-waiting");
        assertTrue(ChatHandler.exchangeRequests.contains(imId + "|" + seekerImId + "|1"));
        assertTrue(last(imId, seekerImId).contains("对方想要一份你的简历"));
    }

    /** The payload of the newest message one side sent the other. */
    private static String last(String from, String to) {
        List<ChatHandler.Msg> sent = ChatHandler.sent(from, to);
        return sent.get(sent.size() - 1).payload;
    }
}
