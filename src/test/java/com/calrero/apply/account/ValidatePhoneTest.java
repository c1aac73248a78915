/*
 * Chooses the job seeker role on the guide, then creates an account on the local server that has a
 * username and password but no phone, registered as a job seeker without base info. The test logs
 * in by password and fills the base info form, after which the app must show the phone
 * verification screen. The SMS code that the server generated for TEL is read back from
 * PassportHandler and entered. After the binding call, the same account object must carry TEL and
 * be found by that number, and the next screen must be resume completion.
 */
package com.calrero.apply.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.activity.AddSelfInformationActivity;
import com.calrero.apply.activity.ValidateUserPhoneNumberActivity;
import com.calrero.base.widget.VerticalEdit;
import com.calrero.guide.GuideTests;
import com.calrero.resume.activity.CompleteInfoActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import server.HomeHandler;
import server.LocalServer;
import server.PassportHandler;

/**
 * A job seeker whose account has no phone number logs in with the password; after the base
 * info the app asks to verify a phone: the SMS code sent to it binds the number to the account,
 * and the app goes on to complete the resume.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ValidatePhoneTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void verifyPhone() throws Exception {
        Activity login = GuideTests.chooseRole(com.calrero.guide.R.id.flApply);
        // The null first argument leaves the phone empty. The test later expects this account, not
        // a new one, to gain TEL.
        PassportHandler.Account account = PassportHandler.addAccount(null, "li.ming", "secret123");
        // registered as a job seeker earlier, the base info not filled in yet
        HomeHandler.addJobSeeker(account, null);
        AccountTests.tap(login, com.calrero.login.R.id.login_by_password);
        Activity page = AccountTests.next();
        ((EditText) page.findViewById(com.calrero.login.R.id.username)).setText("li.ming");
        ((EditText) page.findViewById(com.calrero.login.R.id.password)).setText("secret123");
        AccountTests.tap(page, com.calrero.login.R.id.iv_check);
        AccountTests.tap(page, com.calrero.login.R.id.login);
        // the login waits for the smart captcha's check first
        for (int i = 0; i < 30 && LocalServer.requests("account-pwd-login").isEmpty(); i++) {
            // Up to 30 rounds, each sleeping 50 ms of real time and advancing the paused main
            // looper's clock by 200 ms so that delayed tasks can fire. The loop stops as soon as
            // the login request has been recorded.
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Still waited for explicitly, so the test fails here if the polling above ran out without
        // seeing the login request.
        AccountTests.waitFor("account-pwd-login", 1);
        Activity info = AccountTests.next();
        assertEquals(AddSelfInformationActivity.class, info.getClass());

        // The base form is filled only after its validation config has loaded.
        AccountTests.waitFor("cresume.const.validation-config", 1);
        ((VerticalEdit) info.findViewById(R.id.vc_name)).setLeftContent("李明");
        AccountTests.tap(info, R.id.tv_female);
        AccountTests.tap(info, R.id.vc_birth_year);
        AccountTests.tapDialog(R.id.btnSubmit);
        // Unlike the student flow, a work start time is chosen here, using the picker's default
        // value.
        AccountTests.tap(info, R.id.vc_work_time);
        AccountTests.tapDialog(R.id.btnSubmit);
        // The city is picked through the search only when its row is visible. This is the first
        // city list, so the test waits for one get-all-dq call.
        if (info.findViewById(R.id.vc_city).getVisibility() == View.VISIBLE) {
            AccountTests.tap(info, R.id.vc_city);
            Activity cities = AccountTests.next();
            AccountTests.waitFor("get-all-dq", 1);
            ((EditText) cities.findViewById(com.ellaria.area.R.id.et_search)).setText("上海");
            AppScreens.idle();
            ListView results = cities.findViewById(com.ellaria.area.R.id.lv_domestic_search_result);
            results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
            AppScreens.idle();
        }
        AccountTests.tap(info, R.id.bt_commit_app);
        AccountTests.waitFor("register-user-info", 1);

        // no phone was verified: the app asks for one
        Activity validate = AccountTests.next();
        assertEquals(ValidateUserPhoneNumberActivity.class, validate.getClass());
        ((EditText) validate.findViewById(R.id.validate_input_view)).setText(AccountTests.TEL);
        AccountTests.tap(validate, R.id.validate_btn_send_code);
        AccountTests.waitFor("send-sms", 1);
        // Read from the server's record for TEL once send-sms has been seen, so a code exists by
        // then.
        String code = PassportHandler.smsCode(AccountTests.TEL);
        ((EditText) validate.findViewById(R.id.validate_code_view)).setText(code);
        AppScreens.write(validate, "validate-phone");
        // The verify button must be enabled once both the number and the code are filled.
        assertTrue(validate.findViewById(R.id.tv_validate).isEnabled());
        AccountTests.tap(validate, R.id.tv_validate);
        AccountTests.waitFor("mandatory-tel-binding", 1);

        // The binding updated the existing account in place: its tel is now TEL, and the lookup by
        // TEL returns that same instance, not a new account.
        assertEquals(AccountTests.TEL, account.tel);
        assertSame(account, PassportHandler.account(AccountTests.TEL));
        // The app side must also hold the number as bound, not just the server.
        assertTrue(Global.isTelBind());
        // the resume is incomplete: the app goes on to complete it
        assertEquals(CompleteInfoActivity.class, AccountTests.next().getClass());
    }
}
