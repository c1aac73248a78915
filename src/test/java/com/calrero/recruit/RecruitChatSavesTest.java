package com.calrero.recruit;

import static com.calrero.recruit.RecruitChatTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.calrero.recruit.widget.RecruitChatBaseKeyBoard;
import com.calrero.swift.emchat.LPChat;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ChatHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;

/** What the recruiter saves in a chat is kept by the server and comes back on a new load. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecruitChatSavesTest {

    @After
    public void stopServers() {
        MqttBroker.stop();
        LocalServer.stop();
    }

    /**
     * The recruiter's saves in a chat, then the chats loaded again from the server as on a new install: the
     * recruiter takes back a message just sent (撤回), pins the chat (更多 → 置顶聊天) and clears its
     * records (清空聊天记录); with the local chats gone, the message tab lists the chat again, which
     * opens without the cleared records and shows pinned on its 更多 page; a long press on its row in the
     * list unpins it (取消置顶) and pins it again (置顶).
     */
    @Test
    public void revokePinAndClearKeep() throws Exception {
        LocalServer.start();
        MqttBroker.start();
        Activity home = RecruitHomeTest.recruiterHome("13800000064");
        PassportHandler.Account recruiter = PassportHandler.account("13800000064");
        String imId = ChatHandler.imId(recruiter, "1");
        String seekerImId = ChatHandler.imId(PassportHandler.addAccount("13700000064", "李明", null), "0");
        ChatHandler.say(seekerImId, imId, "您好，请问职位还在招吗？");
        Activity chat = RecruitChatTest.chatWith(home, recruiter, seekerImId);
        RecruitChatBaseKeyBoard keyboard = chat.findViewById(R.id.kv_bar);
        keyboard.getEtChat().setText("明天方便面试吗");
        keyboard.getBtnSend().performClick();
        waitUntil(() -> AppScreens.visibleText(chat).contains("明天方便面试吗") && ChatHandler.sent(imId, seekerImId).size() == 1);
        RecruitHomeTest.settle();
        RecruitHomeTest.find(chat.getWindow().getDecorView(), "明天方便面试吗").performLongClick();
        RecruitHomeTest.settle();
        RecruitHomeTest.tap(chat.getWindow().getDecorView(), "撤回");
        waitUntil(() -> ChatHandler.sent(imId, seekerImId).isEmpty());
        // 回复 on the job seeker's message quotes it under the job seeker's name
        RecruitHomeTest.find(chat.getWindow().getDecorView(), "您好，请问职位还在招吗？").performLongClick();
        RecruitHomeTest.settle();
        RecruitHomeTest.tap(chat.getWindow().getDecorView(), "回复");
        assertEquals("李明", keyboard.getCite().name);

        RecruitHomeTest.tap(chat, R.id.iv_more);
        Activity more = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("im.crecruit.common.get-im-ext-config", 1);
        RecruitHomeTest.tap(more, R.id.top_connect_button);
        RecruitHomeTest.waitFor("im.crecruit.base.add-top-contact", 1);
        RecruitHomeTest.tap(more, R.id.delete_chat);
        RecruitVideoCallTest.dialog("确定清空与").findViewById(R.id.tv_primary).performClick();
        RecruitHomeTest.waitFor("im.crecruit.base.clear-chat", 1);
        AppScreens.write(more, "chat-more-pinned");
        more.finish();
        chat.finish();
        AppScreens.idle();

        // a new install's load: nothing kept locally
        LPChat.getInstance().deleteConversationFromLocal(imId, seekerImId, true);
        RecruitHomeTest.tap(home, R.id.tab_message);
        RecruitHomeTest.waitFor("im.crecruit.base.init-load-contacts", 1);
        waitUntil(() -> AppScreens.visibleText(home).contains("李明"));
        RecruitHomeTest.settle();
        // the row previews no cleared message
        assertFalse(AppScreens.visibleText(home).contains("您好，请问职位还在招吗？"));
        Activity again = RecruitChatTest.open(home, seekerImId);
        RecruitHomeTest.waitFor("im.crecruit.chat.get-userinfos", 2);
        RecruitHomeTest.settle();
        AppScreens.write(again, "chat-cleared");
        assertFalse(AppScreens.visibleText(again).contains("您好，请问职位还在招吗？"));
        RecruitHomeTest.tap(again, R.id.iv_more);
        Activity moreAgain = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("im.crecruit.common.get-im-ext-config", 2);
        ImageView pin = moreAgain.findViewById(R.id.top_connect_button);
        assertEquals(R.drawable.recruit_switch_button_open, shadowOf(pin.getDrawable()).getCreatedFromResId());
        moreAgain.finish();
        again.finish();
        AppScreens.idle();

        // on the message tab a long press on the chat unpins it (取消置顶) and pins it again (置顶)
        View list = home.findViewById(R.id.recycler_view);
        row(list, "李明").performLongClick();
        RecruitHomeTest.settle();
        AppScreens.write(home, "chat-list-long-press");
        RecruitHomeTest.tap(home.findViewById(R.id.popup_layout), "取消置顶");
        RecruitHomeTest.waitFor("im.crecruit.base.del-top-contact", 1);
        assertNull(row(list, "李明").getBackground());
        row(list, "李明").performLongClick();
        RecruitHomeTest.settle();
        RecruitHomeTest.tap(home.findViewById(R.id.popup_layout), "置顶");
        RecruitHomeTest.waitFor("im.crecruit.base.add-top-contact", 2);
        assertNotNull(row(list, "李明").getBackground());
    }

    /** The list's row that shows the text: the view that takes the long press. */
    private static View row(View list, String text) {
        View row = RecruitHomeTest.find(list, text);
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        return row;
    }

}
