package com.calrero.apply.activity.contacts.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "who contacted me" list tab as the fragment manager brings it back after a rotation or a process
 * restore: it makes the fragment through its no-argument constructor and hands it the saved arguments.
 * A plain application hosts it; the app doesn't start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactListFragmentTest {

    @Test
    public void restoredTabKeepsItsType() {
        ContactListFragment shown = new ContactListFragment(1);
        Fragment restored = new FragmentFactory().instantiate(ContactListFragment.class.getClassLoader(),
                ContactListFragment.class.getName());
        restored.setArguments(shown.getArguments());
        assertEquals(1, ((ContactListFragment) restored).getType());
    }
}
