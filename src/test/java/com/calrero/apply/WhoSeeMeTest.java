/*
 * Logs a job seeker in and adds two viewers of their resume and one viewer of another account's
 * resume. It opens the who-viewed-me page and waits until the second viewer's company shows. It
 * then checks that the first page was requested and that each of the seeker's viewers appears
 * exactly once. The other account's viewer must not appear at all.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.apply.activity.WhoSeeMeActivity;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.discover.DiscoverTests;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.DiscoverHandler;
import server.LocalServer;
import server.PassportHandler;

/** "Who viewed me" lists the recruiters who viewed the job seeker's resume, each once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WhoSeeMeTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void listShowsWhoViewedTheResume() throws Exception {
        PassportHandler.Account account = DiscoverTests.login("13700137036");
        PassportHandler.Account someoneElse = PassportHandler.addAccount("13700137037", null, null);
        // View times are 1 h, 1.5 h and 2 h before now, where 3,600,000 ms is 1 h.
        long now = System.currentTimeMillis();
        DiscoverHandler.addViewer(account, "刘婷", "深圳前海数据科技有限公司", "技术招聘经理", now - 3600000L);
        DiscoverHandler.addViewer(account, "陈晨", "杭州云栖网络有限公司", "HRBP", now - 5400000L);
        DiscoverHandler.addViewer(someoneElse, "赵磊", "广州南方物流有限公司", "招聘专员", now - 7200000L);

        SchemeUtils.startWhoSeeMeActivity();
        Activity page = DiscoverTests.next();
        assertEquals(WhoSeeMeActivity.class, page.getClass());
        // The string returned is the page's text, which the checks below read.
        String text = DiscoverTests.waitForText(page, "杭州云栖网络有限公司");
        // the chart selects the last day a moment after it is drawn
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        AppScreens.write(page, "who-see-me");
        // Paging starts at page 0.
        assertEquals("0", LocalServer.requests("cresume.user.v2-resume-viewed-page").get(0).str("pageNo"));
        // Splitting with limit -1 and subtracting one counts occurrences: a name shown once gives
        // 2 pieces, so 1.
        assertEquals(text, 1, text.split("刘婷", -1).length - 1);
        assertEquals(text, 1, text.split("陈晨", -1).length - 1);
        assertTrue(text, text.contains("深圳前海数据科技有限公司"));
        assertTrue(text, !text.contains("赵磊"));
    }
}
