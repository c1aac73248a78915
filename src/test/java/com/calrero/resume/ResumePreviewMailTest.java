/*
 * Opens the preview page by its router path with the self-resume preview type and checks that the
 * web view loaded this resume's URL. It then sends the resume from two mail pages: the one
 * SchemeUtils starts, which reports success in a custom toast, and SendMailActivity started
 * directly with the resume id and a name, which finishes after the send. Both sends are checked
 * against the mailedTo list that the server handler keeps for the resume, in the order they
 * arrive.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.share.SendMailActivity;
import com.calrero.resume.activity.PreviewResumeActivity;
import com.calrero.resume.activity.SendResumeMailActivity;
import com.calrero.router.core.LPRouter;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;
import server.ResumeHandler;

/** The job seeker previews the resume, then sends it to an e-mail address, from either mail page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumePreviewMailTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void previewThenSendByMail() throws Exception {
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login("13700137032"));
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/resPreview")
                .withString("SCHEME_PREVIEW_RESUME_TYPE", "ANNOTATION_PREVIEW_SELF_RESUME")
                .withString("scheme_resume_id", resume.resId)
                .navigation(AppScreens.app());
        Activity preview = ResumeHomeTest.next();
        assertEquals(PreviewResumeActivity.class, preview.getClass());
        WebView web = preview.findViewById(R.id.wv_preview_resume);
        // The shadow records the last URL passed to the web view. It stays null until the page
        // loads one, so the loop polls for it.
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("resId=" + resume.resId));

        // The file name given here must show on the mail page, as the next assert checks.
        SchemeUtils.startSendResumeMailActivity(0L, resume.resId, "周岚的简历.pdf");
        Activity mail = ResumeHomeTest.next();
        assertEquals(SendResumeMailActivity.class, mail.getClass());
        assertTrue(AppScreens.visibleText(mail).contains("周岚的简历.pdf"));
        AppScreens.write(mail, "send-mail");
        ((EditText) mail.findViewById(R.id.mail_copy)).setText("zhoulan@example.com");
        mail.findViewById(R.id.send).performClick();
        // showedCustomToast matches a toast whose view of the given id shows that text. The loop
        // waits for the success toast, and the assert after it fails the test if the toast never
        // appeared.
        for (int i = 0; i < 100 && !ShadowToast.showedCustomToast("邮件发送成功", R.id.tv_toast); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // Index 0 holds this address because this is the first send on the server that login
        // started.
        assertEquals("zhoulan@example.com", resume.mailedTo.get(0));
        assertTrue(ShadowToast.showedCustomToast("邮件发送成功", R.id.tv_toast));

        // the mail page the home opens on the share sheet's e-mail broadcast
        mail = AppScreens.start(new Intent(AppScreens.app(), SendMailActivity.class)
                .putExtra("resumeId", resume.resId).putExtra("name", "周岚"));
        AppScreens.write(mail, "send-mail-home");
        ((EditText) mail.findViewById(R.id.mail_receive)).setText("hr@example.com");
        mail.findViewById(R.id.mail_send).performClick();
        // This page shows no toast to wait on, so the loop waits until the page finishes instead.
        for (int i = 0; i < 100 && !mail.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // The last entry is read because the earlier send is already in the list.
        assertEquals("hr@example.com", resume.mailedTo.get(resume.mailedTo.size() - 1));
    }
}
