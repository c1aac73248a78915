/*
 * Fallback handler that logs the incoming uri under the tag AskSky when there is one, then opens
 * SchemeUnDefaultActivity from the given context.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.activity.SchemeUnDefaultActivity;
import com.calrero.td.base.utils.LPLog;
import com.calrero.recruit.util.scheme.ISchemeTask;

public class SchemeDefault implements ISchemeTask{
    @Override
    public void execute(Context context, Uri uri) {
        if (uri!=null){
            LPLog.d("AskSky", "ERROR SCHEME:" + uri.toString());
        }
        // The activity starts whether or not uri was null, so a null uri skips only the log line.
        Intent intent = new Intent(context, SchemeUnDefaultActivity.class);
        context.startActivity(intent);
    }
}
