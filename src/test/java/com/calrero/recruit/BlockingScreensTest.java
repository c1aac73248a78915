/*
 * Logs in a recruiter, then opens the wallet three times through its scheme, each time after
 * PayHandler has been armed to answer the wallet call with a blocking code. The test then checks
 * which screen that code leads to. The wallet page itself opens first on every pass, and the
 * blocking screen follows once the wallet call is answered. The `waitFor` counts are running
 * totals of recorded calls (1, 2, 3), so the three passes must stay in this order.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import com.calrero.recruit.activity.AccountBeenFrozenActivity;
import com.calrero.recruit.activity.MyWalletActivity;
import com.calrero.recruit.activity.certification.ProhibitionNoticeActivity;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.PayHandler;

/**
 * The server answers a call with a blocking code; "4010" opens the frozen-account screen, "99999"
 * asks for the newest version and shows the update prompt, which can't be closed; "6040" opens the
 * prohibition notice with the intercept's reason.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BlockingScreensTest {

    /**
     * Runs after every test so that each test starts against a freshly started local server.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void blockingCodesOpenTheirScreens() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000083");

        // The message given here is what the frozen screen must show verbatim in
        // `tv_frozen_reasons` below.
        PayHandler.blockNext("resourceintegration.resource.app.get-my-wallet", "4010", "您的账号因违规操作已被冻结");
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/wallet"));
        Activity wallet = RecruitHomeTest.next();
        assertEquals(MyWalletActivity.class, wallet.getClass());
        // Waits until one wallet call has been answered; only then does the frozen screen start,
        // so the `next()` after this must follow the wait.
        RecruitHomeTest.waitFor("resourceintegration.resource.app.get-my-wallet", 1);
        Activity frozen = RecruitHomeTest.next();
        assertEquals(AccountBeenFrozenActivity.class, frozen.getClass());
        AppScreens.write(frozen, "account-frozen");
        assertEquals("您的账号因违规操作已被冻结", ((TextView) frozen.findViewById(R.id.tv_frozen_reasons)).getText().toString());

        PayHandler.blockNext("resourceintegration.resource.app.get-my-wallet", "99999", "当前版本过低，请升级到最新版本");
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/wallet"));
        Activity wallet2 = RecruitHomeTest.next();
        assertEquals(MyWalletActivity.class, wallet2.getClass());
        RecruitHomeTest.waitFor("resourceintegration.resource.app.get-my-wallet", 2);
        RecruitHomeTest.waitFor("mobile.public.version-update", 1);
        // Polls at most 50 settle rounds and stops as soon as any dialog is shown, because the
        // prompt only appears after the version-update answer arrives.
        for (int i = 0; i < 50 && AppScreens.shownDialogs().isEmpty(); i++) {
            RecruitHomeTest.settle();
        }
        AppScreens.write(wallet2, "force-update");
        String shown = AppScreens.visibleText(wallet2);
        assertTrue(shown, shown.contains("当前版本过低，请升级到最新版本"));
        assertTrue(shown, shown.contains("立即更新"));
        Dialog update = null;
        // Picks the dialog whose view tree holds the 立即更新 button; if several match, the last one
        // in the list wins.
        for (Dialog dialog : AppScreens.shownDialogs()) {
            if (RecruitHomeTest.find(dialog.getWindow().getDecorView(), "立即更新") != null) {
                update = dialog;
            }
        }
        assertNotNull(update);
        // A dialog that is not cancelable cannot be closed by back or by a touch outside; this is
        // what makes the prompt forced.
        assertFalse(shadowOf(update).isCancelable());
        // Dismissed by hand so that it does not cover the next pass.
        update.dismiss();

        // "6040": the prohibition notice asks for the intercept and shows its reason.
        PayHandler.prohibitNext("resourceintegration.resource.app.get-my-wallet", "发布违规职位信息");
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/wallet"));
        // The third wallet page is taken off the queue unchecked, so that the next `next()`
        // returns the notice.
        RecruitHomeTest.next();
        RecruitHomeTest.waitFor("resourceintegration.resource.app.get-my-wallet", 3);
        Activity notice = RecruitHomeTest.next();
        assertEquals(ProhibitionNoticeActivity.class, notice.getClass());
        // The notice page makes its own intercept request, and the reason it shows comes from that
        // answer.
        RecruitHomeTest.waitFor("xingbu.internal.intercept.init-intercept-r-page-for-app", 1);
        AppScreens.write(notice, "prohibition-notice");
        String text = AppScreens.visibleText(notice);
        assertTrue(text, text.contains("账号已被禁用"));
        assertTrue(text, text.contains("发布违规职位信息"));
    }
}
