package com.calrero.apply;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.calrero.base.utils.SchemeUtils;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.login.LoginApplication;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.role.manager.RoleManager;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.selvolia.recruit.AppScreens;

import java.time.Duration;

import com.google.gson.JsonObject;

import server.HomeHandler;
import server.LocalServer;
import server.PassportHandler;

/** What the job seeker's home tests share: a logged-in job seeker, the home screen, waiting and tapping. */
final class HomeTests {

    private HomeTests() {
    }

    /** Starts the server stand-in with a job seeker whose session the app keeps, as after a login. */
    static PassportHandler.Account loggedIn(String tel) throws Exception {
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        PassportHandler.Account account = PassportHandler.addAccount(tel, null, null);
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("name", "王小明");
        baseInfo.addProperty("dq", "010");
        baseInfo.addProperty("startJob", "2018");
        HomeHandler.addJobSeeker(account, baseInfo);
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        LoginStoreUtils.setUserId(account.id);
        LoginStoreUtils.setDynamicUserId(account.dynamicId);
        PassportUserStore.setUserId(account.id);
        PassportUserStore.setDynamicUserId(account.dynamicId);
        // what the job seeker's login saved
        UserInfoStore.setUserKind(0);
        UserInfoStore.setSessionKey("session_key");
        // the job seeker's role, as a start with the role saved restores it
        RoleManager.getInstance().initApplyRole();
        // the login module's start with the saved session logs in again
        LoginApplication.getInstance().onCreate(AppScreens.app());
        waitFor("passport.account.auto-login", 1);
        return account;
    }

    /** Starts the app as the job seeker does again after login: the start leads to the home. */
    static Activity home() throws Exception {
        Activity home = AppScreens.follow(AppScreens.launch());
        settle();
        return AppScreens.follow(home);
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

    /** Lets answered requests reach the app, and the app's delayed work (animations, posts) run. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            AppScreens.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits until the n-th request for the action was answered and the app handled the answer. */
    static void waitFor(String action, int n) throws InterruptedException {
        for (int i = 0; i < 100 && (LocalServer.requests(action).size() < n
                || LocalServer.requests(action).get(n - 1).response == null); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.awaitAnswers();
        settle();
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** The job seeker opened job details before: the detail page's one-time swipe guides were seen. */
    static void detailGuidesSeen() {
        SPUtils.put(UserInfoStore.getUserId() + "show_guide", true);
        SPUtils.put(UserInfoStore.getUserId() + "job_apply_c", true);
    }

    /** Taps the list row (a recycler view's item) that shows the text, once it shows (5 s at most). */
    static void tapRow(Activity page, String text) throws InterruptedException {
        View view = row(page.getWindow().getDecorView(), text);
        for (int i = 0; i < 100 && view == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
            view = row(page.getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("no row shows " + text);
        }
        view.performClick();
        AppScreens.idle();
    }

    /** The visible recycler view item that shows the text (the same text may show outside lists). */
    static View row(View view, String text) {
        if (view.getVisibility() != View.VISIBLE || !(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = view instanceof RecyclerView ? (find(child, text) != null ? child : null) : row(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The visible text view with exactly this text. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(Activity page, int id) {
        View view = page.findViewById(id);
        view.performClick();
        AppScreens.idle();
    }
}
