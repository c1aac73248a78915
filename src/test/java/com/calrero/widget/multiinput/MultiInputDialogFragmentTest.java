/*
 * Shows the multi-line input dialog over a bare fragment activity, types a text into its input
 * view and taps the title bar's complete action. It then checks that the listener received that
 * text exactly once and that the dialog's fragment is gone from the manager under its tag.
 */
package com.calrero.widget.multiinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.calrero.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The multi-line input dialog, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiInputDialogFragmentTest {

    @Test
    public void completeHandsTheTextOverAndCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MultiInputDialogFragment dialog = new MultiInputDialogFragment();
        // Collects every call of the listener, so a doubled call would show up as size 2.
        final List<String> done = new ArrayList<>();
        dialog.setOnCompleteListener(new ICompleteListener() {
            @Override
            public void complete(String content) {
                done.add(content);
            }
        });
        dialog.show(host.getSupportFragmentManager(), "input");
        // The show is committed as a transaction; running it and idling the looper creates the
        // dialog's view before getView is read below.
        host.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        MultiInputView input = dialog.getView().findViewById(R.id.multi_input_view);
        input.getEditText().setText("三年后端开发");
        dialog.getView().findViewById(R.id.title_complete).performClick();
        // The dialog's removal also goes through the fragment manager's transactions, so these are
        // run before the tag lookup expects null.
        host.getSupportFragmentManager().executePendingTransactions();

        assertEquals(1, done.size());
        assertEquals("三年后端开发", done.get(0));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("input"));
    }
}
