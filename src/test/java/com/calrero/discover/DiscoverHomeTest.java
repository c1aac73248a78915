/*
 * Seeds news for the logged-in account, a hiring company, a company with no job and two
 * headhunters. It then gets the discover tab from the router by its path, checks its class, and
 * adds it to a bare activity's content view. After waiting for the news and a headhunter's name,
 * it checks the tab's text and that each shown card has a title. Tapping the hot companies title
 * and the recommended headhunters title opens each page in turn. The companies page must omit the
 * company with no job, and the headhunters page must fit both rows within the list's height.
 */
package com.calrero.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.discover.activity.DiscoverRecommendCompanyActivity;
import com.calrero.discover.activity.DiscoverRecommendHunterActivity;
import com.calrero.discover.fragment.DiscoverHomeFragment;
import com.calrero.recruit.RecruitHomeTest;
import com.calrero.router.core.LPRouter;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.DiscoverHandler;
import server.HunterHandler;
import server.LocalServer;
import server.PassportHandler;

/**
 * The discover tab (the home page's third tab, by the discover route) shows the user's new
 * discover news with the recommended companies' and headhunters' titled cards; their titles open the
 * recommended companies page, which lists the companies that are hiring, and the headhunters' page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoverHomeTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void discoverTabShowsNewsAndRecommendedCompanies() throws Exception {
        PassportHandler.Account account = DiscoverTests.login("13700137051");
        DiscoverHandler.addNews(account, "你关注的公司发布了新职位");
        DiscoverHandler.Company hiring = DiscoverHandler.addCompany("青禾教育", "北京青禾教育科技有限公司", "在线教育", "北京");
        DiscoverHandler.addJob(hiring, null, "课程产品经理", "20-30k", "北京");
        DiscoverHandler.addCompany("旧城书店", "旧城书店有限公司", "零售", "成都");
        HunterHandler.addHunter("孙悦", "互联网", "95%");
        HunterHandler.addHunter("郑凯", "金融", "88%");

        // The key joins the discover route group with the tab's link.
        Fragment tab = LPRouter.getInstance().getFragmentManager().getSupportFragment("/discover/lptd://lp/p/discoverHomeFragment");
        assertEquals(DiscoverHomeFragment.class, tab.getClass());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the tab at once, so its views exist before the waits begin.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Each wait polls until the text shows; the text returned by the second wait is the one
        // the checks read.
        DiscoverTests.waitForText(home, "你关注的公司发布了新职位");
        String text = DiscoverTests.waitForText(home, "孙悦");
        AppScreens.write(home, "discover-tab");
        assertTrue(text, text.contains("你关注的公司发布了新职位"));
        assertTrue(text, text.contains("青禾教育"));
        assertTrue(text, text.contains("孙悦") && text.contains("郑凯"));
        // each card shown has its title
        ViewGroup cards = home.findViewById(R.id.ll_discover_home_content);
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView title = cards.getChildAt(i).findViewById(R.id.tv_title);
            // A hidden card may have an empty title; only a card that is shown must have one.
            assertTrue(!cards.getChildAt(i).isShown() || title.length() > 0);
        }

        // The taps go to the home activity's views even after a page has opened, since the tab
        // stays in that activity.
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "热招公司");
        Activity page = DiscoverTests.next();
        assertEquals(DiscoverRecommendCompanyActivity.class, page.getClass());
        text = DiscoverTests.waitForText(page, "青禾教育");
        AppScreens.write(page, "recommended-companies");
        assertTrue(text, text.contains("热招公司"));
        assertTrue(text, text.contains("青禾教育"));
        assertTrue(text, !text.contains("旧城书店"));

        // the headhunters' page lists both, one row each
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "推荐猎头");
        page = DiscoverTests.next();
        assertEquals(DiscoverRecommendHunterActivity.class, page.getClass());
        text = DiscoverTests.waitForText(page, "郑凯");
        AppScreens.write(page, "recommended-hunters");
        assertTrue(text, text.contains("推荐猎头") && text.contains("孙悦") && text.contains("郑凯"));
        ViewGroup rows = page.findViewById(R.id.recycler_view);
        // Exactly two rows are laid out, and the second ends inside the list's height, so neither
        // row is cut off.
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.getChildAt(1).getBottom() <= rows.getHeight());
    }
}
