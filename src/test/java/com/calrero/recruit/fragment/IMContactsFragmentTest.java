/*
 * Attaches the recent-contacts IMContactsFragment to a bare activity and counts onChanged calls on
 * its list's adapter. It then removes the fragment and pushes a tag change through the
 * IMTagManager singleton. The count must stay zero, showing that a removed page gets no full
 * refresh from tag updates.
 */
package com.calrero.recruit.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.IMTagManager;
import com.calrero.swift.emchat.LPChat;
import com.ellaria.analytics.util.TLogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A detached contacts page no longer follows tag updates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMContactsFragmentTest {

    @Test
    public void detachedPageIsNotRefreshedByTagUpdates() {
        // the chat core and page analytics the app sets up at its start
        LPChat.init(RuntimeEnvironment.getApplication(), "app", "extra");
        TLogHelper.init();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IMContactsFragment fragment = IMContactsFragment.newInstance(IMContactsFragment.TYPE_RECENT_CONTACTS);
        // commitNow runs the transaction at once, so the fragment's view exists when getView is
        // called just below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // A one-element array lets the anonymous observer increment a counter that the test reads
        // afterwards.
        final int[] refreshes = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        // The observer is registered after attach, so any refresh from the page's own setup is not
        // counted. Removal happens before the tag change.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        IMTagManager.getManager().setTag("user-1", "colleague");
        assertEquals(0, refreshes[0]);
    }
}
