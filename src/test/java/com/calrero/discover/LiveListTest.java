package com.calrero.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.discover.activity.live.WonderfulLiveDetailActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.DiscoverHandler;
import server.LocalServer;

/** J50: the live list of one mode opens by its route and shows that mode's live rooms, answered after the page's first layout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveListTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void liveListShowsRoomsOfItsMode() throws Exception {
        DiscoverTests.login("13700137050");
        DiscoverHandler.addLive("春招求职技巧分享", 2, 4, 3200);
        DiscoverHandler.addLive("面试官眼中的好简历", 2, 6, 860);
        DiscoverHandler.addLive("校园宣讲会回放", 3, 6, 5000);

        Activity page;
        // the stand-in logs each request before it answers: holding its log holds the answer
        // until the page has been laid out
        synchronized (LocalServer.requests) {
            SchemeUtils.startWonderfulLiveActivity(2, "精彩直播");
            page = DiscoverTests.next();
            page.getWindow().getDecorView().requestLayout();
            AppScreens.idle();
        }
        assertEquals(WonderfulLiveDetailActivity.class, page.getClass());
        String text = DiscoverTests.waitForText(page, "面试官眼中的好简历");
        AppScreens.write(page, "J50-live-list");
        assertEquals("2", LocalServer.requests("cyclops.live.live-list-page").get(0).str("liveMode"));
        assertTrue(text, text.contains("精彩直播"));
        assertTrue(text, text.contains("春招求职技巧分享"));
        assertTrue(text, text.contains("面试官眼中的好简历"));
        assertTrue(text, !text.contains("校园宣讲会回放"));
    }
}
