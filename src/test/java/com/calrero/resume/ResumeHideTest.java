/*
 * Drives the resume privacy setting under Robolectric against the local server. The privacy page
 * opens the resume-visibility page, and tapping its first option must send hideHr true and mark
 * the resume hidden. A reason dialog follows; its first reason is picked and the dialog closed,
 * and the stored reason code is checked. A reopened privacy page must then show the hidden state.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.activity.privacy.ResumeOpenActivity;
import com.calrero.resume.activity.privacy.ResumePrivacyActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;
import server.UserStateHandler;

/**
 * The resume is hidden from company HR in the privacy settings, with the reason picked, and
 * reopening them shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResumeHideTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void hidingFromHrIsSavedAndShown() throws Exception {
        // The account is kept because hideReasons is keyed by its id.
        PassportHandler.Account account = ResumeHomeTest.login("13700137035");
        ResumeHandler.Resume resume = ResumeHandler.resume(account);

        SchemeUtils.startResPrivacyActivity();
        Activity privacy = ResumeHomeTest.next();
        assertEquals(ResumePrivacyActivity.class, privacy.getClass());
        // The page shows 均可查看 before anything is changed, and it is waited on as the sign that
        // loading has finished.
        ResumeHomeTest.waitFor(privacy, "均可查看");
        AppScreens.write(privacy, "privacy");
        privacy.findViewById(R.id.llResume).performClick();

        Activity open = ResumeHomeTest.next();
        assertEquals(ResumeOpenActivity.class, open.getClass());
        ResumeHomeTest.waitFor(open, "对企业HR隐藏简历");
        AppScreens.write(open, "resume-open");
        RecyclerView options = open.findViewById(R.id.recycler);
        // The first option's click sends the open-resume setting, and the request's hideHr field
        // must read true.
        options.getLayoutManager().findViewByPosition(0).performClick();
        for (int i = 0; i < 100 && LocalServer.requests("usercx.privacy.open-resume-set-v2").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals("true", LocalServer.requests("usercx.privacy.open-resume-set-v2").get(0).str("hideHr"));
        assertTrue(resume.hideHr);

        // the reason is asked next: one picked, the dialog closed, the reason kept
        ResumeHomeTest.waitFor(open, "已找到工作");
        AppScreens.write(open, "hide-reason");
        // Unlike the other tests, this takes the first shown dialog, so it relies on the reason
        // dialog being the only one open.
        Dialog reason = AppScreens.shownDialogs().get(0);
        ((RecyclerView) reason.findViewById(R.id.rvHideResume)).getLayoutManager().findViewByPosition(0).performClick();
        reason.findViewById(R.id.tvClose).performClick();
        // Polls until a reason is stored under this account's id.
        for (int i = 0; i < 100 && !UserStateHandler.hideReasons.containsKey(account.id); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // Picking the first reason stores reasonCode 1.
        assertEquals("1", UserStateHandler.hideReasons.get(account.id).get("reasonCode").getAsString());

        // The privacy page is opened again so its summary is read back from the server.
        SchemeUtils.startResPrivacyActivity();
        Activity reopened = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(reopened, "对企业HR隐藏");
        String text = AppScreens.visibleText(reopened);
        assertTrue(text, text.contains("对企业HR隐藏"));
    }
}
