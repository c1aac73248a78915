/*
 * Opens MineCollectResumesActivity from the given context; any exception thrown while starting it
 * is caught and only logged, and the URI is not read.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.activity.MineCollectResumesActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

public class MineInterviewRecord implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        try {
            Intent intent = new Intent(context, MineCollectResumesActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
