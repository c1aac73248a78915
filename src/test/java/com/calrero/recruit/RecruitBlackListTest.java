/*
 * Signs a recruiter in and opens a chat with a new job seeker. It checks that the black-list
 * switch on the chat's menu page starts off, turns on when tapped once the server receives the
 * request, and still shows on when the page is opened anew. openMenu waits for that opening's own
 * ext-config request by its running count. switchArt tells the switch's state from the drawable
 * resource its image was created from.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.calrero.recruit.activity.ChatMenuActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ChatHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;

/** From a chat's 更多 page the recruiter puts the job seeker on the black list; the page shows it when opened again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecruitBlackListTest {

    @After
    public void stopServers() {
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void blackListSwitchIsKept() throws Exception {
        LocalServer.start();
        MqttBroker.start();
        Activity home = RecruitHomeTest.recruiterHome("13800000160");
        PassportHandler.Account seeker = PassportHandler.addAccount("13700000160", "李明", null);
        Activity chat = RecruitChatTest.chatWith(home, PassportHandler.account("13800000160"), ChatHandler.imId(seeker, "0"));

        // The first opening makes the first ext-config request.
        Activity menu = openMenu(chat, 1);
        assertTrue(AppScreens.visibleText(menu).contains("李明"));
        assertEquals(R.drawable.recruit_switch_button_close, switchArt(menu));
        RecruitHomeTest.tap(menu, R.id.black_menu_switch_button);
        RecruitHomeTest.waitFor("im.contact.add-user-black", 1);
        // The menu is finished and the looper idled, so the next opening builds a new page from a
        // new server load.
        menu.finish();
        AppScreens.idle();

        // Second opening, so the wait is for a second ext-config request.
        Activity again = openMenu(chat, 2);
        AppScreens.write(again, "chat-menu-black");
        assertEquals(R.drawable.recruit_switch_button_open, switchArt(again));
    }

    private static Activity openMenu(Activity chat, int n) throws Exception {
        RecruitHomeTest.tap(chat, R.id.iv_more);
        Activity menu = RecruitHomeTest.next();
        assertEquals(ChatMenuActivity.class, menu.getClass());
        RecruitHomeTest.waitFor("im.crecruit.common.get-im-ext-config", n);
        return menu;
    }

    private static int switchArt(Activity menu) {
        // Robolectric records which resource id a drawable was loaded from, which is compared with
        // the open and close switch images.
        return shadowOf(((ImageView) menu.findViewById(R.id.black_menu_switch_button)).getDrawable()).getCreatedFromResId();
    }
}
