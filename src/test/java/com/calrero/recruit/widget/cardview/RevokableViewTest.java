package com.calrero.recruit.widget.cardview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.calrero.commtool.CommToolAppDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The revoked-message row, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RevokableViewTest {

    @Test
    public void rowGivesBackTheHolderItIsTaggedWith() {
        CommToolAppDelegate.initContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // outside recycler mode the row tags itself with its holder
        RevokableView view = new RevokableView(activity);
        assertNotNull(view.getTag());
        assertSame(view.systemHolder, view.getTag());
    }
}
