package com.calrero.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.selvolia.recruit.AppScreens;

import org.robolectric.shadows.ShadowToast;

import server.LocalServer;

/** What the login tests share: the server stand-in, waiting for the app, typing and what it shows. */
final class LoginTests {

    private LoginTests() {
    }

    /** Starts the server stand-in; the user agreed to the privacy terms before, so requests are on. */
    static void serve() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
    }

    /** The next activity the app starts, waiting a few seconds at most for its requests. */
    static Activity next() throws Exception {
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

    /** Waits until the n-th request for the action was answered and the app handled the answer. */
    static void waitFor(String action, int n) throws InterruptedException {
        for (int i = 0; i < 100 && (LocalServer.requests(action).size() < n
                || LocalServer.requests(action).get(n - 1).response == null); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.awaitAnswers();
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
    }

    /** Types the code into the code boxes, clearing them first. */
    static void typeCode(Activity page, String code) {
        ViewGroup boxes = page.findViewById(R.id.vcView);
        for (int i = boxes.getChildCount() - 1; i >= 0; i--) {
            ((EditText) boxes.getChildAt(i)).setText("");
        }
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        AppScreens.idle();
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static void tap(Activity page, int id) {
        View view = page.findViewById(id);
        view.performClick();
        AppScreens.idle();
    }

    /** Whether a toast showed this text (the app's toasts are a layout with the text in tv_toast). */
    static boolean toasted(String text) {
        return ShadowToast.showedCustomToast(text, R.id.tv_toast);
    }

    /** The session key the app keeps (cookie user_token), or null. */
    static String sessionKey() {
        for (String c : SwiftCookieStore.getInstance().getCookiesString()) {
            if (c.startsWith("user_token=")) {
                return c.substring("user_token=".length()).split(";")[0].trim();
            }
        }
        return null;
    }
}
