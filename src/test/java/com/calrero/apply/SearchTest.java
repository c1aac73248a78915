/*
 * Runs several keyword searches from the home bar against seeded jobs and checks the result page
 * each time: no match, one match, the 公司 tab and the 职位类别 filter. Every search goes through the
 * helper, which opens a fresh search page and result page. Later steps count earlier requests of
 * the same name first, so each wait targets the request that step causes. Jobs are added to the
 * server between steps, and a step sees them only through the new request it sends.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.activity.SearchActivity;
import com.calrero.apply.activity.SearchResultActivity;
import com.calrero.base.widget.searchbar.LPSearchBarB;
import com.calrero.recruit.RecruitHomeTest;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;

/**
 * The home's search box; a keyword that matches no posted job shows the empty state (with the
 * jobs of the job want under it), one that matches shows the job, and its 公司 tab the companies
 * with matching jobs; its 职位类别 page narrows the results to the chosen job titles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void keywordWithAndWithoutMatch() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139017");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        JobsHandler.addJob("Python开发工程师", "N010102", "010", 12000, 20000, "海鸥软件");
        Activity home = HomeTests.home();

        // No seeded title contains this keyword, so the empty state must show and the Python job
        // must stay absent.
        Activity result = search(home, "区块链");
        String text = AppScreens.visibleText(result);
        AppScreens.write(result, "search-no-match");
        assertTrue(text, text.contains("没有找到相关职位"));
        assertFalse(text, text.contains("Python开发工程师"));

        result = search(home, "Python");
        text = AppScreens.visibleText(result);
        AppScreens.write(result, "search-match");
        assertTrue(text, text.contains("Python开发工程师\n12-20k\n海鸥软件\n北京"));
        assertFalse(text, text.contains("Java开发工程师"));

        // the 公司 tab lists the companies with jobs that match, each with those jobs
        JobsHandler.addJob("Python数据分析师", "N010102", "010", 15000, 22000, "海鸥软件");
        JobsHandler.addJob("Python爬虫工程师", "N010102", "010", 12000, 18000, "蓝鲸智能");
        RecruitHomeTest.tap(result.getWindow().getDecorView(), "公司");
        // A count of 1 is enough because the company search runs here for the first time.
        HomeTests.waitFor("searchfront4c.search-comp-by-main", 1);
        AppScreens.write(result, "search-companies");
        View decor = result.getWindow().getDecorView();
        View gull = HomeTests.find(decor, "Python数据分析师");
        assertNotNull(AppScreens.visibleText(result), gull);
        // Climbs from the found title to the RecyclerView's direct child, the card holding it, so
        // the next lookups stay within that one company's card.
        while (!(gull.getParent() instanceof RecyclerView)) {
            gull = (View) gull.getParent();
        }
        // Both matching jobs of the company with two matches must sit in this one card; the other
        // company and its job are looked up in the whole window.
        assertNotNull(HomeTests.find(gull, "海鸥软件"));
        assertNotNull(HomeTests.find(gull, "Python开发工程师"));
        assertNotNull(HomeTests.find(decor, "蓝鲸智能"));
        assertNotNull(HomeTests.find(decor, "Python爬虫工程师"));

        // the results' 职位类别 page offers the found jobs' titles by group; 确定 keeps the chosen one's jobs
        JobsHandler.addJob("电话销售工程师", "N020101", "010", 8000, 12000, "远航贸易");
        // Counting before the search makes the wait below target the title-condition request of
        // this search.
        int titlesAsked = LocalServer.requests("app-search-jobtitles-condition-list").size();
        // The keyword matches four seeded titles across two job-title groups, including the sales
        // job added just above.
        result = search(home, "工程师");
        HomeTests.waitFor("app-search-jobtitles-condition-list", titlesAsked + 1);
        AppScreens.write(result, "search-job-titles-row");
        int searched = LocalServer.requests("app-search-main-job").size();
        HomeTests.tap(result, R.id.filter_3);
        Activity titles = HomeTests.next();
        HomeTests.settle();
        AppScreens.write(titles, "search-job-titles");
        text = AppScreens.visibleText(titles);
        // Titles are offered grouped, the technical group first and sales second, and the text
        // ends with the reset and confirm buttons; the sales entry reads 电话销售, not the job's full
        // title.
        assertTrue(text, text.contains("技术\nJava开发工程师\nPython开发工程师\n销售\n电话销售\n重置\n确定"));
        RecruitHomeTest.tap(titles.getWindow().getDecorView(), "电话销售");
        HomeTests.tap(titles, R.id.submit_btn);
        // Robolectric delivers no activity result on its own, so the result page receives the
        // titles page's result code and intent by hand.
        shadowOf(result).receiveResult(titles.getIntent(), shadowOf(titles).getResultCode(), shadowOf(titles).getResultIntent());
        HomeTests.waitFor("app-search-main-job", searched + 1);
        text = AppScreens.visibleText(result);
        AppScreens.write(result, "search-job-title-chosen");
        // 职位类别·1 on the filter shows one chosen title. The companies of the technical jobs must be
        // gone from the results.
        assertTrue(text, text.contains("电话销售工程师") && text.contains("职位类别·1"));
        assertFalse(text, text.contains("海鸥软件") || text.contains("云帆科技"));
    }

    /** Taps the home's search box, types the keyword and searches; returns the result page. */
    private static Activity search(Activity home, String keyword) throws Exception {
        HomeTests.tap(home, R.id.search_bar);
        Activity page = HomeTests.next();
        // The class checks make a wrong page fail here, before findViewById looks for the search
        // bar.
        assertEquals(SearchActivity.class, page.getClass());
        AppScreens.write(page, "search-page");
        EditText box = ((LPSearchBarB) page.findViewById(R.id.search_bar)).getSearchBarKeywordEdt();
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = HomeTests.next();
        assertEquals(SearchResultActivity.class, result.getClass());
        HomeTests.waitFor("app-search-main-job", 1);
        return result;
    }
}
