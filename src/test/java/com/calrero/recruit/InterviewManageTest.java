/*
 * Takes one interview invitation through its life on the recruiter's side, against a local server
 * and an MQTT broker that are both started in the test. The server side creates a job and an
 * invitation; the chat's top bar then opens its detail, the edit form sends a new time, and the
 * detail of the replacement is cancelled with a reason. The history screen is then reached through
 * the pending list. Each stage waits for its own server call by name and count before it reads the
 * screen, and the invitation records kept from the server are read to check the status changes.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.activity.CreateInterviewActivity;
import com.calrero.recruit.activity.InterviewDetailActivity;
import com.calrero.recruit.activity.InterviewHistoryActivity;
import com.calrero.recruit.activity.InterviewPendingActivity;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import server.ChatHandler;
import server.JobsHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;
import server.RecruitChatHandler;
import server.RecruitHandler;
import server.RoomHandler;

/**
 * An invitation the recruiter sent opens from the chat's interview button; the recruiter
 * changes its time (a new invitation replaces it), then calls the new one off: the chat's button
 * reads 约面试 again without reopening, and both show among the ended interviews.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InterviewManageTest {

    @After
    public void stopServers() {
        // JUnit runs this even when the test fails, so both servers started in the test are always
        // stopped.
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void editCancelAndHistory() throws Exception {
        LocalServer.start();
        MqttBroker.start();
        Activity home = RecruitHomeTest.recruiterHome("13800000062");
        PassportHandler.Account recruiter = PassportHandler.account("13800000062");
        PassportHandler.Account seeker = PassportHandler.addAccount("13700000062", "李明", null);
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_YEAR, 2);
        when.set(Calendar.HOUR_OF_DAY, 15);
        when.set(Calendar.MINUTE, 7);
        // With seconds and milliseconds cleared, the invitation time falls two days ahead at
        // exactly 15:07:00.000, with nothing below the minute.
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        JobsHandler.Job job = RecruitHandler.addJob(recruiter, "测试开发工程师", "010010", "010", 12000, 20000);
        RoomHandler.Interview sent = RecruitChatHandler.invite(recruiter, seeker, job.id, 1, when.getTimeInMillis(), "北京星河科技", "");

        // the chat's interview button opens the waiting invitation
        Activity chat = RecruitChatTest.chatWith(home, recruiter, ChatHandler.imId(seeker, "0"));
        // The top bar is searched only after its buttons call has been made; before that, the 待接受
        // button may not be there.
        RecruitHomeTest.waitFor("im.crecruit.askfor.top-buttons", 1);
        ViewGroup topBar = chat.findViewById(R.id.top_bar);
        RecruitHomeTest.tap(topBar, "待接受");
        Activity detail = RecruitHomeTest.next();
        assertEquals(InterviewDetailActivity.class, detail.getClass());
        // The detail call count climbs by one for each detail screen opened: 1 here, 2 for the
        // changed invitation, 3 for the ended one.
        RecruitHomeTest.waitFor("interview.crecruit.detail", 1);
        String text = AppScreens.visibleText(detail);
        assertTrue(text.contains("待接受"));
        assertTrue(text.contains("李明"));
        assertTrue(text.contains(Utils.getInterviewTime(sent.interviewTime)));

        // edit: another time (the picker's day, its 10:00 slot), confirmed, sent again
        RecruitHomeTest.tap(detail, R.id.update);
        Activity form = RecruitHomeTest.next();
        assertEquals(CreateInterviewActivity.class, form.getClass());
        RecruitHomeTest.waitFor("interview.crecruit.detail4edit", 1);
        assertTrue(form.findViewById(R.id.send).isEnabled());
        RecruitHomeTest.tap(form, R.id.select_time_parent);
        Activity picker = RecruitHomeTest.next();
        assertEquals(BaseDialogActivity.class, picker.getClass());
        RecruitHomeTest.tap(picker, R.id.complete);
        // The picker's complete button is tapped twice; settle then lets the form take the
        // picker's result before send is pressed.
        RecruitHomeTest.tap(picker, R.id.complete);
        RecruitHomeTest.settle();
        RecruitHomeTest.tap(form, R.id.send);
        tapInDialog("确定");
        RecruitHomeTest.waitFor("interview.crecruit.modify", 1);
        // The replacement's id is read from data.interviewId in the JSON answer to the first
        // modify request, and its record is then fetched from RoomHandler.
        long newId = LocalServer.requests("interview.crecruit.modify").get(0).response
                .getAsJsonObject("data").get("interviewId").getAsLong();
        RoomHandler.Interview changed = RoomHandler.interview(newId);
        // The old invitation's status has become 3 and the new one starts at 0; after the cancel
        // below, the new one is checked for the same 3.
        assertEquals(3, sent.status);
        assertEquals(0, changed.status);
        assertEquals("北京星河科技", changed.address);

        // the first detail leaves through its 返回
        RecruitHomeTest.tap(detail.getWindow().getDecorView(), "返回");
        assertTrue(detail.isFinishing());

        // the chat's button now opens the changed invitation, with its new time
        RecruitHomeTest.tap(topBar, "待接受");
        Activity changedDetail = RecruitHomeTest.next();
        assertEquals(InterviewDetailActivity.class, changedDetail.getClass());
        RecruitHomeTest.waitFor("interview.crecruit.detail", 2);
        text = AppScreens.visibleText(changedDetail);
        assertTrue(text.contains(Utils.getInterviewTime(changed.interviewTime)));
        // The old time must be gone, so the screen is not showing both invitations.
        assertFalse(text.contains(Utils.getInterviewTime(sent.interviewTime)));
        AppScreens.write(changedDetail, "interview-changed");

        // cancel with a reason: the job seeker's invitation is no longer waiting
        RecruitHomeTest.tap(changedDetail, R.id.cancel);
        Dialog reason = AppScreens.shownDialogs().get(AppScreens.shownDialogs().size() - 1);
        ((EditText) reason.findViewById(com.calrero.td.base.R.id.et_input)).setText("岗位已招满，抱歉");
        tapInDialog("确认取消");
        RecruitHomeTest.waitFor("interview.crecruit.cancel", 1);
        // changed is the record that was fetched before the cancel; it read 0 then, so this check
        // sees the status change the cancel call made.
        assertEquals(3, changed.status);
        assertTrue(changedDetail.isFinishing());
        // This polls, because the bar's button changes back while the chat stays open rather than
        // on reopening.
        RecruitChatTest.waitUntil(() -> RecruitHomeTest.find(topBar, "约面试") != null);
        AppScreens.write(chat, "chat-cancelled");

        // the pending list's history button: both invitations are among the ended ones
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/resumeInterview?s=app"));
        Activity pending = RecruitHomeTest.next();
        assertEquals(InterviewPendingActivity.class, pending.getClass());
        RecruitHomeTest.waitFor("interview.crecruit.wait-process", 1);
        AppScreens.write(pending, "interview-pending");
        RecruitHomeTest.tap(pending, R.id.interview_history);
        Activity history = RecruitHomeTest.next();
        assertEquals(InterviewHistoryActivity.class, history.getClass());
        RecruitHomeTest.waitFor("interview.crecruit.finish", 1);
        AppScreens.write(history, "interview-history");
        text = AppScreens.visibleText(history);
        // With a limit of -1, split keeps trailing empty pieces, so the pieces minus one give the
        // count of 已取消 even at the text's end: "a已取消b已取消" gives 3 pieces, so 2.
        assertEquals(2, text.split("已取消", -1).length - 1);
        assertTrue(text.contains("测试开发工程师"));
        // an ended one opens with 重新邀约 as its only button, which fills the bar
        androidx.recyclerview.widget.RecyclerView rows = history.findViewById(R.id.recycle_view);
        // A click on the first row of the list opens that ended interview's detail.
        rows.getChildAt(0).performClick();
        Activity ended = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("interview.crecruit.detail", 3);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) ended.findViewById(R.id.reInterview).getLayoutParams()).leftMargin);
        // The ended detail is closed directly, so the history screen is on top for its 返回.
        ended.finish();
        // the history's 返回, then the pending list's, close them
        RecruitHomeTest.tap(history.getWindow().getDecorView(), "返回");
        assertTrue(history.isFinishing());
        RecruitHomeTest.tap(pending.getWindow().getDecorView(), "返回");
        assertTrue(pending.isFinishing());
    }

    /** Taps the button with this text in the newest dialog shown. */
    private static void tapInDialog(String label) {
        // The newest dialog is the last one in the list that AppScreens keeps.
        Dialog dialog = AppScreens.shownDialogs().get(AppScreens.shownDialogs().size() - 1);
        TextView button = RecruitHomeTest.find(dialog.getWindow().getDecorView(), label);
        // The label is used as the failure message, so a missing button is named.
        assertNotNull(label, button);
        button.performClick();
        // Idling after the click lets the dialog's work run before the caller's next step.
        AppScreens.idle();
    }
}
