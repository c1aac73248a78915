package com.calrero.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.discover.DiscoverTests;
import com.calrero.im.ImTests;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.DiscoverHandler;
import server.LocalServer;

/**
 * On a company's home page the job filter lists its choices one row each (the 职位 filter the
 * company's job titles, and a title picked lists only its jobs), and typing in the job search box
 * suggests the company's job titles that hold the words.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class CompanyJobSearchTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void jobFilterAndSearchSuggestions() throws Exception {
        DiscoverTests.login("13700137152");
        DiscoverHandler.Company company = DiscoverHandler.addCompany("云帆科技", "杭州云帆信息科技有限公司", "互联网", "杭州");
        DiscoverHandler.addJob(company, null, "高级安卓工程师", "25-40k", "杭州");
        DiscoverHandler.addJob(company, null, "测试开发工程师", "18-28k", "杭州").workYears = "1-3年";
        DiscoverHandler.addJob(company, null, "产品经理", "20-30k", "杭州");
        DiscoverHandler.addJob(company, null, "后端运维", "15-25k", "上海");
        DiscoverHandler.addJob(DiscoverHandler.addCompany("青禾", "青禾网络有限公司", "互联网", "上海"), null, "后端工程师", "20-30k", "上海");

        SchemeUtils.startCompanyHomePageActivity(company.id, null);
        Activity page = DiscoverTests.next();
        DiscoverTests.waitForText(page, "产品经理");
        for (int i = 0; i < 100 && LocalServer.requests("searchfront4c.ecomp-homepage-search-condition").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.awaitAnswers();
        // the experience filter offers the years the company's jobs ask for, one row each
        RecyclerView options = open(page, R.id.c_filter_2, "1-3年");
        List<String> years = new ArrayList<>();
        for (int c = 0; c < options.getChildCount(); c++) {
            years.add(((TextView) options.getChildAt(c).findViewById(R.id.tv_search_item)).getText().toString());
        }
        AppScreens.write(page, "company-jobs-filter");
        assertTrue(years.toString(), years.contains("3-5年") && years.contains("1-3年"));
        // the job filter offers the company's job titles; one picked lists only its jobs, 不限 all again
        open(page, R.id.c_filter_1, "测试开发工程师");
        AppScreens.write(page, "company-jobs-titles");
        assertTrue(AppScreens.visibleText(page), ImTests.find(options, "测试开发工程师") != null && ImTests.find(options, "后端工程师") == null);
        ImTests.find(options, "产品经理").performClick();
        for (int i = 0; i < 100 && AppScreens.visibleText(page).contains("高级安卓工程师"); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue(AppScreens.visibleText(page), AppScreens.visibleText(page).contains("产品经理") && !AppScreens.visibleText(page).contains("高级安卓工程师"));
        open(page, R.id.c_filter_1, "不限");
        ImTests.find(options, "不限").performClick();
        assertTrue(DiscoverTests.waitForText(page, "高级安卓工程师").contains("高级安卓工程师"));
        // the city filter groups the jobs' cities by initial; a city lists only its jobs
        open(page, R.id.c_filter_3, "上海");
        AppScreens.write(page, "company-jobs-cities");
        assertEquals(R.id.tvCityParent, ImTests.find(options, "S").getId());
        ImTests.find(options, "上海").performClick();
        for (int i = 0; i < 100 && AppScreens.visibleText(page).contains("产品经理"); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals("上海", LocalServer.requests("searchfront4c.app-comp-search-job").get(LocalServer.requests("searchfront4c.app-comp-search-job").size() - 1).str("dqCode"));
        assertTrue(AppScreens.visibleText(page), AppScreens.visibleText(page).contains("后端运维") && !AppScreens.visibleText(page).contains("产品经理"));

        // typing in the job search box suggests the company's job titles that hold the words
        page.findViewById(R.id.ivSearch).performClick();
        ((EditText) page.findViewById(R.id.edInput)).setText("工程师");
        RecyclerView suggestions = page.findViewById(R.id.xRecyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 100 && titles.isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
            for (int c = 0; c < suggestions.getChildCount(); c++) {
                TextView title = suggestions.getChildAt(c).findViewById(R.id.tvPositionName);
                if (title != null && title.isShown()) {
                    titles.add(title.getText().toString());
                }
            }
        }
        AppScreens.write(page, "company-job-suggestions");
        assertEquals("工程师", LocalServer.requests("searchfront4c.app-comp-search-suggest-by-keyword").get(0).str("keyword"));
        assertEquals("[高级安卓工程师, 测试开发工程师]", titles.toString());
    }

    /** Taps the filter and returns its drop-down list once the list shows the text (5 s at most). */
    private static RecyclerView open(Activity page, int filter, String text) throws InterruptedException {
        page.findViewById(filter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView options = page.findViewById(R.id.search_dialog);
        for (int i = 0; i < 100 && ImTests.find(options, text) == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        return options;
    }
}
