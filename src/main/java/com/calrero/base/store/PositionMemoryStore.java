/*
 * Saves and reads one string under key mm in a private SharedPreferences file named by fileName;
 * getMM returns an empty string until store has run.
 */
package com.calrero.base.store;

import android.content.Context;
import android.content.SharedPreferences;

public class PositionMemoryStore {

    public static String fileName = "token_position_memory";

    public static void store(Context context ,String mm) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("mm", mm);
        // apply writes to disk asynchronously, but getMM sees the new value at once.
        editor.apply();
    }

    public static String getMM(Context context) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        return sp.getString("mm", "");
    }
}
