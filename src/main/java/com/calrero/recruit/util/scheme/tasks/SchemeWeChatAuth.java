/*
 * Scheme task that starts authorization through RecruitUtils.startAuth with the argument 1,
 * ignoring both the context and the URI.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.util.RecruitUtils;
import com.calrero.recruit.util.scheme.ISchemeTask;

// 微信授权
public class SchemeWeChatAuth implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        RecruitUtils.startAuth(1);
    }
}
