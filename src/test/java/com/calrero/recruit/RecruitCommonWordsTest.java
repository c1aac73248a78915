/*
 * Drives one recruiter chat against the in-process server and broker. A job seeker's message is
 * seeded, turned into a common phrase through the long-press menu, then edited and deleted from
 * the keyboard's phrase panel. Each UI action is followed by a wait for the matching server action
 * to be answered. That way the assertions on the panel and on ChatHandler.commonWords see the
 * result of that call.
 */
package com.calrero.recruit;

import static com.calrero.recruit.RecruitChatTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.widget.RecruitChatBaseKeyBoard;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import server.ChatHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;

/**
 * The recruiter long-presses a job seeker's message and picks 加常用语; the chat's phrase panel
 * then offers it, as the server keeps it, and its ⚙ edits (编辑 → 保存) and deletes (删除) it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecruitCommonWordsTest {

    /**
     * Runs even when the test fails, so the servers this test starts are stopped before the next
     * test class starts its own.
     */
    @After
    public void stopServers() {
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void messageAddedToCommonPhrases() throws Exception {
        LocalServer.start();
        MqttBroker.start();
        Activity home = RecruitHomeTest.recruiterHome("13800000064");
        PassportHandler.Account recruiter = PassportHandler.account("13800000064");
        // Role "0" marks the seeker's IM id and "1" the recruiter's; the message is seeded before
        // the chat opens, so the wait below only has to see it rendered.
        String seeker = ChatHandler.imId(PassportHandler.addAccount("13700000064", "李明", null), "0");
        ChatHandler.say(seeker, ChatHandler.imId(recruiter, "1"), "请问周末可以面试吗");
        Activity chat = RecruitChatTest.chatWith(home, recruiter, seeker);
        waitUntil(() -> RecruitHomeTest.find(chat.getWindow().getDecorView(), "请问周末可以面试吗") != null);

        View message = RecruitHomeTest.find(chat.getWindow().getDecorView(), "请问周末可以面试吗");
        // The matched TextView may not take long presses itself; climbing parents reaches the
        // first ancestor that does, as a press on the bubble would.
        while (!message.isLongClickable()) {
            message = (View) message.getParent();
        }
        message.performLongClick();
        RecruitHomeTest.settle();
        View add = RecruitHomeTest.find(chat.getWindow().getDecorView(), "加常用语");
        // The menu label is climbed the same way, up to the ancestor holding the click listener.
        while (!add.hasOnClickListeners()) {
            add = (View) add.getParent();
        }
        add.performClick();
        // Waits for the first save call to be answered, so the phrase exists on the server before
        // the panel is opened.
        RecruitHomeTest.waitFor("im.crecruit.commonlanguage.save-common-language", 1);

        RecruitChatBaseKeyBoard keyboard = chat.findViewById(R.id.kv_bar);
        // After this click the saved phrase is found inside the keyboard view, which the assertion
        // below checks.
        keyboard.findViewById(com.sellanor.R.id.btn_voice_or_text).performClick();
        RecruitHomeTest.settle();
        AppScreens.write(chat, "common-phrases");
        assertTrue(RecruitHomeTest.find(keyboard, "请问周末可以面试吗") != null);

        // ⚙ shows each phrase's controls: 编辑 → 保存 changes it, 删除 removes it, as the server keeps them
        keyboard.findViewById(R.id.iv_setting).performClick();
        RecruitHomeTest.settle();
        keyboard.findViewById(R.id.iv_edit).performClick();
        RecruitHomeTest.settle();
        List<Dialog> dialogs = AppScreens.shownDialogs();
        // The edit dialog is taken as the newest one shown, the last entry of shownDialogs.
        Dialog edit = dialogs.get(dialogs.size() - 1);
        ((TextView) edit.findViewById(com.calrero.td.base.R.id.et_input)).setText("请问周末可以视频面试吗");
        edit.findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        RecruitHomeTest.waitFor("im.crecruit.commonlanguage.update-common-language", 1);
        assertTrue(RecruitHomeTest.find(keyboard, "请问周末可以视频面试吗") != null);
        AppScreens.write(chat, "common-phrase-edited");
        // kept is the server's list for the recruiter's IM id; index 0 holds the only phrase
        // saved, and the isEmpty check after the delete passes only if the server removes from
        // this same list.
        List<ChatHandler.CommonWord> kept = ChatHandler.commonWords.get(ChatHandler.imId(recruiter, "1"));
        assertEquals("请问周末可以视频面试吗", kept.get(0).text);
        keyboard.findViewById(R.id.iv_delete).performClick();
        RecruitHomeTest.waitFor("im.crecruit.commonlanguage.del-im-common-language", 1);
        assertNull(RecruitHomeTest.find(keyboard, "请问周末可以视频面试吗"));
        assertTrue(kept.isEmpty());
    }
}
