/*
 * Checks that two dialog fragments shown one after the other from the same caller each get their
 * own BaseDialogActivity host. The application is a plain Application, so the app's own start-up
 * does not run.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.activity.BaseDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The activities that host a fragment as a dialog, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogHostsTest {

    @Test
    public void twoDialogsOfOneClassShownAtOnceGetAHostEach() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment first = new Fragment();
        Fragment second = new Fragment();
        // Each call queues its own start intent, and the two are taken below in the same order.
        BaseDialogActivity.showDialog(first, caller);
        BaseDialogActivity.showDialog(second, caller);
        Intent one = shadowOf(caller).getNextStartedActivity();
        Intent two = shadowOf(caller).getNextStartedActivity();

        // Each host is built from its own intent, so each should hold the fragment that its intent
        // carries.
        BaseDialogActivity a = Robolectric.buildActivity(BaseDialogActivity.class, one).setup().get();
        BaseDialogActivity b = Robolectric.buildActivity(BaseDialogActivity.class, two).setup().get();
        assertTrue(first.isAdded() && second.isAdded());
        // The body fragments of the two hosts must differ, so the second dialog did not take the
        // first one's place.
        assertNotSame(a.getSupportFragmentManager().findFragmentById(R.id.body),
                b.getSupportFragmentManager().findFragmentById(R.id.body));
    }
}
