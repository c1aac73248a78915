/*
 * Presses the record button, checks that a wake lock is held, then fires the countdown's time-up
 * callback from a separate thread and lifts the finger at 60000 ms. It expects the stop callback
 * to run once, on the main looper, and the wake lock to be released by the end.
 */
package com.calrero.emchat.wrapper.util.chatkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;

import com.calrero.emchat.wrapper.util.ImAppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Holding the record button until the 60 s cap, then lifting the finger. */
@RunWith(RobolectricTestRunner.class)
public class MicTouchControllerTest {

    @Test
    public void capStopsOnUiThreadAndReleasesWakeLock() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImAppContextHolder.initContext(context);
        // Collects one entry per stop callback, so a second stop would show up as a second element
        // rather than overwrite a flag.
        final List<Boolean> stoppedOnUiThread = new ArrayList<>();
        MicTouchController controller = new MicTouchController(new MicTouchController.CallbackAdapter() {
            @Override
            public void onStopRecording(String path, int duration) {
                stoppedOnUiThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        View button = new View(context);
        // onTouch must return true for the down event, claiming the gesture, so that the later up
        // event is handled as its end.
        assertTrue(controller.onTouch(button, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // This is the last lock the shadow power manager saw created, so it is the one the press
        // just took.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

        // The countdown's last run comes on the timer's thread.
        Field field = MicTouchController.class.getDeclaredField("mTimeListener");
        field.setAccessible(true);
        // Reads the controller's private mTimeListener, the same listener object the controller's
        // own countdown would call.
        final RecordTimerTask.Listener countdown = (RecordTimerTask.Listener) field.get(controller);
        Thread timer = new Thread(new Runnable() {
            @Override
            public void run() {
                countdown.timeUp();
            }
        });
        timer.start();
        // Joining ensures timeUp has returned, so anything it posted to the main looper is queued
        // before the looper is drained.
        timer.join();
        // Runs what timeUp posted; this is where the stop callback should run, on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        controller.onTouch(button, MotionEvent.obtain(0, 60000, MotionEvent.ACTION_UP, 10, 10, 0));

        assertFalse(lock.isHeld());
        // "[true]" means exactly one stop, on the main thread: lifting the finger after the cap
        // did not stop the recording a second time.
        assertEquals("[true]", stoppedOnUiThread.toString());
    }
}
