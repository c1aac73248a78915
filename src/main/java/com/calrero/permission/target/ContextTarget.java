/*
 * Starts activities from a wrapped Context. For startActivityForResult, an Activity uses its own
 * result API; any other Context starts the intent in a new task and drops the request code.
 */
package com.calrero.permission.target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 以Context为启动目标；非Activity的Context无法接收结果，按普通方式启动
 */
public class ContextTarget implements Target {

    private Context mContext;

    public ContextTarget(Context context) {
        this.mContext = context;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK. No
            // result is delivered on this branch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Starts the intent as given and adds no task flag.
        mContext.startActivity(intent);
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}
