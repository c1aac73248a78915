package com.calrero.emchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.calrero.apply.ApplyApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.core.LPIMUIManager;
import com.calrero.emchat.wrapper.ui.bussinessdemo.LPIMUIChatActivity;
import com.calrero.emchat.wrapper.widget.ChatKeyboard;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.LPIMConfig;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.emchat.urls.BasicConfig;
import com.selvolia.recruit.AppScreens;
import com.sellanor.EmoDataConfig;
import com.sellanor.EmoticonsDataManager;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import server.LocalServer;
import server.MqttBroker;

/**
 * J41 (text): the job seeker's chat with a recruiter runs over the MQTT broker. The text typed on
 * the chat screen reaches the recruiter's topic; the recruiter's reply shows in the chat list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTextTest {

    private static final String SEEKER = "c1001";
    private static final String RECRUITER = "h2002";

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

        // the recruiter's side: a plain MQTT client on the recruiter's own topic
        final List<String> received = new CopyOnWriteArrayList<>();
        recruiter = new MqttClient(MqttBroker.uri(), "recruiter", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setSocketFactory(SSLContext.getDefault().getSocketFactory());
        recruiter.connect(options);
        recruiter.subscribe(RECRUITER, 1, (topic, message) -> received.add(new String(message.getPayload(), StandardCharsets.UTF_8)));

        // the job seeker's role module starts
        ApplyApplication.getInstance().onCreate(AppScreens.app());
        // what com.calrero.im's IMApplication does for a logged-in job seeker: the emoji data, the
        // chat addresses its IM.login gives the chat core, then the IM login
        EmoticonsDataManager.getInstance().init(AppScreens.app(), new EmoDataConfig() {
            public String identity() { return SEEKER; }
            public String getEmotionsUrl() { return BaseUrlConstants.GATE_WAY_IM_EMOTION; }
            public String getEmojiUrl() { return BaseUrlConstants.GATE_WAY_IM_EMOJI; }
            public String getRole() { return "0"; }
        });
        LPIMConfig config = new LPIMConfig();
        config.setBasicConfig(urls());
        LPChat.getInstance().setLPIMConfig(SEEKER, config);
        LPIMUIManager.getInstance().login(SEEKER);
        waitUntil(() -> LPChat.getInstance().getConnectState(SEEKER) == LPEMConnectState.ONLINE);

        Activity chat = AppScreens.start(new Intent(AppScreens.app(), LPIMUIChatActivity.class).putExtra("toImId", RECRUITER));
        ChatKeyboard keyboard = chat.findViewById(R.id.kv_bar);
        keyboard.getEtChat().setText("您好，这个职位还在招吗？");
        keyboard.getBtnSend().performClick();
        waitUntil(() -> !received.isEmpty());
        JSONObject sent = new JSONObject(received.get(0)).getJSONObject("data");
        assertEquals(SEEKER, sent.getString("oppositeImId"));
        assertEquals("您好，这个职位还在招吗？", new JSONObject(sent.getString("payload")).getJSONArray("bodies").getJSONObject(0).getString("msg"));

        // the recruiter's reply, pushed on the job seeker's topic
        JSONObject data = new JSONObject().put("imId", SEEKER).put("oppositeImId", RECRUITER).put("msgId", sent.getLong("msgId") + 1)
                .put("msgType", "txt").put("direction", "1").put("msgTime", System.currentTimeMillis()).put("msgSendImId", RECRUITER)
                .put("payload", new JSONObject().put("bodies", new JSONArray().put(new JSONObject().put("type", "txt").put("msg", "还在招，欢迎投递简历")))
                        .put("ext", new JSONObject().put("extType", 1).put("extBody", new JSONObject())).toString());
        recruiter.publish(SEEKER, new JSONObject().put("channel", "im").put("action", "receive").put("data", data).toString().getBytes(StandardCharsets.UTF_8), 1, false);
        waitUntil(() -> AppScreens.visibleText(chat).contains("还在招，欢迎投递简历"));
        assertTrue(AppScreens.visibleText(chat).contains("您好，这个职位还在招吗？"));
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue("waited 10 s", done.call());
    }

    private static BasicConfig urls() {
        return new BasicConfig() {
            public String getTokenUrl() { return BaseUrlConstants.GATE_WAY_GET_TOKEN; }
            public String getOfflineMsgUrl() { return BaseUrlConstants.GATE_WAY_GET_UNSIGN; }
            public boolean brokerDeleteContactEnable() { return false; }
            public String getContactDeleteUrl() { return BaseUrlConstants.GATE_WAY_DELETE_CONVERSION; }
            public boolean brokerClearMsgInConversationEnable() { return false; }
            public String getClearMsgInConversationUrl() { return BaseUrlConstants.GATE_WAY_CLEAR_MESSAGE; }
            public String getContactsUrl() { return BaseUrlConstants.GATE_WAY_GET_CONVERSION; }
            public String getSendMsgUrl() { return BaseUrlConstants.GATE_WAY_SEND_MSG; }
            public String getSendCMDUrl() { return BaseUrlConstants.GATE_WAY_SEND_CMD; }
            public String getUploadFileUrl() { return "https://file" + BaseUrlConstants.DOMAIN_LP + "/upload/public-file.json"; }
            public String getHistoryMsgUrl() { return BaseUrlConstants.GATE_WAY_GET_HISTORY_MSG; }
            public String getMsgReadedUrl() { return BaseUrlConstants.GATE_WAY_MESSAGE_READED; }
        };
    }
}
