/*
 * Opens the app's help URL in its web view and checks it loaded, then replays what the page's
 * button would do. It fetches the same page and finds the first call of the form
 * object.method('arg'). It looks that object up among the interfaces added to the web view and
 * invokes the method with the argument. A SearchActivity must open as a result. webView finds the
 * web view by walking the view tree depth first, and next polls for the next started activity.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.activity.SearchActivity;
import com.calrero.apply.constants.ConstantValue;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.swift.application.SwiftApplication;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.LocalServer;

/** The web view opens an H5 page, and the page's button routes an lptd:// action to the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebViewPageTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void helpPageOpensJobSearch() throws Exception {
        // Starts the server with no recorded requests and lets the app send requests, as no login
        // helper runs before this page.
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        String url = ConstantValue.ADD_V_HELP_URL;
        SchemeUtils.startWebViewActivity(url);
        Activity page = next();
        assertEquals(CommonWebViewActivity.class, page.getClass());
        AppScreens.write(page, "web-page");
        ShadowWebView web = shadowOf(webView(page.getWindow().getDecorView()));
        // Polls up to 100 times, 50 ms apart, for about 5 s in all, idling the main looper each
        // time, until the shadow reports a loaded URL.
        for (int i = 0; i < 100 && web.getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals(url, web.getLastLoadedUrl());

        // What the page's script runs on a tap: its call on the bridge object the app added.
        String html;
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // Group 1 is the bridge name, group 2 the method and group 3 the single-quoted string
        // argument; only the first match in the page is used.
        Matcher call = Pattern.compile("(\\w+)\\.(\\w+)\\('([^']*)'\\)").matcher(html);
        assertTrue(call.find());
        Object bridge = web.getJavascriptInterface(call.group(1));
        assertNotNull(bridge);
        // getMethod throws if the bridge has no public method of that name taking exactly one
        // String.
        Method method = bridge.getClass().getMethod(call.group(2), String.class);
        // A WebView exposes to script only the methods carrying this annotation, so a bare public
        // method would not count.
        assertTrue(method.isAnnotationPresent(JavascriptInterface.class));
        method.invoke(bridge, call.group(3));
        AppScreens.idle();
        // next() waits for the activity started by the routed action.
        assertEquals(SearchActivity.class, next().getClass());
    }

    public static WebView webView(View view) {
        // Depth first: returns the first web view met, or null when the tree holds none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity the app starts, waiting a few seconds at most for its requests. */
    static Activity next() throws Exception {
        // At most 100 tries, 50 ms apart; returns null if nothing has started after about 5 s.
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
}
