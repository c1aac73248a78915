/*
 * Measures a badge inside a wrap-content frame, first with the text "9" and then with "99+". It
 * checks that the second measure is at least as wide as the new text in the badge's own paint plus
 * its left and right padding, so a width kept from the short text would fail.
 */
package com.ellaria.uicomponent.widget.badge;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The count badge, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LPTenoBadgeTest {

    @Test
    public void longerTextAfterShortOneGetsItsWholeWidth() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        LPTenoBadge badge = new LPTenoBadge(RuntimeEnvironment.getApplication());
        parent.addView(badge, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measuring with the short text first gives the badge a small width it could wrongly keep
        // for the longer text.
        badge.setBadgeText("9");
        measure(parent);
        // the unread count grows past 99
        badge.setBadgeText("99+");
        measure(parent);
        // The required width is built from the badge's own paint and padding, so the check does
        // not depend on the text size or density.
        float whole = badge.getPaint().measureText("99+") + badge.getPaddingLeft() + badge.getPaddingRight();
        assertTrue("width " + badge.getMeasuredWidth() + " < " + whole, badge.getMeasuredWidth() >= whole);
    }

    /**
     * UNSPECIFIED with size 0 sets no limit on either axis, so the measured width is exactly what
     * the badge asks for.
     */
    private static void measure(View view) {
        int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unbounded, unbounded);
    }
}
