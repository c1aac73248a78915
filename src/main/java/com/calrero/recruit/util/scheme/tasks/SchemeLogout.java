/*
 * Logs the user out through LPUtilities.quitLogin with reason BY_USER as soon as the scheme runs;
 * the uri is not read.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.scheme.ISchemeTask;

/**
 * 执行退出逻辑
 */

public class SchemeLogout implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        LPUtilities.quitLogin(context, LogoutReason.BY_USER);
    }
}
