/*
 * Attaches the letter index to a parent, gives it letters A and B, lays it out at 40 by 200, and
 * sends synthetic touches at x 20, y 10. A press, a lift and a second press must report A twice.
 * The second gesture therefore reports the same letter again instead of dropping it as unchanged.
 */
package com.calrero.base.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The hot-job letter index: touching a letter reports it, also the top one and the same one again. */
@RunWith(RobolectricTestRunner.class)
public class TextIndicatorViewTest {

    @Test
    public void touchReportsTopLetterEachGesture() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        TextIndicatorView view = new TextIndicatorView(context);
        parent.addView(view);
        final List<String> picked = new ArrayList<>();
        view.setTextChangeListener(new TextIndicatorView.OnIndicatorTextChangeListener() {
            @Override
            public void onIndicatorTextChange(String text) {
                picked.add(text);
            }
        });
        view.setTextList(Arrays.asList("A", "B"));
        // y 10 lies near the top of the 200-pixel height, where A, the first letter, is expected.
        view.layout(0, 0, 40, 200);

        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        touch(view, MotionEvent.ACTION_DOWN);
        assertEquals(Arrays.asList("A", "A"), picked);
    }

    private static void touch(TextIndicatorView view, int action) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same moment, and the last argument, the meta
        // state, is zero.
        MotionEvent event = MotionEvent.obtain(now, now, action, 20, 10, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to its pool once it has been dispatched.
        event.recycle();
    }
}
