/*
 * Checks the chat opened from a job's detail when the recruiter's message has already arrived. A
 * plain MQTT client acts as the recruiter: it pushes a receive envelope onto the job seeker's
 * topic and listens on its own. The app's IM client must be online before the push, and the unread
 * count confirms delivery. Only then is the detail page opened and its chat button tapped. The
 * chat must show both the earlier message and the job card, and the recruiter's topic must get
 * exactly one message, the card.
 */
package com.calrero.im;

import static com.calrero.im.ImTests.next;
import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calrero.apply.ApplyApplication;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.utils.IM;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.status.LPEMConnectState;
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
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import server.ChatHandler;
import server.JobsHandler;
import server.LocalServer;
import server.MqttBroker;

/**
 * After the recruiter wrote first: the job seeker's app already holds the recruiter's message;
 * 聊一聊 from the job's detail opens the chat, which shows the job's card as well, and the card reaches the recruiter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobChatAfterRecruiterTest {

    /**
     * A field so the teardown can reach it; it stays null if the test stops before creating it.
     */
    private MqttClient recruiter;

    @After
    public void stopServers() throws Exception {
        if (recruiter != null) {
            recruiter.disconnect();
            recruiter.close();
        }
        // The client is disconnected first, then the broker and the HTTP server are stopped.
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void jobCardAfterRecruiterWrote() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        MqttBroker.start();
        SwiftApplication.enableRequest();
        JobsHandler.Job job = JobsHandler.addJob("产品经理", "N010101", "010", 20000, 30000, "云帆科技");
        // Role "1" is passed for the recruiter's IM id and "0" for the seeker's below; each id is
        // also the MQTT topic that side is reached on.
        String recruiterImId = ChatHandler.imId(job.recruiter, "1");
        // A copy-on-write list, since Paho calls the listener on its own thread while the test
        // thread polls the size.
        final List<String> received = new CopyOnWriteArrayList<>();
        recruiter = new MqttClient(MqttBroker.uri(), "recruiter", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        // The broker is reached over TLS with the JVM's default SSL context.
        options.setSocketFactory(SSLContext.getDefault().getSocketFactory());
        recruiter.connect(options);
        recruiter.subscribe(recruiterImId, 1, (topic, message) -> received.add(new String(message.getPayload(), StandardCharsets.UTF_8)));
        String seeker = ChatHandler.imId(ImTests.loggedIn("13700137023", "王小明"), "0");
        ApplyApplication.getInstance().onCreate(AppScreens.app());
        // The push below is published with retain false, so the app must already be connected to
        // receive it.
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);

        // the recruiter's message reaches the job seeker's app as the server pushes it
        ChatHandler.Msg hello = ChatHandler.say(recruiterImId, seeker, "您好，看到您在关注我们的职位");
        // The envelope copies msgId, msgTime and payload from what ChatHandler.say returned, so
        // the pushed message and the server's record describe the same message.
        JSONObject data = new JSONObject().put("imId", seeker).put("oppositeImId", recruiterImId).put("msgId", hello.msgId)
                .put("msgType", "txt").put("direction", "1").put("msgTime", hello.msgTime).put("msgSendImId", recruiterImId)
                .put("payload", hello.payload);
        recruiter.publish(seeker, new JSONObject().put("channel", "im").put("action", "receive").put("data", data).toString()
                .getBytes(StandardCharsets.UTF_8), 1, false);
        // One unread message for the seeker means the app took in the push before the chat is
        // opened.
        waitUntil(() -> LPChat.getInstance().getAllUnReadCount(seeker) == 1);

        // Both flags are keyed by the current user id, which the login above set, so the detail
        // opens with its guides already marked seen.
        SPUtils.put(UserInfoStore.getUserId() + "show_guide", true);
        SPUtils.put(UserInfoStore.getUserId() + "job_apply_c", true);
        SchemeUtils.startJobDetailActivity(job.id, "2", "");
        Activity detail = next();
        waitUntil(() -> AppScreens.visibleText(detail).contains("产品经理"));
        detail.findViewById(com.calrero.apply.R.id.start_communication_one).performClick();
        AppScreens.idle();
        Activity chat = next();
        assertEquals(ChatActivity.class, chat.getClass());
        waitUntil(() -> AppScreens.visibleText(chat).contains("您好，看到您在关注我们的职位")
                && AppScreens.visibleText(chat).contains("20-30k"));
        // The hello went to the seeker's topic, so the one message on the recruiter's topic is the
        // job card.
        waitUntil(() -> received.size() == 1);
        AppScreens.write(chat, "job-card-after-recruiter");
    }
}
