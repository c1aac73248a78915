package com.calrero.passport.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The passport web page's JS bridge: the logout link a page posts reaches the caller's callback when the
 * page shown is the app's own, and not when the user has gone on to another site. A plain application
 * hosts the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportWebViewTest {

    private static final String LOGOUT = "lptd://lp/p/logout?s=h5";

    private final List<String> received = new ArrayList<>();

    @After
    public void clearCallBack() {
        PassportWebView.mCallBack = null;
    }

    private PassportWebView open(String url) {
        PassportWebView.mCallBack = new PassportWebView.WebViewCallBack() {
            @Override
            public void requestJson(String json) {
                received.add(json);
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassportWebView.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", "邮箱验证");
        return Robolectric.buildActivity(PassportWebView.class, intent).setup().get();
    }

    @Test
    public void ownPageLogoutReachesCallBack() {
        PassportWebView page = open("https://m-account.jobsite.example/account/editemail");
        page.callbackFromH5(LOGOUT);
        assertEquals(1, received.size());
        assertEquals(LOGOUT, received.get(0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherSiteLogoutIsIgnored() {
        PassportWebView page = open("https://www.other-site.example/page");
        page.callbackFromH5(LOGOUT);
        assertTrue(received.isEmpty());
        assertFalse(page.isFinishing());
    }
}
