/*
 * Stores a search city made of code 010, a comma and an empty name under the logged-in user's
 * searchLocation key. The test then opens the search page from the home bar and checks that
 * SearchActivity comes up after the main looper settles.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calrero.apply.activity.SearchActivity;
import com.calrero.td.base.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/**
 * The search page opens on a search city kept without a name, as a city with an empty name is saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchLocationTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void searchPageOpensOnCityWithoutName() throws Exception {
        HomeTests.loggedIn("13900139131");
        SPUtils.put(Global.getUserId() + "searchLocation", "010,");
        Activity home = HomeTests.home();

        HomeTests.tap(home, R.id.search_bar);
        Activity page = HomeTests.next();
        HomeTests.settle();
        // Reaching this line means that opening the page with the nameless city threw nothing.
        assertEquals(SearchActivity.class, page.getClass());
    }
}
