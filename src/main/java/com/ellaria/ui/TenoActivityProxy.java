package com.ellaria.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * The behaviour of an LPTenoCommonActivity: the activity forwards its lifecycle here. Each hook
 * does nothing unless a subclass overrides it.
 */
public abstract class TenoActivityProxy {

    /** Before the activity's super.onCreate. */
    public void preOnCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** After the activity was asked to finish. */
    public void onFinish() {
    }

    public void onBackPressed() {
    }
}
