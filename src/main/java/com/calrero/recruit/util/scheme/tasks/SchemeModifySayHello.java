/*
 * Starts SayHelloSettingActivity from the given context with a plain intent that carries no extras
 * and no flags, and ignores the uri.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.activity.SayHelloSettingActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

/**
 * 修改打招呼语
 */
public class SchemeModifySayHello implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        Intent intent = new Intent(context, SayHelloSettingActivity.class);
        context.startActivity(intent);
    }
}
