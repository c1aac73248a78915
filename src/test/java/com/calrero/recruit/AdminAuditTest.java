/*
 * Plays one long scenario in a single app, switching the logged-in user by replacing the session
 * cookie. First an HR account is set up through CertificationTest.certificationMethods, together
 * with an admin of the same company. The HR fills in the admin-audit form, including a mailbox
 * typed on a separate input screen, and submits it. The admin then opens the pending list and
 * refuses the HR with a reason, and the HR's refresh brings up the failure page. Before reading
 * any screen, the test waits for the server request that fills it.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.recruit.activity.businessmanage.AccountToExamineActivity;
import com.calrero.recruit.activity.businessmanage.HomeBusinessManageActivity;
import com.calrero.recruit.activity.certification.AdministratorAuditAuthenticationActivity;
import com.calrero.recruit.activity.certification.AuthUnderReviewActivity;
import com.calrero.recruit.activity.certification.IncumbencyAuthFailureActivity;
import com.calrero.recruit.widget.RecruitInputLineStyle;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.CompanyEditHandler;
import server.LocalServer;
import server.PassportHandler;
import server.RecruitCertHandler;
import server.RecruitHandler;

/**
 * A second recruiter of 星河科技, whose admin holds resources, asks the admin to confirm him (管理员审核认证)
 * with his department and company mailbox; the admin sees both on his pending sub-accounts list and refuses him
 * with a reason, which the HR reads on the failure page when he refreshes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdminAuditTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void hrRequestShowsDepartmentAndMail() throws Exception {
        // The admin is registered as a recruiter of the same company and given one resource; the
        // form's admin suggestion depends on this data.
        Activity methods = CertificationTest.certificationMethods("13800000071", () -> {
            PassportHandler.Account admin = PassportHandler.addAccount("13800000070", null, null);
            RecruitHandler.addRecruiter(admin, "李总", "星河科技");
            CompanyEditHandler.addResource(admin, "resumeDownload", "简历下载", 10, "2027-06-30");
        });
        RecruitHomeTest.tap(methods.getWindow().getDecorView(), "更多认证方式");
        RecruitHomeTest.tap(methods.getWindow().getDecorView(), "管理员审核认证");
        Activity form = RecruitHomeTest.next();
        assertEquals(AdministratorAuditAuthenticationActivity.class, form.getClass());
        // The admin field is read only after the suggestion request has been answered.
        RecruitHomeTest.waitFor("rcert.incumbency.get-ecomp-manager-suggest", 1);
        // the company's one admin is chosen
        assertEquals("李总", ((TextView) form.findViewById(R.id.admin)).getText().toString());
        ((RecruitInputLineStyle) form.findViewById(R.id.department)).getInput().setText("销售部");
        ((RecruitInputLineStyle) form.findViewById(R.id.position)).getInput().setText("招聘专员");
        // The mailbox is typed on its own input screen, and tapping title_complete there brings
        // the value back to the form.
        RecruitHomeTest.tap(form, R.id.email);
        Activity input = RecruitHomeTest.next();
        RecruitHomeTest.settle();
        ((EditText) input.findViewById(R.id.input_edit)).setText("wang@xinghe.test");
        RecruitHomeTest.tap(input, R.id.title_complete);
        AppScreens.write(form, "admin-audit");
        RecruitHomeTest.tap(form, R.id.commit);
        RecruitHomeTest.waitFor("rcert.incumbency.submit-inc-admin-audit-cert-hr", 1);
        // The first stored certificate is read, which assumes this submission is the only one, and
        // its mode is checked against the value the form sends.
        assertEquals("20", RecruitCertHandler.incumbencyCerts.values().iterator().next().get("certMode").getAsString());
        Activity review = RecruitHomeTest.next();
        // Screens started along the way are skipped until the under-review page is found; running
        // out of screens leaves null and fails the next assertion.
        while (review != null && !(review instanceof AuthUnderReviewActivity)) {
            review = RecruitHomeTest.next();
        }
        assertNotNull(review);
        RecruitHomeTest.settle();
        assertTrue(AppScreens.visibleText(review).contains("已提交给李总审核，请等待管理员确认"));

        // the admin logs in on this phone (the session cookie his login saves) and opens 企业管理 → 待审核
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(PassportHandler.account("13800000070")));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        SwiftCookieStore.getInstance().addCookie(cookie);
        // (the home's 企业管理 link, which ResourceAllocationTest follows, is closed while this phone's recruiter certifies)
        Activity manage = AppScreens.start(new Intent(AppScreens.app(), HomeBusinessManageActivity.class));
        RecruitHomeTest.waitFor("resourceb.get-all-resource", 1);
        RecruitHomeTest.tap(manage, R.id.cl_pending_approval);
        Activity pending = RecruitHomeTest.next();
        assertEquals(AccountToExamineActivity.class, pending.getClass());
        RecruitHomeTest.waitFor("rcert.eadminaudit.common.get-app-admin-audit-list", 1);
        AppScreens.write(pending, "pending-accounts");
        // The HR's department and mailbox are both expected on the pending row; the full-width
        // colon ties the mailbox to its label.
        assertNotNull(RecruitHomeTest.find(pending.getWindow().getDecorView(), "销售部"));
        assertTrue(AppScreens.visibleText(pending).contains("：wang@xinghe.test"));

        // the admin refuses him (不通过, a reason); back on the HR's phone, 刷新审核状态 shows the failure with the reason
        RecruitHomeTest.tap(pending.getWindow().getDecorView(), "不通过");
        RecruitHomeTest.waitFor("rcert.eadminaudit.common.audit-not-pass-reason-list", 1);
        Activity reasons = RecruitHomeTest.next();
        RecruitHomeTest.settle();
        // A reason must be chosen before 确定 submits the refusal.
        RecruitHomeTest.find(reasons.getWindow().getDecorView(), "非本公司员工").performClick();
        RecruitHomeTest.tap(reasons.getWindow().getDecorView(), "确定");
        RecruitHomeTest.waitFor("rcert.eadminaudit.common.audit-not-pass", 1);
        // The HR's session is restored so the refresh asks about his own certification.
        cookie = new SwiftCookie("user_token", PassportHandler.openSession(PassportHandler.account("13800000071")));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        SwiftCookieStore.getInstance().addCookie(cookie);
        // Earlier calls are counted first, so the wait targets the one new request sent by the
        // refresh and not the one already made.
        int asked = LocalServer.requests("rcert.incumbency.get-incumbency-info").size();
        RecruitHomeTest.tap(review, R.id.under_review_refresh);
        RecruitHomeTest.waitFor("rcert.incumbency.get-incumbency-info", asked + 1);
        Activity failure = RecruitHomeTest.next();
        // As before, screens are skipped until the failure page appears.
        while (failure != null && !(failure instanceof IncumbencyAuthFailureActivity)) {
            failure = RecruitHomeTest.next();
        }
        assertNotNull(failure);
        RecruitHomeTest.settle();
        AppScreens.write(failure, "admin-refused");
        assertTrue(AppScreens.visibleText(failure), AppScreens.visibleText(failure).contains("非本公司员工"));
    }
}
