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

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.PhotoCropTest;
import com.calrero.recruit.activity.RecruitmentTabHomeActivity;
import com.calrero.recruit.activity.certification.AuthSuccessActivity;
import com.calrero.recruit.activity.certification.AuthUnderReviewActivity;
import com.calrero.recruit.activity.certification.BusinessLicenseAuthenticationActivity;
import com.calrero.recruit.activity.certification.EmailAuthActivity;
import com.calrero.recruit.activity.certification.EnterpriseCertificationActivity;
import com.calrero.recruit.activity.certification.EnterpriseNameInputActivity;
import com.calrero.recruit.activity.certification.IdentityAuthenticationActivity;
import com.calrero.recruit.activity.certification.IncumbencyCertificationChooseActivity;
import com.calrero.recruit.activity.certification.SelectAuthMethodActivity;
import com.calrero.recruit.util.SpUtils;
import com.calrero.recruit.widget.RecruitInputLineStyle;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.AccountHandler;
import server.FaceHandler;
import server.LocalServer;
import server.RecruitCertHandler;
import server.RecruitHandler;

/**
 * A recruiter not yet certified is led from the access check to the certification: the company's name,
 * the methods offered; the licence photo is uploaded and waits for the review; then the company mailbox: a
 * code is mailed, typed in, certified; the identity by face runs to the face SDK's failure.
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
        // the methods offered for the company: the mailbox first
        Activity methods = certificationMethods("13800000065");
        assertTrue(AppScreens.visibleText(methods).contains("企业邮箱认证"));
        RecyclerView items = methods.findViewById(R.id.recycler_view);
        // the licence method, below the mailbox, opens the licence upload page for the company
        items.getChildAt(2).performClick();
        AppScreens.idle();
        Activity license = RecruitHomeTest.next();
        assertEquals(BusinessLicenseAuthenticationActivity.class, license.getClass());
        assertEquals("星河科技", ((TextView) license.findViewById(R.id.your_company_name)).getText().toString());
        uploadLicense(license);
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
        AppScreens.write(email, "email-auth");
        RecruitHomeTest.tap(email, R.id.commit);
        RecruitHomeTest.waitFor("rcert.incumbency.submit-inc-email-cert", 1);
        Activity result = RecruitHomeTest.next();
        assertEquals(AuthSuccessActivity.class, result.getClass());
        AppScreens.write(result, "certified");
        assertEquals("2", RecruitCertHandler.incumbencyCerts.values().iterator().next().get("incumbencyCertifyStatus").getAsString());
        // its 完成 leads to the recruiter's home
        RecruitHomeTest.tap(result.getWindow().getDecorView(), "完成");
        assertEquals(RecruitmentTabHomeActivity.class.getName(), shadowOf(AppScreens.app()).getNextStartedActivity().getComponent().getClassName());

        // the enterprise certification page (a headhunter's new company) asks for the three papers before it submits
        EnterpriseCertificationActivity.startAuthActivity(methods, "星河科技", true, null, null, null);
        Activity enterprise = RecruitHomeTest.next();
        assertEquals("星河科技", ((TextView) enterprise.findViewById(R.id.tv_company_name)).getText().toString());
        assertFalse(enterprise.findViewById(R.id.submit_btn).isEnabled());
        AppScreens.write(enterprise, "enterprise-certification");

        // Identity by face: the page as the certification opens it for a recruiter not yet certified;
        // the face host is asked for a vendor, whose SDK stand-in fails, and the failure is shown.
        SpUtils.putKeyString(SpUtils.REAL_NAME_AUTH_TYPE, "1");
        Activity identity = AppScreens.start(new Intent(AppScreens.app(), IdentityAuthenticationActivity.class));
        ((RecruitInputLineStyle) identity.findViewById(R.id.identity_authentication_real_name_edit)).getInput().setText("王经理");
        ((EditText) identity.findViewById(R.id.identity_authentication_id_number_edit)).setText("110101199001011234");
        // the agreement ticked on the company name page stays ticked
        AppScreens.write(identity, "identity");
        shadowOf(AppScreens.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecruitHomeTest.tap(identity, R.id.identity_authentication_complete_btn);
        RecruitHomeTest.waitFor("rcert.identity.get-face-config", 1);
        RecruitHomeTest.waitFor("cert.face.report-error-log", 2);
        assertEquals(2, LocalServer.requests("cert.face.choice-channel").size());
        assertEquals("110101199001011234", FaceHandler.identities.values().iterator().next()[1]);
        assertTrue(ShadowToast.showedCustomToast(FaceHandler.failures.get(1)[2], com.calrero.widget.R.id.tv_toast));
    }

    /**
     * A recruiter of 星河科技 (with its mail domain) who has yet to certify working there logs in: the access check leads to the
     * certification: the recruiter's role (company HR), the company's name, then the methods offered, returned.
     */
    static Activity certificationMethods(String tel) throws Exception {
        return certificationMethods(tel, () -> { });
    }

    /** The same, with what else the stand-in keeps (seeded once the recruiter is). */
    static Activity certificationMethods(String tel, Runnable seed) throws Exception {
        RecruitHomeTest.login(tel, account -> {
            RecruitHandler.addRecruiter(account, "王经理", "星河科技");
            RecruitHandler.addJob(account, "Java开发工程师", "010010", "010", 15000, 25000);
            RecruitCertHandler.uncertified(account);
            RecruitCertHandler.addCompanyEmailSuffix("星河科技", "xinghe.test");
            seed.run();
        });
        RecruitHomeTest.waitFor("rcert.incumbency.get-incumbency-info", 1);
        Activity choose = RecruitHomeTest.next();
        assertEquals(IncumbencyCertificationChooseActivity.class, choose.getClass());
        AppScreens.write(choose, "incumbency-choose");
        RecruitHomeTest.tap(choose, R.id.enterprise_recruiter_layout);
        Activity name = RecruitHomeTest.next();
        assertEquals(EnterpriseNameInputActivity.class, name.getClass());
        assertEquals("星河科技", ((RecruitInputLineStyle) name.findViewById(R.id.input_company_name_edit)).getText().toString());
        RecruitHomeTest.tap(name, R.id.argument_check_click);
        AppScreens.write(name, "company-name");
        RecruitHomeTest.tap(name, R.id.next_step_btn);
        RecruitHomeTest.waitFor("rcert.incumbency.check-comp-exist", 1);
        Activity methods = RecruitHomeTest.next();
        assertEquals(SelectAuthMethodActivity.class, methods.getClass());
        RecruitHomeTest.waitFor("rcert.incumbency.get-certify-items", 1);
        AppScreens.write(methods, "methods");
        return methods;
    }

    /** A photo of the licence from the album, uploaded and submitted: the certification waits for the review. */
    static void uploadLicense(Activity license) throws Exception {
        PhotoCropTest.redPhotoInAlbum();
        Activity review = submitAlbumPhoto(license, R.id.upload_photo_text, R.id.submit, "business-license",
                "rcert.incumbency.submit-inc-license-cert");
        AppScreens.write(review, "license-under-review");
        JsonObject cert = RecruitCertHandler.incumbencyCerts.values().iterator().next();
        assertEquals("1", cert.get("incumbencyCertifyStatus").getAsString());
        assertNotNull(AccountHandler.uploads.get(cert.get("certPhotoToken").getAsString()));
    }

    /**
     * Picks the album's first photo through the page's upload control, writes the page, submits it
     * and returns the under-review page the submit leads to.
     */
    static Activity submitAlbumPhoto(Activity page, int upload, int submit, String screen, String action) throws Exception {
        RecruitHomeTest.tap(page, upload);
        Activity menu = RecruitHomeTest.next();
        RecruitHomeTest.tap(menu.getWindow().getDecorView(), "从手机相册选择");
        Activity picker = RecruitHomeTest.next();
        RecyclerView grid = PhotoCropTest.find(picker.getWindow().getDecorView());
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            RecruitHomeTest.settle();
        }
        grid.getChildAt(0).performClick();
        for (int i = 0; i < 100 && !page.findViewById(submit).isEnabled(); i++) {
            RecruitHomeTest.settle();
        }
        AppScreens.write(page, screen);
        RecruitHomeTest.tap(page, submit);
        RecruitHomeTest.waitFor(action, 1);
        Activity review = RecruitHomeTest.next();
        while (review != null && !(review instanceof AuthUnderReviewActivity)) {
            review = RecruitHomeTest.next();
        }
        assertNotNull(String.valueOf(LocalServer.requests(action)), review);
        RecruitHomeTest.settle();
        return review;
    }
}
