/*
 * Sends a delayed message through RecruitHandlerHelper with a boxed Long as its obj, and removes
 * it by what and that same object. The main looper is then run two seconds, past the one-second
 * delay. No message may reach the listener.
 */
package com.calrero.recruit.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The handler helper removes pending messages by the token they were sent with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecruitHandlerHelperTest {

    @Test
    public void removeMessagesByTokenRemovesTheMessagesSentWithIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<Message> delivered = new ArrayList<>();
        RecruitHandlerHelper helper = new RecruitHandlerHelper(activity, new RecruitHandlerHelper.HandlerMsgListener() {
            @Override
            public void handlerMessage(Message msg) {
                delivered.add(msg);
            }
        });
        // The same Long object serves as obj and as the token. A Handler's removeMessages matches
        // obj by identity, and 10086 lies outside Long's boxing cache, so an equal but separately
        // boxed value would not match.
        Long token = 10086L;
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = token;
        helper.sendMessageDelayed(msg, 1000);
        helper.removeMessages(7, token);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("delivered " + delivered.size(), delivered.isEmpty());
    }
}
