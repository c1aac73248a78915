/*
 * Searches by a company name and checks that the result page shows that company's card above its
 * jobs and that the card opens the company's home page. A LocalServer holds two jobs from
 * different companies. The test types the name into the search box, fires the keyboard search
 * action, finds the card by its summary line, then taps it and checks the home page's text.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calrero.apply.activity.SearchActivity;
import com.calrero.apply.activity.SearchResultActivity;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.searchbar.LPSearchBarB;
import com.calrero.td.base.utils.SPUtils;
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

/** A keyword that names a company shows the company's card above its jobs; the card opens the company's home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompanySearchCardTest {

    @After
    public void stopServer() {
        // Runs after every test, even one that fails, so the local server never carries over into
        // the next test.
        LocalServer.stop();
    }

    @Test
    public void companyKeywordShowsCardThatOpensHome() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139118");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        // The searched company has only this job, so its card is expected to count one open job.
        JobsHandler.addJob("Python开发工程师", "N010102", "010", 12000, 20000, "海鸥软件").industry = "010";
        JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        Activity home = HomeTests.home();
        // Stores the search guide as seen under this user's key, so the guide is treated as
        // already shown.
        SPUtils.put(UserInfoStore.getDynamicUserId() + "search_guide", true);

        HomeTests.tap(home, R.id.search_bar);
        Activity page = HomeTests.next();
        assertEquals(SearchActivity.class, page.getClass());
        EditText box = ((LPSearchBarB) page.findViewById(R.id.search_bar)).getSearchBarKeywordEdt();
        box.setText("海鸥软件");
        // Sends the keyboard's search action to the box, which starts the result page.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = HomeTests.next();
        assertEquals(SearchResultActivity.class, result.getClass());
        // Waits for the main job search request, so the result list, card included, has its data.
        HomeTests.waitFor("app-search-main-job", 1);
        AppScreens.write(result, "search-company-card");
        // The card is found by its summary line of city and open-job count; the double spaces
        // around the bar are part of the expected text.
        View card = HomeTests.row(result.getWindow().getDecorView(), "北京  |  在招职位1个");
        assertNotNull(AppScreens.visibleText(result), card);
        // The card row must also name the company searched for.
        assertNotNull(HomeTests.find(card, "海鸥软件"));

        card.performClick();
        Activity companyHome = HomeTests.next();
        assertNotNull(companyHome);
        // The company home loads its page info before its name and job are checked.
        HomeTests.waitFor("comp.c.get-comp-page-info", 1);
        AppScreens.write(companyHome, "search-company-card-home");
        String text = AppScreens.visibleText(companyHome);
        assertTrue(text, text.contains("海鸥软件") && text.contains("Python开发工程师"));
    }
}
