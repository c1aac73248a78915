package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.calrero.resume.activity.privacy.ResumeContactLimitActivity;
import com.calrero.resume.activity.privacy.ResumePhonePrivacyToggleActivity;
import com.calrero.resume.activity.privacy.ResumePrivacyActivity;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.PassportHandler;
import server.UserStateHandler;

/**
 * From 我的 → 求职隐私 → 电话号码保护 the job seeker reads what phone protection does, turns it off and,
 * on the next visit, on again; each state is kept and shows when the page opens again. Then 联系限制: the option
 * picked is kept and shows marked when the page opens again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneProtectionTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void switchIsKeptEachWay() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139035");
        JsonObject on = new JsonObject();
        on.addProperty("telProtectOpen", true);
        UserStateHandler.telPrivacy.put(account.id, on);
        Activity home = HomeTests.home();
        HomeTests.tap(home, R.id.rb_my);
        HomeTests.settle();
        HomeTests.tap(home, R.id.llResPrivacy);
        ActivityController<ResumePrivacyActivity> privacyPage = Robolectric.buildActivity(
                ResumePrivacyActivity.class, shadowOf(AppScreens.app()).getNextStartedActivity()).setup();
        Activity privacy = privacyPage.get();
        HomeTests.waitFor("usercx.privacy.privacy-info", 1);

        ActivityController<ResumePhonePrivacyToggleActivity> page = open(privacy);
        String text = AppScreens.visibleText(page.get());
        assertTrue(text, text.contains("防止骚扰") && text.contains("将无法生效"));
        AppScreens.write(page.get(), "phone-protection-on");
        ImageView toggle = page.get().findViewById(com.calrero.resume.R.id.ivSwitch);
        assertTrue(toggle.isSelected());
        toggle.performClick();
        page.pause().stop().destroy();
        HomeTests.waitFor("usercx.privacy.tel-protect-set", 1);
        assertFalse(UserStateHandler.telPrivacy.get(account.id).get("telProtectOpen").getAsBoolean());
        AppScreens.write(privacy, "privacy-phone-off");

        page = open(privacy);
        toggle = page.get().findViewById(com.calrero.resume.R.id.ivSwitch);
        assertFalse(toggle.isSelected());
        AppScreens.write(page.get(), "phone-protection-off");
        toggle.performClick();
        page.pause().stop().destroy();
        HomeTests.waitFor("usercx.privacy.tel-protect-set", 2);
        assertTrue(UserStateHandler.telPrivacy.get(account.id).get("telProtectOpen").getAsBoolean());

        // 联系限制: the kept option shows marked; another one picked is saved as the privacy page closes, and marked on the next visit
        Activity limit = contactLimit(privacy, "所有人");
        AppScreens.write(limit, "contact-limit");
        ((View) HomeTests.find(limit.getWindow().getDecorView(), "仅投递过的企业").getParent()).performClick();
        AppScreens.idle();
        assertTrue(limit.isFinishing());
        privacyPage.pause().stop().destroy();
        HomeTests.waitFor("usercx.privacy.tel-protect-set", 3);
        assertEquals("2", UserStateHandler.telPrivacy.get(account.id).get("contactLimit").getAsString());
        int loads = LocalServer.requests("usercx.privacy.privacy-info").size();
        HomeTests.tap(home, R.id.llResPrivacy);
        privacy = HomeTests.next();
        HomeTests.waitFor("usercx.privacy.privacy-info", loads + 1);
        AppScreens.write(contactLimit(privacy, "仅投递过的企业"), "contact-limit-kept");
    }

    /** Taps the privacy page's 联系限制 row; the page it opens shows the option marked (and only that one). */
    private static Activity contactLimit(Activity privacy, String marked) throws Exception {
        privacy.findViewById(com.calrero.resume.R.id.llLimit).performClick();
        Activity limit = HomeTests.next();
        assertEquals(ResumeContactLimitActivity.class, limit.getClass());
        HomeTests.settle();
        for (String option : new String[]{"所有人", "仅投递过的企业"}) {
            assertEquals(option, option.equals(marked), HomeTests.find(limit.getWindow().getDecorView(), option).isSelected());
        }
        return limit;
    }

    /** Taps the privacy page's phone row and opens the page it starts, once its switch state has loaded. */
    private static ActivityController<ResumePhonePrivacyToggleActivity> open(Activity privacy) throws Exception {
        int loads = LocalServer.requests("usercx.privacy.privacy-info").size();
        privacy.findViewById(com.calrero.resume.R.id.llPhone).performClick();
        AppScreens.idle();
        ActivityController<ResumePhonePrivacyToggleActivity> page = Robolectric.buildActivity(
                ResumePhonePrivacyToggleActivity.class, shadowOf(AppScreens.app()).getNextStartedActivity()).setup();
        HomeTests.waitFor("usercx.privacy.privacy-info", loads + 1);
        HomeTests.waitFor("usercx.privacy.mobile-privacy-setting", 1);
        return page;
    }
}
