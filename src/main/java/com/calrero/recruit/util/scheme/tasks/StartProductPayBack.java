/*
 * Scheme task that only calls JumpRecordManager.backJump, ignoring context and URI;
 * StartBusinessWebview is one place that records jumps.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.util.JumpRecordManager;
import com.calrero.recruit.util.scheme.ISchemeTask;

// 点击支付页callback，返回上一页
public class StartProductPayBack implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        JumpRecordManager.get().backJump();
    }
}
