/*
 * Seeds two recommended candidates; the second gets a resume with a self-evaluation, additional
 * information and a partly filled project. The pending list, report and resume pages are checked
 * first. The recruiter then invites the first row's candidate: the time and address pages each
 * return a result, which is handed back by hand. The stored invitation is checked on the server's
 * candidate record. The list is then opened again and the other candidate is marked not fit for
 * the first reason offered, and that reason and the new status are checked on the server's record.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.activity.interviewfast.InterviewFastActivity;
import com.calrero.recruit.activity.interviewfast.InterviewFastAddressActivity;
import com.calrero.recruit.activity.interviewfast.InterviewFastHandleFinishActivity;
import com.calrero.recruit.activity.interviewfast.InterviewFastInvitedActivity;
import com.calrero.recruit.activity.interviewfast.InterviewFastNotFitActivity;
import com.calrero.recruit.activity.interviewfast.InterviewFastReportActivity;
import com.calrero.recruit.activity.interviewfast.InterviewFastTimeActivity;
import com.calrero.recruit.util.interviewfast.SchemeInterviewFast;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.PassportHandler;
import server.RecruitCertHandler;
import server.ResumeHandler;

/** A candidate a headhunter recommended (his resume's additional information and self-evaluation under 展开) is invited to an on-site interview with an address and a time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FastInterviewTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void inviteWithAddressAndTime() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000063");
        RecruitCertHandler.FastCandidate other = RecruitCertHandler.addFastCandidate(
                PassportHandler.account("13800000063"), "周杰", "测试工程师", "刘洋", "13900000063");
        // Added second, 陈晨 is row 0 of the pending list below; after his invitation, row 0 of the
        // reopened list is 周杰.
        RecruitCertHandler.FastCandidate candidate = RecruitCertHandler.addFastCandidate(
                PassportHandler.account("13800000063"), "陈晨", "高级Java工程师", "刘洋", "13900000063");
        // The resume is built for a new account, and the fields set below are the ones the resume
        // page must show.
        candidate.resume = ResumeHandler.resume(PassportHandler.addAccount("13900001063", null, null));
        candidate.resume.selfDescr = "八年Java开发经验，主导过支付与清结算系统的设计，熟悉高并发与分布式事务，带过十人团队。";
        candidate.resume.additionalInfo = "获得系统架构设计师证书";
        // a project with only its achievement filled in
        com.google.gson.JsonObject project = new com.google.gson.JsonObject();
        project.addProperty("rpd_name", "清结算平台");
        project.addProperty("rpd_achievement", "日处理订单提升到千万级");
        candidate.resume.projectExperiences.add(project);

        // the pending candidates, then the one recommended
        new SchemeInterviewFast().execute(home, null);
        Activity list = RecruitHomeTest.next();
        assertEquals(InterviewFastActivity.class, list.getClass());
        RecruitHomeTest.waitFor("god.candidate.b.get-pending-candidates", 1);
        RecyclerView rows = list.findViewById(R.id.rv_content);
        String pending = AppScreens.visibleText(list);
        assertTrue(pending, pending.contains("陈晨") && pending.contains("周杰"));
        AppScreens.write(list, "pending");
        rows.getChildAt(0).performClick();
        AppScreens.idle();
        Activity report = RecruitHomeTest.next();
        assertEquals(InterviewFastReportActivity.class, report.getClass());
        RecruitHomeTest.waitFor("god.candidate.b.get-candidate-detail4app", 1);
        assertTrue(AppScreens.visibleText(report).contains("服务猎头：刘洋 13900000063"));

        // 查看简历: the interview resume shows the additional information and self-evaluation his own resume holds, folded under 展开
        RecruitHomeTest.tap(report, R.id.tv_see_resume);
        Activity resume = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("god.candidate.b.get-resume-detail4app", 1);
        AppScreens.write(resume, "resume");
        TextView unfold = RecruitHomeTest.find(resume.getWindow().getDecorView(), "展开");
        // The folded text is the first child of the same parent that holds the 展开 button.
        TextView content = (TextView) ((android.view.ViewGroup) unfold.getParent()).getChildAt(0);
        // The folded text starts with the additional information, then the heading 自我评价, then the
        // self-evaluation.
        assertTrue(content.getText().toString().startsWith("获得系统架构设计师证书\n自我评价\n八年Java开发经验"));
        unfold.performClick();
        AppScreens.idle();
        // Unfolding lifts the line limit to Integer.MAX_VALUE, so the whole text shows.
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        assertTrue(AppScreens.visibleText(resume).contains("日处理订单提升到千万级"));
        // The resume page is finished so the next taps go to the report page beneath it.
        resume.finish();
        AppScreens.idle();

        // interview: confirm the note, the invitation form opens filled with the recruiter's contact
        RecruitHomeTest.tap(report, R.id.btn_interview);
        RecruitVideoCallTest.dialog("确认").findViewById(R.id.tv_primary).performClick();
        AppScreens.idle();
        Activity invited = RecruitHomeTest.next();
        assertEquals(InterviewFastInvitedActivity.class, invited.getClass());
        RecruitHomeTest.waitFor("god.candidate.b.get-invite-info", 1);
        // The contact field starts with the recruiter's own name; only the email is typed in.
        assertEquals("王经理", ((EditText) invited.findViewById(R.id.et_contract)).getText().toString());
        ((EditText) invited.findViewById(R.id.et_email)).setText("hr@xinghe.test");

        // the first time offered
        RecruitHomeTest.tap(invited, R.id.rl_time);
        Activity time = RecruitHomeTest.next();
        assertEquals(InterviewFastTimeActivity.class, time.getClass());
        RecruitHomeTest.settle();
        RecyclerView times = time.findViewById(R.id.rv_content);
        // The first offered time is read from the page's TIMES extra so it can later be compared
        // with what the server stored.
        String firstTime = time.getIntent().getStringArrayExtra("TIMES")[0];
        times.getChildAt(0).performClick();
        RecruitHomeTest.tap(time, R.id.btn_save);
        assertTrue(time.isFinishing());
        // The time page's result is handed to the invitation page by hand, since Robolectric does
        // not deliver it on its own.
        shadowOf(invited).receiveResult(time.getIntent(), shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());

        // the address typed in
        RecruitHomeTest.tap(invited, R.id.rl_address);
        Activity address = RecruitHomeTest.next();
        assertEquals(InterviewFastAddressActivity.class, address.getClass());
        ((EditText) address.findViewById(R.id.et_input)).setText("北京市朝阳区望京街10号");
        RecruitHomeTest.tap(address, R.id.save);
        assertTrue(address.isFinishing());
        // The address page's result is handed back the same way.
        shadowOf(invited).receiveResult(address.getIntent(), shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        AppScreens.write(invited, "invitation");

        RecruitHomeTest.tap(invited, R.id.btn_sure);
        RecruitHomeTest.waitFor("god.candidate.b.invite-interview4app", 1);
        Activity finished = RecruitHomeTest.next();
        assertEquals(InterviewFastHandleFinishActivity.class, finished.getClass());
        AppScreens.write(finished, "invited");
        assertTrue(AppScreens.visibleText(finished).contains("邀约成功"));
        // Status "2" is the one the server gives an invited candidate; the not-fit candidate below
        // gets "3".
        assertEquals("2", candidate.status);
        assertEquals("北京市朝阳区望京街10号", candidate.answer.get("hrAddress").getAsString());
        assertEquals(firstTime, candidate.answer.get("inviteTime").getAsString());
        assertEquals("hr@xinghe.test", candidate.answer.get("hrEmail").getAsString());

        // the other candidate: not fit, for the first reason offered
        new SchemeInterviewFast().execute(home, null);
        Activity rest = RecruitHomeTest.next();
        // Reopening the list makes the second pending-candidates request; the invited candidate is
        // gone, so row 0 is now the other one.
        RecruitHomeTest.waitFor("god.candidate.b.get-pending-candidates", 2);
        ((RecyclerView) rest.findViewById(R.id.rv_content)).getChildAt(0).performClick();
        AppScreens.idle();
        Activity otherReport = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("god.candidate.b.get-candidate-detail4app", 2);
        AppScreens.write(otherReport, "report");
        RecruitHomeTest.tap(otherReport, R.id.btn_not_fit);
        Activity notFit = RecruitHomeTest.next();
        assertEquals(InterviewFastNotFitActivity.class, notFit.getClass());
        RecruitHomeTest.waitFor("god.candidate.b.get-unsuitable-reasons", 1);
        ((RecyclerView) notFit.findViewById(R.id.rv_content)).getChildAt(0).performClick();
        AppScreens.idle();
        AppScreens.write(notFit, "not-fit");
        RecruitHomeTest.tap(notFit, R.id.btn_arrive);
        RecruitHomeTest.waitFor("god.candidate.b.set-candidate-unsuitable4app", 1);
        assertEquals("3", other.status);
        // The first reason offered, 工作经验不符, is the one the server stores as the first entry of
        // reasonList.
        assertEquals("工作经验不符", other.answer.getAsJsonArray("reasonList").get(0).getAsString());
        assertEquals(InterviewFastHandleFinishActivity.class, RecruitHomeTest.next().getClass());
    }
}
