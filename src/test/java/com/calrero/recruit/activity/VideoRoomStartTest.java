/*
 * Starts each of the two re-check video rooms through its fluent with(...)...start() builder from
 * a bare Robolectric activity, then reads the intent the caller recorded as started for a result.
 * Each test checks the started component's class and that the request code is zero or more,
 * because startActivityForResult with a negative code acts as a plain start and returns no result.
 */
package com.calrero.recruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.calrero.recruit.activity.artificialvideo.ArtificialReCheckServiceVideoActivity;
import com.calrero.recruit.activity.certification.ReCheckServiceVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The video rooms' Options start them for a result: a negative request code would bring none back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRoomStartTest {

    @Test
    public void artificialVideoRoomIsStartedForItsResult() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArtificialReCheckServiceVideoActivity.with(caller).taskId(7).address("北京").detail("一号楼").start();
        // This returns only intents launched with startActivityForResult, so a plain startActivity
        // call would leave nothing here.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(ArtificialReCheckServiceVideoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.requestCode >= 0);
    }

    @Test
    public void reCheckVideoRoomIsStartedForItsResult() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // This room's builder gets only a task id, while the artificial room also gets an address
        // and a detail.
        ReCheckServiceVideoActivity.with(caller).taskId(7).start();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(ReCheckServiceVideoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.requestCode >= 0);
    }
}
