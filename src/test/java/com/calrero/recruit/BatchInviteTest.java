/*
 * Opens the batch invitation sheet for the recruiter's current job and checks both its candidate
 * list and the refused send. The job id is taken from the job-order response the home screen
 * received after login. After the send request, the test checks three things: the toast shown,
 * that the sheet stays open, and that the server recorded no invitation.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.recruit.activity.BatchInvitationActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;
import server.RecruitChatHandler;

/**
 * The batch invitation sheet of the recruiter's job lists the candidates, all selected; the
 * recruiter has bought no batch invitations, so sending is refused with the stand-in's message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BatchInviteTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void batchInviteWithoutPropsIsRefused() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000064");
        // The first recorded response of the home's job-order request holds the current job under
        // data.currentJobId.
        long jobId = LocalServer.requests("job.zzapp.get-job-dto-order-info").get(0).response
                .getAsJsonObject("data").get("currentJobId").getAsLong();
        BatchInvitationActivity.start(home, jobId, "2", "app_direct_recommend");
        Activity sheet = RecruitHomeTest.next();
        assertEquals(BatchInvitationActivity.class, sheet.getClass());
        RecruitHomeTest.waitFor("strategy.invite.talent.get-invite-talent-list-4app", 1);
        String text = AppScreens.visibleText(sheet);
        assertTrue(text.contains("李明"));
        assertTrue(text.contains("张华"));
        // The count in the button matches the two listed candidates, all of them selected.
        assertTrue(text.contains("批量邀请(2)"));

        RecruitHomeTest.tap(sheet, R.id.batch_invitation_number_btn);
        RecruitHomeTest.waitFor("strategy.invite.talent.bath-chat", 1);
        AppScreens.write(sheet, "batch-invite");
        // The toast is matched by its message together with the id of the text view inside its
        // custom layout.
        assertTrue(ShadowToast.showedCustomToast("批量邀约道具剩余0次，请先购买", com.calrero.widget.R.id.tv_toast));
        assertFalse(sheet.isFinishing());
        // The server holds no batch invitation, so the refused send created nothing.
        assertTrue(RecruitChatHandler.batchInvitations.isEmpty());
    }
}
