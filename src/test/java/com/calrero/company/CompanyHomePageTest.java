package com.calrero.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.company.activity.TDCompanyHomepageActivity;
import com.calrero.discover.DiscoverTests;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.DiscoverHandler;
import server.LocalServer;

/** J52: a company's home page opens by its id and shows the company and the jobs it has open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyHomePageTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void homePageShowsCompanyAndJobs() throws Exception {
        DiscoverTests.login("13700137052");
        DiscoverHandler.Company company = DiscoverHandler.addCompany("云帆科技", "杭州云帆信息科技有限公司", "互联网", "杭州");
        DiscoverHandler.Recruiter hr = DiscoverHandler.addRecruiter(company, "周静", "招聘经理");
        DiscoverHandler.addJob(company, hr, "高级安卓工程师", "25-40k", "杭州");
        DiscoverHandler.addJob(company, hr, "测试开发工程师", "18-28k", "杭州");

        SchemeUtils.startCompanyHomePageActivity(company.id, null);
        Activity page = DiscoverTests.next();
        assertEquals(TDCompanyHomepageActivity.class, page.getClass());
        String text = DiscoverTests.waitForText(page, "高级安卓工程师");
        AppScreens.write(page, "J52-company-home");
        assertEquals(String.valueOf(company.id), LocalServer.requests("comp.c.get-comp-page-info").get(0).str("compId"));
        assertTrue(text, text.contains("云帆科技"));
        assertTrue(text, text.contains("高级安卓工程师"));
        assertTrue(text, text.contains("测试开发工程师"));
    }
}
