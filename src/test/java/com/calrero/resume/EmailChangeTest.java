/*
 * Drives the personal information page under Robolectric against the local test server. It seeds a
 * resume with a real name, opens the resume home, types an email into the input dialog and saves
 * it, then checks the address both right after saving and on a freshly opened page. Both openings
 * go through personalInfo, which asserts that each one adds exactly one base-info request, so the
 * second check reads newly fetched data.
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
import com.calrero.base.widget.inputbox.SingleLineInputBox;
import com.calrero.recruit.RecruitHomeTest;
import com.calrero.resume.activity.PersonalInformationActivity;
import com.selvolia.recruit.AppScreens;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.ResumeHandler;

/**
 * 个人信息 → 邮箱: a typed address is saved (the account logs in by phone, so no login name is lost)
 * and the page shows it, also after reopening.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmailChangeTest {

    @After
    public void stopServer() {
        // Runs after every test, including one whose assertions failed, so a server left from one
        // test cannot answer the next.
        LocalServer.stop();
    }

    @Test
    public void savedEmailShowsAfterReopening() throws Exception {
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login("13700137032"));
        // The name is set before the home opens because waitFor on both the home and the personal
        // page uses it as the sign that loading is done.
        resume.baseInfo.addProperty("realName", "林晓雨");
        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "林晓雨");

        Activity info = personalInfo(home);
        info.findViewById(R.id.vc_email).performClick();
        AppScreens.idle();
        List<Dialog> dialogs = AppScreens.shownDialogs();
        // The last entry of shownDialogs is taken as the email form, so this relies on the form
        // being the most recently shown dialog.
        View form = dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
        EditText email = ((SingleLineInputBox) form.findViewById(com.calrero.base.R.id.input_edit)).getEditText();
        assertTrue(email.isFocusableInTouchMode());
        email.setText("linxy@mail.test");
        AppScreens.write(info, "email-typed");
        RecruitHomeTest.tap(form, "保存");
        ResumeHomeTest.waitFor(info, "linxy@mail.test");
        View row = info.findViewById(R.id.vc_email);
        // Scrolls the email row into view at once, so the screenshot written next shows the saved
        // address.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        AppScreens.idle();
        AppScreens.write(info, "email-saved");
        // The bind-email lookup answered an empty string, so the typed address visible on the page
        // did not come from that lookup.
        assertEquals("", LocalServer.requests("passport.secret.get-bind-email").get(0).response
                .getAsJsonObject("data").get("email").getAsString());
        assertTrue(AppScreens.visibleText(info), AppScreens.visibleText(info).contains("linxy@mail.test"));

        // reopened, the page reads the address from the base info
        info.finish();
        AppScreens.idle();
        Activity again = personalInfo(home);
        assertTrue(AppScreens.visibleText(again), AppScreens.visibleText(again).contains("linxy@mail.test"));
    }

    /** The personal information, opened from the name on the resume home once its base info shows. */
    private static Activity personalInfo(Activity home) throws Exception {
        // Counted before the click so the assertion below demands exactly one new request; for
        // example, 3 recorded before means 4 must be recorded once the name shows.
        int asked = LocalServer.requests("cresume.app.get-base-info").size();
        home.findViewById(R.id.llTopInfo).performClick();
        Activity info = ResumeHomeTest.next();
        assertEquals(PersonalInformationActivity.class, info.getClass());
        ResumeHomeTest.waitFor(info, "林晓雨");
        assertEquals(asked + 1, LocalServer.requests("cresume.app.get-base-info").size());
        return info;
    }
}
