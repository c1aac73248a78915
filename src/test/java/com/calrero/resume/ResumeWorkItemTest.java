/*
 * Drives the resume's work and education items end to end against the local server. The work form
 * is filled from a bean, its yearly pay line is checked, its duty is edited on a separate page and
 * the item is saved. The item is then reopened from the home and deleted. A duty page reached
 * through a router link saves a duty by itself, and an education item is saved through its check
 * dialog. The test reads each save back from the same handler resume it seeded. The tapText,
 * tapDialogText and find helpers click views found by their exact visible text.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.apply.manager.RouterManager;
import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.activity.WorkExperienceActivity;
import com.selvolia.recruit.AppScreens;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.ResumeHandler;

import com.google.gson.JsonObject;

/** A work experience of the online resume is saved from its page and deleted again; a school is saved after its check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeWorkItemTest {

    /**
     * JUnit runs this after each test, whether it passed or failed, so the next test does not meet
     * this one's server.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    /**
     * Work items: a work experience filled in on its page is saved and shows on the home; opened
     * again from the home it is deleted after the confirmation and leaves the resume. Its duty is
     * written on its own page; the duty page a message opens saves by itself. A school whose name names no school is saved after the check's prompt.
     */
    @Test
    public void workItemSavedAndDeleted() throws Exception {
        // The handler's resume object is both the seed and the record: fields set here are what
        // the app loads, and saves are later read back from its lists.
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login("13700137032"));
        resume.baseInfo.addProperty("realName", "周明");
        JsonObject earlier = new JsonObject();
        earlier.addProperty("id", 2001);
        earlier.addProperty("compName", "星河数据");
        earlier.addProperty("title", "测试工程师");
        earlier.addProperty("start", "201507");
        earlier.addProperty("end", "201802");
        // The seeded item with id 2001 stays at index 0; the later asserts rely on that position
        // and that id.
        resume.workExperiences.add(earlier);
        JsonObject school = new JsonObject();
        school.addProperty("id", 3001);
        school.addProperty("school", "星河培训中心");
        school.addProperty("special", "计算机科学");
        school.addProperty("degree", "040");
        school.addProperty("start", "201009");
        school.addProperty("end", "201407");
        resume.eduExperiences.add(school);
        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "星河数据");

        // The bean prefills the form, so the first save needs no typing; its duty text is what the
        // duty page opens with.
        WorkExperienceBean work = new WorkExperienceBean();
        work.compName = "云帆科技";
        work.title = "安卓工程师";
        work.industryCode = "420";
        work.industryName = "互联网/移动互联网";
        work.start = "201803";
        work.end = "202106";
        work.dqCode = "010";
        work.dqName = "北京";
        work.jobTitleCode = "N010101";
        work.jobTitleName = "Java开发工程师";
        work.duty = "负责安卓客户端开发";
        work.salary = "15000";
        work.salaryMonths = 13;
        WorkExperienceActivity.startActivity(home, new WorkExperienceActivity.Builder()
                .setResId(resume.resId).setChinese(true).setActionTyp(1).setObj(work));
        Activity edit = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(edit, "云帆科技");
        AppScreens.write(edit, "work-item-new");
        // the 薪资 row: each input says what it holds, and the year's pay is worked out below
        View salary = edit.findViewById(R.id.rsv_salary);
        // Scrolls the salary row fully into view at once (immediate is true), so the screenshot
        // and visible text include it.
        salary.requestRectangleOnScreen(new Rect(0, 0, salary.getWidth(), salary.getHeight()), true);
        AppScreens.idle();
        AppScreens.write(edit, "work-item-salary");
        String text = AppScreens.visibleText(edit);
        // The month salary of 15000 times 13 salary months is 195000, shown as 19.5 in units of
        // ten thousand.
        assertTrue(text, text.contains("元/月") && text.contains("当前年薪 19.5万"));
        // a year's pay on an exact half rounds up: 11500 × 13 is 14.95万
        ((EditText) edit.findViewById(R.id.et_salary)).setText("11500");
        AppScreens.idle();
        assertTrue(AppScreens.visibleText(edit), AppScreens.visibleText(edit).contains("当前年薪 15.0万"));
        // 工作职责: written on its own page and handed back to the form
        edit.findViewById(R.id.rl_responsibilities).performClick();
        Activity duty = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(duty, "负责安卓客户端开发");
        AppScreens.write(duty, "work-duty");
        ((EditText) duty.findViewById(R.id.editText)).setText("负责安卓客户端开发，崩溃率降到千分之一");
        duty.findViewById(android.R.id.button1).performClick();
        // Polls up to 100 times at 50 ms, so about 5 s, idling the main looper each round until
        // the duty page finishes.
        for (int i = 0; i < 100 && !duty.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // Robolectric does not pass a finished activity's result back on its own, so the duty
        // page's result code and intent are handed to the form here.
        shadowOf(edit).receiveResult(duty.getIntent(), shadowOf(duty).getResultCode(), shadowOf(duty).getResultIntent());
        // the form takes no second tap within 300 ms of the last
        Thread.sleep(400);
        edit.findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // Only one save request may go out. The handler then holds two items, with the new one
        // appended after the seeded one, which is why index 1 carries the edited duty.
        assertEquals(1, LocalServer.requests("cresume.app.v2.save-work-experience").size());
        assertEquals(2, resume.workExperiences.size());
        assertEquals("负责安卓客户端开发，崩溃率降到千分之一", resume.workExperiences.get(1).getAsJsonObject().get("duty").getAsString());

        SchemeUtils.startResumeHomeActivity(resume.resId);
        home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "云帆科技");
        AppScreens.write(home, "home-work-items");
        // Reopens the saved item from the home by clicking the nearest clickable view around its
        // company name.
        tapText(home, "云帆科技");
        edit = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(edit, "云帆科技");
        assertTrue(AppScreens.visibleText(edit).contains("崩溃率降到千分之一"));
        edit.findViewById(R.id.tv_del).performClick();
        AppScreens.idle();
        AppScreens.write(edit, "work-item-delete");
        tapDialogText("删除");
        // Waits for the delete request instead of the page closing; the asserts below read the
        // handler's list once that request has arrived.
        for (int i = 0; i < 100 && LocalServer.requests("cresume.app.del-work-exp").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // Only the seeded item is left, so the delete removed the new one and not the earlier one.
        assertEquals(1, resume.workExperiences.size());
        assertEquals("星河数据", resume.workExperiences.get(0).getAsJsonObject().get("compName").getAsString());

        // the duty page that a message opens saves the duty of the work experience by itself
        assertTrue(RouterManager.jumpTo("lptd://lp/p/dutyPerf?params=" + URLEncoder.encode(
                "{\"resId\":\"" + resume.resId + "\",\"workId\":2001}", "utf-8"), home));
        duty = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(duty, "星河数据");
        ((EditText) duty.findViewById(R.id.editText)).setText("搭建自动化测试平台");
        duty.findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 100 && !duty.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // The duty lands on the item at index 0, the one with id 2001, after only the duty page's
        // own button.
        assertEquals("搭建自动化测试平台", resume.workExperiences.get(0).getAsJsonObject().get("duty").getAsString());

        SchemeUtils.startResumeHomeActivity(resume.resId);
        home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "星河培训中心");
        tapText(home, "星河培训中心");
        edit = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(edit, "星河培训中心");
        // The first save on the education item stops at the check dialog instead of sending the
        // request.
        edit.findViewById(android.R.id.button1).performClick();
        ResumeHomeTest.waitFor(edit, "继续保存");
        AppScreens.write(edit, "edu-check");
        tapDialogText("继续保存");
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // Exactly one education save follows the confirmation.
        assertEquals(1, LocalServer.requests("cresume.app.save-edu-exp").size());
    }

    /**
     * Clicks the first visible TextView whose whole text equals the given text. It climbs to the
     * nearest clickable ancestor, and if none is clickable it clicks the root view it reached.
     */
    static void tapText(Activity page, String text) {
        View found = find(page.getWindow().getDecorView(), text);
        assertTrue(text, found != null);
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        AppScreens.idle();
    }

    /**
     * Shown dialogs are searched in the order returned, and only the first match is clicked. If no
     * dialog shows the text, the test fails with the text in the message.
     */
    static void tapDialogText(String text) {
        for (Dialog dialog : AppScreens.shownDialogs()) {
            View found = find(dialog.getWindow().getDecorView(), text);
            if (found != null) {
                found.performClick();
                AppScreens.idle();
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /**
     * Depth-first, pre-order search that skips any view not VISIBLE along with its whole subtree.
     * contentEquals compares characters only, so styled text matches plain text.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
