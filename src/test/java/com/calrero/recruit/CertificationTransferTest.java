package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.calrero.recruit.activity.certification.AuthUnderReviewActivity;
import com.calrero.recruit.activity.certification.IncumbencyCertificationChooseActivity;
import com.calrero.recruit.activity.certification.PublicPaymentActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.LocalServer;
import server.RecruitCertHandler;

/**
 * The company certification by a public-to-public transfer (the certification fee), one of the more
 * methods offered; the recruiter gets the amount, says it was sent, and as no transfer arrives the
 * certification stays under review, after 刷新 and on a new start; 其他认证方式 resets it to the method choice.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CertificationTransferTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void transferNotReceivedStaysUnderReview() throws Exception {
        // the transfer is one of the more methods offered to a recruiter not yet certified
        Activity methods = CertificationTest.certificationMethods("13800000076");
        RecruitHomeTest.tap(methods.getWindow().getDecorView(), "更多认证方式");
        RecruitHomeTest.tap(methods.getWindow().getDecorView(), "对公打款认证");
        PublicPaymentActivity transfer = (PublicPaymentActivity) RecruitHomeTest.next();
        RecruitHomeTest.waitFor("rcert.incumbency.get-public-public-transfers-info", 1);
        assertEquals("6226 0901 1234 5678", ((TextView) transfer.findViewById(R.id.tv_account_value)).getText().toString());

        RecruitHomeTest.tap(transfer, R.id.tv_get_money);
        RecruitHomeTest.waitFor("rcert.incumbency.get-public-public-transfers-money", 1);
        String money = LocalServer.requests("rcert.incumbency.get-public-public-transfers-money").get(0).response
                .getAsJsonObject("data").get("money").getAsString();
        assertEquals(money, ((TextView) transfer.findViewById(R.id.tv_account_money_value)).getText().toString());
        AppScreens.write(transfer, "certification-transfer");

        RecruitHomeTest.tap(transfer, R.id.btn_next);
        RecruitHomeTest.waitFor("rcert.incumbency.submit-public-public-transfers-cert", 1);
        Activity review = RecruitHomeTest.next();
        assertEquals(AuthUnderReviewActivity.class, review.getClass());
        AppScreens.write(review, "certification-under-review");
        String shown = AppScreens.visibleText(review);
        assertTrue(shown, shown.contains("暂未收到" + money + "元对公汇款"));

        // 刷新 reads the kept certification: still under review, the page stays
        RecruitHomeTest.tap(review, R.id.under_review_refresh);
        RecruitHomeTest.waitFor("rcert.incumbency.get-incumbency-info", 2);
        assertTrue(ShadowToast.showedCustomToast("加速审核中，请稍后", com.calrero.widget.R.id.tv_toast));
        assertNull(AppScreens.next());

        // a new start: the access check leads to the same under-review page
        Activity again = AppScreens.follow(AppScreens.launch());
        for (int i = 0; i < 100 && !(again instanceof AuthUnderReviewActivity); i++) {
            RecruitHomeTest.settle();
            again = AppScreens.follow(again);
        }
        assertEquals(AuthUnderReviewActivity.class, again.getClass());
        assertTrue(AppScreens.visibleText(again).contains("暂未收到" + money + "元对公汇款"));

        // 其他认证方式 → 确定 resets the certification and leads to the method choice
        RecruitHomeTest.tap(again.getWindow().getDecorView(), "其他认证方式");
        AppScreens.write(again, "certification-other-method");
        List<Dialog> dialogs = AppScreens.shownDialogs();
        RecruitHomeTest.tap(dialogs.get(dialogs.size() - 1).getWindow().getDecorView(), "确定");
        RecruitHomeTest.waitFor("rcert.incumbency.reset-incumbency-certify", 1);
        Activity choose = RecruitHomeTest.next();
        assertEquals(IncumbencyCertificationChooseActivity.class, choose.getClass());
        assertEquals("0", RecruitCertHandler.incumbencyCerts.values().iterator().next().get("incumbencyCertifyStatus").getAsString());
    }
}
