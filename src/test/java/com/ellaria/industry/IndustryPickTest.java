/*
 * Starts the industry picker panel from a fragment activity and waits until the local server logs
 * the dictionary request and the finance group appears. It then taps the group, then banking
 * inside it, and finally the panel's save button. The listener must still be empty after the taps
 * and hold exactly the banking node after saving. The helpers find and tap search the visible view
 * tree by exact text, and the server is started, reset and stopped around the test.
 */
package com.ellaria.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ellaria.industry.global.OnIndustryCallback;
import com.ellaria.industry.model.IndustryNode;
import com.ellaria.ui.LPTenoCommonActivity;
import com.ellaria.uicomponent.manager.UIComponentManager;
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
 * The industry picker: the panel loads the industries from the dictionary, a tap picks one, and
 * saving hands the pick to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IndustryPickTest {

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
    public void pickIndustry() throws Exception {
        final List<IndustryNode> picked = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the apply module's start class (or login) does this in the app
        UIComponentManager.getInstance().init(caller.getApplicationContext());
        // as the search screen's picker sets it up (BussUtils.startBussUiForSearch)
        IndustryRunner runner = new IndustryRunner();
        // Language "0", role 1, parent groups shown and the all-industries entry hidden are the
        // values the search screen's picker uses.
        runner.setLanguage("0");
        runner.canShowAllIndustries(false);
        runner.canShowAllParentIndustry(true);
        // Up to three picks are allowed, but with one tapped, a single-element result shows that
        // only that item was handed back.
        runner.maxCountSupport(3);
        // An empty preselection means the result holds only what the test taps.
        runner.setSelections(new ArrayList<String>());
        runner.setTagCloseDrawable(com.calrero.base.R.drawable.base_buss_ui_close);
        runner.setCheckedIcon(com.calrero.base.R.drawable.base_buss_ui_selected);
        runner.setRole(1);
        // The callback is expected only on save; the assertion after the taps checks that it has
        // not yet fired.
        runner.run(caller, new OnIndustryCallback() {
            @Override
            public void onSelected(List<IndustryNode> data) {
                picked.addAll(data);
            }
        });
        // the panel runs in its own host activity
        Activity screen = AppScreens.next();
        assertEquals(LPTenoCommonActivity.class, screen.getClass());
        // Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper each round,
        // until the dictionary request is logged.
        for (int i = 0; i < 100 && LocalServer.requests("get-all-industry").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue("industries requested", !LocalServer.requests("get-all-industry").isEmpty());
        View root = screen.getWindow().getDecorView();
        // A logged request does not mean the list is drawn, so a second poll with the same bound
        // waits for the group's text to become visible.
        for (int i = 0; i < 100 && find(root, "金融") == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }

        // the finance group, then banking in it
        tap(root, "金融");
        tap(root, "银行");
        AppScreens.write(screen, "industry-pick");
        assertTrue("nothing handed back before saving", picked.isEmpty());
        // tap matches on shown text, so this relies on the right button's toString giving the
        // label it displays.
        tap(root, runner.getPanel().rightButton().toString());

        assertEquals(1, picked.size());
        assertEquals("130", picked.get(0).sourceCode);
        assertEquals("银行", picked.get(0).desc);
    }

    /**
     * Finds the first visible view whose text is exactly the given one, climbs to the nearest
     * clickable ancestor because the label itself may not take clicks, asserts that the click ran
     * a listener, then idles the looper so the click's effects land before the next step.
     */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " shown", v);
        // When no ancestor is clickable, the climb stops where the parent is no longer a View, and
        // performClick on that last view then fails the assertion.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        assertTrue(text + " tapped", v.performClick());
        AppScreens.idle();
    }

    /**
     * Walks the tree depth-first in child order and returns the first match. A view that is not
     * VISIBLE is skipped along with its whole subtree, so hidden copies of a label never match.
     * Returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters with any CharSequence, so a styled text still matches
        // its plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
