package com.selvolia.recruit.push;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.calrero.apply.activity.SearchActivity;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.role.RoleApplication;
import com.calrero.role.bean.RoleBeanFactory;
import com.calrero.swift.application.SwiftApplication;
import com.selvolia.recruit.AppScreens;
import com.selvolia.recruit.activity.push.MiPushActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;
import server.PassportHandler;

/** A returning job seeker taps a push with an lptd:// link; after the start nodes the page opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTapTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void pushLinkOpensPageAfterStart() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        // The role chosen and the session of an earlier start, as the app keeps them.
        RoleApplication.getInstance().updateCurrentRole(RoleBeanFactory.getSocialApplyRoleBean());
        RoleApplication.getInstance().initAfterHasMajorRole();
        UserInfoStore.setSessionKey(PassportHandler.openSession(PassportHandler.addAccount("13700137000", null, null)));

        Intent tap = new Intent(AppScreens.app(), MiPushActivity.class)
                .putExtra("pushMsg", "{\"msgid\":\"m1\",\"cb\":{\"mt\":1,\"link\":\"lptd://lp/p/searchPosition\"}}");
        Activity current = AppScreens.start(tap);
        for (int i = 0; i < 100 && !(current instanceof SearchActivity); i++) {
            Activity next = AppScreens.next();
            if (next != null) {
                current = next;
            } else {
                Thread.sleep(50);
                AppScreens.idle();
            }
        }
        assertEquals(SearchActivity.class, current.getClass());
    }
}
