/*
 * Saves a keyword search from its result page and runs it again from the search page's saved list.
 * A helper opens the search page from the home bar, submits the keyword through the editor action
 * and waits for the first search request. After 保存 is tapped and the results are closed, the
 * search page is reopened. Tapping the saved entry there must start a new result page whose search
 * request carries the same keyword.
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
import com.calrero.td.base.utils.SPUtils;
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
 * The results of a keyword search in the job seeker's city offer to save it; once saved it reads
 * 已保存 and shows under the search box, where a tap runs it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaveSearchTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void savedSearchRunsAgainFromSearchPage() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139117");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        JobsHandler.addJob("Python开发工程师", "N010102", "010", 12000, 20000, "海鸥软件");
        Activity home = HomeTests.home();
        // the results' one-time guide was seen
        SPUtils.put(UserInfoStore.getDynamicUserId() + "search_guide", true);

        Activity result = search(home, "Python");
        AppScreens.write(result, "save-search-offered");
        View decor = result.getWindow().getDecorView();
        assertNotNull(AppScreens.visibleText(result), HomeTests.find(decor, "Python开发工程师"));
        RecruitHomeTest.tap(decor, "保存");
        AppScreens.write(result, "save-search-saved");
        assertNotNull(AppScreens.visibleText(result), HomeTests.find(decor, "已保存"));
        result.finish();

        Activity page = openSearchPage(home);
        HomeTests.settle();
        AppScreens.write(page, "save-search-listed");
        String text = AppScreens.visibleText(page);
        assertTrue(text, text.contains("保存的搜索条件\n清空\nPython\n北京"));
        // Counting the earlier search requests first lets the wait and the get(searched) below
        // pick out the request made by the rerun, not the original search.
        int searched = LocalServer.requests("app-search-main-job").size();
        RecruitHomeTest.tap(page.findViewById(R.id.savedSearchHistory), "Python");
        Activity again = HomeTests.next();
        assertEquals(SearchResultActivity.class, again.getClass());
        HomeTests.waitFor("app-search-main-job", searched + 1);
        AppScreens.write(again, "save-search-run-again");
        // Index searched is the first request after the count, the one sent by the tap on the
        // saved entry; its data is matched as JSON text.
        String asked = LocalServer.requests("app-search-main-job").get(searched).data.toString();
        assertTrue(asked, asked.contains("\"keyword\":\"Python\""));
        assertNotNull(AppScreens.visibleText(again), HomeTests.find(again.getWindow().getDecorView(), "Python开发工程师"));
    }

    /**
     * Both the search helper and the later reopening go through here, so the class check applies
     * to every opening.
     */
    private static Activity openSearchPage(Activity home) throws Exception {
        HomeTests.tap(home, R.id.search_bar);
        Activity page = HomeTests.next();
        assertEquals(SearchActivity.class, page.getClass());
        return page;
    }

    private static Activity search(Activity home, String keyword) throws Exception {
        Activity page = openSearchPage(home);
        EditText box = ((LPSearchBarB) page.findViewById(R.id.search_bar)).getSearchBarKeywordEdt();
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = HomeTests.next();
        assertEquals(SearchResultActivity.class, result.getClass());
        // A count of 1 fits the test's first search; the rerun waits for its own count in the test
        // body instead.
        HomeTests.waitFor("app-search-main-job", 1);
        return result;
    }
}
