/*
 * Accepts the batch invite link but does nothing with it, since execute is empty.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.util.scheme.ISchemeTask;

@Deprecated
public class SchemeOpenBatchInvite implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) { }
}
