package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.calrero.apply.activity.NearbyLocationActivity;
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

/** The home's nearby tab: the place near the located point is chosen and saved, and the jobs near it come nearest first, still after 我的 → 职位. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NearbyJobsTest {

    @After
    public void stopServer() {
        LocalServer.stop();
        System.clearProperty("amap.location");
    }

    @Test
    public void nearbyJobsNearestFirst() throws Exception {
        System.setProperty("amap.location", "39.9,116.4");
        shadowOf(AppScreens.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        PassportHandler.Account account = HomeTests.loggedIn("13900139019");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        JobsHandler.Job far = JobsHandler.addJob("Java架构师", "N010101", "010", 15000, 25000, "远山软件");
        far.lat = 40.05;
        far.lng = 116.3;
        JobsHandler.Job near = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        near.lat = 39.91;
        near.lng = 116.41;
        // no place given: not on the nearby list
        JobsHandler.addJob("高级Java工程师", "N010101", "010", 25000, 40000, "星河数据");

        Activity home = HomeTests.home();
        HomeTests.tap(home, R.id.nearby);
        HomeTests.waitFor("usercx.user.get-nearby-address", 1);
        // the location consent dialog: agree
        View agree = HomeTests.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意开启");
        while (!agree.isClickable()) {
            agree = (View) agree.getParent();
        }
        agree.performClick();
        HomeTests.settle();
        Activity map = HomeTests.next();
        assertEquals(NearbyLocationActivity.class, map.getClass());
        HomeTests.settle();
        AppScreens.write(map, "nearby-place");
        assertTrue(AppScreens.visibleText(map), AppScreens.visibleText(map).contains("办公楼1号"));
        ((NearbyLocationActivity) map).getTitleBar().getRightTextView().performClick();
        HomeTests.waitFor("usercx.user.save-nearby-address", 1);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        HomeTests.waitFor("csearch.clam.app-home-recommend-job", 2);

        AppScreens.write(home, "home-nearby");
        String text = AppScreens.visibleText(home);
        // the first place found around the located point is the chosen one; distances are from it
        int nearAt = text.indexOf("云帆科技\n北京 1.4km");
        int farAt = text.indexOf("远山软件\n北京 18.7km");
        assertTrue(text, nearAt >= 0 && farAt > nearAt);
        assertFalse(text, text.contains("星河数据"));

        // 我的 and back to 职位: still 附近 with the same cards and distances, no new list request
        int recommends = LocalServer.requests("csearch.clam.app-home-recommend-job").size();
        HomeTests.tap(home, R.id.rb_my);
        HomeTests.settle();
        HomeTests.tap(home, R.id.guide_1);
        HomeTests.tap(home, R.id.guide_2);
        HomeTests.tap(home, R.id.guide_3);
        HomeTests.tap(home, R.id.rb_position);
        HomeTests.settle();
        AppScreens.write(home, "home-nearby-back");
        String back = AppScreens.visibleText(home);
        // the search box's hint turns meanwhile; from the tabs down all is the same
        assertEquals(text.substring(text.indexOf("推荐")), back.substring(back.indexOf("推荐")));
        assertEquals(recommends, LocalServer.requests("csearch.clam.app-home-recommend-job").size());
    }
}
