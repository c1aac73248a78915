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
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * J42: in a chat where both sides have written, what they wrote shows and the job seeker asks the
 * recruiter to exchange phone numbers; the request reaches the recruiter's topic and the button
 * shows it waiting; the resume button sends the job seeker's resume, whose card shows on both sides.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExchangePhoneTest {

    private static final String RECRUITER = "h2042";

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

        final List<String> received = new CopyOnWriteArrayList<>();
        recruiter = new MqttClient(MqttBroker.uri(), "recruiter", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setSocketFactory(SSLContext.getDefault().getSocketFactory());
        recruiter.connect(options);
        recruiter.subscribe(RECRUITER, 1, (topic, message) -> received.add(new String(message.getPayload(), StandardCharsets.UTF_8)));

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
        // a registered job seeker: the app keeps the IM id its user info answer gives
        HomeHandler.addJobSeeker(account, new JsonObject());
        String seeker = ChatHandler.imId(account, "0");
        // both sides have written before
        ChatHandler.say(seeker, RECRUITER, "您好，我对这个职位感兴趣");
        ChatHandler.say(RECRUITER, seeker, "您好，方便留个电话吗");

        ApplyApplication.getInstance().onCreate(AppScreens.app());
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);

        SchemeUtils.startChatActivity(RECRUITER);
        Activity chat = next();
        assertEquals(ChatActivity.class, chat.getClass());
        final ViewGroup buttons = chat.findViewById(R.id.top_bar).findViewById(R.id.ll_content);
        waitUntil(() -> buttons.getChildCount() == 3);
        TextView phone = buttons.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("手机号", phone.getText().toString());
        // what both wrote before shows in the chat
        waitUntil(() -> AppScreens.visibleText(chat).contains("您好，方便留个电话吗"));
        assertTrue(AppScreens.visibleText(chat).contains("您好，我对这个职位感兴趣"));

        buttons.getChildAt(0).performClick();
        AppScreens.idle();
        assertTrue(AppScreens.visibleText(chat).contains("确定与对方交换手机号吗？"));
        AppScreens.write(chat, "J42-exchange-phone");
        AppScreens.shownDialogs().get(0).findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        waitUntil(() -> !received.isEmpty());
        JSONObject request = new JSONObject(received.get(0)).getJSONObject("data");
        assertEquals(2, request.getInt("bizType"));
        assertEquals(seeker, request.getString("fromImId"));
        waitUntil(() -> "交换中".contentEquals(phone.getText()));

        // the resume button sends the job seeker's resume, once it is complete enough
        ResumeHandler.Resume resume = ResumeHandler.resume(account);
        resume.baseInfo.addProperty("realName", "王小明");
        resume.selfDescr = "五年安卓开发经验";
        JsonObject work = new JsonObject();
        work.addProperty("compName", "星河网络");
        resume.workExperiences.add(work);
        JsonObject edu = new JsonObject();
        edu.addProperty("schoolName", "北京大学");
        resume.eduExperiences.add(edu);
        assertEquals("发简历", ((TextView) buttons.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        buttons.getChildAt(2).performClick();
        AppScreens.idle();
        assertTrue(AppScreens.visibleText(chat).contains("确定向对方发送简历吗？"));
        List<Dialog> dialogs = AppScreens.shownDialogs();
        dialogs.get(dialogs.size() - 1).findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        waitUntil(() -> ChatHandler.exchangeRequests.contains(seeker + "|" + RECRUITER + "|3"));
        // the resume card reaches the recruiter's topic and shows in the job seeker's own chat
        waitUntil(() -> received.size() == 2);
        JSONObject card = new JSONObject(new JSONObject(received.get(1)).getJSONObject("data").getString("payload")).getJSONObject("ext");
        assertEquals(203, card.getInt("extType"));
        assertEquals("王小明", card.getJSONObject("extBody").getJSONObject("bizData").getString("title"));
        waitUntil(() -> AppScreens.visibleText(chat).contains("星河网络 · 北京大学"));
        // the send's answer handled, the send is not asked a second time
        Thread.sleep(500);
        AppScreens.idle();
        assertTrue(AppScreens.visibleText(chat), AppScreens.shownDialogs().isEmpty());
        AppScreens.write(chat, "J42-resume-card");
        // the button now knows the resume went out
        buttons.getChildAt(2).performClick();
        AppScreens.idle();
        assertTrue(AppScreens.visibleText(chat).contains("简历已发送，确定再次发送吗？"));
    }
}
