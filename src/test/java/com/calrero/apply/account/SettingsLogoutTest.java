/*
 * Logs a new user in, routes to the settings page by its deep link and waits for the bind-status
 * call whose answer fills the unbound hint. About us is opened, checked and finished. Then quit is
 * tapped: its confirmation must appear over settings, and the dialog's right button must lead to
 * the server's logout call. After that the cookie store must be empty, the next screen must be
 * login, and the stored login flag must be off.
 */
package com.calrero.apply.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.apply.R;
import com.calrero.apply.activity.AboutUsActivity;
import com.calrero.apply.activity.SettingsActivity;
import com.calrero.apply.manager.RouterManager;
import com.calrero.login.activity.LoginAndRegisterActivity;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/**
 * The settings page (the app's settingPage route) opens about us, which shows the version;
 * log out asks first, then the session is cleared, the server told, and the login page comes back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsLogoutTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void aboutAndLogout() throws Exception {
        Activity home = AccountTests.loginNewUser();
        // The router must report the link as handled before the test checks which screen it
        // started.
        assertTrue(RouterManager.jumpTo("lptd://lp/p/settingPage", home));
        Activity settings = AccountTests.next();
        assertEquals(SettingsActivity.class, settings.getClass());
        AccountTests.waitFor("usercx.user.get-bind-status", 1);
        assertTrue(AppScreens.visibleText(settings).contains("未绑定"));
        AppScreens.write(settings, "settings");

        AccountTests.tap(settings, R.id.settings_aboutus);
        Activity about = AccountTests.next();
        assertEquals(AboutUsActivity.class, about.getClass());
        assertTrue(AppScreens.visibleText(about).contains("当前版本"));
        AppScreens.write(about, "about-us");
        about.finish();
        // Idles after finishing about us so that settings is in front again before its quit button
        // is tapped.
        AppScreens.idle();

        AccountTests.tap(settings, R.id.tv_quit);
        assertTrue(AppScreens.visibleText(settings).contains("是否退出登录"));
        // This confirm button's id comes from another module's R class, not from
        // com.calrero.apply.R like the rest of the test.
        AccountTests.tapDialog(com.calrero.td.base.R.id.tvRight);
        AccountTests.waitFor("pupa.public.auth.logout", 1);
        // Checked only once the logout request has reached the server, so the cleared cookies are
        // observed after that call.
        assertTrue(SwiftCookieStore.getInstance().getCookiesString().isEmpty());
        Activity login = AccountTests.next();
        // Fails with a clear message if no screen followed, before getClass below could throw a
        // NullPointerException.
        assertNotNull(login);
        AppScreens.write(login, "after-logout");
        assertEquals(LoginAndRegisterActivity.class, login.getClass());
        assertFalse(LoginStoreUtils.hasLogin());
    }
}
