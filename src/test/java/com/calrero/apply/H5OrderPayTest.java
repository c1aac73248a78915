/*
 * Drives an H5 order-pay page through the app's web view and checks that paying leaves the order
 * unpaid. The test logs in and adds a pay order on the local server, then opens its page. It
 * fetches the same HTML itself and calls the first bridge method the page names, through
 * reflection, as the page's button would. The outcome is then read from the server's pay-data
 * request, the web view's last loaded URL, the toast and the order's paid flag.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.base.utils.SchemeUtils;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.LocalServer;
import server.PassportHandler;
import server.PayHandler;

/** An H5 order page's pay button hands the order to the app (lptd://lp/f/orderPay); Alipay answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class H5OrderPayTest {

    @After
    public void stopServer() {
        // Stopped after each test so the next test's HomeTests.loggedIn starts and resets it
        // afresh.
        LocalServer.stop();
    }

    @Test
    public void h5OrderStaysUnpaid() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900000075");
        PayHandler.PayOrder order = PayHandler.addPayOrder(account, "LP0003", 1990, "简历优化服务");
        String url = "https://m-c." + LocalServer.DOMAIN + "/vas/order-pay?businessOrderId=" + order.businessOrderId;
        SchemeUtils.startWebViewActivity(url);
        Activity page = HomeTests.next();
        assertEquals(CommonWebViewActivity.class, page.getClass());
        ShadowWebView web = shadowOf(WebViewPageTest.webView(page.getWindow().getDecorView()));
        // Polls up to 100 times at 50 ms, about 5 s, until the web view has loaded something; the
        // loop ends either way, so a slow load shows as a later failure.
        for (int i = 0; i < 100 && web.getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }

        // What the page's pay button runs: its call on the bridge object the app added.
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // Matches the first text of the form name.method('arg'): group 1 is the bridge name, group
        // 2 the method and group 3 the argument, which cannot itself hold a quote.
        Matcher call = Pattern.compile("(\\w+)\\.(\\w+)\\('([^']*)'\\)").matcher(html);
        assertTrue(html, call.find());
        Object bridge = web.getJavascriptInterface(call.group(1));
        // Only a public method taking one String is found; getMethod throws NoSuchMethodException
        // otherwise.
        Method method = bridge.getClass().getMethod(call.group(2), String.class);
        assertTrue(method.isAnnotationPresent(JavascriptInterface.class));
        method.invoke(bridge, call.group(3));
        AppScreens.idle();
        HomeTests.waitFor("pay.tenant.get-app-pay-data", 1);
        for (int i = 0; i < 100 && !"javascript:payComplete(false)".equals(web.getLastLoadedUrl()); i++) {
            HomeTests.settle();
        }

        // Only the first pay-data request is checked: it must carry the order's own id and sign.
        LocalServer.Request payData = LocalServer.requests("pay.tenant.get-app-pay-data").get(0);
        assertEquals(order.businessOrderId, payData.str("businessOrderId"));
        assertEquals(order.sign, payData.str("sign"));
        assertEquals("2", payData.str("payKind"));
        assertTrue(payData.response.getAsJsonObject("data").has("alipayBody"));
        assertEquals("javascript:payComplete(false)", web.getLastLoadedUrl());
        assertTrue(ShadowToast.showedCustomToast("支付失败", com.calrero.widget.R.id.tv_toast));
        assertFalse(order.paid);
        AppScreens.write(page, "h5-order-pay");
    }
}
