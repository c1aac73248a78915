/*
 * An AppCompatActivity that reports each lifecycle step to the shared ActivityManager after the
 * super call. As a result it appears in the activity stack and counts toward the resumed total.
 */
package com.calrero.swift.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 基础Activity（不带侧滑返回）
 * 与SwiftActivity一样登记到APP的Activities栈
 */
public class SwiftAndroidActivity extends AppCompatActivity {
    /**
     * All instances report to the one process-wide manager.
     */
    private static ActivityManager sManager = ActivityManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sManager.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume report, so the resumed counter returns to 0 when the app goes to
        // the background.
        sManager.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sManager.onDestroy(this);
    }
}
