/*
 * Follows a job's detail to a route in the map app. The test sets the amap.location system
 * property, grants both location permissions and opens the job from home. It then finds the
 * visible address, clicks its enclosing PositionLocationLayout, agrees in the consent dialog and
 * taps start navigation on the map page. The intent that tap starts must name the shown address as
 * the destination, with coordinates near the values set in the property.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.activity.AMapToCompanyActivity;
import com.calrero.apply.widget.business.PositionLocationLayout;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;

/** The company address on a job's detail opens the map to the company, and from there the route in the map app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapToCompanyTest {

    @After
    public void stopServer() {
        LocalServer.stop();
        // System properties outlive a test in the same JVM, so the one set in the test is cleared
        // here.
        System.clearProperty("amap.location");
    }

    @Test
    public void addressOpensRouteToCompany() throws Exception {
        System.setProperty("amap.location", "39.9,116.4");
        // Granted before anything starts, so the app's location permission checks already pass
        // when the map flow runs.
        shadowOf(AppScreens.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        PassportHandler.Account account = HomeTests.loggedIn("13900139028");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        Activity home = HomeTests.home();
        HomeTests.detailGuidesSeen();
        HomeTests.tapRow(home, "Java开发工程师");
        Activity detail = HomeTests.next();
        HomeTests.waitFor("job.capp.job.job-detail", 1);

        AppScreens.write(detail, "map-to-company-detail");
        // findViewById returns the first match even when it is hidden; visible skips hidden
        // subtrees, so only the shown address is taken.
        TextView address = visible(detail.getWindow().getDecorView(), R.id.location_text);
        assertNotNull("no company address shown", address);
        View layout = address;
        // Climbs parents until the location layout; with no such ancestor it passes the window
        // root and fails with a ClassCastException.
        while (!(layout instanceof PositionLocationLayout)) {
            layout = (View) layout.getParent();
        }
        layout.performClick();
        HomeTests.settle();
        // the location consent dialog: agree
        View agree = HomeTests.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意开启");
        assertNotNull("no consent dialog", agree);
        // The matched text view may not take clicks itself, so the first clickable ancestor is
        // pressed.
        while (!agree.isClickable()) {
            agree = (View) agree.getParent();
        }
        agree.performClick();
        HomeTests.settle();
        Activity map = HomeTests.next();
        assertEquals(AMapToCompanyActivity.class, map.getClass());
        HomeTests.settle();
        AppScreens.write(map, "map-to-company");

        HomeTests.tap(map, R.id.start_navi);
        // The tap's started intent is only recorded, not run, so its data can be checked directly.
        Intent route = shadowOf(AppScreens.app()).getNextStartedActivity();
        Uri uri = route.getData();
        assertEquals("androidamap", uri.getScheme());
        assertEquals(address.getText().toString(), uri.getQueryParameter("dname"));
        double lat = Double.parseDouble(uri.getQueryParameter("dlat"));
        double lon = Double.parseDouble(uri.getQueryParameter("dlon"));
        // The destination must lie within one degree of 39.9, 116.4, the values put in
        // amap.location.
        assertTrue(uri.toString(), Math.abs(lat - 39.9) < 1 && Math.abs(lon - 116.4) < 1);
    }

    /**
     * Depth-first search for the first visible TextView with the id; a hidden view hides its whole
     * subtree, and null means none is shown.
     */
    private static TextView visible(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id && view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = visible(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
