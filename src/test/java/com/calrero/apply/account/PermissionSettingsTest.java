/*
 * Drives the permission settings screen under Robolectric against the local test server. Camera is
 * granted before the screen opens and storage is not, so the two rows start in opposite states.
 * Tapping the storage row must start the system application-details intent for this package. The
 * test then pauses the activity, grants storage on the shadow application and resumes it, so the
 * storage row's hint can change only through work the screen does on resume.
 */
package com.calrero.apply.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calrero.apply.R;
import com.calrero.apply.activity.SettingPermissionActivity;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.permission.Permission;
import com.calrero.swift.application.SwiftApplication;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/**
 * The permission settings (the app's settingPermission route) show which system permissions
 * the app holds; a row opens the app's page in the system settings, and what the user grants there
 * shows when they come back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PermissionSettingsTest {

    @After
    public void stopServer() {
        // JUnit runs this after every test, including a failing one, so the server that the test
        // started is stopped even when an assertion throws.
        LocalServer.stop();
    }

    @Test
    public void rowsFollowSystemSettings() throws Exception {
        LocalServer.start();
        // Reset right after start and before the app sends any request, so the checks below see
        // only what this test leaves on the server.
        LocalServer.reset();
        SwiftApplication.enableRequest();
        // Granted before the screen opens, so its first render must already show camera as on,
        // while storage, not granted yet, shows as off.
        shadowOf(AppScreens.app()).grantPermissions(Permission.CAMERA);

        SchemeUtils.startSettingPermission();
        Activity page = AccountTests.next();
        assertEquals(SettingPermissionActivity.class, page.getClass());
        AppScreens.write(page, "permission-settings");
        AppScreens.write(page, "permission-settings");
        assertEquals("已开启", hint(page, R.id.permission_camera));
        assertEquals("已关闭", hint(page, R.id.permission_storage));

        AccountTests.tap(page, R.id.permission_storage);
        // Reads the intent that the tap started from the shadow's queue. Nothing really launches
        // under Robolectric, so the same page object is still there to be paused and resumed
        // below.
        Intent system = shadowOf(AppScreens.app()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", system.getAction());
        assertEquals("package:" + AppScreens.app().getPackageName(), system.getData().toString());

        // the user allows storage on the system page and comes back
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The grant happens between pause and resume, so the updated hint can only come from what
        // the screen does when it resumes, not from its first render.
        instrumentation.callActivityOnPause(page);
        shadowOf(AppScreens.app()).grantPermissions(Permission.STORAGE);
        instrumentation.callActivityOnResume(page);
        // Lets the main-looper work posted during onResume run before the hint is read.
        AppScreens.idle();
        assertEquals("已开启", hint(page, R.id.permission_storage));
    }

    /**
     * Scoped to the row id first, because every permission row holds its own hint_info view. A
     * lookup from the activity root would return whichever row's hint comes first.
     */
    private static String hint(Activity page, int row) {
        return ((TextView) page.findViewById(row).findViewById(R.id.hint_info)).getText().toString();
    }
}
