package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.activity.certification.AuthSuccessActivity;
import com.calrero.recruit.activity.certification.BusinessLicenseAuthenticationActivity;
import com.calrero.recruit.activity.certification.EmailAuthActivity;
import com.calrero.recruit.activity.certification.EnterpriseCertificationActivity;
import com.calrero.recruit.activity.certification.IdentityAuthenticationActivity;
import com.calrero.recruit.activity.certification.SelectAuthMethodActivity;
import com.calrero.recruit.util.SpUtils;
import com.calrero.recruit.widget.RecruitInputLineStyle;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.FaceHandler;
import server.LocalServer;
import server.RecruitCertHandler;

/**
 * J65: the recruiter certifies working at the company with the company mailbox: a code is mailed, typed in,
 * certified; the identity by face runs to the face SDK's failure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CertificationTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void companyMailboxCertifies() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000065");
        RecruitCertHandler.addCompanyEmailSuffix("星河科技", "xinghe.test");

        // the methods offered for the company: the mailbox first
        SelectAuthMethodActivity.builder().setCompanyName("星河科技").show((FragmentActivity) home);
        Activity methods = RecruitHomeTest.next();
        assertEquals(SelectAuthMethodActivity.class, methods.getClass());
        RecruitHomeTest.waitFor("rcert.incumbency.get-certify-items", 1);
        assertTrue(AppScreens.visibleText(methods).contains("企业邮箱认证"));
        RecyclerView items = methods.findViewById(R.id.recycler_view);
        // the licence method, below the mailbox, opens the licence upload page for the company
        items.getChildAt(2).performClick();
        AppScreens.idle();
        Activity license = RecruitHomeTest.next();
        assertEquals(BusinessLicenseAuthenticationActivity.class, license.getClass());
        assertEquals("星河科技", ((TextView) license.findViewById(R.id.your_company_name)).getText().toString());
        AppScreens.write(license, "J65-business-license");
        license.finish();
        AppScreens.idle();
        // the header is row 0
        items.getChildAt(1).performClick();
        AppScreens.idle();
        Activity email = RecruitHomeTest.next();
        assertEquals(EmailAuthActivity.class, email.getClass());
        RecruitHomeTest.waitFor("rcert.incumbency.get-comp-email-suffix-list", 1);
        // the company's mail domains are listed
        assertEquals(android.view.View.VISIBLE, email.findViewById(R.id.email_flow).getVisibility());

        // the mailbox typed in the input page
        RecruitHomeTest.tap(email, R.id.email);
        Activity input = RecruitHomeTest.next();
        assertNotNull(input);
        RecruitHomeTest.settle();
        ((EditText) input.findViewById(R.id.input_edit)).setText("wang@xinghe.test");
        RecruitHomeTest.tap(input, R.id.title_complete);
        assertEquals("wang@xinghe.test", ((android.widget.TextView) email.findViewById(R.id.email)).getText().toString());

        // the code is mailed and typed in
        RecruitHomeTest.tap(email, R.id.get_vrcode);
        RecruitHomeTest.waitFor("rcert.incumbency.send-message-code-to-mail", 1);
        String code = RecruitCertHandler.mailCode("wang@xinghe.test");
        assertNotNull(String.valueOf(LocalServer.requests), code);
        ((EditText) email.findViewById(R.id.code_input)).setText(code);
        AppScreens.write(email, "J65-email-auth");
        RecruitHomeTest.tap(email, R.id.commit);
        RecruitHomeTest.waitFor("rcert.incumbency.submit-inc-email-cert", 1);
        Activity result = RecruitHomeTest.next();
        assertEquals(AuthSuccessActivity.class, result.getClass());
        AppScreens.write(result, "J65-certified");
        assertEquals("2", RecruitCertHandler.incumbencyCerts.values().iterator().next().get("incumbencyCertifyStatus").getAsString());

        // the enterprise certification page (a headhunter's new company) asks for the three papers before it submits
        EnterpriseCertificationActivity.startAuthActivity(home, "星河科技", true, null, null, null);
        Activity enterprise = RecruitHomeTest.next();
        assertEquals("星河科技", ((TextView) enterprise.findViewById(R.id.tv_company_name)).getText().toString());
        assertFalse(enterprise.findViewById(R.id.submit_btn).isEnabled());
        AppScreens.write(enterprise, "J65-enterprise-certification");

        // Identity by face: the page as the certification opens it for a recruiter not yet certified;
        // the face host is asked for a vendor, whose SDK stand-in fails, and the failure is shown.
        SpUtils.putKeyString(SpUtils.REAL_NAME_AUTH_TYPE, "1");
        Activity identity = AppScreens.start(new Intent(AppScreens.app(), IdentityAuthenticationActivity.class));
        ((RecruitInputLineStyle) identity.findViewById(R.id.identity_authentication_real_name_edit)).getInput().setText("王经理");
        ((EditText) identity.findViewById(R.id.identity_authentication_id_number_edit)).setText("110101199001011234");
        RecruitHomeTest.tap(identity, R.id.argument_check_click);
        AppScreens.write(identity, "J65-identity");
        shadowOf(AppScreens.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecruitHomeTest.tap(identity, R.id.identity_authentication_complete_btn);
        RecruitHomeTest.waitFor("rcert.identity.get-face-config", 1);
        RecruitHomeTest.waitFor("cert.face.report-error-log", 2);
        assertEquals(2, LocalServer.requests("cert.face.choice-channel").size());
        assertEquals("110101199001011234", FaceHandler.identities.values().iterator().next()[1]);
        assertTrue(ShadowToast.showedCustomToast(FaceHandler.failures.get(1)[2], com.calrero.widget.R.id.tv_toast));
    }
}
