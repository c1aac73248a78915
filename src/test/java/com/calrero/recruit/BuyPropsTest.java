package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.activity.ProductPayActivity;
import com.calrero.recruit.fragment.web.BaseWebViewFragment;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.widget.RecruitTitle;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import server.LocalServer;
import server.PassportHandler;
import server.PayHandler;

/** A recruiter buys a prop in the shop; the recharge goes to Alipay, which answers unpaid, and the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyPropsTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void unpaidRechargeLeavesOrderUnpaid() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000073");
        PassportHandler.Account account = PassportHandler.account("13800000073");
        // With a balance of 20 against the order's price of 120, the checkout and the pay request
        // below are expected to show 100.
        PayHandler.setBalance(account, 20);

        // The prop shop, opened by its scheme; its page made an order and hands it to the app.
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/businessProps"));
        Activity shop = RecruitHomeTest.next();
        assertTrue(shop instanceof CommonWebViewActivity);
        // The page offers a share whose link has its own query: the share button shows.
        String share = "{\"title\":\"道具商城\",\"url\":\"https://m.example/props?from=app&s=h5\"}";
        // The JSON is URL-encoded so that the `?`, `&` and `=` of the share link stay inside
        // `params` and do not split the scheme's own query.
        webFragment(shop).callbackFromH5("lpre://lp/f/share?s=h5&params=" + URLEncoder.encode(share, "UTF-8"));
        AppScreens.idle();
        // A right-hand image on the title bar is the share button; it is null until a share has
        // been offered.
        assertNotNull(title(shop.getWindow().getDecorView()).getRightImage());
        PayHandler.ProductOrder order = PayHandler.addProductOrder(account, "职位置顶卡（7天）", 120);
        String params = "{\"orderId\":\"" + order.orderNo + "\",\"orderType\":\"1\",\"rechargeScene\":\"8\",\"traceCode\":\"R000302354\"}";
        webFragment(shop).callbackFromH5("lpre://lp/f/openNewOrder?s=h5&params=" + URLEncoder.encode(params, "UTF-8"));
        AppScreens.idle();
        // The cast throws if the next started page is anything other than the pay screen.
        ProductPayActivity pay = (ProductPayActivity) RecruitHomeTest.next();
        RecruitHomeTest.waitFor("businessorder.new.app.get-order-checkout-info", 1);
        String shown = AppScreens.visibleText(pay);
        assertTrue(shown, shown.contains("职位置顶卡（7天）"));
        assertTrue(shown, shown.contains("100猎币"));

        // Alipay, the payment authorisation ticked, then confirm.
        RecruitHomeTest.tap(pay, R.id.zfb_pay);
        RecruitHomeTest.tap(pay, R.id.check_box_parent);
        RecruitHomeTest.tap(pay, R.id.commit);
        RecruitHomeTest.waitFor("pay.tenant.get-app-pay-data", 1);
        // The recharge-failed report follows the unpaid Alipay answer; waiting for it means the
        // whole failure path has run before the checks below.
        RecruitHomeTest.waitFor("businessorder.new.app.recharge-failed", 1);
        AppScreens.write(pay, "buy-props-unpaid");

        LocalServer.Request payData = LocalServer.requests("pay.tenant.get-app-pay-data").get(0);
        // "2" is the payment kind this request carries for the Alipay choice made above.
        assertEquals("2", payData.str("payKind"));
        assertEquals(100, payData.data.get("orderMoney").getAsInt());
        // The pay data answer carries an Alipay body, so the app went as far as handing the
        // payment to Alipay.
        assertNotNull(payData.response.getAsJsonObject("data").get("alipayBody"));
        assertTrue(ShadowToast.showedCustomToast("支付失败", com.calrero.widget.R.id.tv_toast));
        assertEquals("2", order.status);
        // Looks up the pay order by the business order id sent in the request; its flag stays
        // false.
        assertFalse(PayHandler.payOrders.get(payData.str("businessOrderId")).paid);
        // No result query is made after a failed recharge.
        assertEquals(0, LocalServer.requests("businessorder.new.app.get-order-result-4-recharge").size());
        assertNull(RecruitHomeTest.next());
    }

    /**
     * Depth-first, pre-order search: the view itself is checked first, then each child in order;
     * it returns the first `RecruitTitle` found, or null when none exists.
     */
    private static RecruitTitle title(View view) {
        if (view instanceof RecruitTitle) {
            return (RecruitTitle) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecruitTitle t = title(((ViewGroup) view).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * Returns the first `BaseWebViewFragment` among the activity's support fragments and fails the
     * test with an AssertionError when there is none. The cast throws if the page is not a
     * FragmentActivity.
     */
    static BaseWebViewFragment webFragment(Activity page) {
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseWebViewFragment) {
                return (BaseWebViewFragment) f;
            }
        }
        throw new AssertionError("no web view in " + page);
    }
}
