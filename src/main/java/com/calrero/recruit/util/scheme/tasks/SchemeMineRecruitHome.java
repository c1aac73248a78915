/*
 * Opens CommonWebViewActivity from the given context with ConstantValueH5.MINE_RECRUIT_HOME_PAGE
 * as its argument; the uri and its query parameters are not read.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.scheme.ISchemeTask;

/**
 * 跳转到我的-招聘主页
 */
public class SchemeMineRecruitHome implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        CommonWebViewActivity.startActivity(context, ConstantValueH5.MINE_RECRUIT_HOME_PAGE);
    }
}
