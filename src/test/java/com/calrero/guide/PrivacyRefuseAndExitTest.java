/*
 * Taps the left button of the privacy agreement, then the left button of the dialog that follows.
 * It checks that the start activity is finishing and that the local server logged no request at
 * all.
 */
package com.calrero.guide;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/** Refusing the agreement twice ("refuse and exit") closes the app without sending anything. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrivacyRefuseAndExitTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void refuseAndExitClosesTheApp() throws Exception {
        Activity activity = GuideTests.firstStart();
        // The left button of the agreement opens the second dialog, whose own left button is the
        // refuse-and-exit choice.
        GuideTests.tapDialog(R.id.tvLeft);
        AppScreens.write(activity, "privacy-refused-once");
        GuideTests.tapDialog(R.id.tvLeft);
        assertTrue(activity.isFinishing());
        // An empty log shows that the app sent no request, not even the agreement log that
        // accepting sends.
        assertTrue(LocalServer.requests.isEmpty());
    }
}
