/*
 * Drives the campus-to-social switch against the local server. A logged-in account's resume is
 * marked as a student, the account is registered as a job seeker, and the role manager is set to
 * the campus role before the switch page is opened by route. After the confirm click, the test
 * polls until both the resume flag and the role manager show the social role. It then expects the
 * complete-info page and waits for that page's request to reach the server before saving a
 * screenshot.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.base.provider.manager.RoleProviderManager;
import com.calrero.resume.activity.IdentityChangeCompleteInfoActivity;
import com.calrero.resume.activity.StudentToSocialActivity;
import com.calrero.router.core.LPRouter;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.google.gson.JsonObject;

import server.HomeHandler;
import server.LocalServer;
import server.ResumeHandler;

/** A campus job seeker confirms the switch to social job seeker and goes on to complete the info. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudentToSocialTest {

    /**
     * Runs after each test, so the next test never finds this test's server still running.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void campusSeekerSwitchesToSocial() throws Exception {
        // This is the server-side resume of the new login. Setting student to true makes it a
        // campus seeker, and the switch is expected to clear it again.
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login("13700137014"));
        resume.student = true;
        // a registered campus job seeker, without the start of work a social one gives
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("name", "林小雨");
        baseInfo.addProperty("dq", "010");
        HomeHandler.addJobSeeker(resume.account, baseInfo);
        // With the campus role set first, isSocialApplyRole stays false until the switch succeeds,
        // so the loop below really waits for the switch.
        RoleProviderManager.getInstance().initCampusRole();

        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/studentToSocial").navigation(AppScreens.app());
        Activity page = ResumeHomeTest.next();
        assertEquals(StudentToSocialActivity.class, page.getClass());
        AppScreens.write(page, "student-to-social");
        // The switch finishes asynchronously, so nothing can be asserted right after the click.
        page.findViewById(R.id.tv_student_to_social_confirm).performClick();
        // Each round sleeps 50 ms and runs the main looper. There are at most 100 rounds, about
        // five seconds. A timeout ends the loop quietly, so the asserts below report the failure.
        for (int i = 0; i < 100 && (resume.student || !RoleProviderManager.getInstance().isSocialApplyRole()); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // One last idle runs whatever the final round posted before the checks.
        AppScreens.idle();
        assertFalse(resume.student);
        assertTrue(RoleProviderManager.getInstance().isSocialApplyRole());
        Activity next = ResumeHomeTest.next();
        assertEquals(IdentityChangeCompleteInfoActivity.class, next.getClass());
        // Waits the same way until the complete-info page's request has reached the server. The
        // 200 ms sleep and the idle after it give the response time to show before the screenshot.
        for (int i = 0; i < 100 && LocalServer.requests("cresume.register.app.need-improve-info").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        Thread.sleep(200);
        AppScreens.idle();
        AppScreens.write(next, "complete-info");
        // The switch page must have finished itself once the complete-info page opened.
        assertTrue(page.isFinishing());
    }
}
