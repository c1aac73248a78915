package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.Checkable;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.constants.ConstantValue;
import com.calrero.apply.feeds.AdapterDataGlobal;
import com.calrero.base.utils.SchemeUtils;
import com.selvolia.recruit.AppScreens;
import com.selvolia.recruit.activity.push.MiPushActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;

/**
 * A web page's bridge call of type 30 and a tapped push start the job seeker's
 * home while it is open; the same home comes forward on the asked tab (我的, then 职位 with its jobs)
 * and no second home is made.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeBroughtForwardTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void sameHomeComesForward() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139067");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        Activity home = HomeTests.home();
        assertEquals(TabHomeFragmentActivity.class, home.getClass());

        // on 我的 the job seeker opens a web page; its script calls the bridge with type 30 (to 我的)
        HomeTests.tap(home, R.id.rb_my);
        HomeTests.settle();
        HomeTests.tap(home, R.id.guide_1);
        HomeTests.tap(home, R.id.guide_2);
        HomeTests.tap(home, R.id.guide_3);
        SchemeUtils.startWebViewActivity(ConstantValue.ADD_V_HELP_URL);
        Activity web = HomeTests.next();
        assertEquals(CommonWebViewActivity.class, web.getClass());
        ((CommonWebViewActivity) web).callbackFromH5("{\"type\":30}");
        startedHome(home, web);
        assertTrue(((Checkable) home.findViewById(R.id.rb_my)).isChecked());

        // a 首页热招 push tapped while the home is open
        Activity push = AppScreens.start(new Intent(AppScreens.app(), MiPushActivity.class)
                .putExtra("pushMsg", "{\"msgid\":\"m67\",\"cb\":{\"mt\":38}}"));
        startedHome(home, push);
        AppScreens.write(home, "home-after-push");
        assertTrue(((Checkable) home.findViewById(R.id.rb_position)).isChecked());
        String text = AppScreens.visibleText(home);
        assertTrue(text, text.contains("Java开发工程师\n15-25k\n云帆科技\n北京"));
        assertNull(shadowOf(AppScreens.app()).getNextStartedActivity());
    }

    /**
     * The app started the home: a singleTask home takes the intent (what is above it closes), else
     * the system makes a second home.
     */
    private static void startedHome(Activity home, Activity above) throws Exception {
        Intent intent = shadowOf(AppScreens.app()).getNextStartedActivity();
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
            intent = shadowOf(AppScreens.app()).getNextStartedActivity();
        }
        assertEquals(TabHomeFragmentActivity.class.getName(), intent.getComponent().getClassName());
        ActivityInfo info = AppScreens.app().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            above.finish();
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, intent);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        } else {
            Robolectric.buildActivity(TabHomeFragmentActivity.class, intent).setup();
        }
        AppScreens.awaitAnswers();
        HomeTests.settle();
        assertSame(home, AdapterDataGlobal.tabHomeAct);
    }
}
