package com.calrero.im;

import static com.calrero.im.ImTests.next;
import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.apply.ApplyApplication;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.widget.ChatActivityKeyboardBar;
import com.calrero.im.utils.IM;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import server.ChatHandler;
import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * In a chat the recruiter started, the job seeker's 手机号 stays grey until the job seeker
 * answers; the answer makes it usable on both sides, in the chat still open. The job seeker asks the
 * recruiter to exchange phone numbers; the request reaches the recruiter's topic and the button shows
 * it waiting until the recruiter agrees, which brings its card, named; the resume button sends the
 * job seeker's resume, whose card shows on both sides, and the recruiter's button reads 看简历.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExchangePhoneTest {

    private MqttClient recruiter;

    @After
    public void stopServers() throws Exception {
        if (recruiter != null) {
            recruiter.disconnect();
            recruiter.close();
        }
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void askForPhone() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        MqttBroker.start();
        SwiftApplication.enableRequest();

        // a job's recruiter, with the phone it registered with
        PassportHandler.Account hr = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技").recruiter;
        String hrImId = ChatHandler.imId(hr, "1");
        final List<JSONObject> received = new CopyOnWriteArrayList<>();
        recruiter = new MqttClient(MqttBroker.uri(), "recruiter", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setSocketFactory(SSLContext.getDefault().getSocketFactory());
        recruiter.connect(options);
        recruiter.subscribe(hrImId, 1, (topic, message) -> received.add(new JSONObject(new String(message.getPayload(), StandardCharsets.UTF_8))));

        PassportHandler.Account account = PassportHandler.addAccount("13700137042", null, null);
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        PassportUserStore.setUserId(account.id);
        PassportUserStore.setDynamicUserId(account.dynamicId);
        UserInfoStore.setSessionKey("session_key");
        // a registered job seeker, named in the base info: the app keeps the IM id its user info answer gives
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("userName", "王小明");
        HomeHandler.addJobSeeker(account, baseInfo);
        String seeker = ChatHandler.imId(account, "0");
        // the recruiter wrote first
        ChatHandler.say(hrImId, seeker, "您好，方便留个电话吗");

        ApplyApplication.getInstance().onCreate(AppScreens.app());
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);

        SchemeUtils.startChatActivity(hrImId);
        Activity chat = next();
        assertEquals(ChatActivity.class, chat.getClass());
        final ViewGroup buttons = chat.findViewById(R.id.top_bar).findViewById(R.id.ll_content);
        waitUntil(() -> buttons.getChildCount() == 4);
        TextView phone = buttons.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("手机号", phone.getText().toString());
        int grey = chat.getResources().getColor(R.color.base_color_A6B1BF);
        waitUntil(() -> AppScreens.visibleText(chat).contains("您好，方便留个电话吗") && phone.getCurrentTextColor() == grey);
        // the answer makes 手机号 usable here and on the recruiter's side, without reopening
        ChatActivityKeyboardBar keyboard = chat.findViewById(R.id.kv_bar);
        keyboard.getEtChat().setText("您好，我对这个职位感兴趣");
        keyboard.getBtnSend().performClick();
        waitUntil(() -> phone.getCurrentTextColor() != grey && AppScreens.visibleText(chat).contains("您好，我对这个职位感兴趣"));
        waitUntil(() -> pushed(received, "cmd", "\\\"status\\\":22") != null);

        buttons.getChildAt(0).performClick();
        AppScreens.idle();
        assertTrue(AppScreens.visibleText(chat).contains("确定与对方交换手机号吗？"));
        AppScreens.write(chat, "exchange-phone");
        AppScreens.shownDialogs().get(0).findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        waitUntil(() -> pushed(received, "exchange", "") != null);
        JSONObject request = pushed(received, "exchange", "").getJSONObject("data");
        assertEquals(2, request.getInt("bizType"));
        assertEquals(seeker, request.getString("fromImId"));
        waitUntil(() -> "交换中".contentEquals(phone.getText()));
        // the recruiter agrees in its app: the button no longer waits, and its card names it
        ImTests.call(hr, "im.crecruit.askfor.accept-refuse", "{\"oppositeImId\":\"" + seeker + "\",\"bizType\":2,\"accept\":true}");
        waitUntil(() -> "手机号".contentEquals(phone.getText())
                && AppScreens.visibleText(chat).contains(hr.name + "的手机号：" + hr.tel));
        AppScreens.write(chat, "exchange-agreed-asker");

        // the resume button sends the job seeker's resume, once it is complete enough
        ResumeHandler.Resume resume = ResumeHandler.resume(account);
        resume.selfDescr = "五年安卓开发经验";
        JsonObject work = new JsonObject();
        work.addProperty("compName", "星河网络");
        resume.workExperiences.add(work);
        JsonObject edu = new JsonObject();
        // as the resume's own education form saves it
        edu.addProperty("school", "北京大学");
        resume.eduExperiences.add(edu);
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        assertEquals("发简历", ((TextView) buttons.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        buttons.getChildAt(2).performClick();
        AppScreens.idle();
        assertTrue(AppScreens.visibleText(chat).contains("确定向对方发送简历吗？"));
        List<Dialog> dialogs = AppScreens.shownDialogs();
        dialogs.get(dialogs.size() - 1).findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        waitUntil(() -> ChatHandler.exchangeRequests.contains(seeker + "|" + hrImId + "|3"));
        // the resume card reaches the recruiter's topic and shows in the job seeker's own chat
        waitUntil(() -> pushed(received, "receive", "\\\"extType\\\":203") != null);
        JSONObject card = new JSONObject(pushed(received, "receive", "\\\"extType\\\":203").getJSONObject("data").getString("payload")).getJSONObject("ext");
        assertEquals("王小明", card.getJSONObject("extBody").getJSONObject("bizData").getString("title"));
        // and the recruiter's open chat is told its resume button reads 看简历 (35)
        waitUntil(() -> pushed(received, "cmd", "\\\"status\\\":35") != null);
        waitUntil(() -> AppScreens.visibleText(chat).contains("星河网络 · 北京大学"));
        assertTrue(AppScreens.visibleText(chat), AppScreens.visibleText(chat).contains("王小明"));
        // the send's answer handled, the send is not asked a second time
        Thread.sleep(500);
        AppScreens.idle();
        assertTrue(AppScreens.visibleText(chat), AppScreens.shownDialogs().isEmpty());
        AppScreens.write(chat, "resume-card");
        // the button now knows the resume went out
        buttons.getChildAt(2).performClick();
        AppScreens.idle();
        assertTrue(AppScreens.visibleText(chat).contains("简历已发送，确定再次发送吗？"));
    }

    /** The first push of this action to the recruiter's topic whose text holds part, or null. */
    private static JSONObject pushed(List<JSONObject> received, String action, String part) {
        for (JSONObject push : received) {
            if (action.equals(push.optString("action")) && push.toString().contains(part)) {
                return push;
            }
        }
        return null;
    }
}
