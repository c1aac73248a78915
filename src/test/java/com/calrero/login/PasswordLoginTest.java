/*
 * Logs in with account name and password at a fixed 360×640 dp screen: from the login page the
 * password page opens, the fields are filled, the eye icon switches the password to visible text,
 * and the login request is awaited. Afterwards the app must be marked logged in, hold the
 * account's user id and keep a cookie that the server maps to the same account.
 */
package com.calrero.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import com.calrero.login.activity.LoginAndRegisterActivity;
import com.calrero.login.activity.LoginByPasswordActivity;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.lovebridge.manager.BridgeLoginProviderManager;
import com.calrero.passport.utils.PassportUserStore;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.PassportHandler;

/** From the login page to the password page; account and password log in and save the session. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PasswordLoginTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void accountAndPassword() throws Exception {
        LoginTests.serve();
        // The account is created with a user name and password so the typed values match it.
        PassportHandler.Account account = PassportHandler.addAccount("13900139000", "zhang.wei", "secret123");
        BridgeLoginProviderManager.getInstance().startOneKeyLoginPage();
        Activity page = LoginTests.next();
        assertEquals(LoginAndRegisterActivity.class, page.getClass());
        LoginTests.tap(page, R.id.login_by_password);
        // next() picks up the password page the tap started.
        page = LoginTests.next();
        assertEquals(LoginByPasswordActivity.class, page.getClass());
        LoginTests.type(page, R.id.username, "zhang.wei");
        LoginTests.type(page, R.id.password, "secret123");
        // the eye shows the password as text the keyboard can still type into
        LoginTests.tap(page, R.id.iv_password_see);
        // The input stays a text class with the visible-password variation, so it still takes
        // keyboard input while showing characters.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) page.findViewById(R.id.password)).getInputType());
        LoginTests.tap(page, R.id.iv_check);
        AppScreens.write(page, "password-login");
        LoginTests.tap(page, R.id.login);
        // Waits for the first password-login request to be answered and handled before checking
        // state.
        LoginTests.waitFor("account-pwd-login", 1);
        assertTrue(LoginStoreUtils.hasLogin());
        assertEquals(account.id, PassportUserStore.getUserId());
        // The session key stored in the cookie must lead back to the very same account object on
        // the server.
        assertSame(account, PassportHandler.session(LoginTests.sessionKey()));
    }
}
