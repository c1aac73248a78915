/*
 * Draws the bar on a bitmap-backed canvas and reads back the text calls that Robolectric's canvas
 * shadow recorded, in drawing order.
 */
package com.calrero.apply.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two-sided percentage bar. */
@RunWith(RobolectricTestRunner.class)
public class PKBarTest {

    @Test
    public void drawsTheCountsItIsGiven() {
        PKBar bar = new PKBar(RuntimeEnvironment.getApplication(), null);
        // Counts 3 and 1 make a total of 4, so the texts read 3/4 = 75% and 1/4 = 25%, each
        // followed by its count in brackets.
        bar.setCount(3, 1);
        // Gives the view its 600 by 120 bounds by hand, since it is drawn without being attached
        // or measured.
        bar.layout(0, 0, 600, 120);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 120, Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        assertEquals("75% (3)", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals("25% (1)", shadowOf(canvas).getDrawnTextEvent(1).text);
    }
}
