package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calrero.live.activity.LiveActivity;
import com.calrero.live.activity.LiveListPagingActivity;
import com.calrero.live.widget.square.orderliveviewlist.OrderLiveViewListActivity;
import com.calrero.recruit.activity.LiveSquareActivity;
import com.selvolia.recruit.AppScreens;
import com.selvolia.recruit.activity.push.MiPushActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.DiscoverHandler;
import server.LocalServer;
import server.PassportHandler;
import server.RoomHandler;

/**
 * A push opens the recruiter's live square: its banner shows the lives on air and to come, the
 * booked-live section the lives to come with the one this recruiter booked marked 已预约, and its
 * 查看更多 lists them all; from it, the banner of the live on air opens its room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveSquareTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void squareShowsBannerAndBookedLives() throws Exception {
        RecruitHomeTest.recruiterHome("13800000050");
        PassportHandler.Account account = PassportHandler.account("13800000050");
        RoomHandler.LiveRoom living = DiscoverHandler.addLive("招聘官直播间", 2, 6, 5120).room;
        RoomHandler.LiveRoom booked = DiscoverHandler.addLive("秋招宣讲会", 2, 2, 860).room;
        booked.launchTime = System.currentTimeMillis() + 24 * 3600 * 1000L;
        booked.orderedBy.add(account.id);
        RoomHandler.LiveRoom coming = DiscoverHandler.addLive("简历优化公开课", 2, 2, 320).room;
        coming.launchTime = System.currentTimeMillis() + 48 * 3600 * 1000L;
        DiscoverHandler.addLive("往期宣讲会回放", 2, 7, 2400);
        for (String title : new String[]{"校招面试技巧", "HR面对面"}) {
            DiscoverHandler.addLive(title, 2, 2, 100).room.launchTime = System.currentTimeMillis() + 72 * 3600 * 1000L;
        }

        AppScreens.start(new Intent(AppScreens.app(), MiPushActivity.class).putExtra("pushMsg",
                "{\"msgid\":\"m50\",\"cb\":{\"mt\":1,\"link\":\"lpre://lp/p/openLiveSquare?params={\\\"title\\\":\\\"直播广场\\\"}\"}}"));
        Activity square = RecruitHomeTest.next();
        while (square != null && !(square instanceof LiveSquareActivity)) {
            square = RecruitHomeTest.next();
        }
        assertNotNull(square);
        RecruitHomeTest.waitFor("cyclops.live.v2.live-home", 1);
        View page = square.getWindow().getDecorView();
        String text = AppScreens.visibleText(square);
        AppScreens.write(square, "live-square");
        assertTrue(text, text.contains("直播广场") && text.contains("招聘官直播间"));
        // the booked-live section: the booked one marked, the other open to booking
        View ordered = (View) RecruitHomeTest.find(page, "秋招宣讲会").getParent().getParent();
        assertNotNull(RecruitHomeTest.find(ordered, "已预约"));
        assertNotNull(RecruitHomeTest.find((View) RecruitHomeTest.find(page, "简历优化公开课").getParent().getParent(), "预约"));

        // more than three lives to come: 查看更多 lists them all
        int asked = LocalServer.requests("cyclops.live.app-live-common-page").size();
        RecruitHomeTest.tap(page, "查看更多");
        Activity list = RecruitHomeTest.next();
        assertEquals(OrderLiveViewListActivity.class, list.getClass());
        RecruitHomeTest.waitFor("cyclops.live.app-live-common-page", asked + 1);
        AppScreens.write(list, "booked-lives");
        assertEquals("2", LocalServer.requests("cyclops.live.app-live-common-page").get(asked).str("liveStatus"));
        text = AppScreens.visibleText(list);
        assertTrue(text, text.contains("秋招宣讲会") && text.contains("已预约") && text.contains("HR面对面"));
        list.finish();
        AppScreens.idle();
        // the page of all lives on air (the banner's 查看更多 opens it from six lives on air); a hot
        // count of 10500 reads 1.1W, rounded half up
        DiscoverHandler.addLive("职场直播", 2, 6, 10500);
        Activity all = AppScreens.start(new Intent(AppScreens.app(), LiveListPagingActivity.class));
        RecruitHomeTest.waitFor("cyclops.live.app-live-common-page", asked + 2);
        AppScreens.idle();
        AppScreens.write(all, "lives-on-air");
        assertEquals("6", LocalServer.requests("cyclops.live.app-live-common-page").get(asked + 1).str("liveStatus"));
        text = AppScreens.visibleText(all);
        assertTrue(text, text.contains("招聘官直播间") && text.contains("1.1W"));
        all.finish();
        AppScreens.idle();

        RecruitHomeTest.tap(page, "招聘官直播间");
        Activity live = RecruitHomeTest.next();
        assertEquals(LiveActivity.class, live.getClass());
        // the live SDK's consent, then the room loads
        for (android.app.Dialog d : AppScreens.shownDialogs()) {
            if (RecruitHomeTest.find(d.getWindow().getDecorView(), "同意开启") != null) {
                RecruitHomeTest.tap(d.getWindow().getDecorView(), "同意开启");
            }
        }
        RecruitHomeTest.waitFor("cyclops.app.live.v2.get-detail", 1);
        assertEquals(living.liveId, LocalServer.requests("cyclops.app.live.v2.get-detail").get(0).str("liveId"));
    }
}
