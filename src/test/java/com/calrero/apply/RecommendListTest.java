package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;

/** The home's recommend tab lists the posted jobs of the job seeker's job want (jobs of other titles left out), a newly posted one after a pull to refresh, and the same cards after 我的 → 职位 and after a job detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecommendListTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void postedJobsOfTheJobWant() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139016");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        JobsHandler.addJob("高级Java工程师", "N010101", "010", 25000, 40000, "星河数据");
        JobsHandler.addJob("电话销售", "N020101", "010", 5000, 8000, "远航贸易");

        Activity home = HomeTests.home();
        assertEquals(TabHomeFragmentActivity.class, home.getClass());
        AppScreens.write(home, "home-recommend");
        String text = AppScreens.visibleText(home);
        assertTrue(text, text.contains("高级Java工程师\n25-40k\n星河数据\n北京"));
        assertTrue(text, text.contains("Java开发工程师\n15-25k\n云帆科技\n北京"));
        assertFalse(text, text.contains("电话销售"));

        // a job posted since shows once the list is pulled down to refresh
        JobsHandler.addJob("Kotlin开发工程师", "N010101", "010", 20000, 30000, "远山科技");
        pullDown(home, (View) HomeTests.row(home.getWindow().getDecorView(), "Java开发工程师").getParent());
        HomeTests.waitFor("csearch.clam.app-home-recommend-job", 2);
        AppScreens.write(home, "home-refreshed");
        text = AppScreens.visibleText(home);
        assertTrue(text, text.contains("Kotlin开发工程师\n20-30k\n远山科技\n北京"));

        // the same three cards after 我的 and back to 职位, and after leaving a job detail
        HomeTests.detailGuidesSeen();
        HomeTests.tap(home, R.id.rb_my);
        HomeTests.settle();
        HomeTests.tap(home, R.id.guide_1);
        HomeTests.tap(home, R.id.guide_2);
        HomeTests.tap(home, R.id.guide_3);
        HomeTests.tap(home, R.id.rb_position);
        HomeTests.settle();
        assertCards(home);
        HomeTests.tapRow(home, "Java开发工程师");
        Activity detail = HomeTests.next();
        HomeTests.waitFor("job.capp.job.job-detail", 1);
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        app.callActivityOnPause(home);
        app.callActivityOnStop(home);
        detail.finish();
        app.callActivityOnRestart(home);
        app.callActivityOnStart(home);
        app.callActivityOnResume(home);
        HomeTests.settle();
        AppScreens.write(home, "home-after-detail");
        assertCards(home);
    }

    /** Each of the three posted jobs shows once. */
    private static void assertCards(Activity home) {
        String text = AppScreens.visibleText(home);
        for (String card : new String[]{"Kotlin开发工程师\n20-30k\n远山科技\n北京", "高级Java工程师\n25-40k\n星河数据\n北京",
                "Java开发工程师\n15-25k\n云帆科技\n北京"}) {
            assertEquals(text, 2, text.split(card, -1).length);
        }
    }

    /** A finger drags the list down from its middle and lets go. */
    private static void pullDown(Activity page, View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() / 3f;
        long down = SystemClock.uptimeMillis();
        View window = page.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 240, MotionEvent.ACTION_UP, x, y + 400, 0));
        AppScreens.idle();
    }
}
