/*
 * Builds a group conversation by hand and checks that loading its info calls the listener exactly
 * once, even though the server has no group to give back for this recruiter. The recruiter's home
 * is opened first, then a colleague is added who owns a group, so the group exists on the server
 * under someone else. The conversation's private fields are written by reflection, the number of
 * member-info calls is noted before the load, and the test waits for one more call before it reads
 * the completion count.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.bean.im.LetterItem;
import com.calrero.recruit.util.im.ConversationInfoHelper;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import server.LocalServer;
import server.PassportHandler;
import server.RecruitChatHandler;
import server.RecruitHandler;

/**
 * A recruiter's conversation with a group he is no longer in: the server answers the group info
 * call with no group, and the load still ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupInfoLoadTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void loadEndsWhenTheGroupIsNotAnswered() throws Exception {
        LocalServer.start();
        RecruitHomeTest.recruiterHome("13800000090");
        PassportHandler.Account colleague = PassportHandler.addAccount("13800000091", null, null);
        RecruitHandler.addRecruiter(colleague, "赵敏", "星河科技");
        RecruitChatHandler.Group group = RecruitChatHandler.addGroup(colleague, "Java招聘小组");

        // The conversation is made with the no-argument constructor; its own id comes from
        // IMInfoManager, so it belongs to the signed-in recruiter.
        EMConversation conversation = new EMConversation();
        set(conversation, "imId", IMInfoManager.getInstance().getImId());
        set(conversation, "toImId", group.imId);
        set(conversation, "chatType", ChatType.GROUP);
        // The callbacks are counted rather than flagged, so a second loadComplete would read as 2
        // and fail the check.
        final AtomicInteger completed = new AtomicInteger();
        // The count before the load is the baseline: with, for example, 0 earlier calls, the wait
        // below stops at 1.
        int asked = LocalServer.requests("im.group.get-members-info").size();
        ConversationInfoHelper.loadInfo(new LetterItem(conversation), new ConversationInfoHelper.LoadListener() {
            @Override
            public void loadComplete() {
                completed.incrementAndGet();
            }
        });
        RecruitHomeTest.waitFor("im.group.get-members-info", asked + 1);
        assertEquals(1, completed.get());
    }

    /**
     * Looks the field up by name on EMConversation itself; a field that does not exist makes
     * getDeclaredField throw NoSuchFieldException and the test fails.
     */
    private static void set(EMConversation conversation, String name, Object value) throws Exception {
        Field field = EMConversation.class.getDeclaredField(name);
        // Without this, writing a private field throws IllegalAccessException.
        field.setAccessible(true);
        field.set(conversation, value);
    }
}
