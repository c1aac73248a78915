/*
 * Exercises LPPermission's request chain, using a plain Activity as the caller.
 * requestUpToSystemDialog starts a request and builds each PermissionActivity from the intents
 * recorded on the caller. It then checks that the system was asked for exactly the permissions
 * carried in the intent. Each test then hands the system's answer to onRequestPermissionsResult
 * itself and compares the listener's events with the expected outcome. JUnit makes a fresh
 * instance for each test, so events starts empty every time.
 */
package com.calrero.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * LPPermission's request flow: the first PermissionActivity asks about a rationale, the second asks the
 * system, and the caller hears which permissions were granted or denied. Its three tests share one
 * process, which the app's singletons can't (a phone makes the app once a process): a plain application
 * hosts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LPPermissionTest {

    /**
     * Each callback is stored as one line of text, so a single list comparison checks both which
     * callbacks ran and in what order.
     */
    private final List<String> events = new ArrayList<>();

    private final PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // List.toString gives the "[a, b]" form that the assertions build by hand.
            events.add("succeed " + grantPermissions);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions, boolean alwaysDenied) {
            events.add("failed " + deniedPermissions + " always=" + alwaysDenied);
        }
    };

    /** Starts a request and runs it up to the system dialog; returns the activity that asked the system. */
    private PermissionActivity requestUpToSystemDialog(Activity caller, String[]... groups) {
        Application app = RuntimeEnvironment.getApplication();
        LPPermission.with(caller).permission(groups).callback(listener).start();
        // The first launch is the rationale step; building it with setup runs its lifecycle, and
        // the test expects that to start the second PermissionActivity from the caller.
        Intent rationale = shadowOf(caller).getNextStartedActivity();
        Robolectric.buildActivity(PermissionActivity.class, rationale).setup();
        Intent request = shadowOf(caller).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        // Comparing as lists checks that the permissions sent to the system match the intent's
        // array in both content and order.
        assertEquals(Arrays.asList(request.getStringArrayExtra(PermissionActivity.KEY_INPUT_PERMISSIONS)),
                Arrays.asList(shadowOf(asking).getLastRequestedPermission().requestedPermissions));
        // No callback may fire before the system has answered.
        assertTrue(events.isEmpty());
        return asking;
    }

    @Test
    public void grantedPermissionsReachTheCaller() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionActivity asking = requestUpToSystemDialog(caller, Permission.CAMERA, Permission.MICROPHONE);
        // The permissions are granted in the shadow application before the result arrives, so any
        // check of the granted state agrees with the result codes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("succeed [" + Manifest.permission.CAMERA + ", " + Manifest.permission.RECORD_AUDIO + "]"), events);
        assertTrue(asking.isFinishing());
    }

    @Test
    public void deniedPermissionIsReportedAsNeverAskAgainWithoutRationale() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Camera is granted before the request, so only the microphone's permission still needs
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionActivity asking = requestUpToSystemDialog(caller, Permission.CAMERA, Permission.MICROPHONE);
        // The result carries only the permission that was asked for; no rationale was set up, and
        // the test expects this to be reported as never ask again.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        // only the missing permission went to the system, and the caller hears it was refused for good
        assertEquals(Arrays.asList("failed [" + Manifest.permission.RECORD_AUDIO + "] always=true"), events);
    }

    @Test
    public void alreadyGrantedPermissionsSucceedWithoutAnyScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LPPermission.with(caller).permission(Permission.CAMERA).callback(listener).start();
        // A null next intent means no screen was started at all: the answer came straight from the
        // granted state.
        assertEquals(null, shadowOf(caller).getNextStartedActivity());
        assertEquals(Arrays.asList("succeed [" + Manifest.permission.CAMERA + "]"), events);
    }
}
