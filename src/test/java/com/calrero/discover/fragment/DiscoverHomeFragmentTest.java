/*
 * Checks that the discover home fragment adds exactly one listener to the command message manager
 * while it is alive, and takes it away when its host activity is destroyed. It does this by
 * counting the manager's private listener list before the fragment is added, after it is added,
 * and after destruction.
 */
package com.calrero.discover.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.calrero.im.manager.CMDMsgManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscoverHomeFragmentTest {

    /** Once the discover tab is destroyed, the command center no longer holds its news listener. */
    @Test
    public void destroyedTabLeavesNoNewsListener() throws Exception {
        // The count is taken before the activity is built, so listeners that other code added
        // earlier don't affect the two comparisons.
        int before = cmdListeners().size();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DiscoverHomeFragment()).commitNow();
        assertEquals(before + 1, cmdListeners().size());
        // Pausing, stopping and destroying the host activity takes the committed fragment through
        // its own teardown.
        controller.pause().stop().destroy();
        assertEquals(before, cmdListeners().size());
    }

    /**
     * Reads the singleton's private resultList by reflection; if the field is renamed,
     * getDeclaredField throws NoSuchFieldException and the test fails.
     */
    private static List<?> cmdListeners() throws Exception {
        Field field = CMDMsgManager.class.getDeclaredField("resultList");
        field.setAccessible(true);
        return (List<?>) field.get(CMDMsgManager.getInstance());
    }
}
