/*
 * Seeds a social job seeker with one job wish, then switches the identity to student through the
 * identity change pages. The campus form's city, job title and salary are filled through pickers,
 * and the switch is confirmed in its dialog. The test then waits for the role provider to report
 * the campus role. Afterwards the server must hold the resume as a student one with a single job
 * wish, made from the codes picked on the form.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.calrero.base.provider.manager.RoleProviderManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.activity.IdentityChangeCompleteInfoActivity;
import com.calrero.widget.verticalpicker.VerticalPickerView;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HomeHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * A social job seeker chooses the student identity, fills in the wish that the campus role
 * asks for (city, job title, salary) and confirms the switch: the resume keeps that wish alone and
 * the job seeker is a campus one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SocialToCampusTest {

    /**
     * Runs after each test, pass or fail, so the local server is stopped before the next one.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void socialSeekerSwitchesToCampusWithAWish() throws Exception {
        PassportHandler.Account account = ResumeHomeTest.login("13700137015");
        ResumeHandler.Resume resume = ResumeHandler.resume(account);
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("name", "林小雨");
        baseInfo.addProperty("dq", "010");
        HomeHandler.addJobSeeker(account, baseInfo);
        // The seeded wish uses different job title and city codes from the ones picked later, so
        // the final assert can tell which wish was kept.
        HomeHandler.addJobWant(account.id, "N020101", "010", 15000, 25000);
        // The role provider starts in the social role; the wait below ends only when it reports
        // the campus role.
        RoleProviderManager.getInstance().initSocialRole();

        SchemeUtils.startIdentityChangeActivity(AppScreens.app());
        Activity choice = ResumeHomeTest.next();
        // Picks the bottom identity choice before pressing the change button that opens the form.
        choice.findViewById(R.id.imgBottom).performClick();
        choice.findViewById(R.id.change_btn).performClick();
        Activity form = ResumeHomeTest.next();
        assertEquals(IdentityChangeCompleteInfoActivity.class, form.getClass());
        // the campus work status comes first
        ResumeHomeTest.waitFor(form, "在校，找实习");
        ApplyWishTest.pickShanghai(form, R.id.llExceptCity);
        ApplyWishTest.pickJava(form, R.id.llExceptFunction);

        // the salary picker: the lowest choice above none, its first upper bound, then confirmed
        form.findViewById(R.id.llSalary).performClick();
        AppScreens.idle();
        // The salary picker is taken as the first shown dialog, so no other dialog may be open at
        // this point.
        Dialog salary = AppScreens.shownDialogs().get(0);
        ((VerticalPickerView) salary.findViewById(R.id.vp_1)).setCurrentItem(1);
        salary.findViewById(R.id.btnSubmit).performClick();
        AppScreens.idle();
        AppScreens.write(form, "campus-wish");

        form.findViewById(R.id.btnComplete).performClick();
        AppScreens.idle();
        AppScreens.write(form, "switch-confirm");
        // Confirms the switch with the dialog's right button.
        AppScreens.shownDialogs().get(0).findViewById(R.id.tvRight).performClick();
        // Polls up to about 5 s, 100 rounds of 50 ms, for the role to become campus.
        for (int i = 0; i < 100 && !RoleProviderManager.getInstance().isCampusApplyRole(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue(RoleProviderManager.getInstance().isCampusApplyRole());
        assertTrue(resume.student);
        // Exactly one wish remains, and its codes are the ones picked on the form, so the seeded
        // wish was replaced instead of kept.
        assertEquals(1, HomeHandler.jobWants(account.id).size());
        HomeHandler.JobWant wish = HomeHandler.jobWants(account.id).get(0);
        assertEquals("N010101", wish.jobTitleCode);
        assertEquals("020", wish.dqCode);
        // The form closes itself once the switch is complete.
        assertTrue(form.isFinishing());
    }
}
