package com.calrero.discover;

import android.app.Activity;

import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.selvolia.recruit.AppScreens;

import server.LocalServer;
import server.PassportHandler;

/** What the discover, company and personal page tests share: a logged-in job seeker and waiting for the app. */
public final class DiscoverTests {

    private DiscoverTests() {
    }

    /** Starts the server stand-in and logs a job seeker in with a session of the passport stand-in. */
    public static PassportHandler.Account login(String tel) throws Exception {
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        PassportHandler.Account account = PassportHandler.addAccount(tel, null, null);
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        return account;
    }

    /** The next activity the app starts, waiting a few seconds at most. */
    public static Activity next() throws Exception {
        for (int i = 0; i < 100; i++) {
            Activity next = AppScreens.next();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
            AppScreens.idle();
        }
        return null;
    }

    /** Waits until the activity shows the text, a few seconds at most, and returns what it shows. */
    public static String waitForText(Activity page, String text) throws Exception {
        for (int i = 0; i < 100 && !AppScreens.visibleText(page).contains(text); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        return AppScreens.visibleText(page);
    }
}
