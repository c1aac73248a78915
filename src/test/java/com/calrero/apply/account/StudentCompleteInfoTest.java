/*
 * Walks a new user through the base info form as a student, then through each step of the resume
 * completion screen, checking after every step what the local server stored. Each step ends with
 * btnComplete and a wait for that step's save endpoint. The test then reads ResumeHandler and
 * HomeHandler directly to compare the saved school, job title code, company and self description.
 * Pickers are confirmed with their default values through btnSubmit, except the salary picker,
 * which is moved to index 1 first. The two static helpers, one for suggest inputs and one for the
 * city search, are shared by the steps and can be reached from other tests in the package.
 */
package com.calrero.apply.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.VerticalEdit;
import com.calrero.recruit.RecruitHomeTest;
import com.calrero.resume.activity.CompleteInfoActivity;
import com.calrero.widget.verticalpicker.VerticalPickerView;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * As a student: a new campus job seeker completes the resume step by step (school, wish,
 * internship, self description) and reaches the home; 跳过 on the internship step asks first, and 继续填写 keeps the form.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class StudentCompleteInfoTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void skipInternshipAsks() throws Exception {
        Activity page = AccountTests.loginNewUser();
        // Waits for the first validation-config call before filling the form. The completion
        // screen causes a second call below.
        AccountTests.waitFor("cresume.const.validation-config", 1);
        ((VerticalEdit) page.findViewById(R.id.vc_name)).setLeftContent("林小雨");
        AccountTests.tap(page, R.id.tv_female);
        AccountTests.tap(page, R.id.kind_student);
        AccountTests.tap(page, R.id.vc_birth_year);
        AccountTests.tapDialog(R.id.btnSubmit);
        // The city row is picked only when it is visible. This is the first city list loaded, so
        // pickShanghai waits for one get-all-dq call.
        if (page.findViewById(R.id.vc_city).getVisibility() == View.VISIBLE) {
            pickShanghai(page, R.id.vc_city, 1);
        }
        AccountTests.tap(page, R.id.bt_commit_app);
        AccountTests.waitFor("register-user-info", 1);
        // The commit must cause both a register call and a role-switch call, and the student flag
        // is checked only after both have been seen.
        AccountTests.waitFor("usercx.user.role-switch", 1);
        assertTrue(UserInfoStore.isStudent());

        // the school first
        Activity complete = AccountTests.next();
        assertEquals(CompleteInfoActivity.class, complete.getClass());
        // Waiting for the second validation-config call ties this wait to the completion screen,
        // so the base form's earlier call cannot satisfy it.
        AccountTests.waitFor("cresume.const.validation-config", 2);
        AccountTests.tap(complete, com.calrero.resume.R.id.llSchoolName);
        // The school row opens a suggest input, which typeInSuggest fills and confirms.
        typeInSuggest("复旦大学");
        AccountTests.tap(complete, com.calrero.resume.R.id.llEduLevel);
        AccountTests.tapDialog(R.id.btnSubmit);
        // The major is filled only when its row is shown after the education level has been
        // chosen.
        if (complete.findViewById(com.calrero.resume.R.id.llMajor).isShown()) {
            AccountTests.tap(complete, com.calrero.resume.R.id.llMajor);
            typeInSuggest("计算机科学与技术");
        }
        com.calrero.base.widget.VerticalTime time = complete.findViewById(com.calrero.resume.R.id.rlTime);
        // Start and end times are each confirmed with the picker's default value.
        AccountTests.tap(time.getTvStartTime());
        AccountTests.tapDialog(R.id.btnSubmit);
        AccountTests.tap(time.getTvEndTime());
        AccountTests.tapDialog(R.id.btnSubmit);
        AppScreens.write(complete, "student-complete-school");
        AccountTests.tap(complete, com.calrero.resume.R.id.btnComplete);
        AccountTests.waitFor("cresume.user.save-edu-exp", 1);
        // The same Resume object is read again after later saves below, so the test relies on the
        // server updating this instance in place.
        ResumeHandler.Resume resume = ResumeHandler.resume(PassportHandler.account(AccountTests.TEL));
        assertEquals("复旦大学", resume.eduExperiences.get(0).getAsJsonObject().get("school").getAsString());

        // then the wish
        pickShanghai(complete, com.calrero.resume.R.id.llExceptCity, 2);
        AccountTests.tap(complete, com.calrero.resume.R.id.llExceptFunction);
        Activity titles = AccountTests.next();
        // The job titles load in their own activity, so the test taps an item only after the
        // get-all-jobtitle call has been seen.
        AccountTests.waitFor("get-all-jobtitle", 1);
        AccountTests.tapItem(titles, "Java开发工程师");
        // Polls up to 100 rounds, 50 ms apart, with a looper idle in each, for roughly five
        // seconds in all, until the chosen title shows on the completion screen. On timeout the
        // loop just ends and a later step fails instead.
        for (int i = 0; i < 100 && !AppScreens.visibleText(complete).contains("Java开发工程师"); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AccountTests.tap(complete, com.calrero.resume.R.id.llSalary);
        // The last listed dialog is taken as the salary picker, and index 1 selects its second
        // value before submitting.
        List<Dialog> shown = AppScreens.shownDialogs();
        ((VerticalPickerView) shown.get(shown.size() - 1).findViewById(R.id.vp_1)).setCurrentItem(1);
        AccountTests.tapDialog(R.id.btnSubmit);
        AppScreens.write(complete, "student-complete-wish-filled");
        AccountTests.tap(complete, com.calrero.resume.R.id.btnComplete);
        AccountTests.waitFor("save-job-want-4guide.v3", 1);
        // Compares the job title code stored for the account's first job wish.
        assertEquals("N010101", server.HomeHandler.jobWants(resume.account.id).get(0).jobTitleCode);

        // the internship can be skipped: 跳过 asks first
        AppScreens.write(complete, "student-complete-intern");
        // The text check confirms that the internship step has been reached before its skip link
        // is tapped.
        assertTrue(AppScreens.visibleText(complete).contains("你最近一段实习经历"));
        assertTrue(complete.findViewById(com.calrero.resume.R.id.tvSkip).isShown());
        AccountTests.tap(complete, com.calrero.resume.R.id.tvSkip);
        shown = AppScreens.shownDialogs();
        // The remind dialog is the last one shown. Its decor view is the root in which all five
        // labels are looked up.
        View remind = shown.get(shown.size() - 1).getWindow().getDecorView();
        AppScreens.write(complete, "student-skip-remind");
        // ids and words are parallel arrays: index i names a view in one and gives its expected
        // text in the other.
        int[] ids = {com.calrero.resume.R.id.tvTitle, com.calrero.resume.R.id.tvSubtitle, com.calrero.resume.R.id.tvFirstChoice,
                com.calrero.resume.R.id.tvSecondChoice, com.calrero.resume.R.id.btnSkip};
        String[] words = {"确定跳过吗？", "完善的工作经历能显著提升应聘成功率", "跳过，暂无工作经历", "跳过，以后再填", "继续填写"};
        for (int i = 0; i < ids.length; i++) {
            TextView view = remind.findViewById(ids[i]);
            assertEquals(words[i], view.getText().toString());
            assertTrue(words[i], view.isShown() && view.getHeight() > 0);
            // Each label must sit below the previous one by getTop. When i is 0 there is no
            // previous label, so the first one passes.
            assertTrue(words[i], i == 0 || view.getTop() > remind.findViewById(ids[i - 1]).getTop());
        }
        // Tapped by its text. The dialog must then close while the activity stays open and the
        // internship form's skip link is still shown.
        RecruitHomeTest.tap(remind, "继续填写");
        assertFalse(remind.isShown());
        assertFalse(complete.isFinishing());
        assertTrue("the internship form stays", complete.findViewById(com.calrero.resume.R.id.tvSkip).isShown());

        // the internship, then the self description leads to the home
        AccountTests.tap(complete, com.calrero.resume.R.id.vc_complete_work_company);
        // The company is typed into the input dialog that the row opened.
        AccountTests.typeInDialog("云帆科技");
        AccountTests.tap(complete, com.calrero.resume.R.id.vc_complete_work_industry);
        Activity industries = AccountTests.next();
        AccountTests.waitFor("get-all-industry", 1);
        // Industry is chosen in two levels, first the category and then an entry inside it, each
        // found by its visible text.
        RecruitHomeTest.tap(industries.getWindow().getDecorView(), "金融");
        RecruitHomeTest.tap(industries.getWindow().getDecorView(), "银行");
        AccountTests.tap(complete, com.calrero.resume.R.id.vc_complete_work_title);
        AccountTests.typeInDialog("开发实习生");
        AccountTests.tap(complete, com.calrero.resume.R.id.vc_complete_work_function);
        titles = AccountTests.next();
        // The title list opens again, this time for the internship. Readiness is judged by the
        // title text appearing, polled in the same way as for the job wish.
        for (int i = 0; i < 100 && AppScreens.visibleText(titles).indexOf("Java开发工程师") < 0; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AccountTests.tapItem(titles, "Java开发工程师");
        AccountTests.tap(complete, com.calrero.resume.R.id.vc_complete_work_start);
        // The internship start time is confirmed with the picker's default value.
        AccountTests.tapDialog(R.id.btnSubmit);
        AccountTests.tap(complete, com.calrero.resume.R.id.btnComplete);
        AccountTests.waitFor("save-work-exp.v2", 1);
        assertEquals("云帆科技", resume.workExperiences.get(0).getAsJsonObject().get("compName").getAsString());
        AppScreens.write(complete, "student-complete-self");
        ((EditText) complete.findViewById(com.calrero.resume.R.id.editText)).setText("计算机专业在读，做过两个Java后端项目，熟悉Spring。");
        AccountTests.tap(complete, com.calrero.resume.R.id.btnComplete);
        AccountTests.waitFor("save-self-descr", 1);
        assertEquals("计算机专业在读，做过两个Java后端项目，熟悉Spring。", resume.selfDescr);
        // After the self description is saved, the next started screen must be the tab home, which
        // ends the completion flow.
        Activity home = AccountTests.next();
        assertEquals(com.calrero.apply.TabHomeFragmentActivity.class, home.getClass());
    }

    /** Types the text into the topmost suggesting input and confirms it with its 确定. */
    static void typeInSuggest(String text) throws Exception {
        // Takes the last dialog in the shown list, so the helper must be called right after the
        // tap that opened the suggest input.
        List<Dialog> shown = AppScreens.shownDialogs();
        View root = shown.get(shown.size() - 1).getWindow().getDecorView();
        ((com.calrero.base.widget.inputbox.SingleLineInputBox) root.findViewById(com.calrero.base.R.id.input_edit)).getEditText().setText(text);
        // Idles so that work posted by the text change finishes before the confirm tap.
        AppScreens.idle();
        RecruitHomeTest.tap(root, "确定");
    }

    /**
     * Opens the city picker from row, waits until the get-all-dq call count reaches nth, searches
     * for the city by name and clicks the first result. nth is the number of city lists loaded so
     * far: callers pass 1 for the base form's city and 2 for the wish city.
     */
    static void pickShanghai(Activity form, int row, int nth) throws Exception {
        AccountTests.tap(form, row);
        Activity cities = AccountTests.next();
        AccountTests.waitFor("get-all-dq", nth);
        ((EditText) cities.findViewById(com.ellaria.area.R.id.et_search)).setText("上海");
        AppScreens.idle();
        ListView results = cities.findViewById(com.ellaria.area.R.id.lv_domestic_search_result);
        // performItemClick calls the list's item listener directly. The row view is built from the
        // adapter at position 0 rather than taken from the list's children.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        AppScreens.idle();
    }
}
