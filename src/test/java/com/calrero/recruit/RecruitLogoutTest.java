package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.calrero.login.activity.LoginAndRegisterActivity;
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

/** J12: the recruiter opens the settings from the mine tab and logs out: the session is cleared and the login page is back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecruitLogoutTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void settingsLogOut() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000012");
        assertTrue(UserStore.getSessionKey().length() > 0);
        ((View) RecruitHomeTest.find(home.getWindow().getDecorView(), "我的").getParent()).performClick();
        RecruitHomeTest.settle();
        home.findViewById(R.id.setting).performClick();
        Activity settings = RecruitHomeTest.next();
        assertEquals(SettingActivity.class, settings.getClass());
        RecruitHomeTest.find(settings.getWindow().getDecorView(), "退出登录").performClick();
        AppScreens.idle();
        List<Dialog> shown = AppScreens.shownDialogs();
        shown.get(shown.size() - 1).findViewById(R.id.tv_primary).performClick();
        AppScreens.idle();
        Activity login = RecruitHomeTest.next();
        AppScreens.write(login, "after-logout");
        assertEquals(LoginAndRegisterActivity.class, login.getClass());
        assertTrue("the session is cleared", android.text.TextUtils.isEmpty(UserStore.getSessionKey()));
    }
}
