/*
 * Drives the live-list presenter against the local server. It loads mode 2 from page 0, has the
 * server refuse the first load-more with code 5000, then loads more again. Because waitFor paces
 * every step by the number of answered list requests, the logged requests fall in order: index 0
 * is the first load, 1 is the refused one, and 2 is the retry.
 */
package com.calrero.discover.mvp.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calrero.discover.DiscoverTests;
import com.calrero.discover.activity.live.widget.DiscoverRecentLiveView;
import com.calrero.discover.mvp.view.RecentLiveViewInter;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.DiscoverHandler;
import server.LocalServer;
import server.PayHandler;

/** The live list of one mode: a load-more that the server refuses is asked for again at the next load-more. */
@RunWith(RobolectricTestRunner.class)
public class WonderfulLivePresenterTest {

    private static final String LIST = "cyclops.live.live-list-page";

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        DiscoverTests.login("13700137051");
        for (int i = 0; i < 12; i++) {
            DiscoverHandler.addLive("直播" + i, 2, 4, 100 - i);
        }
        Context context = RuntimeEnvironment.getApplication();
        final DiscoverRecentLiveView list = new DiscoverRecentLiveView(context);
        WonderfulLivePresenter presenter = new WonderfulLivePresenter(new RecentLiveViewInter() {
            @Override
            public DiscoverRecentLiveView getRecentLiveView() {
                return list;
            }
        }, context);

        presenter.loadData(2, 0);
        waitFor(1);
        // The refusal is armed only after the first page has been answered, so it hits the next
        // list request, which is the load-more.
        PayHandler.blockNext(LIST, "5000", "系统繁忙");
        presenter.onLoadMore();
        waitFor(2);
        presenter.onLoadMore();
        waitFor(3);
        List<LocalServer.Request> pages = LocalServer.requests(LIST);
        // Flag 0 in the second request's response shows that the refusal landed on the load-more
        // and not on a later request.
        assertEquals(0, pages.get(1).response.get("flag").getAsInt());
        // The retry still asks for curPage 1, so the refused page did not advance the page
        // counter.
        assertEquals("1", pages.get(2).str("curPage"));
    }

    /**
     * Polls every 50 ms, at most 100 times (about 5 s), until the n-th list request is logged and
     * has its response, then lets the app handle pending answers. It never fails on its own; a
     * timeout shows up in the asserts that follow.
     */
    private static void waitFor(int n) throws InterruptedException {
        // Counting requests is not enough, because a logged request whose response is still null
        // has not been answered and the presenter has not yet seen its reply.
        for (int i = 0; i < 100 && (LocalServer.requests(LIST).size() < n || LocalServer.requests(LIST).get(n - 1).response == null); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.awaitAnswers();
    }
}
