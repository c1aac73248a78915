/*
 * Logs a recruiter in, opens settings from the mine tab and checks which activity each settings
 * row and each of the about page's links starts. Most checks read the next started intent from the
 * Robolectric shadow application without running the page. Only the privacy and permission pages
 * are started, so their screens can be written. The test then logs out through the confirmation
 * dialog and asserts the login page is back and the stored session key is empty.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calrero.login.activity.LoginAndRegisterActivity;
import com.calrero.recruit.activity.AboutUsActivity;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.activity.NotifySettingActivity;
import com.calrero.recruit.activity.PermissionListActivity;
import com.calrero.recruit.activity.PrivacySettingActivity;
import com.calrero.recruit.activity.SayHelloSettingActivity;
import com.calrero.recruit.activity.SettingActivity;
import com.calrero.recruit.util.sp.UserStore;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import server.LocalServer;

/** The recruiter opens the settings from the mine tab, each row opens its page, and logs out: the session is cleared and the login page is back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecruitLogoutTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    /** Each settings row opens its page; the about page's rows open the web site and Weibo. */
    private static void openRows(Activity settings) throws Exception {
        AppScreens.write(settings, "recruit-settings");
        // Each pair is a row label and the activity class its tap must start; two rows open the
        // same web view page.
        String[][] rows = {{"消息通知", NotifySettingActivity.class.getName()}, {"打招呼设置", SayHelloSettingActivity.class.getName()},
                {"云通话设置", CommonWebViewActivity.class.getName()}, {"隐私设置", PrivacySettingActivity.class.getName()},
                {"系统权限", PermissionListActivity.class.getName()}, {"注销账号", CommonWebViewActivity.class.getName()}};
        for (String[] row : rows) {
            RecruitHomeTest.find(settings.getWindow().getDecorView(), row[0]).performClick();
            AppScreens.idle();
            // getNextStartedActivity takes the intent off the queue, so each row sees only the
            // activity its own tap started.
            Intent opened = shadowOf(AppScreens.app()).getNextStartedActivity();
            // The row label is the assertion message, naming the row that failed.
            assertEquals(row[0], row[1], opened.getComponent().getClassName());
            if (row[1].equals(PrivacySettingActivity.class.getName()) || row[1].equals(PermissionListActivity.class.getName())) {
                // Started for real, these two pages get screenshot names chosen by their label.
                AppScreens.write(AppScreens.start(opened), row[0].equals("隐私设置") ? "recruit-privacy" : "recruit-permissions");
            }
        }

        // The about page is started directly, not from a row, then waits for its content request
        // to be answered.
        Activity about = AppScreens.start(new Intent(AppScreens.app(), AboutUsActivity.class));
        RecruitHomeTest.waitFor("future.user.common.about-calrero", 1);
        AppScreens.write(about, "recruit-about");
        RecruitHomeTest.find(about.getWindow().getDecorView(), "官方网站").performClick();
        AppScreens.idle();
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(AppScreens.app()).getNextStartedActivity().getComponent().getClassName());
        RecruitHomeTest.find(about.getWindow().getDecorView(), "官方微博").performClick();
        AppScreens.idle();
        // The second link is checked by the intent's URI scheme, as it does not start an app
        // activity class.
        assertEquals("sinaweibo", shadowOf(AppScreens.app()).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void settingsLogOut() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000012");
        // A non-empty session key before logout is what gives the final empty check its meaning.
        assertTrue(UserStore.getSessionKey().length() > 0);
        ((View) RecruitHomeTest.find(home.getWindow().getDecorView(), "我的").getParent()).performClick();
        RecruitHomeTest.settle();
        home.findViewById(R.id.setting).performClick();
        Activity settings = RecruitHomeTest.next();
        assertEquals(SettingActivity.class, settings.getClass());
        openRows(settings);
        RecruitHomeTest.find(settings.getWindow().getDecorView(), "退出登录").performClick();
        AppScreens.idle();
        List<Dialog> shown = AppScreens.shownDialogs();
        // The newest dialog is the logout confirmation, and tv_primary confirms it.
        shown.get(shown.size() - 1).findViewById(R.id.tv_primary).performClick();
        AppScreens.idle();
        Activity login = RecruitHomeTest.next();
        AppScreens.write(login, "after-logout");
        assertEquals(LoginAndRegisterActivity.class, login.getClass());
        assertTrue("the session is cleared", android.text.TextUtils.isEmpty(UserStore.getSessionKey()));
    }
}
