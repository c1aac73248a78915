package com.calrero.im;

import static com.calrero.im.ImTests.next;
import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.calrero.apply.ApplyApplication;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.core.ui.titlebar.LPTitleBar;
import com.calrero.im.activity.AutoSayHiActivity;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.activity.ChatSettingActivity;
import com.calrero.im.utils.IM;
import com.calrero.im.widget.ChatActivityKeyboardBar;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import server.ChatHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;
import server.RecruitHandler;

/**
 * Text: a logged-in job seeker's app logs in to IM at start; in the chat with a recruiter the
 * send button shows only while there is text, the text typed reaches the recruiter's topic over the
 * MQTT broker and shows whole on the right, and the recruiter's reply shows;
 * the chat's menu opens its settings, whose greeting row opens the greeting page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTextTest {

    private static final String LONG_TEXT = "您好，我在招聘页上看到了这个安卓开发职位，想先了解一下团队的规模、主要的技术栈和面试的流程，请问这个职位现在还在招吗？";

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
    public void textReachesRecruiterAndReplyShows() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        MqttBroker.start();
        SwiftApplication.enableRequest();

        PassportHandler.Account hr = PassportHandler.addAccount(null, "周敏", null);
        RecruitHandler.addRecruiter(hr, "周敏", "星河科技");
        final String hrImId = ChatHandler.imId(hr, "1");
        // the recruiter's side: a plain MQTT client on the recruiter's own topic
        final List<String> received = new CopyOnWriteArrayList<>();
        recruiter = new MqttClient(MqttBroker.uri(), "recruiter", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setSocketFactory(SSLContext.getDefault().getSocketFactory());
        recruiter.connect(options);
        recruiter.subscribe(hrImId, 1, (topic, message) -> received.add(new String(message.getPayload(), StandardCharsets.UTF_8)));

        // what the job seeker's login saved: session cookie, user ids and session key
        PassportHandler.Account account = PassportHandler.addAccount("13700137041", null, null);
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

        // the job seeker's role module starts; its IM part asks for the IM id and logs in
        ApplyApplication.getInstance().onCreate(AppScreens.app());
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);
        assertEquals(seeker, IM.getClient().IMID());

        SchemeUtils.startChatActivity(hrImId);
        Activity chat = next();
        assertEquals(ChatActivity.class, chat.getClass());
        // an empty input offers no send button, only the + of the media panel
        ChatActivityKeyboardBar keyboard = chat.findViewById(R.id.kv_bar);
        assertFalse(keyboard.getBtnSend().isShown());
        assertTrue(keyboard.getBtnMultimedia().isShown());
        keyboard.getEtChat().setText(LONG_TEXT);
        assertTrue(keyboard.getBtnSend().isShown());
        assertFalse(keyboard.getBtnMultimedia().isShown());
        keyboard.getBtnSend().performClick();
        waitUntil(() -> !received.isEmpty());
        assertFalse(keyboard.getBtnSend().isShown());
        JSONObject sent = new JSONObject(received.get(0)).getJSONObject("data");
        assertEquals(seeker, sent.getString("oppositeImId"));
        assertEquals(LONG_TEXT, new JSONObject(sent.getString("payload")).getJSONArray("bodies").getJSONObject(0).getString("msg"));

        // the recruiter's reply, pushed on the job seeker's topic
        JSONObject data = new JSONObject().put("imId", seeker).put("oppositeImId", hrImId).put("msgId", sent.getLong("msgId") + 1)
                .put("msgType", "txt").put("direction", "1").put("msgTime", System.currentTimeMillis()).put("msgSendImId", hrImId)
                .put("payload", new JSONObject().put("bodies", new JSONArray().put(new JSONObject().put("type", "txt").put("msg", "还在招，欢迎投递简历")))
                        .put("ext", new JSONObject().put("extType", 1).put("extBody", new JSONObject())).toString());
        recruiter.publish(seeker, new JSONObject().put("channel", "im").put("action", "receive").put("data", data).toString().getBytes(StandardCharsets.UTF_8), 1, false);
        waitUntil(() -> AppScreens.visibleText(chat).contains("还在招，欢迎投递简历"));
        assertTrue(AppScreens.visibleText(chat).contains("周敏"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppScreens.write(chat, "chat-text");
        // the long message shows whole, on the right, with the avatar beside it
        View bubble = ImTests.find(chat.getWindow().getDecorView(), LONG_TEXT);
        View avatar = ((View) bubble.getParent().getParent()).findViewById(R.id.iv_avatar);
        Rect shown = new Rect();
        assertTrue(bubble.getGlobalVisibleRect(shown) && shown.width() == bubble.getWidth());
        Rect avatarShown = new Rect();
        assertTrue(avatar.getGlobalVisibleRect(avatarShown) && avatarShown.width() == avatar.getWidth());
        assertTrue(shown.left > chat.getWindow().getDecorView().getWidth() / 8 && avatarShown.left >= shown.right);
        assertEquals(1, ChatHandler.sent(seeker, hrImId).size());

        // a 209 card and a position card whose business data is missing are bound without breaking the chat
        for (int extType : new int[]{209, 201}) {
            data.put("msgId", sent.getLong("msgId") + extType).put("msgTime", System.currentTimeMillis())
                    .put("payload", new JSONObject().put("bodies", new JSONArray().put(new JSONObject().put("type", "txt").put("msg", "")))
                            .put("ext", new JSONObject().put("extType", extType).put("extBody", new JSONObject().put("bizType", "1"))).toString());
            recruiter.publish(seeker, new JSONObject().put("channel", "im").put("action", "receive").put("data", data).toString().getBytes(StandardCharsets.UTF_8), 1, false);
        }

        // the tip that a text sent often can be a common phrase (ext 999): a tap opens the phrase editor, 保存 keeps it
        data.put("msgId", sent.getLong("msgId") + 2).put("msgTime", System.currentTimeMillis())
                .put("payload", new JSONObject().put("bodies", new JSONArray().put(new JSONObject().put("type", "txt").put("msg", "")))
                        .put("ext", new JSONObject().put("extType", 999).put("extBody", new JSONObject())).toString());
        recruiter.publish(seeker, new JSONObject().put("channel", "im").put("action", "receive").put("data", data).toString().getBytes(StandardCharsets.UTF_8), 1, false);
        waitUntil(() -> ImTests.find(chat.getWindow().getDecorView(), "经常发送的内容，可以添加到常用语") != null);
        View tip = ImTests.find(chat.getWindow().getDecorView(), "经常发送的内容，可以添加到常用语");
        while (!tip.hasOnClickListeners()) {
            tip = (View) tip.getParent();
        }
        tip.performClick();
        AppScreens.idle();
        android.app.Dialog editor = AppScreens.shownDialogs().get(AppScreens.shownDialogs().size() - 1);
        ((android.widget.EditText) editor.findViewById(R.id.edit_content)).setText("请问面试安排在什么时候？");
        AppScreens.idle();
        AppScreens.write(chat, "common-word-editor");
        View save = editor.findViewById(R.id.btn_save);
        assertTrue(save.isShown() && save.getWidth() > 0 && save.isEnabled());
        save.performClick();
        waitUntil(() -> ChatHandler.commonWords.containsKey(account.id) && !ChatHandler.commonWords.get(account.id).isEmpty());
        assertEquals("请问面试安排在什么时候？", ChatHandler.commonWords.get(account.id).get(0).text);

        // The automatic greeting's way in: the chat's menu opens the chat settings, whose greeting row opens the greeting page;
        // the chat takes no tap within 300 ms of the last (the tip's)
        Thread.sleep(400);
        ((LPTitleBar) chat.findViewById(R.id.titleBar)).getRightRootView().performClick();
        Activity settings = next();
        assertEquals(ChatSettingActivity.class, settings.getClass());
        waitUntil(() -> AppScreens.visibleText(settings).contains("自动打招呼设置"));
        AppScreens.write(settings, "chat-settings");
        settings.findViewById(R.id.ll_auto_say).performClick();
        assertEquals(AutoSayHiActivity.class, next().getClass());
    }
}
