/*
 * Walks a campus company's two jobs from the online list into their detail pages, against a
 * LocalServer seeded with one company and two jobs. The first job has welfare tags and opens with
 * the company's other jobs listed. Its 马上网申 button raises a dialog whose 完善申请表 opens a web form
 * for the company. The second job is then opened from the same company page, and its salary and
 * department are checked.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.base.utils.SchemeUtils;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.CampusHandler;
import server.JobsHandler;
import server.LocalServer;

/** A company's campus jobs open their detail pages, the one applied to through the company's form (ATS) and the one
 * applied to with the resume (LPT); the ATS job's 网申 asks to complete the application form first and opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CampusJobDetailTest {

    @After
    public void stopServer() {
        // Runs after every test, even one that fails, so the local server never carries over into
        // the next test.
        LocalServer.stop();
    }

    @Test
    public void campusJobsOpenTheirDetail() throws Exception {
        HomeTests.loggedIn("13900139229");
        HomeTests.detailGuidesSeen();
        CampusHandler.CampusCompany stars = CampusHandler.addCampusCompany("星河数据", "互联网", "星河数据2027届校园招聘启动");
        // The welfare tags give the detail page a 职位福利 section, which the text check below
        // expects.
        CampusHandler.CampusJob trainee = stars.addJob(JobsHandler.addJob("数据开发管培生", "N010101", "010", 15000, 25000, "星河数据"), "数据平台部");
        trainee.welfare.add("六险一金");
        trainee.welfare.add("餐补");
        stars.addJob(JobsHandler.addJob("校园销售代表", "N0201", "010", 8000, 12000, "星河数据"), "销售部", "6");

        SchemeUtils.startOnlineApplicationListActivity("线上直招");
        Activity list = HomeTests.next();
        // Waits for the company list to load, so the row to tap exists.
        HomeTests.waitFor("campus.xy-comp.xy-comp-list", 1);
        HomeTests.tapRow(list, "星河数据");
        Activity page = HomeTests.next();
        HomeTests.waitFor("campus.xy-comp.xy-comp-job-list", 1);

        HomeTests.tapRow(page, "数据开发管培生");
        Activity ats = HomeTests.next();
        assertEquals(JobDetailFragmentActivity.class, ats.getClass());
        // By now the test expects two job-detail requests; the count keeps growing as more detail
        // pages open.
        HomeTests.waitFor("job.capp.campusjob.job-detail", 2);
        // The company's other jobs load separately, and the second job must show among them.
        HomeTests.waitFor("job.capp.campusjob.comp-other-jobs", 1);
        AppScreens.write(ats, "campus-job-ats");
        String text = AppScreens.visibleText(ats);
        // The salary 15000–25000 is expected to read as "15-25k".
        assertTrue(text, text.contains("数据开发管培生") && text.contains("15-25k") && text.contains("星河数据") && text.contains("职位福利"));
        assertTrue(text, text.contains("校园销售代表"));

        // no application form yet: 马上网申 asks to complete it, which opens the form
        ((android.view.View) HomeTests.find(ats.getWindow().getDecorView(), "马上网申")).performClick();
        AppScreens.idle();
        AppScreens.write(ats, "campus-job-ats-apply");
        // The first shown dialog is taken as the prompt; its 完善申请表 button opens the form page.
        android.app.Dialog dialog = AppScreens.shownDialogs().get(0);
        HomeTests.find(dialog.getWindow().getDecorView(), "完善申请表").performClick();
        Activity form = HomeTests.next();
        // The form page gets a redirect URL pointing at the campus apply form with this company's
        // id; the intent URI is the failure message.
        assertTrue(form.getIntent().toUri(0), form.getIntent().getStringExtra("redirectUrl").contains("/campus/apply-form?xyCompId=" + stars.id));

        // The company page activity is still held, so its row is tapped directly to open the
        // second job.
        HomeTests.tapRow(page, "校园销售代表");
        Activity lpt = HomeTests.next();
        assertEquals(JobDetailFragmentActivity.class, lpt.getClass());
        // The job-detail count reaches 4, two more for this second page.
        HomeTests.waitFor("job.capp.campusjob.job-detail", 4);
        AppScreens.write(lpt, "campus-job-lpt");
        text = AppScreens.visibleText(lpt);
        // 8000–12000 reads as "8-12k", and the department given when the job was added is shown.
        assertTrue(text, text.contains("校园销售代表") && text.contains("8-12k") && text.contains("销售部"));
    }
}
