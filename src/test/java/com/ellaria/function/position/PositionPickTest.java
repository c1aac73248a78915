/*
 * Opens the position picker directly by intent against the local server, waits for the job-title
 * tree request, then types a keyword and waits for the suggestion request. It taps the first
 * suggestion and checks that the listener got that one title with its code and that the screen is
 * finishing. The shared waitFor helper pairs polling of the server's log with a wait for the
 * answers, and the server is started, reset and stopped around the test.
 */
package com.ellaria.function.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.ellaria.function.R;
import com.ellaria.function.config.LPPositionHostConfig;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

/**
 * The position picker: the screen loads the job-title tree from the dictionary, a keyword
 * brings suggestions, and the picked title goes back to the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PositionPickTest {

    @Before
    public void startServer() throws Exception {
        LocalServer.start();
        LocalServer.reset();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    /**
     * Polls up to 100 rounds of 50 ms, about 5 seconds, until the server has logged the action,
     * idling the main looper between sleeps. It then waits for open HTTP calls and the looper to
     * settle. The result is false when nothing was logged, so the caller asserts with its own
     * message.
     */
    private static boolean waitFor(String action) throws InterruptedException {
        for (int i = 0; i < 100 && LocalServer.requests(action).isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.awaitAnswers();
        return !LocalServer.requests(action).isEmpty();
    }

    @Test
    public void searchAndPickJobTitle() throws Exception {
        // the gateway the application sets up, in case the start has not run
        if (LPNewPositionClient.getInstance().getLpHostConfig() == null) {
            // The gateway is set only when no host configuration exists, so one already set by an
            // earlier start is kept.
            LPNewPositionClient.getInstance().init(AppScreens.app(), new LPPositionHostConfig() {
                @Override
                public String getHost() {
                    return TDBaseUrlConstants.GATE_WAY_PROXY_INDUSTRY;
                }
            });
        }
        // Collects every list the listener is given; more than one call would make the size check
        // below fail.
        final List<PositionForm> picked = new ArrayList<>();
        // as the job-wish and search screens set it up, single choice
        Position.init()
                .setRole(2)
                .setLange("0")
                .setMaxCount(1)
                .setListener(new Position.OnPositionSelectedListener() {
                    @Override
                    public void onSelected(List<PositionForm> list) {
                        picked.addAll(list);
                    }
                });
        // The picker is configured first and then started from an explicit intent, not from one
        // queued by the app.
        Activity screen = AppScreens.start(new Intent().setClass(AppScreens.app(), PositionActivity.class));
        assertTrue("job-title tree requested", waitFor("bd.v2.a.get-all-jobtitle"));
        AppScreens.write(screen, "position-tree");

        EditText search = screen.findViewById(R.id.et_search);
        search.setText("java");
        assertTrue("suggestions requested", waitFor("bd.suggest-title"));
        // The first suggestion request must carry the typed keyword unchanged, in lower case as
        // typed.
        assertEquals("java", LocalServer.requests("bd.suggest-title").get(0).str("keyword"));
        AppScreens.write(screen, "position-suggest");
        // The visible text is the failure message, so a failing run prints what the screen showed.
        assertTrue(AppScreens.visibleText(screen), AppScreens.visibleText(screen).contains("Java开发工程师"));

        RecyclerView list = screen.findViewById(R.id._suggest_list);
        // findViewByPosition returns null when row 0 is not laid out, which the next assertion
        // reports as a missing suggestion.
        View item = list.getLayoutManager().findViewByPosition(0);
        assertNotNull("first suggestion shown", item);
        // performClick returns true only when a click listener ran, so a row without one fails
        // here instead of silently doing nothing.
        assertTrue(item.performClick());
        AppScreens.idle();

        assertEquals(1, picked.size());
        assertEquals("N010101", picked.get(0).code);
        assertEquals("Java开发工程师", picked.get(0).name);
        // With a maximum of one, the tap alone returns the pick and closes the screen.
        assertTrue(screen.isFinishing());
        assertFalse(LocalServer.requests("bd.v2.a.get-all-jobtitle").get(0).unknown);
    }
}
