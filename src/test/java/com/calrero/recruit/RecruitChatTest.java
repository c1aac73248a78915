package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.activity.ChatActivityV2;
import com.calrero.recruit.activity.ChatGroupActivity;
import com.calrero.recruit.activity.ChatGroupAddMembersActivity;
import com.calrero.recruit.activity.ChatGroupMoreActivity;
import com.calrero.recruit.activity.ChatGroupSearchMembersActivity;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.widget.RecruitChatBaseKeyBoard;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.status.LPEMConnectState;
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

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import server.ChatHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;
import server.RecruitChatHandler;
import server.RecruitHandler;

/**
 * A recruiter opens the chat with a job seeker, showing the resume card the job seeker sent; the
 * text sent reaches the job seeker's topic. A group chat a colleague started with him is listed on
 * the message tab and opens from there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecruitChatTest {

    private MqttClient seekerSide;

    @After
    public void stopServers() throws Exception {
        if (seekerSide != null) {
            seekerSide.disconnect();
            seekerSide.close();
        }
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void messageReachesJobSeeker() throws Exception {
        LocalServer.start();
        MqttBroker.start();
        Activity home = RecruitHomeTest.recruiterHome("13800000060");
        PassportHandler.Account recruiter = PassportHandler.account("13800000060");
        PassportHandler.Account seeker = PassportHandler.addAccount("13700000060", "李明", null);
        String seekerImId = ChatHandler.imId(seeker, "0");

        String imId = ChatHandler.imId(recruiter, "1");
        // the job seeker sent the resume from its chat (发简历): its card shows in the recruiter's chat
        ChatHandler.resumeCard(seeker, imId);

        // the job seeker's side: a plain MQTT client on the job seeker's own topic
        final List<String> received = new CopyOnWriteArrayList<>();
        seekerSide = new MqttClient(MqttBroker.uri(), "seeker", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setSocketFactory(SSLContext.getDefault().getSocketFactory());
        seekerSide.connect(options);
        seekerSide.subscribe(seekerImId, 1, (topic, message) -> received.add(new String(message.getPayload(), StandardCharsets.UTF_8)));

        Activity chat = chatWith(home, recruiter, seekerImId);
        waitUntil(() -> AppScreens.visibleText(chat).contains("在线简历"));
        assertTrue(AppScreens.visibleText(chat).contains("李明"));

        RecruitChatBaseKeyBoard keyboard = chat.findViewById(R.id.kv_bar);
        assertFalse("no send button for an empty input", keyboard.getBtnSend().isShown());
        keyboard.getEtChat().setText("您好，看了您的简历，方便聊聊吗？");
        keyboard.getBtnSend().performClick();
        waitUntil(() -> !received.isEmpty());
        // the sent message shows in the recruiter's own list once the send call has answered
        waitUntil(() -> AppScreens.visibleText(chat).contains("您好，看了您的简历，方便聊聊吗？"));
        AppScreens.write(chat, "recruit-chat");
        JSONObject sent = new JSONObject(received.get(0)).getJSONObject("data");
        assertEquals(imId, sent.getString("oppositeImId"));
        assertEquals("您好，看了您的简历，方便聊聊吗？", new JSONObject(sent.getString("payload")).getJSONArray("bodies").getJSONObject(0).getString("msg"));
        assertEquals(1, ChatHandler.sent(imId, seekerImId).size());

        // the chat is listed on the home's message tab, and so is a group chat with a colleague where
        // nothing was said yet; the group opens from there: its title and company, a message, then its members
        PassportHandler.Account colleague = PassportHandler.addAccount("13800000061", null, null);
        RecruitHandler.addRecruiter(colleague, "赵敏", "星河科技");
        RecruitChatHandler.addGroup(colleague, "Java招聘小组", recruiter);
        RecruitHomeTest.tap(home, R.id.tab_message);
        RecruitHomeTest.waitFor("im.crecruit.base.init-load-contacts", 1);
        waitUntil(() -> AppScreens.visibleText(home).contains("李明"));
        RecruitHomeTest.settle();
        AppScreens.write(home, "chat-list");
        int asked = LocalServer.requests("im.group.get-members-info").size();
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "Java招聘小组(2)");
        Activity groupChat = RecruitHomeTest.next();
        assertEquals(ChatGroupActivity.class, groupChat.getClass());
        RecruitHomeTest.waitFor("im.group.get-members-info", asked + 1);
        assertEquals("Java招聘小组(2)", ((TextView) groupChat.findViewById(R.id.title)).getText().toString());
        assertEquals("星河科技", ((TextView) groupChat.findViewById(R.id.sub_title)).getText().toString());
        RecruitChatBaseKeyBoard groupKeyboard = groupChat.findViewById(R.id.kv_bar);
        groupKeyboard.getEtChat().setText("大家看看这份简历");
        groupKeyboard.getBtnSend().performClick();
        RecruitHomeTest.settle();
        AppScreens.write(groupChat, "group-chat");
        int menus = LocalServer.requests("im.crecruit.common.get-im-ext-config").size();
        RecruitHomeTest.tap(groupChat, R.id.iv_more);
        Activity more = RecruitHomeTest.next();
        assertEquals(ChatGroupMoreActivity.class, more.getClass());
        RecruitHomeTest.waitFor("im.crecruit.common.get-im-ext-config", menus + 1);
        String shown = AppScreens.visibleText(more);
        assertTrue(shown, shown.contains("王经理") && shown.contains("赵敏") && shown.contains("清空聊天记录"));
        AppScreens.write(more, "group-more");

        // adding a colleague found by name: the more page's add cell, the add page's search, a name typed
        PassportHandler.Account another = PassportHandler.addAccount("13800000069", null, null);
        RecruitHandler.addRecruiter(another, "钱伟", "星河科技");
        RecyclerView members = more.findViewById(R.id.rv_user);
        members.getChildAt(members.getChildCount() - 1).performClick();
        Activity add = RecruitHomeTest.next();
        assertEquals(ChatGroupAddMembersActivity.class, add.getClass());
        RecruitHomeTest.waitFor("im.group.get-colleagues", 1);
        AppScreens.write(add, "group-add");
        // the colleague already in the group is marked so, unlike the one who can be added
        assertNotEquals(MyInfoTest.centre(selectMark(add, "赵敏")), MyInfoTest.centre(selectMark(add, "钱伟")));
        RecruitHomeTest.tap(add, R.id.tv_search);
        Activity search = RecruitHomeTest.next();
        assertEquals(ChatGroupSearchMembersActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.et_search)).setText("钱");
        RecruitHomeTest.settle();
        RecruitHomeTest.waitFor("im.group.get-colleagues", 2);
        shown = AppScreens.visibleText(search);
        assertTrue(shown, shown.contains("钱伟") && !shown.contains("赵敏"));
        AppScreens.write(search, "group-member-search");
        // the colleague tapped comes back to the add page as the one to add
        ((RecyclerView) search.findViewById(R.id.rv_all_users)).getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        // the result reaches the add page as the system hands it on: written to a parcel and read back
        Parcel parcel = Parcel.obtain();
        shadowOf(search).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        shadowOf(add).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        AppScreens.idle();
        assertEquals("确认（1人）", ((TextView) add.findViewById(R.id.tv_confirm)).getText().toString());
    }

    /**
     * Back in the foreground the app loads the recruiter's profile and logs in to IM with its IM id;
     * then a chat link opens the chat with the job seeker.
     */
    static Activity chatWith(Activity home, PassportHandler.Account recruiter, String seekerImId) throws Exception {
        imOnline(home, recruiter);
        Activity chat = open(home, seekerImId);
        assertEquals(ChatActivityV2.class, chat.getClass());
        RecruitHomeTest.waitFor("im.crecruit.chat.get-userinfos", 1);
        return chat;
    }

    /** Back in the foreground the app loads the recruiter's profile and logs in to IM with its IM id. */
    static void imOnline(Activity home, PassportHandler.Account recruiter) throws Exception {
        RecruitApplication.getInstance().onAppToForeground(home);
        String imId = ChatHandler.imId(recruiter, "1");
        waitUntil(() -> imId.equals(IMInfoManager.getInstance().getImId())
                && LPChat.getInstance().getConnectState(imId) == LPEMConnectState.ONLINE);
    }

    /** The select mark of the colleague's row on the add-member page. */
    private static View selectMark(Activity add, String name) {
        return ((View) RecruitHomeTest.find(add.getWindow().getDecorView(), name).getParent().getParent()).findViewById(R.id.iv_select);
    }

    /** Follows a chat link to a single chat. */
    static Activity open(Activity home, String toImId) throws Exception {
        String params = new JSONObject().put("toImid", toImId).put("chatType", 0).toString();
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/chat?s=app&params=" + URLEncoder.encode(params, "UTF-8")));
        return RecruitHomeTest.next();
    }

    static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue("waited 20 s", done.call());
    }
}
