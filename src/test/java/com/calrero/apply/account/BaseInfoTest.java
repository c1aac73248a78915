package com.calrero.apply.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.Global;
import com.calrero.apply.TabHomeFragmentActivity;
import com.calrero.base.widget.VerticalEdit;
import com.calrero.base.widget.column.VerticalColumn;
import com.calrero.recruit.RecruitHomeTest;
import com.calrero.resume.activity.CompleteInfoActivity;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import server.ApplyHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;
import server.UserStateHandler;

/**
 * After registering, the job seeker fills in the base info. Saving without a name is refused
 * with the rule's message and nothing is sent; with name, sex, birth date, city and work start the
 * info is saved with the phone protection on, and as the SMS login verified the phone, the job seeker's kind is chosen next;
 * the resume's completion then starts with the latest job, which is saved to the resume, then the school, the wish and
 * the self description (its hint for the wish's job title; under 10 characters is refused), and the home opens;
 * its 我的 tab counts the name entered in the resume's completeness, and the resume home shows the name and the age.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class BaseInfoTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void fillAndSave() throws Exception {
        Activity page = AccountTests.loginNewUser();
        AccountTests.waitFor("cresume.const.validation-config", 1);

        AccountTests.tap(page, R.id.bt_commit_app);
        String nameRule = LocalServer.requests("cresume.const.validation-config").get(0).response.getAsJsonObject("data")
                .getAsJsonObject("zhValidationConfig").getAsJsonObject("resume_realName").getAsJsonObject("validation")
                .get("message").getAsString();
        assertTrue("the missing name is refused with the rule's message", AccountTests.toasted(nameRule));
        assertTrue(LocalServer.requests("register-user-info").isEmpty());

        assertEquals("请选择", ((VerticalColumn) page.findViewById(R.id.vc_birth_year)).getTvLeftContent().getText().toString());
        ((VerticalEdit) page.findViewById(R.id.vc_name)).setLeftContent("李明");
        AccountTests.tap(page, R.id.tv_female);
        AccountTests.tap(page, R.id.vc_birth_year);
        AccountTests.tapDialog(R.id.btnSubmit);
        AccountTests.tap(page, R.id.vc_work_time);
        AccountTests.tapDialog(R.id.btnSubmit);
        if (page.findViewById(R.id.vc_city).getVisibility() == View.VISIBLE) {
            AccountTests.tap(page, R.id.vc_city);
            Activity cities = AccountTests.next();
            AccountTests.waitFor("get-all-dq", 1);
            ((EditText) cities.findViewById(com.ellaria.area.R.id.et_search)).setText("上海");
            AppScreens.idle();
            ListView results = cities.findViewById(com.ellaria.area.R.id.lv_domestic_search_result);
            results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
            AppScreens.idle();
        }
        AppScreens.write(page, "base-info-filled");
        String form = AppScreens.visibleText(page);
        assertTrue(form, form.contains("出生年月") && form.contains("参加工作时间"));
        // the chosen sex and kind show apart from the others
        TextView female = page.findViewById(R.id.tv_female);
        TextView male = page.findViewById(R.id.tv_male);
        assertNotEquals(male.getCurrentTextColor(), female.getCurrentTextColor());
        assertNotEquals(((TextView) page.findViewById(R.id.kind_student)).getCurrentTextColor(),
                ((TextView) page.findViewById(R.id.kind_app)).getCurrentTextColor());
        int switches = LocalServer.requests("usercx.user.role-switch").size();
        AccountTests.tap(page, R.id.bt_commit_app);
        AccountTests.waitFor("register-user-info", 1);

        JsonObject saved = ApplyHandler.user(PassportHandler.account(AccountTests.TEL).id).baseInfo;
        assertEquals("李明", saved.get("userName").getAsString());
        assertEquals("女", saved.get("sexName").getAsString());
        assertEquals("020", saved.get("dq").getAsString());
        assertFalse(saved.get("startJob").getAsString().isEmpty());
        // the new user's phone protection is switched on and kept
        AccountTests.waitFor("usercx.privacy.tel-protect-set", 1);
        assertTrue(UserStateHandler.telPrivacy.get(PassportHandler.account(AccountTests.TEL).id).get("telProtectOpen").getAsBoolean());
        // the phone was verified by the SMS login, so the job seeker's kind is chosen next
        AccountTests.waitFor("usercx.user.role-switch", switches + 1);
        List<LocalServer.Request> kinds = LocalServer.requests("usercx.user.role-switch");
        assertEquals("false", kinds.get(kinds.size() - 1).str("recruit"));
        assertEquals(1, Global.getAppKind());
        assertEquals("李明", Global.getUserName());

        // the resume is completed next, starting with the latest job
        Activity complete = AccountTests.next();
        assertEquals(CompleteInfoActivity.class, complete.getClass());
        AccountTests.waitFor("cresume.const.validation-config", 2);
        assertTrue("the work form shows", complete.findViewById(com.calrero.resume.R.id.vc_complete_work_company).isShown());
        AccountTests.tap(complete, com.calrero.resume.R.id.vc_complete_work_company);
        AccountTests.typeInDialog("云帆科技");
        AccountTests.tap(complete, com.calrero.resume.R.id.vc_complete_work_industry);
        Activity industries = AccountTests.next();
        AccountTests.waitFor("get-all-industry", 1);
        RecruitHomeTest.tap(industries.getWindow().getDecorView(), "金融");
        RecruitHomeTest.tap(industries.getWindow().getDecorView(), "银行");
        AccountTests.tap(complete, com.calrero.resume.R.id.vc_complete_work_title);
        AccountTests.typeInDialog("安卓工程师");
        AccountTests.tap(complete, com.calrero.resume.R.id.vc_complete_work_function);
        Activity titles = AccountTests.next();
        AccountTests.waitFor("get-all-jobtitle", 1);
        AccountTests.tapItem(titles, "Java开发工程师");
        assertTrue(titles.isFinishing());
        AccountTests.tap(complete, com.calrero.resume.R.id.vc_complete_work_start);
        AccountTests.tapDialog(R.id.btnSubmit);
        AppScreens.write(complete, "complete-work");
        AccountTests.tap(complete, com.calrero.resume.R.id.btnComplete);
        AccountTests.waitFor("save-work-exp.v2", 1);
        JsonObject work = ResumeHandler.resume(PassportHandler.account(AccountTests.TEL)).workExperiences.get(0).getAsJsonObject();
        assertEquals("云帆科技", work.get("compName").getAsString());
        assertEquals("银行", work.get("industryName").getAsString());
        assertEquals("Java开发工程师", work.get("jobTitleName").getAsString());
        AppScreens.write(complete, "complete-edu");

        // the school, the wish and the self description, with the hint for the wish's job title; then the home
        AccountTests.tap(complete, com.calrero.resume.R.id.llSchoolName);
        StudentCompleteInfoTest.typeInSuggest("复旦大学");
        AccountTests.tap(complete, com.calrero.resume.R.id.llEduLevel);
        AccountTests.tapDialog(R.id.btnSubmit);
        AccountTests.tap(complete, com.calrero.resume.R.id.llMajor);
        StudentCompleteInfoTest.typeInSuggest("计算机科学与技术");
        com.calrero.base.widget.VerticalTime time = complete.findViewById(com.calrero.resume.R.id.rlTime);
        AccountTests.tap(time.getTvStartTime());
        AccountTests.tapDialog(R.id.btnSubmit);
        AccountTests.tap(time.getTvEndTime());
        AccountTests.tapDialog(R.id.btnSubmit);
        AccountTests.tap(complete, com.calrero.resume.R.id.btnComplete);
        AccountTests.waitFor("cresume.user.save-edu-exp", 1);
        StudentCompleteInfoTest.pickShanghai(complete, com.calrero.resume.R.id.llExceptCity, 2);
        AccountTests.tap(complete, com.calrero.resume.R.id.llExceptFunction);
        titles = AccountTests.next();
        for (int i = 0; i < 100 && AppScreens.visibleText(titles).indexOf("Java开发工程师") < 0; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AccountTests.tapItem(titles, "Java开发工程师");
        // the wish shows the title once the app has asked the server about it
        for (int i = 0; i < 100 && !AppScreens.visibleText(complete).contains("Java开发工程师"); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AccountTests.tap(complete, com.calrero.resume.R.id.llSalary);
        List<android.app.Dialog> shown = AppScreens.shownDialogs();
        ((com.calrero.widget.verticalpicker.VerticalPickerView) shown.get(shown.size() - 1).findViewById(R.id.vp_1)).setCurrentItem(1);
        AccountTests.tapDialog(R.id.btnSubmit);
        AppScreens.write(complete, "complete-wish");
        assertTrue(AppScreens.visibleText(complete), AppScreens.visibleText(complete).matches("(?s).*求职状态\n请选择\n.*期望年薪 1\\.2-2\\.4万.*"));
        AccountTests.tap(complete, com.calrero.resume.R.id.btnComplete);
        AccountTests.waitFor("save-job-want-4guide.v3", 1);
        AccountTests.waitFor("cresume.register.app.self-assess", 1);
        EditText self = null;
        for (int i = 0; i < 100 && ((self = complete.findViewById(com.calrero.resume.R.id.editText)) == null || self.getHint() == null); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.write(complete, "complete-self");
        assertEquals("说说你做Java开发工程师的经验、技能和成绩，10-1000个字", self.getHint().toString());
        // fewer than the 10 characters the page asks for is refused with the rule's message
        self.setText("做过支付");
        AccountTests.tap(complete, com.calrero.resume.R.id.btnComplete);
        assertTrue(AccountTests.toasted("请填写自我描述，10-1000个字"));
        assertTrue(LocalServer.requests("save-self-descr").isEmpty());
        self.setText("五年Java后端开发，带过三人小组，做过支付系统。");
        AccountTests.tap(complete, com.calrero.resume.R.id.btnComplete);
        AccountTests.waitFor("save-self-descr", 1);
        assertEquals("五年Java后端开发，带过三人小组，做过支付系统。", ResumeHandler.resume(PassportHandler.account(AccountTests.TEL)).selfDescr);
        Activity home = AccountTests.next();
        assertEquals(TabHomeFragmentActivity.class, home.getClass());

        // The name entered above counts in the resume's completeness on 我的, and the resume home
        // opened from there shows it, with the age from the birth date entered above
        AccountTests.tap(home, R.id.rb_my);
        for (int id : new int[]{R.id.guide_1, R.id.guide_2, R.id.guide_3}) {
            if (home.findViewById(id) != null) {
                AccountTests.tap(home, id);
            }
        }
        AccountTests.waitFor("cresume.get-resume-ids", Math.max(1, LocalServer.requests("cresume.get-resume-ids").size()));
        AppScreens.write(home, "registered-my-tab");
        assertEquals("简历完整度 100%", ((TextView) home.findViewById(R.id.tv_resume_integrity)).getText().toString());
        AccountTests.tap(home, R.id.mine_user_info);
        Activity resumeHome = AccountTests.next();
        AccountTests.waitFor("cresume.app.my-detail", 1);
        AppScreens.write(resumeHome, "registered-resume-home");
        int age = java.time.Period.between(java.time.YearMonth.parse(saved.get("birthDate").getAsString(),
                java.time.format.DateTimeFormatter.ofPattern("yyyyMM")).atDay(1), java.time.LocalDate.now()).getYears();
        assertEquals("李明", ((TextView) resumeHome.findViewById(com.calrero.resume.R.id.tvName)).getText().toString());
        String mark = ((TextView) resumeHome.findViewById(com.calrero.resume.R.id.tvMark)).getText().toString();
        assertTrue(mark, mark.matches("工作.+ · " + age));
    }
}
