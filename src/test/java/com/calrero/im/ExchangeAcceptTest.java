package com.calrero.im;

import static com.calrero.im.ImTests.next;
import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.ApplyApplication;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.activity.InterviewDetailActivity;
import com.calrero.im.utils.IM;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.google.gson.JsonParser;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import server.ChatHandler;
import server.JobsHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;
import server.RecruitHandler;

/**
 * The recruiter asks: a job's recruiter asks to exchange phone numbers while the job seeker's
 * chat is open; its 手机号 button then asks whether to agree, and 同意 gives each side the other's
 * number in a card. Then the button no longer asks, nor does the WeChat one once refused; reopened,
 * the chat still shows the recruiter's number. The recruiter's invitation turns the open chat's
 * 面试 into 待接受, which opens it; accepted there, the chat reads 已接受, and 面试 again once the
 * recruiter cancels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExchangeAcceptTest {

    @After
    public void stopServers() {
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void agreeToPhoneExchange() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        MqttBroker.start();
        SwiftApplication.enableRequest();

        PassportHandler.Account account = ImTests.loggedIn("13700137043", "王小明");
        String seeker = ChatHandler.imId(account, "0");
        // the recruiter of a job, with the phone it registered with
        PassportHandler.Account hr = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技").recruiter;
        String recruiter = ChatHandler.imId(hr, "1");
        ChatHandler.say(seeker, recruiter, "您好，我对这个职位感兴趣");
        ChatHandler.say(recruiter, seeker, "您好，方便交换电话吗");
        // the recruiter asked through its own app for WeChat
        ChatHandler.askExchange(recruiter, seeker, 1);

        ApplyApplication.getInstance().onCreate(AppScreens.app());
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);

        SchemeUtils.startChatActivity(recruiter);
        Activity chat = next();
        assertEquals(ChatActivity.class, chat.getClass());
        ViewGroup buttons = chat.findViewById(R.id.top_bar).findViewById(R.id.ll_content);
        waitUntil(() -> buttons.getChildCount() == 4);
        assertEquals("手机号", ((TextView) buttons.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // the recruiter asks for the phone in its app: the open chat's button shows the request
        ImTests.call(hr, "im.crecruit.askfor.ask-for", "{\"oppositeImId\":\"" + seeker + "\",\"bizType\":2}");
        ImageView phoneIcon = buttons.getChildAt(0).findViewById(R.id.iv_logo);
        waitUntil(() -> shadowOf(phoneIcon.getDrawable()).getCreatedFromResId() == R.drawable.im_icon_chat_top_phone_exchange_notice);
        AppScreens.write(chat, "exchange-asked-open");
        buttons.getChildAt(0).performClick();
        AppScreens.idle();
        assertTrue(AppScreens.visibleText(chat).contains("对方想与你交换手机号，是否同意？"));
        AppScreens.shownDialogs().get(0).findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        String card = hr.name + "的手机号：" + hr.tel;
        waitUntil(() -> AppScreens.visibleText(chat).contains(card));
        AppScreens.write(chat, "exchange-agreed");
        // the button no longer asks, in the chat still open
        waitUntil(() -> LocalServer.requests("im.td.exchangenew.accept-refuse").size() == 1);
        AppScreens.awaitAnswers();
        buttons.getChildAt(0).performClick();
        AppScreens.idle();
        assertFalse(AppScreens.visibleText(chat).contains("对方想与你交换手机号，是否同意？"));
        // the WeChat request refused: its button no longer asks either
        buttons.getChildAt(1).performClick();
        AppScreens.idle();
        List<Dialog> dialogs = AppScreens.shownDialogs();
        dialogs.get(dialogs.size() - 1).findViewById(com.calrero.td.base.R.id.tvLeft).performClick();
        waitUntil(() -> LocalServer.requests("im.td.exchangenew.accept-refuse").size() == 2);
        Thread.sleep(300);
        AppScreens.awaitAnswers();
        buttons.getChildAt(1).performClick();
        AppScreens.idle();
        assertFalse(AppScreens.visibleText(chat).contains("对方想与你交换微信，是否同意？"));
        dialogs = AppScreens.shownDialogs();
        dialogs.get(dialogs.size() - 1).findViewById(com.calrero.td.base.R.id.tvLeft).performClick();

        // the recruiter invites in its app: the open chat's 面试 reads 待接受 and opens the invitation
        TextView interview = buttons.getChildAt(3).findViewById(R.id.tv_title);
        assertEquals("面试", interview.getText().toString());
        JobsHandler.Job job = RecruitHandler.addJob(hr, "Android开发工程师", "N010101", "010", 15000, 25000);
        String when = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        String created = ImTests.call(hr, "interview.crecruit.create", "{\"usercId\":\"" + account.dynamicId + "\",\"inputForm\":{\"jobId\":"
                + job.id + ",\"interviewType\":1,\"address\":\"北京星河科技\",\"interviewTime\":\"" + when + "\"}}");
        waitUntil(() -> "待接受".contentEquals(interview.getText()));
        AppScreens.write(chat, "seeker-chat-invited");
        buttons.getChildAt(3).performClick();
        Activity detail = next();
        assertEquals(InterviewDetailActivity.class, detail.getClass());
        waitUntil(() -> AppScreens.visibleText(detail).contains("Android开发工程师") && detail.findViewById(R.id.btnAccept) != null);
        // accepted there, the chat behind reads 已接受; the recruiter's cancel turns it back to 面试
        detail.findViewById(R.id.btnAccept).performClick();
        waitUntil(() -> "已接受".contentEquals(interview.getText()));
        detail.finish();
        String id = JsonParser.parseString(created).getAsJsonObject().getAsJsonObject("data").get("interviewId").getAsString();
        ImTests.call(hr, "interview.crecruit.cancel", "{\"interviewId\":\"" + id + "\",\"cancelComment\":\"岗位已招满\"}");
        waitUntil(() -> "面试".contentEquals(interview.getText()));
        chat.finish();
        AppScreens.idle();

        SchemeUtils.startChatActivity(recruiter);
        Activity again = next();
        ViewGroup reopened = again.findViewById(R.id.top_bar).findViewById(R.id.ll_content);
        waitUntil(() -> reopened.getChildCount() == 4 && AppScreens.visibleText(again).contains(card));
        reopened.getChildAt(0).performClick();
        AppScreens.idle();
        assertTrue(AppScreens.shownDialogs().isEmpty());
    }
}
