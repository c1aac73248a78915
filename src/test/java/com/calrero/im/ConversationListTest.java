package com.calrero.im;

import static com.calrero.im.ImTests.next;
import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.activity.TongDaoSecretaryActivity;
import com.calrero.base.manager.hint.HintManager;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.im.activity.InterviewListActivity;
import com.calrero.im.fragment.ConversationTestFragment;
import com.calrero.im.manager.NonIMConversationManager;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import server.AccountHandler;
import server.ChatHandler;
import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;
import server.RecruitHandler;
import server.RoomHandler;

/**
 * The job seeker's message tab lists the chats with the recruiters' names and unread counts,
 * with its three tabs; its secretaries' and interview-invitation rows show their latest notice and
 * unread mark (the hint scenes) and open their lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConversationListTest {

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
    public void messageTabShowsConversationList() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        MqttBroker.start();
        SwiftApplication.enableRequest();

        // the logged-in job seeker's app logs in to IM
        PassportHandler.Account account = PassportHandler.addAccount("13700137040", null, null);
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
        // a registered job seeker, whom the secretary greets, with an unread interview invitation
        HomeHandler.addJobSeeker(account, new JsonObject());
        RoomHandler.addInterview(account, "周敏", "招聘经理", "星河科技", "安卓开发工程师", "25-35K", 2,
                System.currentTimeMillis() + 24 * 3600 * 1000L);
        // and an application the employer has seen since, which the job secretary tells of
        JobsHandler.Job job = JobsHandler.addJob("测试工程师", "N0101", "010", 15000, 25000, "云帆科技");
        AccountHandler.progress(account.id, job.id).advance(1, "HR已查看你的简历");
        ApplyApplication.getInstance().onCreate(AppScreens.app());
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);

        // two recruiters write: 周敏 twice, 陈立 once
        PassportHandler.Account zhou = PassportHandler.addAccount(null, "周敏", null);
        RecruitHandler.addRecruiter(zhou, "周敏", "星河科技");
        PassportHandler.Account chen = PassportHandler.addAccount(null, "陈立", null);
        RecruitHandler.addRecruiter(chen, "陈立", "远帆网络");
        recruiters = new MqttClient(MqttBroker.uri(), "recruiters", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setSocketFactory(SSLContext.getDefault().getSocketFactory());
        recruiters.connect(options);
        push(seeker, ChatHandler.imId(zhou, "1"), 9001, "您好，看了您的简历");
        push(seeker, ChatHandler.imId(zhou, "1"), 9002, "方便聊聊吗？");
        push(seeker, ChatHandler.imId(chen, "1"), 9003, "您好，我们在招架构师");

        // The home page asks the im module (route /im/lptd://lp/f/imModule) for its message tab.
        Class<?> tab = IMProviderManager.getInstance().getConversationFragment();
        assertEquals(ConversationTestFragment.class, tab);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = (Fragment) tab.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitUntil(() -> AppScreens.visibleText(home).contains("周敏") && AppScreens.visibleText(home).contains("陈立"));
        // the new-message banner over the page goes after its few seconds
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        waitUntil(() -> ImTests.find(row(fragment, "面试邀约"), "星河科技邀请你面试安卓开发工程师") != null);
        AppScreens.write(home, "conversation-list");
        String text = AppScreens.visibleText(home);
        assertTrue(text, text.contains("全部") && text.contains("沟通中") && text.contains("未读"));
        assertEquals("2", ((TextView) row(fragment, "周敏").findViewById(R.id.tv_redtext)).getText().toString());
        assertEquals("1", ((TextView) row(fragment, "陈立").findViewById(R.id.tv_redtext)).getText().toString());

        // the invitation row has its red point and the invitation, each secretary row its unread notice
        assertEquals(View.VISIBLE, row(fragment, "面试邀约").findViewById(R.id.tv_redpoint).getVisibility());
        // the app's own secretary row, under the name the app gives it
        String secretaryName = NonIMConversationManager.getInstance().getLPSecretaryConversation().getName();
        assertTrue(ImTests.find(row(fragment, secretaryName), "欢迎来到职途") != null);
        assertTrue("the secretary's badge", ImTests.find(row(fragment, secretaryName).findViewById(R.id.tv_redtext), "1") != null);
        assertTrue(ImTests.find(row(fragment, "求职小秘书"), "测试工程师：HR已查看你的简历") != null);
        assertTrue("求职小秘书's badge", ImTests.find(row(fragment, "求职小秘书").findViewById(R.id.tv_redtext), "1") != null);

        // the secretary row opens the secretary's notices, the invitation row the interview list
        row(fragment, secretaryName).performClick();
        Activity secretary = next();
        assertEquals(TongDaoSecretaryActivity.class, secretary.getClass());
        // its page read the notices: once the home shows again and asks for the scenes, the badge is gone
        waitUntil(() -> !LocalServer.requests("cmsg.secretary-msg").isEmpty());
        secretary.finish();
        HintManager.getInstance().refresh();
        waitUntil(() -> row(fragment, secretaryName).findViewById(R.id.tv_redtext).getVisibility() == View.GONE);
        row(fragment, "面试邀约").performClick();
        assertEquals(InterviewListActivity.class, next().getClass());

        // The 未读 tab shows the unread conversations in place of all of them.
        fragment.getView().findViewById(R.id.llUnread).performClick();
        AppScreens.idle();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.llConversationUnread).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.llConversationAll).getVisibility());
    }

    /** A recruiter's text message pushed on the job seeker's topic. */
    private void push(String seeker, String from, long msgId, String msg) throws Exception {
        JSONObject data = new JSONObject().put("imId", seeker).put("oppositeImId", from).put("msgId", msgId)
                .put("msgType", "txt").put("direction", "1").put("msgTime", System.currentTimeMillis()).put("msgSendImId", from)
                .put("payload", new JSONObject().put("bodies", new JSONArray().put(new JSONObject().put("type", "txt").put("msg", msg)))
                        .put("ext", new JSONObject().put("extType", 1).put("extBody", new JSONObject())).toString());
        recruiters.publish(seeker, new JSONObject().put("channel", "im").put("action", "receive").put("data", data).toString().getBytes(StandardCharsets.UTF_8), 1, false);
    }

    /** The list row with this name, scrolled into view from the top. */
    private static View row(Fragment list, String name) {
        RecyclerView rows = list.getView().findViewById(R.id.llConversationAll).findViewById(R.id.recyclerView);
        rows.scrollToPosition(0);
        AppScreens.idle();
        View view = ImTests.find(rows, name);
        for (int i = 0; i < 10 && view == null; i++) {
            rows.scrollBy(0, rows.getHeight() / 2);
            AppScreens.idle();
            view = ImTests.find(rows, name);
        }
        assertTrue("no row " + name, view != null);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
