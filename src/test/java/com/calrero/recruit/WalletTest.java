/*
 * Checks the recruiter's wallet balance and a recharge that ends unpaid. fromMine opens the mine
 * tab, checks the recruiter's name and company, and taps the entry showing the expected text;
 * TransactionFlowTest uses it as well. The recharge of 50 is paid with Alipay: the app first asks
 * the server to sign an order for that amount, then requests pay data for the returned
 * businessOrderId. The test checks that both calls carry the same id, that the order stays unpaid,
 * that 支付失败 is shown and 充值成功 is not, and that the page stays open until 返回.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.recruit.activity.MyWalletActivity;
import com.calrero.recruit.activity.RechargePayActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;
import server.PassportHandler;
import server.PayHandler;

/** The wallet, opened from the mine tab, shows the recruiter's coins; a recharge goes to Alipay, which answers unpaid, and the coins stay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void rechargeStaysUnpaid() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000074");
        PassportHandler.Account account = PassportHandler.account("13800000074");
        // With 35 coins, the mine tab's entry reads 35猎币 while the wallet's own count shows just
        // 35.
        PayHandler.setBalance(account, 35);

        // fromMine returns a plain Activity, so it is cast to reach the wallet page's type.
        MyWalletActivity wallet = (MyWalletActivity) fromMine(home, "我的钱包", "35猎币");
        RecruitHomeTest.waitFor("resourceintegration.resource.app.get-my-wallet", 1);
        AppScreens.write(wallet, "wallet");
        assertEquals("35", ((TextView) wallet.findViewById(R.id.last_count)).getText().toString());

        RecruitHomeTest.tap(wallet, R.id.recharge);
        RechargePayActivity recharge = (RechargePayActivity) RecruitHomeTest.next();
        ((EditText) recharge.findViewById(R.id.et_input_money)).setText("50");
        RecruitHomeTest.tap(recharge, R.id.zfb_pay);
        RecruitHomeTest.tap(recharge, R.id.check_box_parent);
        RecruitHomeTest.tap(recharge, R.id.commit);
        // The sign request must come first; its response supplies the businessOrderId that the
        // pay-data request uses.
        RecruitHomeTest.waitFor("vas4r.order.app.generate-order-sign-info-by-amount", 1);
        RecruitHomeTest.waitFor("pay.tenant.get-app-pay-data", 1);
        // The failure toast appears asynchronously, so the test settles up to 100 times until it
        // shows under the widget library's tv_toast id.
        for (int i = 0; i < 100 && !ShadowToast.showedCustomToast("支付失败", com.calrero.widget.R.id.tv_toast); i++) {
            RecruitHomeTest.settle();
        }
        AppScreens.write(recharge, "recharge-unpaid");

        LocalServer.Request sign = LocalServer.requests("vas4r.order.app.generate-order-sign-info-by-amount").get(0);
        assertEquals(50, sign.data.get("rechargeAmount").getAsInt());
        // Reads the id from the server's response to the app rather than from the request, so the
        // next assertion ties the two calls together.
        String businessOrderId = sign.response.getAsJsonObject("data").get("businessOrderId").getAsString();
        assertEquals(businessOrderId, LocalServer.requests("pay.tenant.get-app-pay-data").get(0).str("businessOrderId"));
        assertTrue(ShadowToast.showedCustomToast("支付失败", com.calrero.widget.R.id.tv_toast));
        // The server's pay order under that id is still unpaid.
        assertFalse(PayHandler.payOrders.get(businessOrderId).paid);
        // An unpaid recharge leaves the page open, and 返回 is what closes it.
        assertFalse(recharge.isFinishing());
        assertFalse(ShadowToast.showedCustomToast("充值成功", com.calrero.widget.R.id.tv_toast));
        RecruitHomeTest.tap(recharge.getWindow().getDecorView(), "返回");
        assertTrue(recharge.isFinishing());
    }

    /** Opens the mine tab (it shows the recruiter's name and company) and taps the entry that shows the text. */
    static Activity fromMine(Activity home, String entry, String text) throws Exception {
        ((View) RecruitHomeTest.find(home.getWindow().getDecorView(), "我的").getParent()).performClick();
        // The target is the current count plus one, so it waits for the request this tap causes,
        // however many came earlier in the test.
        RecruitHomeTest.waitFor("future.user.home.get-user-home", LocalServer.requests("future.user.home.get-user-home").size() + 1);
        View tab = home.getWindow().getDecorView();
        // The mine tab must show the recruiter's name, and user_job must begin with the company.
        assertNotNull(RecruitHomeTest.find(tab, "王经理"));
        assertTrue(((TextView) home.findViewById(R.id.user_job)).getText().toString().startsWith("星河科技"));
        TextView label = RecruitHomeTest.find(tab, text);
        // The text is the assertion's message, so a failure names the label that was missing.
        assertNotNull(text, label);
        AppScreens.write(home, "recruit-mine");
        ((View) RecruitHomeTest.find(tab, entry).getParent()).performClick();
        AppScreens.idle();
        // Returns the activity that the tapped entry started.
        return RecruitHomeTest.next();
    }
}
