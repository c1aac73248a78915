/*
 * Builds a title bar from an attribute set that sets only the action text size, adds a text
 * action, and checks that the action's text size in pixels matches that attribute. The xxhdpi
 * qualifier fixes the density used to convert sp to pixels.
 */
package com.calrero.widget.titlebar;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The title bar's text actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class LPTitleBarTest {

    @Test
    public void actionTextTakesTheLayoutSize() {
        // The built attribute set takes the place of the XML attributes a layout would pass to
        // this constructor.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.lpTbActionTextSize, "14sp")
                .build();
        LPTitleBar bar = new LPTitleBar(RuntimeEnvironment.getApplication(), attrs);
        // The cast holds when addAction returns a TextView for an action that has text and no
        // drawable (0). The action itself does nothing when tapped.
        TextView action = (TextView) bar.addAction(new LPTitleBar.Action() {
            @Override
            public String getText() {
                return "发送";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
            }
        });
        // 14sp at density 3
        assertEquals(42f, action.getTextSize(), 0.5f);
    }
}
