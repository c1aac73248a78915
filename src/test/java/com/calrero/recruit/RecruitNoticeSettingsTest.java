/*
 * Drives the recruiter app through the settings page, with the app's requests answered by
 * LocalServer. It turns the notice sound on, checks the save request sent on leaving the notice
 * page and the state shown when the page is opened again, and checks that choosing the
 * receive-time end twice keeps 24:00. The same settings activity then carries on into the greeting
 * section: a new greeting is added and chosen. openNotices counts earlier loads, so it can be
 * called twice. The file's tap helper sends raw touch events; the other taps go through
 * RecruitHomeTest.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.activity.NotifySettingActivity;
import com.calrero.recruit.activity.SayHelloEditActivity;
import com.calrero.recruit.activity.SayHelloSettingActivity;
import com.calrero.recruit.activity.SettingActivity;
import com.calrero.recruit.widget.SwitchButton;
import com.calrero.recruit.widget.multiinput.MultiInputView;
import com.calrero.recruit.widget.picker.CustomWheelPicker;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.PassportHandler;
import server.RecruitChatHandler;

/**
 * The recruiter turns the notice sound on in the notice settings; reopened, the switch stays on.
 * In the greeting settings the recruiter writes a greeting of his own and chooses it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecruitNoticeSettingsTest {

    @After
    public void stopServer() {
        // Static state such as RecruitChatHandler.sayHis and PassportHandler accounts is read
        // later in the test; only the server itself is stopped here.
        LocalServer.stop();
    }

    /**
     * A single test method runs both the notice flow and greeting(settings). The greeting part
     * needs the settings activity still open, which is why finish is called on the reopened notice
     * page, not on settings.
     */
    @Test
    public void soundOnStaysOn() throws Exception {
        // The account string is passed to recruiterHome and later to PassportHandler.account in
        // greeting(). Both must use the same string, or the server-side greeting record is looked
        // up under another account.
        Activity home = RecruitHomeTest.recruiterHome("13800000072");
        ((View) RecruitHomeTest.find(home.getWindow().getDecorView(), "我的").getParent()).performClick();
        RecruitHomeTest.settle();
        // Clicking the setting view must start SettingActivity; next() returns the started
        // activity and the class assertion checks it.
        home.findViewById(R.id.setting).performClick();
        Activity settings = RecruitHomeTest.next();
        assertEquals(SettingActivity.class, settings.getClass());

        // Without the push permission the app saved every notice off on its start.
        Activity notices = openNotices(settings);
        // The switch is read through its own status(), not a checked flag. It is toggled below by
        // the file's tap helper, which sends a touch pair instead of calling performClick.
        SwitchButton sound = notices.findViewById(R.id.notify_sound);
        assertFalse(sound.status());
        tap(sound);
        RecruitHomeTest.settle();
        assertTrue(sound.status());
        // The save count is taken before leaving the page. The wait then targets exactly one new
        // request, and get(saves) reads that one. With 0 earlier saves it waits for 1 and reads
        // index 0.
        int saves = LocalServer.requests("userr.crecruit.app.save-notice-setting-v2").size();
        // The save request is sent when the page is left, not when the switch is toggled.
        notices.onBackPressed();
        RecruitHomeTest.waitFor("userr.crecruit.app.save-notice-setting-v2", saves + 1);
        JsonObject saved = LocalServer.requests("userr.crecruit.app.save-notice-setting-v2").get(saves).data.getAsJsonObject("settingForm");
        // Only the sound was switched, so soundOn is 1 while noticeInfoOn keeps the 0 saved at
        // start.
        assertEquals(1, saved.get("soundOn").getAsInt());
        assertEquals(0, saved.get("noticeInfoOn").getAsInt());

        // On reopening, the switches come from the server's answer to a second
        // get-notice-setting-v2 request. openNotices waits for that load before returning.
        Activity again = openNotices(settings);
        AppScreens.write(again, "recruit-notice-settings");
        assertTrue(((SwitchButton) again.findViewById(R.id.notify_sound)).status());
        assertFalse(((SwitchButton) again.findViewById(R.id.notify_show_content)).status());
        // The receive time may end at 24:00; chosen again without a change, it stays 24:00.
        TextView time = again.findViewById(R.id.select_time);
        // The end wheel is set straight to its last item, which the assertion below expects to
        // read 24:00 with the start kept at 08:00.
        Activity times = openTimes(time);
        CustomWheelPicker end = times.findViewById(R.id.end_time);
        end.setSelectedItemPosition(end.getData().size() - 1);
        RecruitHomeTest.tap(times, R.id.complete);
        assertEquals("08:00 - 24:00", time.getText().toString());
        // The second picking happens more than one second after the first.
        Thread.sleep(1100);
        // This time the picker is confirmed with no wheel moved. The label must still read 24:00,
        // not fall back to another end time.
        RecruitHomeTest.tap(openTimes(time), R.id.complete);
        assertEquals("08:00 - 24:00", time.getText().toString());
        // The notice page is finished so the settings activity is on top again when
        // greeting(settings) taps its entry.
        again.finish();
        greeting(settings);
    }

    /** The settings' greeting entry: a greeting written on the edit page joins "我的招呼语" and is chosen there. */
    private static void greeting(Activity settings) throws Exception {
        // The tap is found by the text 打招呼设置 anywhere in the settings window's view tree.
        RecruitHomeTest.tap(settings.getWindow().getDecorView(), "打招呼设置");
        Activity greetings = RecruitHomeTest.next();
        assertEquals(SayHelloSettingActivity.class, greetings.getClass());
        // The first im.crecruit.sayhi.setting request fills the page. The default greeting
        // asserted below comes from that answer.
        RecruitHomeTest.waitFor("im.crecruit.sayhi.setting", 1);
        AppScreens.write(greetings, "recruit-greetings");
        assertTrue(AppScreens.visibleText(greetings).contains("您好，我们正在招聘，期待与您进一步沟通"));

        RecruitHomeTest.tap(greetings.getWindow().getDecorView(), "新增招呼语");
        Activity edit = RecruitHomeTest.next();
        assertEquals(SayHelloEditActivity.class, edit.getClass());
        ((MultiInputView) edit.findViewById(R.id.input)).setText("您好，我是星河科技的王经理，想和您聊聊");
        RecruitHomeTest.settle();
        AppScreens.write(edit, "recruit-greeting-edit");
        RecruitHomeTest.tap(edit.getWindow().getDecorView(), "保存");
        // The save request must arrive before the edit page is expected to be finishing.
        RecruitHomeTest.waitFor("im.crecruit.sayhi.save-say-hi-msg", 1);
        assertTrue(edit.isFinishing());
        // Robolectric does not deliver an activity result from one activity to another on its own.
        // The edit page's result code is handed to the greetings page by hand, and the page
        // answers with a second sayhi.setting load (count 2).
        shadowOf(greetings).receiveResult(new Intent(greetings, SayHelloEditActivity.class), shadowOf(edit).getResultCode(), null);
        RecruitHomeTest.waitFor("im.crecruit.sayhi.setting", 2);

        RecruitHomeTest.tap(greetings.getWindow().getDecorView(), "我的招呼语");
        // The count is taken before choosing, so get(saves) below reads the request sent by this
        // one tap.
        int saves = LocalServer.requests("im.crecruit.sayhi.save-say-hi-setting").size();
        RecruitHomeTest.tap(greetings.getWindow().getDecorView(), "您好，我是星河科技的王经理，想和您聊聊");
        RecruitHomeTest.waitFor("im.crecruit.sayhi.save-say-hi-setting", saves + 1);
        AppScreens.write(greetings, "recruit-greetings-own");
        // The sayHiType sent is the code of the new greeting. The server's record for this account
        // must have it as the chosen code and map it to the typed text in own.
        String code = LocalServer.requests("im.crecruit.sayhi.save-say-hi-setting").get(saves).data.get("sayHiType").getAsString();
        assertEquals(code, RecruitChatHandler.sayHis.get(PassportHandler.account("13800000072").id).chosen);
        assertEquals("您好，我是星河科技的王经理，想和您聊聊", RecruitChatHandler.sayHis.get(PassportHandler.account("13800000072").id).own.get(code));
        // The title bar's 返回 closes the greetings page, and with it the test's last step.
        RecruitHomeTest.tap(greetings.getWindow().getDecorView(), "返回");
        assertTrue(greetings.isFinishing());
    }

    /** The settings' message notice entry; waits for the page's load of the saved settings. */
    private static Activity openNotices(Activity settings) throws Exception {
        // Loads are counted before the click. On the first open the wait is for 1 and on the
        // second for 2, so a reopen waits for its own load, not the earlier one.
        int loads = LocalServer.requests("userr.crecruit.app.get-notice-setting-v2").size();
        RecruitHomeTest.find(settings.getWindow().getDecorView(), "消息通知").performClick();
        Activity notices = RecruitHomeTest.next();
        assertEquals(NotifySettingActivity.class, notices.getClass());
        RecruitHomeTest.waitFor("userr.crecruit.app.get-notice-setting-v2", loads + 1);
        return notices;
    }

    /** The notice page's receive time dialog. */
    private static Activity openTimes(TextView time) throws Exception {
        // The click on the time label opens the picker. AppScreens.idle lets the start run before
        // next() returns it as an Activity.
        time.performClick();
        AppScreens.idle();
        return RecruitHomeTest.next();
    }

    /**
     * The down and up events share the down time now and sit at (5, 5) in the view's own
     * coordinates. The up event is stamped 50 ms later, so the pair reads as a short press.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling after the up event lets any work posted by the switch's touch handling run before
        // the caller checks status().
        AppScreens.idle();
    }
}
