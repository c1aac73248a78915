/*
 * Reads a process session token, the current process item and its step data back out of the intent
 * that started the given activity, so a screen inside a multi-step process can find its place.
 * Each getter falls back to -1 or null when the activity or its intent is missing.
 */
package com.calrero.resume.process.resume;

import android.app.Activity;
import android.content.Intent;

import com.calrero.resume.process.ProcessData;
import com.calrero.resume.process.ProcessDataProvider;
import com.calrero.resume.process.ProcessStepData;

public class ResumeProcessDataProvider implements ProcessDataProvider {

    private final Activity mAssignActivity;

    public ResumeProcessDataProvider(Activity assignActivity) {
        this.mAssignActivity = assignActivity;
    }

    @Override
    public int getSessionToken() {
        if (mAssignActivity == null) {
            return -1;
        }
        Intent intent = mAssignActivity.getIntent();
        if (intent == null) {
            return -1;
        }
        // -1 is also what getIntExtra returns when the intent carries no token extra.
        return intent.getIntExtra("key_process_session_token", -1);
    }

    @Override
    public ProcessData getProcessData() {
        if (mAssignActivity == null) {
            return null;
        }
        Intent intent = mAssignActivity.getIntent();
        if (intent == null) {
            return null;
        }
        // The cast throws ClassCastException if the extra under this key holds some other
        // Serializable type.
        return (ProcessData)intent.getSerializableExtra("key_process_data");
    }

    @Override
    public ProcessStepData getProcessStepData() {
        if (mAssignActivity == null) {
            return null;
        }
        Intent intent = mAssignActivity.getIntent();
        if (intent == null) {
            return null;
        }
        return (ProcessStepData)intent.getSerializableExtra(" process_jump_key_count_data");
    }
}
