/*
 * detect runs the checks on a new named thread and posts the answer to the main thread. checkBuild
 * matches build properties against emulator markers, checkFiles looks for emulator device files,
 * and checkQemuProps reads ro.kernel.qemu by reflection when enabled. The checks short-circuit, so
 * later ones run only while earlier ones find nothing. setDebug turns on debug logging of each
 * check.
 */
package com.calrero.protect.dexdetect;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Emulator check from build properties, emulator device files and, when enabled, the QEMU system
 * property. Runs off the main thread and answers on it.
 */
public final class EmulatorDetector {

    private static final String TAG = "EmulatorDetector";

    /**
     * Only existence is tested, and the first path found ends the check.
     */
    private static final String[] QEMU_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props"
    };

    private boolean debug = false;
    private boolean checkQemuProps = true;

    /**
     * Each call returns a new detector with debug off and the property check on.
     */
    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector();
    }

    private EmulatorDetector() {
    }

    public EmulatorDetector setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * Turns the ro.kernel.qemu property check on or off.
     */
    public EmulatorDetector setCheckQumeProps(boolean checkQemuProps) {
        this.checkQemuProps = checkQemuProps;
        return this;
    }

    public void detect(final OnEmulatorDetectorListener listener) {
        // Bound to the main looper whatever thread calls detect, so the answer always arrives on
        // the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Short-circuit order: a matching build skips the file and property checks, and
                // the property check runs only when enabled.
                final boolean isEmulator = checkBuild() || checkFiles() || (checkQemuProps && checkQemuProps());
                // With a null listener the checks still run, but the answer is discarded.
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(isEmulator);
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private boolean checkBuild() {
        // Any single match marks the device as an emulator.
        boolean found = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE)
                || Build.HARDWARE.contains("vbox86")
                || Build.PRODUCT.startsWith("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
        log("build check: " + found);
        return found;
    }

    private boolean checkFiles() {
        for (String path : QEMU_FILES) {
            if (new File(path).exists()) {
                log("emulator file: " + path);
                return true;
            }
        }
        return false;
    }

    private boolean checkQemuProps() {
        try {
            // SystemProperties is reached by reflection; any failure, such as a missing class or
            // denied access, counts as not an emulator.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            // Only the exact string "1" counts, so an empty or absent property is false.
            boolean found = "1".equals(get.invoke(null, "ro.kernel.qemu"));
            log("ro.kernel.qemu check: " + found);
            return found;
        } catch (Exception e) {
            return false;
        }
    }

    private void log(String msg) {
        // Each check's outcome is logged only when debug is on.
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }
}
