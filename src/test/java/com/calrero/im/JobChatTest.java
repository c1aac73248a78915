/*
 * Follows a first chat from a job's detail page to the recruiter over MQTT. A job, a plain MQTT
 * client on the recruiter's topic and a logged-in job seeker are set up, and starting the job
 * seeker module brings its IM client online. Tapping the detail's chat button must lead to an
 * open-chat call on the server and a chat page showing the job card. That card must also be
 * published to the recruiter. Typed text sent from the keyboard bar then becomes the second
 * message on the recruiter's topic; its data must name the seeker and carry the text.
 */
package com.calrero.im;

import static com.calrero.im.ImTests.next;
import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.utils.IM;
import com.calrero.im.widget.ChatActivityKeyboardBar;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.calrero.td.base.utils.SPUtils;
import com.selvolia.recruit.AppScreens;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import server.ChatHandler;
import server.JobsHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;

/**
 * From a job's detail the logged-in job seeker taps the chat button; the chat opens with the
 * job's recruiter, showing the job's card, and the text typed reaches the recruiter's topic over the MQTT broker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobChatTest {

    /**
     * Held in a field so the teardown can disconnect it whatever the test's outcome.
     */
    private MqttClient recruiter;

    @After
    public void stopServers() throws Exception {
        // Still null when the test failed before the client was created.
        if (recruiter != null) {
            recruiter.disconnect();
            recruiter.close();
        }
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void detailChatReachesJobRecruiter() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        MqttBroker.start();
        SwiftApplication.enableRequest();
        JobsHandler.Job job = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        // Role "1" gives the recruiter's IM id, which is also the topic the client below
        // subscribes to.
        String recruiterImId = ChatHandler.imId(job.recruiter, "1");

        // the recruiter's side: a plain MQTT client on the recruiter's own topic
        final List<String> received = new CopyOnWriteArrayList<>();
        recruiter = new MqttClient(MqttBroker.uri(), "recruiter", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setSocketFactory(SSLContext.getDefault().getSocketFactory());
        recruiter.connect(options);
        // QoS 1; each payload is decoded as UTF-8 into a copy-on-write list, because Paho delivers
        // on its own thread while the test thread polls.
        recruiter.subscribe(recruiterImId, 1, (topic, message) -> received.add(new String(message.getPayload(), StandardCharsets.UTF_8)));

        // what the job seeker's login saved: session cookie, user ids and session key
        PassportHandler.Account account = PassportHandler.addAccount("13700137022", null, null);
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        // 2592000 s is 30 days; the leading-dot domain sends the cookie to the server's
        // subdomains.
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        PassportUserStore.setUserId(account.id);
        PassportUserStore.setDynamicUserId(account.dynamicId);
        UserInfoStore.setSessionKey("session_key");
        // Role "0" gives the seeker's IM id, which the sent message must later name as its
        // opposite side.
        String seeker = ChatHandler.imId(account, "0");

        // the job seeker's role module starts; its IM part asks for the IM id and logs in
        ApplyApplication.getInstance().onCreate(AppScreens.app());
        // Waiting for ONLINE before any screen opens means the chat starts with a connected IM
        // client.
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);

        // the job's detail, its guides already seen
        SPUtils.put(UserInfoStore.getUserId() + "show_guide", true);
        // Both flags are keyed by the user id set during the login above, so that login must come
        // first.
        SPUtils.put(UserInfoStore.getUserId() + "job_apply_c", true);
        SchemeUtils.startJobDetailActivity(job.id, "2", "");
        Activity detail = next();
        assertEquals(JobDetailFragmentActivity.class, detail.getClass());
        waitUntil(() -> AppScreens.visibleText(detail).contains("Java开发工程师"));

        detail.findViewById(com.calrero.apply.R.id.start_communication_one).performClick();
        AppScreens.idle();
        // The chat page is taken only after the open-chat request has reached the server.
        waitUntil(() -> !LocalServer.requests("im.c.chat.open-chat").isEmpty());
        Activity chat = next();
        assertEquals(ChatActivity.class, chat.getClass());
        // the chat starts with the job's card, which reached the recruiter too
        waitUntil(() -> AppScreens.visibleText(chat).contains("Java开发工程师") && AppScreens.visibleText(chat).contains("15-25k"));
        // Before any text is typed, the card is the only message on the recruiter's topic.
        waitUntil(() -> received.size() == 1);
        AppScreens.write(chat, "job-chat");
        ChatActivityKeyboardBar keyboard = chat.findViewById(R.id.kv_bar);
        keyboard.getEtChat().setText("您好，这个职位还在招吗？");
        keyboard.getBtnSend().performClick();
        waitUntil(() -> received.size() == 2);
        // Index 1 is the typed text, since index 0 was the card; the message fields sit under the
        // envelope's data object.
        JSONObject sent = new JSONObject(received.get(1)).getJSONObject("data");
        assertEquals(seeker, sent.getString("oppositeImId"));
        // The payload is itself a JSON string, so it is parsed again; the text is the msg of the
        // first entry in bodies.
        assertEquals("您好，这个职位还在招吗？", new JSONObject(sent.getString("payload")).getJSONArray("bodies").getJSONObject(0).getString("msg"));
    }
}
