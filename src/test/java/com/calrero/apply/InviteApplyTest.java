/*
 * Seeds a job and an invitation to it for the logged-in job seeker, lets the app start to its
 * home, then opens the invitation list and checks it shows the job and its company. Accepting must
 * request an opened chat and start the chat screen. Once that screen is finished, the list must
 * show 已接受.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.apply.activity.InviteApplyActivity;
import com.calrero.base.utils.SchemeUtils;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HomeHandler;
import server.JobsHandler;
import server.JobsMoreHandler;
import server.LocalServer;
import server.PassportHandler;

/** The invitations to apply list the jobs recruiters invited the job seeker to; accepting one opens the chat with its recruiter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InviteApplyTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void invitationsListed() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139125");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        JobsHandler.Job job = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        JobsMoreHandler.invite(account.id, job.id, "李经理", "你的经历很匹配，欢迎投递");
        // The returned home is not used; the call lets the app's start run to the home before the
        // list is opened.
        HomeTests.home();

        SchemeUtils.startInviteApplyActivity();
        Activity page = HomeTests.next();
        assertEquals(InviteApplyActivity.class, page.getClass());
        // Waits, at most about 5 s, for the list request to be answered and handled before the
        // text is read.
        HomeTests.waitFor("strategy.platform.invitation.list", 1);
        AppScreens.write(page, "invite-apply");
        String text = AppScreens.visibleText(page);
        assertTrue(text, text.contains("Java开发工程师"));
        assertTrue(text, text.contains("云帆科技"));

        // 接受邀请 opens the chat with the job's recruiter; the invitation then reads 已接受
        page.findViewById(com.calrero.apply.R.id.accept).performClick();
        AppScreens.idle();
        HomeTests.waitFor("im.c.chat.open-chat", 1);
        Activity chat = HomeTests.next();
        assertEquals(com.calrero.im.activity.ChatActivity.class, chat.getClass());
        // Finishing the chat returns to the list; settle lets the pending work run before the
        // label is looked up.
        chat.finish();
        HomeTests.settle();
        AppScreens.write(page, "invite-apply-accepted");
        assertTrue(HomeTests.find(page.getWindow().getDecorView(), "已接受") != null);
    }
}
