/*
 * Checks the campus talks list and the company page reached from it, against a LocalServer seeded
 * with two companies and three talks. Two talks lie in the future and one in the past. The test
 * reads the order of the talk names in the list's visible text and checks the 已举办 marker. It then
 * taps a talk and expects the company's campus page with only that company's talks.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.apply.student.activity.StudentOfflineApplicationListActivity;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.company.student.activity.StudentOnlineApplicationDetailActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.CampusHandler;
import server.LocalServer;

/** The campus talks list shows the talks the companies hold, soonest first; a talk opens its company's campus page with its talks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CampusApplicationTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000, used to place talks relative to now.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void talksListOpensCompanyPage() throws Exception {
        HomeTests.loggedIn("13900139029");
        CampusHandler.CampusCompany stars = CampusHandler.addCampusCompany("星河数据", "互联网", "星河数据2027届校园招聘启动");
        // Talk times are offsets from the current clock, so the past or future split holds
        // whenever the test runs.
        stars.addTalk("星河数据北大宣讲会", "北京大学", "010", "百周年纪念讲堂", System.currentTimeMillis() + 5 * DAY);
        stars.addTalk("星河数据清华宣讲会", "清华大学", "010", "大礼堂", System.currentTimeMillis() + 9 * DAY);
        CampusHandler.addCampusCompany("云帆科技", "软件", "云帆科技校园招聘")
                .addTalk("云帆科技复旦宣讲会", "复旦大学", "020", "光华楼", System.currentTimeMillis() - 2 * DAY);

        // Starts the list the way a scheme link would; HomeTests.next() then picks up the started
        // activity.
        SchemeUtils.startOfflineApplicationListActivity();
        Activity list = HomeTests.next();
        assertEquals(StudentOfflineApplicationListActivity.class, list.getClass());
        HomeTests.waitFor("campus.xy-comp.xy-recruit-list", 1);
        AppScreens.write(list, "campus-talks");
        String text = AppScreens.visibleText(list);
        int held = text.indexOf("云帆科技复旦宣讲会");
        int soon = text.indexOf("星河数据北大宣讲会");
        int later = text.indexOf("星河数据清华宣讲会");
        // Indexes in the visible text give the on-screen order: the held talk (−2 days) first,
        // then +5 days, then +9 days, that is, ascending start time.
        assertTrue(text, held >= 0 && soon > held && later > soon);
        // The past talk is expected to carry the 已举办 label.
        assertTrue(text, text.contains("已举办"));

        HomeTests.tapRow(list, "星河数据北大宣讲会");
        Activity page = HomeTests.next();
        // Tapping a talk opens the company's campus detail page, not a talk page.
        assertEquals(StudentOnlineApplicationDetailActivity.class, page.getClass());
        HomeTests.waitFor("campus.xy-comp.xy-comp-detail", 1);
        AppScreens.write(page, "campus-company");
        String shown = AppScreens.visibleText(page);
        assertTrue(shown, shown.contains("星河数据2027届校园招聘启动"));
        assertTrue(shown, shown.contains("星河数据北大宣讲会") && shown.contains("星河数据清华宣讲会"));
        // The other company's talk must not appear on this company's page.
        assertTrue(shown, !shown.contains("云帆科技复旦宣讲会"));
    }
}
