/*
 * Seeds two jobs and a recruiter whose company page carries two welfare entries. It opens search
 * from the home bar, types part of the first company's name and waits for the suggest request. It
 * checks that the company shows and that each of the three tags in the item_welfare view has room
 * around its text. Each tag must also sit at least 8 px from the previous one, either to its right
 * or below it. Finally no view may show the text "null".
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.apply.activity.SearchActivity;
import com.calrero.base.widget.searchbar.LPSearchBarB;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import server.CompanyEditHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;
import server.RecruitHandler;

/** Typing part of a company's name suggests the company, with its industry and welfare as tags (never "null") that stand apart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SuggestCompanyTagTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void suggestedCompanyShowsItsTags() throws Exception {
        HomeTests.loggedIn("13900139119");
        // The industry code set here is expected to appear as the first tag, 计算机软件.
        JobsHandler.addJob("Python开发工程师", "N010102", "010", 12000, 20000, "海鸥软件").industry = "010";
        JobsHandler.addJob("测试工程师", "N010102", "010", 10000, 15000, "蓝鲸智能");
        PassportHandler.Account hr = PassportHandler.addAccount("13700137119", null, null);
        RecruitHandler.addRecruiter(hr, "王经理", "海鸥软件");
        // The welfare entries come from the company page of the recruiter's account, which carries
        // the same company name as the first job.
        CompanyEditHandler.companyPage(hr).welfare = Arrays.asList("五险一金", "带薪年假");
        Activity home = HomeTests.home();

        HomeTests.tap(home, R.id.search_bar);
        Activity page = HomeTests.next();
        assertEquals(SearchActivity.class, page.getClass());
        // The keyword box sits inside the custom search bar, so it is fetched through the bar.
        EditText box = ((LPSearchBarB) page.findViewById(R.id.search_bar)).getSearchBarKeywordEdt();
        // Setting the text alone is expected to send the suggest request; nothing is submitted.
        box.setText("海鸥");
        HomeTests.waitFor("searchfront4c.app-search-suggest-by-keyword", 1);
        AppScreens.write(page, "search-suggest-company");
        View header = page.findViewById(R.id.item_welfare);
        assertNotNull(AppScreens.visibleText(page), HomeTests.find(page.getWindow().getDecorView(), "海鸥软件"));
        // Order matters: each chip is compared with the one checked before it.
        String[] tags = {"计算机软件", "五险一金", "带薪年假"};
        TextView previous = null;
        for (String tag : tags) {
            TextView chip = HomeTests.find(header, tag);
            assertNotNull(AppScreens.visibleText(page), chip);
            // the text keeps off the chip's edges, and the chip keeps off the one before it
            assertTrue(tag, chip.getWidth() - chip.getPaint().measureText(tag) >= 8 && chip.getHeight() > chip.getLineHeight() + 4);
            // The chip must be at least 8 px right of the previous chip or at least 8 px below it;
            // the first chip has no previous one to compare with.
            assertTrue(tag, previous == null || chip.getLeft() >= previous.getRight() + 8 || chip.getTop() >= previous.getBottom() + 8);
            previous = chip;
        }
        // find returns null when no view shows the text, so any tag built from an absent value
        // fails here.
        assertNull(AppScreens.visibleText(page), HomeTests.find(page.getWindow().getDecorView(), "null"));
    }
}
