package com.calrero.im;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.base.utils.UserInfoStore;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.selvolia.recruit.AppScreens;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.LocalServer;
import server.PassportHandler;

/** What the chat and live room tests share: waiting for the app and finding what it shows. */
public final class ImTests {

    private ImTests() {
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

    /** Lets the app run until done says so, 10 s at most. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue("waited 10 s", done.call());
    }

    /** The shown text view with exactly this text. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the other side's app asks of the stand-in with that account's session: the call after "com.calrero.", its data as JSON. */
    public static String call(PassportHandler.Account a, String api, String data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://apiac." + LocalServer.DOMAIN + "/api/com.calrero." + api).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        c.setRequestProperty("Cookie", "user_token=" + PassportHandler.openSession(a));
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** A job seeker account whose session, user ids and session key the app keeps, as its login saves them. */
    public static PassportHandler.Account loggedIn(String tel, String name) {
        PassportHandler.Account account = PassportHandler.addAccount(tel, name, null);
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        PassportUserStore.setUserId(account.id);
        PassportUserStore.setDynamicUserId(account.dynamicId);
        UserInfoStore.setSessionKey("session_key");
        return account;
    }
}
