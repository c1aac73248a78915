/*
 * Checks that asking for the one-key login page, where Robolectric has no carrier, ends on the SMS
 * login page and that no phone-cert login request is sent.
 */
package com.calrero.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.login.activity.LoginAndRegisterActivity;
import com.calrero.lovebridge.manager.BridgeLoginProviderManager;

import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/** One-key login needs the carrier; without one the login goes on on the SMS code page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OneKeyLoginTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void noCarrierFallsBackToSmsPage() throws Exception {
        LoginTests.serve();
        // There is no carrier to get a token from, so the app is expected to open
        // LoginAndRegisterActivity instead.
        BridgeLoginProviderManager.getInstance().startOneKeyLoginPage();
        Activity page = LoginTests.next();
        assertEquals(LoginAndRegisterActivity.class, page.getClass());
        AppScreens.write(page, "login-page");
        // An empty request list shows no login was attempted with a one-key token.
        assertTrue("no one-key token to log in with", LocalServer.requests("phone-cert-login").isEmpty());
    }
}
