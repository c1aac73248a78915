package com.calrero.im;

import static com.calrero.im.ImTests.find;
import static com.calrero.im.ImTests.next;
import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.manager.RouterManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.utils.TelHelper;
import com.calrero.im.utils.IM;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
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

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import server.ChatHandler;
import server.ChatMediaHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;

/**
 * WeChat: the chat's sendWeChat link asks the recruiter to exchange WeChat numbers; the job
 * seeker who has none saved is asked for it first, then the request reaches the recruiter. When
 * the recruiter agrees, each side gets a card with the other's number DES-encrypted: the job
 * seeker's card shows the recruiter's number once opened, and the recruiter's card carries the
 * job seeker's number as the app's own DES helper reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExchangeWeChatTest {

    private static final String RECRUITER = "h2142";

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
    public void exchangeWeChat() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        MqttBroker.start();
        SwiftApplication.enableRequest();

        final List<JSONObject> received = new CopyOnWriteArrayList<>();
        recruiter = new MqttClient(MqttBroker.uri(), "recruiter", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setSocketFactory(SSLContext.getDefault().getSocketFactory());
        recruiter.connect(options);
        // what reaches the recruiter's chat: the request also pushes its top button's state
        recruiter.subscribe(RECRUITER, 1, (topic, message) -> {
            JSONObject push = new JSONObject(new String(message.getPayload(), StandardCharsets.UTF_8));
            if (!"cmd".equals(push.getString("action"))) {
                received.add(push.getJSONObject("data"));
            }
        });

        PassportHandler.Account account = PassportHandler.addAccount("13700137142", null, null);
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        PassportUserStore.setUserId(account.id);
        PassportUserStore.setDynamicUserId(account.dynamicId);
        UserInfoStore.setSessionKey("session_key");
        String seeker = ChatHandler.imId(account, "0");
        // both sides have written before
        ChatHandler.say(seeker, RECRUITER, "您好，我对这个职位感兴趣");
        ChatHandler.say(RECRUITER, seeker, "您好，加个微信细聊吧");

        ApplyApplication.getInstance().onCreate(AppScreens.app());
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);

        SchemeUtils.startChatActivity(RECRUITER);
        Activity chat = next();
        assertEquals(ChatActivity.class, chat.getClass());
        final ViewGroup buttons = chat.findViewById(R.id.top_bar).findViewById(R.id.ll_content);
        waitUntil(() -> buttons.getChildCount() == 3);
        TextView weChat = buttons.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("微信号", weChat.getText().toString());

        RouterManager.jumpTo("lptd://lp/f/sendWeChat?params="
                + URLEncoder.encode("{\"oppositeImId\":\"" + RECRUITER + "\"}", "UTF-8"), chat);
        AppScreens.idle();
        assertTrue(AppScreens.visibleText(chat).contains("确定与对方交换微信吗？"));
        AppScreens.shownDialogs().get(0).findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        // no WeChat number saved yet: the app asks for it, saves it and asks again
        waitUntil(() -> AppScreens.visibleText(chat).contains("请先填写你的微信号"));
        List<Dialog> dialogs = AppScreens.shownDialogs();
        Dialog fill = dialogs.get(dialogs.size() - 1);
        ((TextView) fill.findViewById(com.calrero.td.base.R.id.et_input)).setText("zhang_wx2024");
        fill.findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        waitUntil(() -> !received.isEmpty());
        assertEquals(1, received.get(0).getInt("bizType"));
        assertEquals(seeker, received.get(0).getString("fromImId"));
        waitUntil(() -> "交换中".contentEquals(weChat.getText()));

        // the recruiter agrees: the job seeker's card shows the number once opened
        ChatMediaHandler.agreeWeChatExchange(RECRUITER, "li_hr_2024", account);
        waitUntil(() -> AppScreens.visibleText(chat).contains("对方的微信号：li****24"));
        AppScreens.write(chat, "wechat-card");
        View open = find(chat.getWindow().getDecorView(), "查看");
        while (!open.hasOnClickListeners()) {
            open = (View) open.getParent();
        }
        open.performClick();
        AppScreens.idle();
        assertTrue(AppScreens.visibleText(chat).contains("对方的微信号：li_hr_2024"));
        // the recruiter's card holds the job seeker's number, encrypted as the app decrypts it
        waitUntil(() -> received.size() == 2);
        JSONObject card = new JSONObject(received.get(1).getString("payload")).getJSONObject("ext").getJSONObject("extBody").getJSONObject("bizData");
        assertTrue(!card.getString("encodeNum").contains("zhang"));
        assertEquals("zhang_wx2024", TelHelper.getInstance().decrypt(card.getString("encodeNum")));
    }
}
