/*
 * Checks that destroying the FragmentActivity calls onDropView exactly once on every presenter
 * that took it as its view. A counting subclass records the drops. Two presenters take the same
 * activity, one before and one after the main looper is idled.
 */
package com.calrero.recruit.base.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Every presenter on an activity drops its view when the activity is destroyed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePresenterTest {

    static class CountingPresenter extends BasePresenter<FragmentActivity> {
        int drops;

        @Override
        protected void onDropView() {
            drops++;
        }
    }

    @Test
    public void presenterThatFindsTheLifecycleFragmentIsDroppedWithTheActivity() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        CountingPresenter first = new CountingPresenter();
        first.takeView(controller.get());
        // Idling runs any main-thread work the first takeView posted, so the second presenter
        // takes a view whose setup has already settled.
        shadowOf(Looper.getMainLooper()).idle();
        CountingPresenter second = new CountingPresenter();
        second.takeView(controller.get());
        // The activity goes through pause and stop before destroy, as a real teardown would, so
        // drops must stay at 1, not at 0 or 2.
        controller.pause().stop().destroy();
        assertEquals(1, first.drops);
        assertEquals(1, second.drops);
    }
}
