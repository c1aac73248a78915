package com.selvolia.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calrero.guide.R;
import com.calrero.guide.activity.ChooseRoleActivity;
import com.calrero.guide.activity.GuideActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.StartHandler;

/**
 * The first start: the launcher runs the start nodes up to the role choice, with the privacy dialog on top
 * (J01), and the guide pages (J03).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Before
    public void reset() {
        LocalServer.reset();
    }

    private static Activity roleChoice() throws Exception {
        Activity activity = AppScreens.follow(AppScreens.launch());
        assertEquals(ChooseRoleActivity.class, activity.getClass());
        return activity;
    }

    /** Taps the left (refuse) or right (accept) button of the dialog on top. */
    private static void tapDialog(int id) {
        java.util.List<Dialog> shown = AppScreens.shownDialogs();
        assertFalse("a dialog is shown", shown.isEmpty());
        View button = shown.get(shown.size() - 1).findViewById(id);
        assertTrue(button.performClick());
        AppScreens.idle();
    }

    /** Waits (a few seconds at most) for the app's background requests to reach the server stand-in. */
    private static boolean waitFor(String action) throws InterruptedException {
        for (int i = 0; i < 100 && LocalServer.requests(action).isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        return !LocalServer.requests(action).isEmpty();
    }

    @Test
    public void acceptingThePrivacyAgreementTurnsOnRequests() throws Exception {
        Activity activity = roleChoice();
        AppScreens.write(activity, "privacy-dialog");
        assertTrue(AppScreens.visibleText(activity).contains("用户服务协议及信息保护政策"));
        assertTrue(LocalServer.requests.isEmpty());

        tapDialog(R.id.tvRight);
        assertTrue("the agreement is logged", waitFor("save-agreement-log"));
        assertTrue("the device asks for its uuid", waitFor("generate-uuid"));
        assertEquals("S0065", StartHandler.agreementLogs.get(0).get("scene").getAsString());
        // then the SDK agreement follows
        assertTrue(AppScreens.visibleText(activity).contains("平台安全及推送服务协议"));
    }

    @Test
    public void refusingShowsTheSecondDialogWhichLeadsBackOrOut() throws Exception {
        Activity activity = roleChoice();
        tapDialog(R.id.tvLeft);
        assertTrue(AppScreens.visibleText(activity).contains("拒绝并退出"));
        tapDialog(R.id.tvRight);
        assertTrue("look again shows the first dialog", AppScreens.visibleText(activity).contains("用户服务协议及信息保护政策"));
        tapDialog(R.id.tvLeft);
        tapDialog(R.id.tvLeft);
        assertTrue("refuse and exit closes the app", activity.isFinishing());
        assertTrue(LocalServer.requests.isEmpty());
    }

    @Test
    public void guidePagesSwipeThroughAndContinue() throws Exception {
        roleChoice();
        GuideActivity.startActivity();
        Activity guide = AppScreens.next();
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager pager = guide.findViewById(R.id.guide_list_parent);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        AppScreens.idle();
        AppScreens.write(guide, "guide-last-page");
        View next = guide.findViewById(R.id.btn_next);
        assertTrue(next.performClick());
        AppScreens.idle();
    }
}
