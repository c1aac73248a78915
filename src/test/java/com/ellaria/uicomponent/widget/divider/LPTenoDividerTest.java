/*
 * Lays a divider out inside an activity at width 100, then sets its width to 40 while it is
 * already laid out. The second check passes only if the new width makes the divider lay out again
 * once the main looper runs.
 */
package com.ellaria.uicomponent.widget.divider;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The one-line divider, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LPTenoDividerTest {

    @Test
    public void newWidthOnLaidOutDividerTakesEffect() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        LPTenoDivider divider = new LPTenoDivider(host, null);
        divider.setDividerWidth(100);
        parent.addView(divider);
        host.setContentView(parent);
        // Idling runs the layout pass; until then, getWidth reports 0 rather than the set width.
        ShadowLooper.idleMainLooper();
        assertEquals(100, divider.getWidth());

        divider.setDividerWidth(40);
        // The new width shows only after another pass, so this checks that setDividerWidth asked
        // for one.
        ShadowLooper.idleMainLooper();
        assertEquals(40, divider.getWidth());
    }
}
