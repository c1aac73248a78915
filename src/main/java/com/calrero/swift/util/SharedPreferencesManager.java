/*
 * Wraps one private SharedPreferences file as a process-wide singleton with static typed
 * accessors. createInstance or getInstance builds it from the application context on first use,
 * and later calls return that same instance whatever context they pass. The static getters and
 * putters use the instance field directly, so calling them first throws NullPointerException.
 * Writes use apply. Serializable values are stored as Base64 text of their Java serialization.
 */
package com.calrero.swift.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's common preferences file. createInstance must run (at application start) before the
 * static getters and setters are used.
 */
public class SharedPreferencesManager {
    private static final String FILE_NAME = "swift_preferences";

    private static SharedPreferencesManager instance;

    private final SharedPreferences preferences;

    private SharedPreferencesManager(Context context) {
        // The application context is used so the preferences do not hold on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads racing on the first call still create a single instance.
     */
    public static synchronized SharedPreferencesManager createInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesManager(context);
        }
        return instance;
    }

    public static SharedPreferencesManager getInstance(Context context) {
        return createInstance(context);
    }

    public static String getString(String key, String defValue) {
        return instance.preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply changes the in-memory values at once and writes to disk in the background, so an
        // immediate getString already sees the new value.
        instance.preferences.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return instance.preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        instance.preferences.edit().putInt(key, value).apply();
    }

    /**
     * Stores the object's Java serialization as Base64; false when it cannot be serialized.
     */
    public static boolean saveSerializable(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A non-serializable object graph throws NotSerializableException here, which ends in
            // the false return.
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the encoded text on one line with no line breaks; the later decode
            // uses the same flag.
            instance.preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The stored object, or defValue when nothing readable is stored under key.
     */
    public static Serializable getSerializable(String key, Serializable defValue) {
        // A null default tells a missing key apart from any stored text.
        String data = instance.preferences.getString(key, null);
        if (data == null) {
            return defValue;
        }
        try {
            // Bad Base64 throws IllegalArgumentException, and a stored class that no longer
            // matches fails in readObject; both end in defValue.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            try {
                return (Serializable) in.readObject();
            } finally {
                // The inner finally closes the stream even when readObject fails.
                in.close();
            }
        } catch (Exception e) {
            return defValue;
        }
    }
}
