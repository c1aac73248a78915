package com.calrero.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.im.fragment.ConversationTestFragment;
import com.calrero.swift.application.SwiftApplication;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** J40: the job seeker's message tab opens the conversation list with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void messageTabShowsConversationList() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();

        // The home page asks the im module (route /im/lptd://lp/f/imModule) for its message tab.
        Class<?> tab = IMProviderManager.getInstance().getConversationFragment();
        assertEquals(ConversationTestFragment.class, tab);

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = (Fragment) tab.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.write(home, "J40-conversation-list");
        String text = AppScreens.visibleText(home);
        assertTrue(text, text.contains("消息"));
        assertTrue(text, text.contains("全部"));
        assertTrue(text, text.contains("沟通中"));
        assertTrue(text, text.contains("未读"));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.llConversationAll).getVisibility());

        // The 未读 tab shows the unread conversations in place of all of them.
        fragment.getView().findViewById(R.id.llUnread).performClick();
        AppScreens.idle();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.llConversationUnread).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.llConversationAll).getVisibility());
    }
}
