/*
 * Opens the area picker from a bare activity against the local server and waits until the area
 * dictionary is requested and answered. It then searches for a city, checks that a query with no
 * match shows the empty view instead of the list, searches again and taps the first row. Set up
 * for one domestic city, that single tap hands the pick to the listener and finishes the screen.
 * The server is started and reset before the test and stopped after it.
 */
package com.ellaria.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ellaria.area.model.AreaSelectedResult;
import com.ellaria.area.ui.activity.LPAreaActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

/**
 * The city picker: the screen loads the areas from the dictionary, a search finds a city, and the
 * picked city goes back to the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CityPickTest {

    @Before
    public void startServer() throws Exception {
        LocalServer.start();
        LocalServer.reset();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void searchAndPickCity() throws Exception {
        final List<AreaSelectedResult> picked = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // as the resume's area pickers set it up: one city, domestic
        AreaConfig config = new AreaConfig();
        config.setShowAll(false);
        config.setShowAbroad(false);
        config.setSelectToArea(false);
        config.setChinese(true);
        config.setShowLocation(false);
        // startLPArea only asks the caller to start the picker screen; the test starts that screen
        // itself on the next line.
        LPArea.init().setMaxCount(1).setAreaConfig(config).setResultListener(new LPArea.OnAreaSelectedListener() {
            @Override
            public void onSelected(List<AreaSelectedResult> results) {
                picked.addAll(results);
            }
        }).startLPArea(caller);
        // Robolectric records started intents without launching them, so next builds the queued
        // picker activity.
        Activity screen = AppScreens.next();
        assertEquals(LPAreaActivity.class, screen.getClass());
        // Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper each round so
        // the screen's posted work can go on to send the request.
        for (int i = 0; i < 100 && LocalServer.requests("get-all-dq").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue("areas requested", !LocalServer.requests("get-all-dq").isEmpty());
        // A logged request may not have been answered yet; this waits until the HTTP calls end and
        // the looper has run what they posted.
        AppScreens.awaitAnswers();

        EditText search = screen.findViewById(R.id.et_search);
        search.setText("上海");
        // Idling lets the work posted by the text change run before the adapter count is read.
        AppScreens.idle();
        ListView results = screen.findViewById(R.id.lv_domestic_search_result);
        assertTrue(results.getAdapter().getCount() > 0);
        // a query with no match shows the empty view, not the rows of the previous query
        search.setText("无此城市");
        AppScreens.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_search_result_empty_view).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        // Searching again after the empty result must bring the list back, so a screen stuck on
        // the empty view fails here.
        search.setText("上海");
        AppScreens.idle();
        assertEquals(View.VISIBLE, results.getVisibility());
        AppScreens.write(screen, "city-search");
        // The adapter builds row 0 with no view to recycle; position 0 and id 0 are passed to the
        // list's item click handling.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        AppScreens.idle();

        // with one city allowed, the tap itself returns the pick
        assertEquals(1, picked.size());
        assertEquals("020", picked.get(0).getAreaCode());
        assertTrue(picked.get(0).getAreaName().contains("上海"));
        // The screen closes itself once the single pick has been handed back.
        assertTrue(screen.isFinishing());
    }
}
