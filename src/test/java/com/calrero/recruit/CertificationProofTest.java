package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.PhotoCropTest;
import com.calrero.recruit.activity.certification.AuthUnderReviewActivity;
import com.calrero.recruit.activity.certification.IncumbencyInformationAuthActivity;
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
import server.LocalServer;
import server.RecruitCertHandler;

/**
 * J65: the certification by a proof of employment, one of the more methods offered; the recruiter
 * downloads the template, uploads a photo of the stamped proof and submits it: the certification
 * waits for the review.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CertificationProofTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void proofOfEmploymentWaitsForReview() throws Exception {
        Activity methods = CertificationTest.certificationMethods("13800000065");
        RecruitHomeTest.tap(methods.getWindow().getDecorView(), "更多认证方式");
        RecruitHomeTest.tap(methods.getWindow().getDecorView(), "在职信息认证");
        Activity proof = RecruitHomeTest.next();
        assertEquals(IncumbencyInformationAuthActivity.class, proof.getClass());

        PhotoCropTest.redPhotoInAlbum();
        RecruitHomeTest.tap(proof, R.id.download_photo_layout);
        RecruitHomeTest.waitFor("rcert.incumbency.get-certify-template", 1);
        RecruitHomeTest.settle();
        assertEquals("星河科技", LocalServer.requests("rcert.incumbency.get-certify-template").get(0).str("compName"));
        assertTrue(ShadowToast.showedCustomToast(proof.getString(R.string.recruit_download_template_success), com.calrero.widget.R.id.tv_toast));

        RecruitHomeTest.tap(proof, R.id.upload_photo_item_layout);
        Activity menu = RecruitHomeTest.next();
        RecruitHomeTest.tap(menu.getWindow().getDecorView(), "从手机相册选择");
        Activity picker = RecruitHomeTest.next();
        RecyclerView grid = PhotoCropTest.find(picker.getWindow().getDecorView());
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            RecruitHomeTest.settle();
        }
        grid.getChildAt(0).performClick();
        for (int i = 0; i < 100 && !proof.findViewById(R.id.complete_btn).isEnabled(); i++) {
            RecruitHomeTest.settle();
        }
        AppScreens.write(proof, "J65-proof-of-employment");
        RecruitHomeTest.tap(proof, R.id.complete_btn);
        RecruitHomeTest.waitFor("rcert.incumbency.submit-inc-document-cert", 1);
        Activity review = RecruitHomeTest.next();
        while (review != null && !(review instanceof AuthUnderReviewActivity)) {
            review = RecruitHomeTest.next();
        }
        assertNotNull(String.valueOf(LocalServer.requests("rcert.incumbency")), review);
        RecruitHomeTest.settle();
        AppScreens.write(review, "J65-proof-under-review");
        assertTrue(AppScreens.visibleText(review).contains("在职证明已提交，请等待审核"));
        JsonObject cert = RecruitCertHandler.incumbencyCerts.values().iterator().next();
        assertEquals("3", cert.get("certMode").getAsString());
        assertNotNull(AccountHandler.uploads.get(cert.get("certPhotoToken").getAsString()));
    }
}
