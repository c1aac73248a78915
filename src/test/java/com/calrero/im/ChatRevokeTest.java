/*
 * Checks that a sent text can be revoked, against the local HTTP server and MQTT broker. A second
 * MQTT client on the recruiter's topic keeps every push it gets, in arrival order. The test seeds
 * a logged-in session, starts the app's role module and waits for IM to come online, then sends a
 * text and checks the first push. Once the revoke config request has been made, it long-presses
 * the text's bubble and picks 撤回. It then checks the second push is a revoke of that msgId and
 * that the chat shows the revoked notice.
 */
package com.calrero.im;

import static com.calrero.im.ImTests.find;
import static com.calrero.im.ImTests.next;
import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.apply.ApplyApplication;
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
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;

/**
 * Revoke: a text the job seeker sent is taken back from its long-press menu; the recruiter's
 * side is told and the chat shows it revoked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatRevokeTest {

    /**
     * The recruiter's IM id: the topic the client subscribes to and the chat that is opened.
     */
    private static final String RECRUITER = "h2041";

    private MqttClient recruiter;

    /**
     * Runs whether the test passed or not, and closes the client before stopping the broker and
     * server.
     */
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
    public void revokeSentText() throws Exception {
        // Reset right after starting, before the account below is added.
        LocalServer.start();
        LocalServer.reset();
        MqttBroker.start();
        SwiftApplication.enableRequest();

        // the recruiter's side: a plain MQTT client on the recruiter's own topic
        final List<String> received = new CopyOnWriteArrayList<>();
        recruiter = new MqttClient(MqttBroker.uri(), "recruiter", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        // The connection goes through the default SSLContext's socket factory.
        options.setSocketFactory(SSLContext.getDefault().getSocketFactory());
        recruiter.connect(options);
        // Every push is stored raw, whatever its action, so the indexes 0 and 1 below count pushes
        // of any kind.
        recruiter.subscribe(RECRUITER, 1, (topic, message) -> received.add(new String(message.getPayload(), StandardCharsets.UTF_8)));

        // what the job seeker's login saved: session cookie, user ids and session key
        PassportHandler.Account account = PassportHandler.addAccount("13700137141", null, null);
        // The session token becomes the user_token cookie; its domain has a leading dot and its
        // max age is 2592000 seconds, which is 30 days.
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        PassportUserStore.setUserId(account.id);
        PassportUserStore.setDynamicUserId(account.dynamicId);
        UserInfoStore.setSessionKey("session_key");
        // The IM id of the seeker as ChatHandler computes it, which the app's own login must
        // match.
        String seeker = ChatHandler.imId(account, "0");

        // the job seeker's role module starts; its IM part asks for the IM id and logs in
        ApplyApplication.getInstance().onCreate(AppScreens.app());
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);
        // The app logged in to IM under the id the server assigns this account.
        assertEquals(seeker, IM.getClient().IMID());

        SchemeUtils.startChatActivity(RECRUITER);
        Activity chat = next();
        assertEquals(ChatActivity.class, chat.getClass());
        ChatActivityKeyboardBar keyboard = chat.findViewById(R.id.kv_bar);
        keyboard.getEtChat().setText("您好，这个职位还在招吗？");
        keyboard.getBtnSend().performClick();
        waitUntil(() -> !received.isEmpty());
        // In the copy on the recruiter's topic, oppositeImId names the seeker.
        JSONObject sent = new JSONObject(received.get(0)).getJSONObject("data");
        assertEquals(seeker, sent.getString("oppositeImId"));
        assertEquals("您好，这个职位还在招吗？", new JSONObject(sent.getString("payload")).getJSONArray("bodies").getJSONObject(0).getString("msg"));

        // long press the sent text once the send is answered and the revoke settings are in, pick 撤回
        waitUntil(() -> !LocalServer.requests("im.td.chat.revoke-config").isEmpty());
        // Twenty rounds of a 50 ms sleep plus a looper drain, about one second, give the answer
        // time to arrive and be handled on the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        waitUntil(() -> find(chat.getWindow().getDecorView(), "您好，这个职位还在招吗？") != null);
        View bubble = find(chat.getWindow().getDecorView(), "您好，这个职位还在招吗？");
        // Climbs from the text to the first long-clickable ancestor, which owns the bubble's menu.
        while (bubble != null && !bubble.isLongClickable()) {
            bubble = (View) bubble.getParent();
        }
        bubble.performLongClick();
        AppScreens.idle();
        // The menu's 撤回 entry is searched in the whole window, after the long press has been
        // idled.
        View revoke = find(chat.getWindow().getDecorView(), "撤回");
        assertTrue(AppScreens.visibleText(chat), revoke != null);
        AppScreens.write(chat, "long-click-menu");
        // Climbs to the ancestor that has the click listener, since the label has none.
        while (!revoke.hasOnClickListeners()) {
            revoke = (View) revoke.getParent();
        }
        revoke.performClick();
        // The second push on the recruiter's topic must be a revoke carrying the sent message's
        // msgId.
        waitUntil(() -> received.size() == 2);
        JSONObject told = new JSONObject(received.get(1));
        assertEquals("revoke", told.getString("action"));
        assertEquals(sent.getLong("msgId"), told.getJSONObject("data").getLong("msgId"));
        waitUntil(() -> AppScreens.visibleText(chat).contains("你撤回了一条消息"));
        // After the revoke, the server's record of messages from seeker to recruiter is empty.
        assertTrue(ChatHandler.sent(seeker, RECRUITER).isEmpty());
    }
}
