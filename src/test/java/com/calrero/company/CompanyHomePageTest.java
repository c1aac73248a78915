/*
 * Seeds the local server with a company that has two recruiters with one job each. It also adds
 * two other companies with one job each and one company with no job, then opens the first
 * company's page by id. It checks that the page request carries the company id, that the recruiter
 * list shows both recruiters within its width, and that the related list shows two companies at a
 * non-zero height. Tapping the clickable ancestor of the related title opens the related list,
 * whose request also carries the id; the jobless company must be absent there.
 */
package com.calrero.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.company.activity.RelatedCompanyActivity;
import com.calrero.company.activity.TDCompanyHomepageActivity;
import com.calrero.discover.DiscoverTests;
import com.calrero.im.ImTests;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.DiscoverHandler;
import server.LocalServer;

/**
 * A company's home page opens by its id and shows the company, its recruiters, the jobs it has open and
 * the related companies, whose title opens their list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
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
        DiscoverHandler.Recruiter other = DiscoverHandler.addRecruiter(company, "林涛", "技术总监");
        DiscoverHandler.addJob(company, other, "测试开发工程师", "18-28k", "杭州");
        // Two companies with one job each and one without; only the two with jobs are expected in
        // the related list.
        DiscoverHandler.addJob(DiscoverHandler.addCompany("青禾", "青禾网络有限公司", "互联网", "上海"), null, "产品经理", "20-30k", "上海");
        DiscoverHandler.addJob(DiscoverHandler.addCompany("远山", "远山数据有限公司", "互联网", "北京"), null, "数据分析师", "15-25k", "北京");
        DiscoverHandler.addCompany("星河医疗", "上海星河医疗器械有限公司", "医疗器械", "上海");

        SchemeUtils.startCompanyHomePageActivity(company.id, null);
        Activity page = DiscoverTests.next();
        assertEquals(TDCompanyHomepageActivity.class, page.getClass());
        // Waiting for the first job's title makes sure the job list has loaded before the page
        // text is read.
        String text = DiscoverTests.waitForText(page, "高级安卓工程师");
        AppScreens.write(page, "company-home");
        // The first logged page-info request must name this company's id, sent as a string.
        assertEquals(String.valueOf(company.id), LocalServer.requests("comp.c.get-comp-page-info").get(0).str("compId"));
        assertTrue(text, text.contains("云帆科技"));
        assertTrue(text, text.contains("高级安卓工程师"));
        assertTrue(text, text.contains("测试开发工程师"));
        RecyclerView recruiters = page.findViewById(R.id.recycler_view);
        assertEquals(2, recruiters.getChildCount());
        // The second recruiter's right edge within the list's width shows that both recruiters fit
        // inside the visible list.
        assertTrue(text, recruiters.getChildAt(1).getRight() <= recruiters.getWidth() && text.contains("林涛"));
        RecyclerView related = page.findViewById(R.id.recyclerView);
        assertEquals(2, related.getChildCount());
        // A positive height rules out a list that has rows but is collapsed to nothing.
        assertTrue(related.getHeight() > 0);

        View title = ImTests.find(page.getWindow().getDecorView(), "相关公司");
        // Climbs from the label to the first ancestor with a click listener, since the label
        // itself may have none.
        while (!title.hasOnClickListeners()) {
            title = (View) title.getParent();
        }
        title.performClick();
        Activity list = DiscoverTests.next();
        assertEquals(RelatedCompanyActivity.class, list.getClass());
        text = DiscoverTests.waitForText(list, "远山");
        AppScreens.write(list, "related-companies");
        assertEquals(String.valueOf(company.id), LocalServer.requests("comp.c.get-related-comp-list4app").get(0).str("compId"));
        assertTrue(text, text.contains("青禾") && text.contains("产品经理"));
        assertTrue(text, !text.contains("星河医疗"));
    }
}
