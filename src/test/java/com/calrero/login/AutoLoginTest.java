/*
 * Checks that starting the login module with a saved user_token cookie logs in again by itself.
 * The session is seeded on the server and stored as the cookie, then LoginApplication.onCreate
 * runs; after the auto-login request is answered, the stored key must be a new session for the
 * same account, the old one must be gone, and AutoLoginCallBackManager must report a logged-in
 * state.
 */
package com.calrero.login;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.calrero.td.base.manager.AutoLoginCallBackManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;
import server.PassportHandler;

/** With a saved session the login module's start logs in again, and the session is renewed. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void startRenewsSavedSession() throws Exception {
        LoginTests.serve();
        PassportHandler.Account account = PassportHandler.addAccount("13700137000", null, null);
        String saved = PassportHandler.openSession(account);
        SwiftCookie cookie = new SwiftCookie("user_token", saved);
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);

        // onCreate is what sends the auto-login request.
        LoginApplication.getInstance().onCreate(AppScreens.app());
        // Waits for the first auto-login request to be answered and handled.
        LoginTests.waitFor("passport.account.auto-login", 1);
        String renewed = LoginTests.sessionKey();
        // The cookie must now hold a different key, and the server must have ended the old one.
        assertNotEquals(saved, renewed);
        assertNull("the old session ended", PassportHandler.session(saved));
        assertSame(account, PassportHandler.session(renewed));
        final boolean[] loggedIn = {false};
        // The result is read right after this call, so the test requires the listener to run
        // before getCompleteState returns; the array holds it because the anonymous class can only
        // capture effectively final locals.
        AutoLoginCallBackManager.getInstance().getCompleteState(false, new AutoLoginCallBackManager.OnCompleteListener() {
            @Override
            public void onComplete(boolean isLoginIn) {
                loggedIn[0] = isLoginIn;
            }
        });
        assertTrue(loggedIn[0]);
    }
}
