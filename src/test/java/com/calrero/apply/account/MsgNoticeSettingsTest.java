/*
 * Checks that the message notice settings show the push setting held by the local server and save
 * a change made there. A new user's setting is seeded with two modules of switches; the page is
 * opened, and the quiet hours, sound and recommend switches are read before any tap. On 消息通知类型,
 * tapping 职位推荐 must change both its selected state and its current drawable. Back on the main page
 * the sound is turned off, and leaving must send set-push-setting with soundOn false while
 * allowRecommend stays true; a second opening must show the saved state. Request counts are read
 * before each opening so that every wait targets that page's own load.
 */
package com.calrero.apply.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.calrero.apply.R;
import com.calrero.apply.activity.MsgNoticeActivity;
import com.calrero.base.utils.SchemeUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ApplyHandler;
import server.LocalServer;
import server.PassportHandler;

/**
 * The message notice settings (the app's settingMsgNotification route) show the push setting
 * the server keeps, each switch looking on or off; a tapped switch of 消息通知类型 shows its new state;
 * turning the sound off is saved on leaving, and the page shows it so next time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MsgNoticeSettingsTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void soundOffIsSaved() throws Exception {
        AccountTests.loginNewUser();
        // 求职动态 with two switches comes before 直播 with one; the order assertion on the types page
        // depends on this array order.
        ApplyHandler.user(PassportHandler.account(AccountTests.TEL).id).pushSetting.add("userModuleSettingVoList", JsonParser.parseString(
                "[{\"module\":\"求职动态\",\"pushSwitchVoList\":[{\"switchKey\":\"jobFeedbackPush\",\"switchName\":\"投递反馈\",\"switchMsg\":\"简历被查看、邀约面试时通知\",\"switchStatus\":true},"
                        + "{\"switchKey\":\"jobRecommendPush\",\"switchName\":\"职位推荐\",\"switchMsg\":\"有合适的新职位时通知\",\"switchStatus\":false}]},"
                        + "{\"module\":\"直播\",\"pushSwitchVoList\":[{\"switchKey\":\"liveBroadcastPush\",\"switchName\":\"直播开播\",\"switchMsg\":\"预约的直播开始时通知\",\"switchStatus\":true}]}]"));
        // loaded is read before the page opens, so loaded + 1 waits for this page's own load and
        // loaded + 2 for the second opening's load.
        int loaded = LocalServer.requests("my-push-setting").size();
        SchemeUtils.startSettingNotificationActivity();
        Activity page = AccountTests.next();
        assertEquals(MsgNoticeActivity.class, page.getClass());
        AccountTests.waitFor("my-push-setting", loaded + 1);
        AppScreens.write(page, "msg-notice");
        // These values are read before any tap, as the state shown from the setting just loaded.
        assertEquals("08:00-22:00", ((TextView) page.findViewById(R.id.tvTime)).getText().toString());
        assertTrue(page.findViewById(R.id.ivSoundSwitch).isSelected());
        assertTrue(page.findViewById(R.id.ivRecommend).isSelected());
        // 消息通知类型: each module's heading, then its switches, each with its name, its state and its explanation
        AccountTests.tap(page, R.id.lin_notice);
        Activity types = AccountTests.next();
        AppScreens.write(types, "msg-notice-types");
        String text = AppScreens.visibleText(types);
        assertTrue(text, text.indexOf("求职动态") < text.indexOf("投递反馈") && text.indexOf("职位推荐") < text.indexOf("直播开播"));
        // a tapped switch shows its new state at once
        ImageView recommend = switchOf(types, "职位推荐");
        assertFalse(recommend.isSelected());
        // getCurrent returns the drawable for the view's present state; it is captured before the
        // tap so an identity comparison afterwards proves the look changed.
        Drawable off = recommend.getDrawable().getCurrent();
        AccountTests.tap(recommend);
        // The row is looked up again after the tap so the checks read the view that is drawn now.
        recommend = switchOf(types, "职位推荐");
        assertTrue("the switch shows on", recommend.isSelected());
        assertNotSame("on looks other than off", off, recommend.getDrawable().getCurrent());
        AppScreens.write(types, "msg-notice-types-switched");
        AccountTests.back(types);

        ImageView sound = page.findViewById(R.id.ivSoundSwitch);
        Drawable on = sound.getDrawable().getCurrent();
        AccountTests.tap(page, R.id.ivSoundSwitch);
        // The same sound view is kept across the tap, so its selected state and drawable are read
        // after the change.
        assertFalse(sound.isSelected());
        assertNotSame("off looks other than on", on, sound.getDrawable().getCurrent());
        // The save only happens when the page is left, so set-push-setting is awaited after going
        // back, not after the tap.
        AccountTests.back(page);
        AccountTests.waitFor("set-push-setting", 1);
        JsonObject saved = ApplyHandler.user(PassportHandler.account(AccountTests.TEL).id).pushSetting;
        assertFalse(saved.get("soundOn").getAsBoolean());
        assertTrue(saved.get("allowRecommend").getAsBoolean());

        SchemeUtils.startSettingNotificationActivity();
        Activity again = AccountTests.next();
        // Waiting for the second load makes the checks below read the state this reopened page
        // fetched.
        AccountTests.waitFor("my-push-setting", loaded + 2);
        assertFalse("the saved setting is shown", again.findViewById(R.id.ivSoundSwitch).isSelected());
        assertTrue(again.findViewById(R.id.ivRecommend).isSelected());
    }

    /** The switch in the row that the name shows in, as the list draws it now. */
    private static ImageView switchOf(Activity page, String name) {
        // findViewsWithText gathers every view whose text contains name; the last one gathered is
        // used, and its parent's iv_switch is returned. The name must be on screen, otherwise
        // get(-1) throws.
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return ((View) found.get(found.size() - 1).getParent()).findViewById(R.id.iv_switch);
    }
}
