/*
 * Sets the IM wrapper's context, stores a long given as its decimal text under a file and key, and
 * reads it back with getLong, expecting the parsed number instead of the default 0.
 */
package com.calrero.recruit.util.imwapper.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The IM wrapper's preferences read back what they saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharePrefsTest {

    @Test
    public void longSavedFromItsTextReadsBackAsLong() {
        ImAppContextHolder.initContext(RuntimeEnvironment.getApplication());
        SharePrefs.putLong("temp_message", "message_time", "1700000000000");
        assertEquals(1700000000000L, SharePrefs.getLong("temp_message", "message_time", 0));
    }
}
