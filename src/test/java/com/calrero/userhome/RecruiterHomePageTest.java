/*
 * Opens a recruiter's personal page against a local server seeded with one company and two
 * recruiters who post one job each. It checks that the page shows that recruiter, his company and
 * only his job, with the jobs' tab laid out below the company line. The page is then opened a
 * second time after one of his jobs is given a posted date and added to his matches, and the
 * second page must show the fit banner and that date. The server is stopped after each test.
 */
package com.calrero.userhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.discover.DiscoverTests;
import com.calrero.im.ImTests;
import com.calrero.userhome.activity.PersonalHomePageActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.DiscoverHandler;
import server.LocalServer;

/** A recruiter's personal page opens by the recruiter's id and shows who they are, then the jobs they post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecruiterHomePageTest {

    @After
    public void stopServer() {
        // Runs after every test, pass or fail, so the next test's server does not share this one's
        // state.
        LocalServer.stop();
    }

    @Test
    public void personalPageShowsRecruiterAndJobs() throws Exception {
        DiscoverTests.login("13700137039");
        DiscoverHandler.Company company = DiscoverHandler.addCompany("星河医疗", "上海星河医疗器械有限公司", "医疗器械", "上海");
        DiscoverHandler.Recruiter hr = DiscoverHandler.addRecruiter(company, "陈思远", "人事总监");
        DiscoverHandler.Recruiter other = DiscoverHandler.addRecruiter(company, "王宁", "招聘专员");
        DiscoverHandler.Job fit = DiscoverHandler.addJob(company, hr, "临床研究经理", "30-45k", "上海");
        // The other recruiter's job is the negative case: the page opened by the first recruiter's
        // id must not list it.
        DiscoverHandler.addJob(company, other, "销售代表", "10-15k", "南京");

        SchemeUtils.startHRHomePageActivity(hr.id);
        // The scheme call only queues an intent; next starts that queued activity.
        Activity page = DiscoverTests.next();
        assertEquals(PersonalHomePageActivity.class, page.getClass());
        String text = DiscoverTests.waitForText(page, "临床研究经理");
        AppScreens.write(page, "recruiter-home");
        // The first logged request for this action must carry the recruiter's id as userId, so the
        // page asked the server for the right person.
        assertEquals(hr.id, LocalServer.requests("userr.tongdao.get-hr-main-page-info4-c").get(0).str("userId"));
        assertTrue(text, text.contains("陈思远"));
        assertTrue(text, text.contains("上海星河医疗器械有限公司"));
        assertTrue(text, text.contains("临床研究经理"));
        assertTrue(text, !text.contains("销售代表"));
        // the jobs' tab starts below the company line
        Rect companyLine = new Rect();
        Rect tab = new Rect();
        ImTests.find(page.getWindow().getDecorView(), "认证公司：上海星河医疗器械有限公司").getGlobalVisibleRect(companyLine);
        ImTests.find(page.getWindow().getDecorView(), "在招职位").getGlobalVisibleRect(tab);
        // Both rectangles are in window coordinates, so comparing tab.top with companyLine.bottom
        // checks the vertical order however deeply the two views are nested. The message prints
        // both rectangles when the check fails.
        assertTrue(companyLine + " " + tab, tab.top >= companyLine.bottom);

        // a job of his that fits the viewer is listed on top with its company and when it was posted
        fit.date = "3天前";
        // The seeded date and match are changed before the page is opened again; the first page is
        // left as it was.
        hr.matches.add(fit);
        SchemeUtils.startHRHomePageActivity(hr.id);
        Activity again = DiscoverTests.next();
        // Waits for the date text, which only the second set-up adds, so a page still showing the
        // first result does not pass.
        text = DiscoverTests.waitForText(again, "3天前");
        AppScreens.write(again, "recruiter-home-fits");
        assertTrue(text, text.contains("我有1个职位适合你") && text.contains("3天前"));
    }
}
