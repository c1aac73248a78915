/*
 * Drives a recruiter through the re-check that is reached from the wallet and passed by a company
 * mailbox. The server is given a mail domain for the company, and the wallet call is made to fail
 * once, after which the flow goes on to the list of re-check ways. The mailbox is typed on its own
 * page and its result is handed back to the re-check screen by hand. The code that the server
 * mailed is then read back from the server side, typed in and submitted. The success screen asks
 * for the review status a second time and offers to start recruiting.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.calrero.recruit.activity.certification.EmailRecheckActivity;
import com.calrero.recruit.activity.certification.ReCheckStatusActivity;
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
import server.RecruitCertHandler;

/** The re-check asked of a recruiter, passed by the company mailbox. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MailReCheckTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    /**
     * The re-check by company mailbox: the ways offer it for a company with mail domains; the address is made from the
     * name typed and the company's domain offered, the mailed code typed in, and the re-check passes.
     */
    @Test
    public void reCheckPassesByCompanyMail() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000166");
        RecruitCertHandler.addCompanyEmailSuffix("星河科技", "xinghe.test");
        // Only the next wallet call is blocked, with the given code and message; the flow below
        // then expects the ways list to open after it.
        PayHandler.blockNext("resourceintegration.resource.app.get-my-wallet", "6030", "请先完成账号复审");
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/wallet"));
        // The first screen opened is not used; the ways list is the next one after the wallet
        // call.
        RecruitHomeTest.next();
        RecruitHomeTest.waitFor("resourceintegration.resource.app.get-my-wallet", 1);
        Activity list = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("sec.yst.get-user-review-status-info", 1);
        RecruitHomeTest.tap(list.getWindow().getDecorView(), "企业邮箱认证");
        Activity mail = RecruitHomeTest.next();
        assertEquals(EmailRecheckActivity.class, mail.getClass());
        RecruitHomeTest.waitFor("sec.yst.get-email-suffix-list", 1);
        // The suggestion flow is checked to be visible once the suffix list has loaded, which
        // needs the domain added above.
        assertEquals(View.VISIBLE, mail.findViewById(R.id.sfl_email_recheck_flow).getVisibility());

        // the name typed; the company's domain is offered and chosen
        RecruitHomeTest.tap(mail, R.id.et_email_recheck_mailbox_input);
        Activity input = RecruitHomeTest.next();
        ((EditText) input.findViewById(R.id.input_edit)).setText("wang");
        RecruitHomeTest.settle();
        RecruitHomeTest.tap(input.getWindow().getDecorView(), "wang@xinghe.test");
        RecruitHomeTest.tap(input, R.id.tv_email_recheck_search_confirm);
        // Robolectric does not hand a finished activity's result back by itself, so the input
        // page's result code and intent are delivered to the mail screen here.
        shadowOf(mail).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        AppScreens.idle();

        // a company address: the code is mailed at once, typed in and submitted
        RecruitHomeTest.tap(mail, R.id.tv_email_recheck_code_get);
        RecruitHomeTest.waitFor("sec.yst.send-email-cap-code", 1);
        // The code is the one the server stored for this address when the send call came in; on
        // failure, the message prints every request logged.
        String code = RecruitCertHandler.mailCode("wang@xinghe.test");
        assertNotNull(String.valueOf(LocalServer.requests), code);
        ((EditText) mail.findViewById(R.id.et_email_recheck_mailbox_code)).setText(code);
        AppScreens.write(mail, "recheck-mail");
        RecruitHomeTest.tap(mail, R.id.rcb_email_recheck_commit);
        RecruitHomeTest.waitFor("sec.yst.exec-comp-email-review", 1);
        Activity success = RecruitHomeTest.next();
        assertEquals(ReCheckStatusActivity.class, success.getClass());
        // The count 2 means the success screen has made its own review status call after the one
        // made for the ways list.
        RecruitHomeTest.waitFor("sec.yst.get-user-review-status-info", 2);
        AppScreens.write(success, "recheck-mail-passed");
        assertTrue(AppScreens.visibleText(success).contains("开始招聘"));
    }
}
