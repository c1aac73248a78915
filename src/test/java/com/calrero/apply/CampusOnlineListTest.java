/*
 * Covers the online campus application list, a company's campus page with its job type filter, and
 * the seeker's own list of submitted forms, all against a LocalServer. Two companies are seeded,
 * and the later one has a label and a submitted application from this account. The test checks
 * list order and labels, opens the earlier company and filters its jobs. It then routes to the
 * seeker's applications and follows the submitted form back to its company page.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.student.activity.MyOnlineApplicationListActivity;
import com.calrero.apply.student.activity.StudentOnlineApplicationListActivity;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.company.student.activity.StudentOnlineApplicationDetailActivity;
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
import server.PassportHandler;

/** The online application list shows the companies taking campus applications, latest first; a company opens its campus page with its
 * jobs, which its job type filter narrows; my online applications list the forms sent, each opening its company's page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CampusOnlineListTest {

    @After
    public void stopServer() {
        // Runs after every test, even one that fails, so the local server never carries over into
        // the next test.
        LocalServer.stop();
    }

    @Test
    public void onlineListOpensCompanyPage() throws Exception {
        PassportHandler.Account me = HomeTests.loggedIn("13900139129");
        CampusHandler.CampusCompany stars = CampusHandler.addCampusCompany("星河数据", "互联网", "星河数据2027届校园招聘启动");
        stars.addJob(JobsHandler.addJob("数据开发管培生", "N010101", "010", 15000, 25000, "星河数据"), "数据平台部");
        // This job uses a different position code, so the job type filter below can drop it.
        stars.addJob(JobsHandler.addJob("校园销售代表", "N0201", "020", 8000, 12000, "星河数据"), "销售部");
        CampusHandler.CampusCompany sails = CampusHandler.addCampusCompany("云帆科技", "软件", "云帆科技2027届网申开放");
        sails.labels.add("上市公司");
        CampusHandler.CampusJob tester = sails.addJob(JobsHandler.addJob("测试开发工程师", "N010102", "070020", 12000, 18000, "云帆科技"), "质量部");
        // The application given status "1" is expected to show as 已提交 in the seeker's list.
        CampusHandler.addApplication(me.id, sails, tester, "1");

        SchemeUtils.startOnlineApplicationListActivity("线上直招");
        Activity list = HomeTests.next();
        assertEquals(StudentOnlineApplicationListActivity.class, list.getClass());
        HomeTests.waitFor("campus.xy-comp.xy-comp-list", 1);
        AppScreens.write(list, "campus-online-list");
        String text = AppScreens.visibleText(list);
        int latest = text.indexOf("云帆科技");
        int earlier = text.indexOf("星河数据");
        // The company added last is expected first, followed by the earlier one; indexes in the
        // visible text give the on-screen order.
        assertTrue(text, text.contains("线上直招") && latest >= 0 && earlier > latest);
        // The company label and the industry both show on the list cards.
        assertTrue(text, text.contains("上市公司") && text.contains("互联网"));

        HomeTests.tapRow(list, "星河数据");
        Activity page = HomeTests.next();
        assertEquals(StudentOnlineApplicationDetailActivity.class, page.getClass());
        HomeTests.waitFor("campus.xy-comp.xy-comp-detail", 1);
        // The company page loads its detail and its job list as separate requests; both must
        // arrive before the text check.
        HomeTests.waitFor("campus.xy-comp.xy-comp-job-list", 1);
        AppScreens.write(page, "campus-online-company");
        String shown = AppScreens.visibleText(page);
        assertTrue(shown, shown.contains("星河数据2027届校园招聘启动"));
        assertTrue(shown, shown.contains("数据开发管培生") && shown.contains("校园销售代表") && shown.contains("数据平台部"));

        // the job type filter lists the company's job types; one of them narrows the jobs to it
        ((View) HomeTests.find(page.getWindow().getDecorView(), "职能").getParent()).performClick();
        AppScreens.idle();
        // Picking this filter entry is expected to keep the job added with position code N010101
        // and drop the N0201 one.
        HomeTests.tapRow(page, "Java开发工程师");
        // The filter triggers a second job-list request, carrying the chosen type.
        HomeTests.waitFor("campus.xy-comp.xy-comp-job-list", 2);
        AppScreens.idle();
        shown = AppScreens.visibleText(page);
        assertTrue(shown, shown.contains("数据开发管培生") && !shown.contains("校园销售代表"));

        // my online applications: the submitted form, which opens its company's campus page
        assertTrue(RouterManager.jumpTo("lptd://lp/p/myOnlineApplicationList", page));
        Activity mine = HomeTests.next();
        assertEquals(MyOnlineApplicationListActivity.class, mine.getClass());
        HomeTests.waitFor("capply.app.ats.apply-list", 1);
        AppScreens.write(mine, "campus-my-online-applications");
        String applied = AppScreens.visibleText(mine);
        // The submitted form shows its job, the 已提交 status and a 继续编辑 action.
        assertTrue(applied, applied.contains("测试开发工程师") && applied.contains("已提交") && applied.contains("继续编辑"));
        HomeTests.tapRow(mine, "测试开发工程师");
        Activity sailsPage = HomeTests.next();
        assertEquals(StudentOnlineApplicationDetailActivity.class, sailsPage.getClass());
        // Opening a second company page makes the detail request count 2.
        HomeTests.waitFor("campus.xy-comp.xy-comp-detail", 2);
        shown = AppScreens.visibleText(sailsPage);
        assertTrue(shown, shown.contains("云帆科技2027届网申开放"));
    }
}
