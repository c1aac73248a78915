/*
 * Creates the video chat screen under Robolectric, destroys it, then ends the call through the
 * shared ChatVideoManager singleton. It checks that the destroyed screen was not told to finish.
 */
package com.calrero.recruit.activity;

import static org.junit.Assert.assertFalse;

import com.calrero.recruit.util.ChatVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatVideoActivityTest {

    /** A call that ends after its screen was destroyed no longer reaches that screen. */
    @Test
    public void callEndAfterDestroyLeavesTheOldScreenAlone() {
        ActivityController<ChatVideoActivity> controller = Robolectric.buildActivity(ChatVideoActivity.class).create();
        ChatVideoActivity screen = controller.get();
        // The screen is destroyed before the call ends, so isFinishing can only turn true if
        // ending the call still reaches the old screen.
        controller.destroy();
        ChatVideoManager.getInstance().quit();
        assertFalse(screen.isFinishing());
    }
}
