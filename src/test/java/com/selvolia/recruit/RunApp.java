package com.selvolia.recruit;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.MqttBroker;

/**
 * The start command: `mvn -B -ntp test -Dtest=RunApp`. Starts the server stand-in and the chat broker, lets Robolectric create
 * LPApplication from the manifest, launches the launcher activity, follows the activities it starts, and
 * writes each screen (PNG and visible text) under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void start() throws Exception {
        LocalServer.start();
        MqttBroker.start();
        try {
            Activity activity = AppScreens.launch();
            AppScreens.write(activity, activity.getClass().getSimpleName());
            for (int i = 0; i < 20; i++) {
                Activity next = AppScreens.next();
                if (next == null) {
                    break;
                }
                activity = next;
                AppScreens.write(activity, activity.getClass().getSimpleName());
            }
            System.out.println("Screens written to target/screens; last screen: " + activity.getClass().getName());
        } finally {
            MqttBroker.stop();
            LocalServer.stop();
        }
    }
}
