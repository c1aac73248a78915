/*
 * Logs in a new job seeker with an SMS code, first with a wrong code and then with the one the
 * server sent. A listener registered on LoginApplication collects each login success, so the test
 * can tell that the wrong code produced none and the right code exactly one. The server's records
 * (smsCode, account, ApplyHandler.user) are read directly to compare with what the app stored.
 */
package com.calrero.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.apply.activity.AddSelfInformationActivity;
import com.calrero.guide.GuideTests;
import com.calrero.login.activity.InputSmsCodeLoginActivity;
import com.calrero.login.activity.LoginAndRegisterActivity;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.td.base.sdk.passport.PassportLoginFailBean;
import com.calrero.td.base.sdk.passport.PassportLoginSuccessBean;
import com.calrero.td.base.interfaces.IPassportLoginListener;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import server.ApplyHandler;
import server.LocalServer;
import server.PassportHandler;

/**
 * On a new install the job seeker's role leads to the login page, which asks for the phone
 * number; the SMS code sent to it logs in. A wrong code shows the server's message and stays on the
 * code page; the right one saves the session and dispatches the login success. The job seeker's
 * start node then completes and, as a new user's base info is incomplete, the app asks for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SmsCodeLoginTest {

    /**
     * The same number is typed, used to look up the sent code and used to find the account made at
     * registration.
     */
    static final String TEL = "13800138000";

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void phoneAndSmsCode() throws Exception {
        Activity page = GuideTests.chooseRole(R.id.flApply);
        assertEquals(LoginAndRegisterActivity.class, page.getClass());
        final List<PassportLoginSuccessBean> logins = new ArrayList<>();
        // Only successes are collected; failures are ignored because the toast is checked instead.
        LoginApplication.getInstance().addPassportLoginListener(new IPassportLoginListener() {
            @Override
            public void onPassportLoginSuccess(PassportLoginSuccessBean bean) {
                logins.add(bean);
            }

            @Override
            public void onPassportLoginFail(PassportLoginFailBean bean) {
            }
        });
        LoginTests.type(page, R.id.register_phone_num, TEL);
        LoginTests.tap(page, R.id.iv_check);
        LoginTests.tap(page, R.id.register_next);
        Activity codePage = LoginTests.next();
        assertEquals(InputSmsCodeLoginActivity.class, codePage.getClass());
        // The code the server generated for this number when the code page was requested.
        String sent = PassportHandler.smsCode(TEL);

        StringBuilder wrong = new StringBuilder();
        // Each digit is moved up by one, wrapping 9 to 0, so every digit differs from the sent
        // one, e.g. 1239 becomes 2340.
        for (char c : sent.toCharArray()) {
            wrong.append((char) ('0' + (c - '0' + 1) % 10));
        }
        LoginTests.typeCode(codePage, wrong.toString());
        LoginTests.waitFor("tel-sms-login", 1);
        assertTrue("the server's message is shown", LoginTests.toasted("验证码错误"));
        AppScreens.write(codePage, "sms-code-wrong");
        assertTrue(logins.isEmpty());
        assertFalse(LoginStoreUtils.hasLogin());
        // A wrong code starts no new activity, so the page stays on the code entry.
        assertNull(AppScreens.next());

        LoginTests.typeCode(codePage, sent);
        // The right code is the second tel-sms-login request, so the wait counts to 2.
        LoginTests.waitFor("tel-sms-login", 2);
        // The account exists only after this login registered the number.
        PassportHandler.Account account = PassportHandler.account(TEL);
        assertEquals(1, logins.size());
        // The success must report login mode 1 for this SMS login.
        assertEquals("1", logins.get(0).getLoginMode());
        assertTrue("a first SMS login registers", logins.get(0).isNewRegister());
        assertTrue(LoginStoreUtils.hasLogin());
        assertEquals(account.id, PassportUserStore.getUserId());
        assertEquals(account.dynamicId, PassportUserStore.getDynamicUserId());
        assertSame(account, PassportHandler.session(LoginTests.sessionKey()));
        // After login the app moves on by itself; next() waits for that activity.
        Activity next = LoginTests.next();
        AppScreens.write(next, "after-login");
        assertEquals("a new user completes the base info first", AddSelfInformationActivity.class, next.getClass());
        assertTrue("register made the job seeker's record", ApplyHandler.user(account.id).newAppUser);
    }
}
