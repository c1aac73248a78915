/*
 * Logs a job seeker in with a session cookie, opens the automatic greeting page, turns the
 * greeting on and picks the third greeting. It checks both choices on the server, then reopens the
 * page and checks it shows them. Each change sends its own save-setting request, so the test paces
 * its steps by counting those requests, and ChatHandler keeps the saved setting per account id.
 */
package com.calrero.im;

import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.activity.AutoSayHiActivity;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import server.ChatHandler;
import server.LocalServer;
import server.PassportHandler;

/**
 * The job seeker turns the automatic greeting on and picks a greeting; both are saved, and
 * the page opened again shows them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoSayHiTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void greetingSavedAndShown() throws Exception {
        // The same login steps as DiscoverTests.login: a started server with requests enabled, an
        // account, and a user_token cookie for the local domain, path / and 2592000 s (30 days),
        // plus the login flag.
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        PassportHandler.Account account = PassportHandler.addAccount("13700137043", null, null);
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);

        SchemeUtils.startSayHelloActivity();
        final Activity page = next();
        assertEquals(AutoSayHiActivity.class, page.getClass());
        waitUntil(() -> AppScreens.visibleText(page).contains("您好，请问这个职位还在招聘吗？"));
        CheckBox on = page.findViewById(R.id.cbAutoSayHi);
        // A new account starts with the automatic greeting turned off.
        assertFalse(on.isChecked());

        on.performClick();
        // Ticking the box saves at once, so exactly one save-setting request follows.
        waitUntil(() -> LocalServer.requests("im.td.sayhi.save-setting").size() == 1);
        // Letting the first save's answer be handled before picking a greeting keeps the two saves
        // from overlapping.
        AppScreens.awaitAnswers();
        ListView greetings = page.findViewById(R.id.lvAutoSayHi);
        // Row position 2 is the third greeting; below, it is saved as sayHiKind 3.
        greetings.performItemClick(greetings.getChildAt(2), 2, 2);
        waitUntil(() -> LocalServer.requests("im.td.sayhi.save-setting").size() == 2);
        AppScreens.idle();
        AppScreens.write(page, "auto-say-hi");
        ChatHandler.SayHiSetting saved = ChatHandler.sayHiSettings.get(account.id);
        assertTrue(saved.canSendSayHi);
        assertEquals(3, saved.sayHiKind);
        // The first page is finished so that next() below returns the reopened page and not the
        // old one.
        page.finish();
        AppScreens.idle();

        SchemeUtils.startSayHelloActivity();
        final Activity again = next();
        // The reopened page gets its state after opening, so the test waits for the box rather
        // than reading it at once.
        waitUntil(() -> ((CheckBox) again.findViewById(R.id.cbAutoSayHi)).isChecked());
        final ListView rows = again.findViewById(R.id.lvAutoSayHi);
        // Three rows, with the third checked, match the saved sayHiKind 3; the first row being
        // unchecked shows that only one greeting is chosen.
        waitUntil(() -> rows.getChildCount() == 3 && ((CheckBox) rows.getChildAt(2).findViewById(R.id.cb_auto)).isChecked());
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_auto)).isChecked());
    }

    /** The next activity the app starts, waiting a few seconds at most. */
    private static Activity next() throws Exception {
        // Polls at most 100 times with 50 ms sleeps, about 5 s, running the main looper between
        // tries.
        for (int i = 0; i < 100; i++) {
            Activity next = AppScreens.next();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
            AppScreens.idle();
        }
        // assertNotNull on null always fails, so running out of tries fails the test with this
        // message; the return after it is not reached.
        assertNotNull("no activity started", null);
        return null;
    }
}
