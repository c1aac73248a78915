/*
 * Checks that the request callback's error handler, when called on a plain worker thread with no
 * looper, shows exactly one toast and still lets that thread finish. The widget and toast helpers
 * are bound to the Robolectric application first. The error is then raised on a daemon thread. The
 * main looper's clock is moved forward until the worker ends, and the toast count is read at the
 * end.
 */
package com.calrero.td.base.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.toast.ToastUtils;
import com.calrero.widget.WidgetAppDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The request callback's error toast, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TDRequestCallbackAdapterTest {

    @Test
    public void errorOnAThreadWithoutLooperShowsItsToastAndLetsTheThreadEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both the widget delegate and the toast helper get the application context here, before
        // the worker exists, because the toast is built on that thread.
        WidgetAppDelegate.initContext(app);
        ToastUtils.init(app);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                new TDRequestCallbackAdapter<BaseResult>() {
                }.onErrorResponse(new HttpErrorProxy("系统繁忙"));
            }
        });
        // As a daemon, a worker that stays blocked in a looper cannot keep the JVM from exiting
        // after the assertion fails.
        worker.setDaemon(true);
        worker.start();
        // the toast's time passes on the shared clock until the worker's looper quits
        for (int i = 0; i < 50 && worker.isAlive(); i++) {
            // Each round moves the shared clock forward one second, then waits up to 100 ms for
            // the worker. There are at most 50 rounds, so about 50 simulated seconds pass before
            // giving up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            worker.join(100);
        }
        assertFalse("the worker thread is still blocked in its looper", worker.isAlive());

        // Runs whatever the worker posted to the main looper, so the count below includes the
        // shown toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
