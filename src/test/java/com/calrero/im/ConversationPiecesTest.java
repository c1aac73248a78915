/*
 * Runs two checks on a bare Application, without the app's start. One stores a draft on a freshly
 * built conversation with a null third argument and reads it back. The other initialises LPChat
 * and swaps its private conversationEmchat for a proxy that answers each call at once through the
 * listener in its last argument. It then checks that ConversationDataCenter's list holds just the
 * single unpinned local conversation when nothing is pinned and the server returns nothing.
 */
package com.calrero.im;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.calrero.emchat.wrapper.core.data_manager.ConversationDataCenter;
import com.calrero.im.manager.ConversationDraftManager;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.inter.IConversationEmchat;
import com.calrero.swift.emchat.listener.LPEMLoadConversationListener;
import com.calrero.swift.emchat.message.EMConversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Small pieces of the conversation list and its drafts, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationPiecesTest {

    @Test
    public void draftIsKeptForConversationWithoutLocalExt() {
        EMConversation conversation = new EMConversation();
        ConversationDraftManager.addDraft(conversation, "hello", null);
        assertEquals("hello", ConversationDraftManager.getDraft(conversation));
    }

    @Test
    public void unpinnedLocalConversationsFollowThePinnedOnes() throws Exception {
        final EMConversation unpinned = new EMConversation();
        // no pinned conversations; one unpinned one in the local store; none on the server
        LPChat.init(RuntimeEnvironment.getApplication(), "app", "extra");
        // The field is set after init, so the proxy is what later calls through LPChat reach.
        Field field = LPChat.class.getDeclaredField("conversationEmchat");
        field.setAccessible(true);
        field.set(LPChat.getInstance(), Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IConversationEmchat.class}, (proxy, method, args) -> {
                    // Every proxied method is taken to have its listener last, and onSuccess runs
                    // before the method returns.
                    LPEMLoadConversationListener listener = (LPEMLoadConversationListener) args[args.length - 1];
                    // Only loadConversationsNoTopTime yields the conversation; every other method
                    // yields an empty list.
                    listener.onSuccess("loadConversationsNoTopTime".equals(method.getName())
                            ? Collections.singletonList(unpinned) : new ArrayList<EMConversation>());
                    return null;
                }));
        // Filled by the callback; the assertion right after the call relies on the result arriving
        // before loadConversationsDemo returns, which the proxy's immediate answers allow.
        final List<EMConversation> loaded = new ArrayList<>();
        ConversationDataCenter.getInstance().loadConversationsDemo(null, new LPEMLoadConversationListener() {
            @Override
            public void onSuccess(List<EMConversation> conversations) {
                loaded.addAll(conversations);
            }

            @Override
            public void onFail(LPEMException e) {
            }
        });
        // Equality with a one-element list rules out a duplicate or extra entry as well as a
        // missing one.
        assertEquals(Collections.singletonList(unpinned), loaded);
    }
}
