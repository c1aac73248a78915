/*
 * Logs a new user in, opens the secretary page and checks it against the local server: the
 * greeting text with the masked phone, no visible image in any notice row, and a first
 * secretary-msg response that reports mute as false. It then turns on mute and pin in the
 * settings, closes both screens and opens the page again. The second secretary-msg response must
 * report mute as true, and the reopened settings must show both switches selected. waitFor gets
 * the number of calls to an endpoint that it should see by then, so 1 and 2 tell the first visit's
 * load from the second.
 */
package com.calrero.apply.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.calrero.apply.R;
import com.calrero.apply.activity.TongDaoSecretaryActivity;
import com.calrero.apply.activity.TongDaoSecretarySettingActivity;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.core.ui.titlebar.LPTitleBar;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/**
 * The secretary's page (the app's lpSecretary route) lists its notices, the newest a greeting
 * for the new job seeker; its settings mute and pin it, and the next visit shows the mute the server
 * saved and the pin.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SecretaryNoticeTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void noticesAndMute() throws Exception {
        AccountTests.loginNewUser();
        SchemeUtils.startSecretaryActivity(0);
        Activity secretary = AccountTests.next();
        assertEquals(TongDaoSecretaryActivity.class, secretary.getClass());
        // Waits for the first notice load before reading any text, because the list is filled from
        // that response.
        AccountTests.waitFor("cmsg.secretary-msg", 1);
        AppScreens.write(secretary, "secretary");
        String shown = AppScreens.visibleText(secretary);
        assertTrue(shown, shown.contains("欢迎来到职途"));
        // Checks the phone in its masked form.
        assertTrue(shown.contains("139****9000"));
        // each notice is its title and text, with no picture above
        ListView notices = secretary.findViewById(R.id.listview);
        // Only the children that the ListView has created are checked. Rows outside the visible
        // area are not created, so they are not covered.
        for (int i = 0; i < notices.getChildCount(); i++) {
            assertFalse(hasShownImage(notices.getChildAt(i)));
        }
        // Reads mute from the server's recorded first response rather than from the UI, which
        // fixes the state the settings screen must start from.
        assertFalse(LocalServer.requests("cmsg.secretary-msg").get(0).response
                .getAsJsonObject("data").get("mute").getAsBoolean());

        // The settings open from the title bar's right-hand area, not from a view id in the page
        // layout.
        AccountTests.tap(((LPTitleBar) secretary.findViewById(R.id.titleBar)).getRightRootView());
        Activity settings = AccountTests.next();
        assertEquals(TongDaoSecretarySettingActivity.class, settings.getClass());
        assertFalse(settings.findViewById(R.id.iv_mute).isSelected());
        AccountTests.tap(settings, R.id.iv_mute);
        // Waits for the mute-setting call before checking the switch, so its selected state is
        // read after the server has answered.
        AccountTests.waitFor("cmsg.mute-setting", 1);
        assertTrue(settings.findViewById(R.id.iv_mute).isSelected());
        // Pin is checked right after the tap, with no server wait. It must still be selected on
        // the second visit, and that later check is how the test shows the pin was kept.
        AccountTests.tap(settings, R.id.iv_top);
        assertTrue(settings.findViewById(R.id.iv_top).isSelected());
        AppScreens.write(settings, "secretary-settings");
        // Both screens are finished and the looper is idled, so the second visit below runs on a
        // new page that must load its state again.
        settings.finish();
        secretary.finish();
        AppScreens.idle();

        SchemeUtils.startSecretaryActivity(0);
        Activity again = AccountTests.next();
        // The second secretary-msg call belongs to the new page. Its response must now carry mute
        // as true, the value stored by the earlier mute-setting call.
        AccountTests.waitFor("cmsg.secretary-msg", 2);
        assertTrue(LocalServer.requests("cmsg.secretary-msg").get(1).response
                .getAsJsonObject("data").get("mute").getAsBoolean());
        AccountTests.tap(((LPTitleBar) again.findViewById(R.id.titleBar)).getRightRootView());
        Activity reopened = AccountTests.next();
        assertTrue("the settings open muted", reopened.findViewById(R.id.iv_mute).isSelected());
        assertTrue("and pinned", reopened.findViewById(R.id.iv_top).isSelected());
    }

    /**
     * Depth-first search for any shown ImageView. isShown also requires every ancestor to be
     * visible, so an image inside a hidden container does not count. For a view that is not a
     * ViewGroup, the instanceof test fails at once and the loop body never runs.
     */
    private static boolean hasShownImage(View view) {
        if (view instanceof ImageView && view.isShown()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasShownImage(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
