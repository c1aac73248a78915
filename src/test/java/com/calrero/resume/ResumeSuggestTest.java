/*
 * Adds a job whose company and industry the company suggestions can show, opens the resume home,
 * and starts a new work experience and then a new project from it. The private helper pick opens a
 * row's input sheet, types into it, waits for the expected suggestion and taps the list item that
 * holds it. On the work page the title, company and industry must show. On the project page, a
 * start date alone must make the close button ask before leaving; that prompt is dismissed, and
 * then a role is picked. Config fixes a 360×640 dp xhdpi screen.
 */
package com.calrero.resume;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.activity.ProjectExperienceViewActivity;
import com.calrero.resume.activity.WorkExperienceActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import server.JobsHandler;
import server.LocalServer;
import server.ResumeHandler;

/**
 * On a new work experience, typing the job title suggests the dictionary's titles with their
 * category path, and typing the company suggests the companies that post jobs, with their industry;
 * on a new project, typing the role suggests job titles. A picked suggestion fills the form.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResumeSuggestTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void typedTextBringsSuggestions() throws Exception {
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login("13700137038"));
        resume.baseInfo.addProperty("realName", "周明");
        // The industry is set on the job that addJob returns, before the home opens and before any
        // suggestion is asked for.
        JobsHandler.addJob("Java工程师", "N010101", "010", 15000, 25000, "北京云帆网络科技有限公司").industry = "420";
        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "周明");

        WorkExperienceActivity.startActivity(home, new WorkExperienceActivity.Builder()
                .setResId(resume.resId).setChinese(true).setActionTyp(1).setFromResumeHome(true));
        Activity work = ResumeHomeTest.next();
        AppScreens.idle();
        // A title suggestion shows its category path joined by " > ". The form keeps only the
        // title, as the later assert checks.
        pick(work, R.id.rl_position, "Java", "技术 > 后端开发 > Java开发工程师", "suggest-title");
        pick(work, R.id.rl_company, "云帆", "北京云帆网络科技有限公司", "suggest-company");
        AppScreens.write(work, "suggest-work");
        String text = AppScreens.visibleText(work);
        assertTrue(text, text.contains("Java开发工程师") && text.contains("北京云帆网络科技有限公司") && text.contains("互联网/移动互联网"));

        ProjectExperienceViewActivity.startActivity(home, new ProjectExperienceViewActivity.Builder()
                .setAction(1).setResId(resume.resId).setIsChinese("0"));
        Activity project = ResumeHomeTest.next();
        AppScreens.idle();
        // a start date alone is an edit: back asks before leaving
        int open = AppScreens.shownDialogs().size();
        project.findViewById(R.id.rl_time).findViewById(R.id.tvStartTime).performClick();
        for (int i = 0; i < 100 && AppScreens.shownDialogs().size() <= open; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        List<Dialog> dialogs = AppScreens.shownDialogs();
        // btnSubmit confirms the picked start date. The fixed 400 ms sleep and idle let that
        // dialog close before the next tap.
        dialogs.get(dialogs.size() - 1).findViewById(R.id.btnSubmit).performClick();
        Thread.sleep(400);
        AppScreens.idle();
        // With a start date set, the close button must show the unsaved-content prompt and keep
        // the page open.
        project.findViewById(android.R.id.closeButton).performClick();
        AppScreens.idle();
        text = AppScreens.visibleText(project);
        assertTrue(text, text.contains("内容尚未保存") && !project.isFinishing());
        dialogs = AppScreens.shownDialogs();
        // tvLeft on that prompt must leave the project page open, because the role is picked on it
        // next.
        dialogs.get(dialogs.size() - 1).findViewById(R.id.tvLeft).performClick();
        Thread.sleep(400);
        AppScreens.idle();
        pick(project, R.id.project_position_rl, "Python", "Python开发工程师", "suggest-role");
        text = AppScreens.visibleText(project);
        assertTrue(text, text.contains("Python开发工程师"));
    }

    /** Taps the row, types into the input sheet it opens and taps the suggestion that shows the text. */
    private static void pick(Activity page, int rowId, String typed, String shown, String screen) throws Exception {
        // The dialogs are counted first so the loop can tell when the input sheet opens. If no
        // sheet opens in time, the last dialog taken may be an older one.
        int open = AppScreens.shownDialogs().size();
        page.findViewById(rowId).performClick();
        for (int i = 0; i < 100 && AppScreens.shownDialogs().size() <= open; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        List<Dialog> dialogs = AppScreens.shownDialogs();
        View input = dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
        ApplyWishTest.find(input, EditText.class).setText(typed);
        // The suggestions are searched for the expected text until it appears, for up to 100
        // rounds.
        for (int i = 0; i < 100 && ResumeWorkItemTest.find(input, shown) == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.write(page, screen);
        View row = ResumeWorkItemTest.find(input, shown);
        assertTrue(shown, row != null);
        // The loop climbs from the matching text to the item view that is a direct child of the
        // RecyclerView and taps that item. The match must therefore sit inside a RecyclerView
        // item.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Ten idle rounds let the sheet close and the form show the pick before the caller reads
        // the page text.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
    }
}
