/*
 * Reaches the methods page through `CertificationTest.certificationMethods`, then opens the
 * proof-of-employment method from the more-methods list. The test downloads the template, whose
 * request carries the seeded company name. It then submits an album photo through the shared
 * upload helper, which returns the under-review page. The stored certification is checked for its
 * mode and for an upload behind its photo token.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import com.calrero.apply.PhotoCropTest;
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
 * The certification by a proof of employment, one of the more methods offered; the recruiter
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
        // The proof method is only listed after 更多认证方式 opens the longer list.
        RecruitHomeTest.tap(methods.getWindow().getDecorView(), "更多认证方式");
        RecruitHomeTest.tap(methods.getWindow().getDecorView(), "在职信息认证");
        Activity proof = RecruitHomeTest.next();
        assertEquals(IncumbencyInformationAuthActivity.class, proof.getClass());

        // Puts a photo in the album; `submitAlbumPhoto` later picks the album's first photo.
        PhotoCropTest.redPhotoInAlbum();
        RecruitHomeTest.tap(proof, R.id.download_photo_layout);
        RecruitHomeTest.waitFor("rcert.incumbency.get-certify-template", 1);
        RecruitHomeTest.settle();
        // 星河科技 is the company `certificationMethods` seeds for the recruiter.
        assertEquals("星河科技", LocalServer.requests("rcert.incumbency.get-certify-template").get(0).str("compName"));
        assertTrue(ShadowToast.showedCustomToast(proof.getString(R.string.recruit_download_template_success), com.calrero.widget.R.id.tv_toast));

        // Taps upload, picks the photo, waits until submit is enabled, submits, and returns the
        // under-review page.
        Activity review = CertificationTest.submitAlbumPhoto(proof, R.id.upload_photo_item_layout, R.id.complete_btn,
                "proof-of-employment", "rcert.incumbency.submit-inc-document-cert");
        AppScreens.write(review, "proof-under-review");
        assertTrue(AppScreens.visibleText(review).contains("在职证明已提交，请等待审核"));
        // Only one certification is stored in this test, so the first value is the one just
        // submitted.
        JsonObject cert = RecruitCertHandler.incumbencyCerts.values().iterator().next();
        assertEquals("3", cert.get("certMode").getAsString());
        assertNotNull(AccountHandler.uploads.get(cert.get("certPhotoToken").getAsString()));
    }
}
