/*
 * Drives two sections of the online resume under Robolectric. The self description is opened from
 * the home's bottom info; whitespace alone is refused with a toast, a real text is saved with
 * exactly one request, and a reopened home shows it. The additional information is then edited in
 * a dialog opened from its card and saved from the title bar, and it is checked on the home and on
 * its own page.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.activity.SelfDescActivity;
import com.calrero.resume.widget.home.ResumeHomeExtraInfoLayout;
import com.calrero.widget.titlebar.TDTitleBar;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;
import server.ResumeHandler;

/** A section of the online resume edited on its page and saved shows on the resume home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeEditTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    /**
     * Editing: the self description is edited from the home, an empty one is refused, the saved
     * one shows on the home; the additional information saved from its card shows there and on its
     * own page.
     */
    @Test
    public void savedSelfDescriptionShowsOnHome() throws Exception {
        // The name is seeded so waitFor on the home has text to wait on.
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login("13700137031"));
        resume.baseInfo.addProperty("realName", "周明");
        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "周明");
        home.findViewById(R.id.llBottomInfo).performClick();
        Activity edit = ResumeHomeTest.next();
        assertEquals(SelfDescActivity.class, edit.getClass());
        EditText text = edit.findViewById(R.id.editText);
        // The hint is set after the page starts, so a non-null hint is taken as the sign that the
        // editor is ready.
        for (int i = 0; i < 100 && text.getHint() == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        View submit = edit.findViewById(R.id.submit_desc);
        AppScreens.write(edit, "self-description");
        // Two spaces are refused with the toast asking for 10 to 1000 characters, so the submit
        // button checks the content rather than only whether the field is empty.
        text.setText("  ");
        submit.performClick();
        AppScreens.idle();
        assertTrue(ShadowToast.showedCustomToast("请填写自我描述，10-1000个字", R.id.tv_toast));
        text.setText("擅长跨团队沟通，主导过三次版本重构");
        submit.performClick();
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // Exactly one save request means the refused whitespace attempt never reached the server.
        assertEquals(1, LocalServer.requests("cresume.app.save-self-descr").size());
        assertTrue(edit.isFinishing());

        // A new home is started so the description is read from the server's answer.
        SchemeUtils.startResumeHomeActivity(resume.resId);
        home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "擅长跨团队沟通");
        AppScreens.write(home, "home-self-description");
        String shown = AppScreens.visibleText(home);
        assertTrue(shown, shown.contains("擅长跨团队沟通，主导过三次版本重构"));

        // The card is found by its class, because llTopInfo is also the id used on other views of
        // the home.
        View card = ApplyWishTest.find(home.getWindow().getDecorView(), ResumeHomeExtraInfoLayout.class);
        card.findViewById(R.id.llTopInfo).performClick();
        AppScreens.idle();
        // The newest shown dialog is taken as the additional information editor.
        Dialog extra = AppScreens.shownDialogs().get(AppScreens.shownDialogs().size() - 1);
        ((EditText) extra.findViewById(R.id.editText)).setText("持有C1驾照，可接受出差");
        ((TDTitleBar) extra.findViewById(R.id.titleBar)).getRightTextView().performClick();
        // The dialog closing is the sign that the save from the title bar's right text has
        // completed.
        for (int i = 0; i < 100 && extra.isShowing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // Scrolls the card into view so its new text counts as visible and appears in the
        // screenshot.
        card.requestRectangleOnScreen(new Rect(0, 0, card.getWidth(), card.getHeight()), true);
        AppScreens.idle();
        AppScreens.write(home, "home-extra-info");
        assertTrue(AppScreens.visibleText(home).contains("持有C1驾照，可接受出差"));
        // The separate page must show the same saved text.
        SchemeUtils.startExtraInfoActivity(resume.resId);
        Activity page = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(page, "可接受出差");
        AppScreens.write(page, "extra-info-page");
        assertTrue(AppScreens.visibleText(page).contains("持有C1驾照，可接受出差"));
    }
}
