/*
 * Narrows one keyword search three times and checks the result page's cards after each step by
 * company name. The city is changed through the search bar's left option and the area picker's
 * search list. The salary band and the industry are chosen on the condition page, whose result is
 * handed back to the result page by hand with Robolectric's receiveResult. Each step waits for one
 * more search request in all: 2, then 3, then 4.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.calrero.apply.activity.SearchConditionActivity;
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
 * A search's results narrowed by the search bar's city, then by the condition page's
 * salary band and then by an industry it offers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a tall window, so that the result list lays out more than one job card
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class SearchFilterTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void cityThenSalary() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139117");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        // Three of the four jobs pay 12000-18000, inside the 10-20k band chosen later, and only
        // these three get an industry; the first is in city 010 and the other three in 020.
        JobsHandler.addJob("Java开发工程师", "N010101", "010", 12000, 18000, "云帆科技").industry = "420";
        JobsHandler.addJob("Java后端工程师", "N010101", "020", 12000, 18000, "海鸥软件").industry = "010";
        JobsHandler.addJob("Java银行系统工程师", "N010101", "020", 12000, 18000, "长城金融").industry = "130";
        JobsHandler.addJob("Java架构师", "N010101", "020", 30000, 45000, "江南数据");
        Activity home = HomeTests.home();
        HomeTests.tap(home, R.id.search_bar);
        Activity page = HomeTests.next();
        EditText box = ((LPSearchBarB) page.findViewById(R.id.search_bar)).getSearchBarKeywordEdt();
        box.setText("Java");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = HomeTests.next();
        assertEquals(SearchResultActivity.class, result.getClass());
        HomeTests.waitFor("app-search-main-job", 1);

        // the city on the search bar's left
        ((LPSearchBarB) result.findViewById(R.id.search_bar)).getSearchBarLeftOptionTv().performClick();
        Activity cities = HomeTests.next();
        HomeTests.settle();
        ((EditText) cities.findViewById(com.ellaria.area.R.id.et_search)).setText("上海");
        AppScreens.idle();
        ListView found = cities.findViewById(com.ellaria.area.R.id.lv_domestic_search_result);
        // The click goes to the first row of the search list through its adapter view, so the
        // typed name must put the wanted city first.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        HomeTests.waitFor("app-search-main-job", 2);
        String text = AppScreens.visibleText(result);
        assertFalse(text, text.contains("云帆科技"));
        // Once the new city applies, the 010 job is gone; the 30000-45000 job still shows because
        // salary is not filtered yet.
        assertTrue(text, text.contains("海鸥软件") && text.contains("江南数据"));

        // the salary band on the condition page
        HomeTests.tap(result, R.id.filter_2);
        Activity conditions = HomeTests.next();
        assertEquals(SearchConditionActivity.class, conditions.getClass());
        HomeTests.settle();
        HomeTests.tapRow(conditions, "10-20k");
        HomeTests.tap(conditions, R.id.submit_btn);
        // Submitting finishes the condition page. Robolectric does not deliver activity results on
        // its own, so receiveResult passes the page's result code and intent to the result page.
        assertTrue(conditions.isFinishing());
        shadowOf(result).receiveResult(conditions.getIntent(), shadowOf(conditions).getResultCode(),
                shadowOf(conditions).getResultIntent());
        HomeTests.waitFor("app-search-main-job", 3);
        text = AppScreens.visibleText(result);
        assertTrue(text, text.contains("海鸥软件") && text.contains("长城金融"));
        // The 30000-45000 job lies outside 10-20k and drops out, while both 12000-18000 jobs in
        // 020 stay.
        assertFalse(text, text.contains("江南数据") || text.contains("云帆科技"));

        // an industry of those the condition page offers
        HomeTests.tap(result, R.id.filter_2);
        conditions = HomeTests.next();
        HomeTests.settle();
        AppScreens.write(conditions, "search-conditions");
        RecruitHomeTest.tap(conditions.getWindow().getDecorView(), "计算机软件");
        HomeTests.tap(conditions, R.id.submit_btn);
        // the result comes back parcelled, as between activities on a device (its lists are copies)
        Parcel back = Parcel.obtain();
        shadowOf(conditions).getResultIntent().writeToParcel(back, 0);
        // Rewinding to position 0 is needed before reading; otherwise createFromParcel would start
        // after the written data.
        back.setDataPosition(0);
        shadowOf(result).receiveResult(conditions.getIntent(), shadowOf(conditions).getResultCode(),
                Intent.CREATOR.createFromParcel(back));
        HomeTests.waitFor("app-search-main-job", 4);
        text = AppScreens.visibleText(result);
        AppScreens.write(result, "search-filtered");
        assertTrue(text, text.contains("海鸥软件"));
        // The chosen industry keeps only one of the two 020 jobs still in the band.
        assertFalse(text, text.contains("长城金融") || text.contains("江南数据") || text.contains("云帆科技"));
    }
}
