package com.calrero.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.calrero.guide.activity.ChooseRoleActivity;
import com.selvolia.recruit.AppScreens;

import java.util.List;

import server.LocalServer;

/** What the guide's tests share: the first screen of a new install, its dialogs and the server stand-in. */
public final class GuideTests {

    private GuideTests() {
    }

    /** Starts the server stand-in and the app; returns the screen the start nodes lead to. */
    static Activity firstStart() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        return AppScreens.follow(AppScreens.launch());
    }

    /** A new install: accepts both agreements and taps a role (R.id.flApply/flRecruit); returns the screen that follows. */
    public static Activity chooseRole(int role) throws Exception {
        Activity activity = firstStart();
        assertEquals(ChooseRoleActivity.class, activity.getClass());
        tapDialog(R.id.tvRight);
        tapDialog(R.id.tvRight);
        AppScreens.write(activity, "choose-role");
        assertTrue(activity.findViewById(role).performClick());
        AppScreens.idle();
        return AppScreens.follow(activity);
    }

    /** Taps the left (refuse) or right (accept) button of the dialog on top. */
    static void tapDialog(int id) {
        List<Dialog> shown = AppScreens.shownDialogs();
        assertFalse("a dialog is shown", shown.isEmpty());
        View button = shown.get(shown.size() - 1).findViewById(id);
        assertTrue(button.performClick());
        AppScreens.idle();
    }

    /** Waits (a few seconds at most) for the app's background requests to reach the server stand-in. */
    static boolean waitFor(String action) throws InterruptedException {
        for (int i = 0; i < 100 && LocalServer.requests(action).isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.awaitAnswers();
        return !LocalServer.requests(action).isEmpty();
    }
}
