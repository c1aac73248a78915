/*
 * Drives the message tab against a local server and MQTT broker, with one logged-in job seeker and
 * two recruiters. Messages are recorded on the server with ChatHandler.say. Those from a recruiter
 * are also published live on the seeker's topic by a test MQTT client, kept in a field so the
 * After method can close it. The test checks that 沟通中 holds only the chat where both sides wrote,
 * that pinning lifts the older chat above the newer one in 全部, and that a deleted chat is absent
 * from a freshly built tab. The static helpers build that tab, open a row's long-press menu and
 * find a row by its visible name.
 */
package com.calrero.im;

import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.ApplyApplication;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.im.utils.IM;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.selvolia.recruit.AppScreens;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLContext;

import server.ChatHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;
import server.RecruitHandler;

/**
 * The 沟通中 tab lists the chats where both sides wrote; long-pressing a chat pins it (置顶) above
 * newer ones, and 删除此对话 removes a chat, which stays gone when the message tab loads again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConversationTopDeleteTest {

    /**
     * Null until the test connects; the After method checks this before disconnecting.
     */
    private MqttClient recruiters;

    @After
    public void stopServer() throws Exception {
        if (recruiters != null) {
            recruiters.disconnect();
            recruiters.close();
        }
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void communicatingPinAndDelete() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        MqttBroker.start();
        SwiftApplication.enableRequest();
        // The "0" suffix gives the job seeker's IM id, which is also the MQTT topic its messages
        // are published on.
        String seeker = ChatHandler.imId(ImTests.loggedIn("13700137044", "王小明"), "0");
        ApplyApplication.getInstance().onCreate(AppScreens.app());
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);

        PassportHandler.Account chen = PassportHandler.addAccount(null, "陈立", null);
        RecruitHandler.addRecruiter(chen, "陈立", "远帆网络");
        PassportHandler.Account zhou = PassportHandler.addAccount(null, "周敏", null);
        RecruitHandler.addRecruiter(zhou, "周敏", "星河科技");
        // An in-memory client whose options use the JVM's default SSL socket factory, so the
        // broker connection goes over TLS.
        recruiters = new MqttClient(MqttBroker.uri(), "recruiters", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setSocketFactory(SSLContext.getDefault().getSocketFactory());
        recruiters.connect(options);
        // 陈立 wrote once; then the job seeker and 周敏 wrote to each other
        push(seeker, ChatHandler.say(ChatHandler.imId(chen, "1"), seeker, "您好，我们在招架构师"));
        // The seeker's own message is only recorded on the server, not pushed, yet it makes 周敏's
        // chat one where both sides wrote.
        ChatHandler.say(seeker, ChatHandler.imId(zhou, "1"), "您好，我想了解这个职位");
        push(seeker, ChatHandler.say(ChatHandler.imId(zhou, "1"), seeker, "您好，欢迎投递"));

        Fragment fragment = messageTab();
        // Both rows must be loaded before switching tabs, so the absence checked below is not just
        // an unloaded list.
        waitUntil(() -> AppScreens.visibleText(fragment.getActivity()).contains("周敏") && AppScreens.visibleText(fragment.getActivity()).contains("陈立"));
        fragment.getView().findViewById(R.id.llCommunicating).performClick();
        View communicating = fragment.getView().findViewById(R.id.llConversationCommunicating);
        waitUntil(() -> ImTests.find(communicating, "周敏") != null);
        // 陈立's chat only received a recruiter message, so it stays out of 沟通中.
        assertNull(ImTests.find(communicating, "陈立"));
        AppScreens.write(fragment.getActivity(), "communicating");

        // 陈立's older chat pinned goes above 周敏's
        fragment.getView().findViewById(R.id.llAll).performClick();
        AppScreens.idle();
        // Before pinning, 周敏's chat, whose last message came later, sits higher.
        assertTrue(row(fragment, "周敏").getTop() < row(fragment, "陈立").getTop());
        menu(fragment, "陈立", "置顶");
        // Polled, because the pin takes effect after the menu click returns.
        waitUntil(() -> row(fragment, "陈立").getTop() < row(fragment, "周敏").getTop());

        menu(fragment, "周敏", "删除此对话");
        // The delete counts as sent once the server has logged its request; the pause and
        // awaitAnswers then let its reply be handled before the tab is rebuilt.
        waitUntil(() -> !LocalServer.requests("im.td.contact.del-my-contact").isEmpty());
        Thread.sleep(500);
        AppScreens.awaitAnswers();
        // A new fragment loads the list from the start, so 周敏's absence shows the deletion
        // outlived the old tab.
        Fragment again = messageTab();
        waitUntil(() -> AppScreens.visibleText(again.getActivity()).contains("陈立"));
        // Waiting a little past 陈立's arrival gives a late 周敏 row time to appear, so the assertion
        // below does not pass too early.
        Thread.sleep(500);
        AppScreens.idle();
        assertTrue(!AppScreens.visibleText(again.getActivity()).contains("周敏"));
        AppScreens.write(again.getActivity(), "pinned-deleted");
    }

    /** The message tab, as the home page shows it. */
    private static Fragment messageTab() throws Exception {
        // commitNow adds the fragment synchronously, so its view exists when this returns.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = (Fragment) IMProviderManager.getInstance().getConversationFragment().newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Long-presses the chat's row and picks the menu item. */
    private static void menu(Fragment list, String name, String item) {
        // The long-press opens the row's menu; the item is then found by its text anywhere in the
        // tab's view.
        row(list, name).performLongClick();
        AppScreens.idle();
        View view = ImTests.find(list.getView(), item);
        // The matched text view may not be clickable itself, so this climbs to the nearest
        // ancestor with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppScreens.idle();
    }

    /** A recruiter's message pushed on the job seeker's topic, as the server delivers it. */
    private void push(String seeker, ChatHandler.Msg m) throws Exception {
        // Built from the Msg the server recorded, so the live copy has the same sender, id, time
        // and payload as the stored one.
        JSONObject data = new JSONObject().put("imId", seeker).put("oppositeImId", m.from).put("msgId", m.msgId)
                .put("msgType", "txt").put("direction", "1").put("msgTime", m.msgTime).put("msgSendImId", m.from)
                .put("payload", m.payload);
        // Published at QoS 1, not retained, wrapped in the im channel's receive action.
        recruiters.publish(seeker, new JSONObject().put("channel", "im").put("action", "receive").put("data", data).toString().getBytes(StandardCharsets.UTF_8), 1, false);
        Thread.sleep(20);
    }

    /** The list row with this name. */
    private static View row(Fragment list, String name) {
        // Only the 全部 list is searched, and only from its top with no further scrolling, so the
        // row must be within the first screen.
        RecyclerView rows = list.getView().findViewById(R.id.llConversationAll).findViewById(R.id.recyclerView);
        rows.scrollToPosition(0);
        AppScreens.idle();
        View view = ImTests.find(rows, name);
        assertTrue("no row " + name, view != null);
        // Climbs to the RecyclerView's direct child, so getTop compares positions within the list.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
