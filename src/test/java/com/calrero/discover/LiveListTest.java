package com.calrero.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.discover.activity.live.WonderfulLiveDetailActivity;
import com.calrero.im.ImTests;
import com.calrero.live.activity.LiveActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.DiscoverHandler;
import server.LocalServer;
import server.RoomHandler;

/**
 * The live list of one mode opens by its route and shows that mode's live rooms as cards,
 * answered after the page's first layout; from it, the card of a live on air opens its room.
 */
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
        RoomHandler.LiveRoom living = DiscoverHandler.addLive("面试官眼中的好简历", 2, 6, 860).room;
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
        // the image host serves the room's cover
        for (int i = 0; i < 100 && LocalServer.requests("/img/live/" + living.liveId + ".png").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertFalse(LocalServer.requests("/img/live/" + living.liveId + ".png").isEmpty());
        Thread.sleep(300);
        AppScreens.idle();
        AppScreens.write(page, "live-list");
        assertEquals("2", LocalServer.requests("cyclops.live.live-list-page").get(0).str("liveMode"));
        assertTrue(text, text.contains("精彩直播"));
        assertTrue(text, text.contains("春招求职技巧分享"));
        assertTrue(text, text.contains("面试官眼中的好简历"));
        assertTrue(text, !text.contains("校园宣讲会回放"));
        // the two lives are cards side by side, each far less than a screen high
        View ended = ImTests.find(page.getWindow().getDecorView(), "春招求职技巧分享");
        View row = (View) ImTests.find(page.getWindow().getDecorView(), "面试官眼中的好简历").getParent();
        View first = (View) ended.getParent();
        assertEquals(first.getTop(), row.getTop());
        assertTrue(row.getLeft() >= first.getRight() && row.getRight() <= ((View) row.getParent()).getWidth());
        assertTrue(row.getHeight() < page.getWindow().getDecorView().getHeight() / 3);

        // the live on air opens from its card: it plays, and takes a message
        row.performClick();
        Activity live = ImTests.next();
        assertEquals(LiveActivity.class, live.getClass());
        AppScreens.shownDialogs().get(0).findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        DiscoverTests.waitForText(live, "进入直播间了");
        EditText input = live.findViewById(com.calrero.live.R.id.input_edit);
        input.setText("简历要写几页合适？");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        text = DiscoverTests.waitForText(live, "简历要写几页合适？");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppScreens.write(live, "live-from-list");
        assertTrue(text, text.contains("简历要写几页合适？") && !text.contains("直播不存在"));
        assertEquals(1, living.messages.size());
        // playing: the player's control offers to pause
        ImageView control = live.findViewById(com.calrero.live.R.id.iv_ctrl_play);
        assertEquals(com.calrero.live.R.mipmap.ic_play_ctrl_pause, shadowOf(control.getDrawable()).getCreatedFromResId());
    }
}
