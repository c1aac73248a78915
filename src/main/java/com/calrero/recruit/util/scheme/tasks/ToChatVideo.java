/*
 * Scheme task that maps the URI's parameter string through Gson onto a ToChatVideoSchemeBean and
 * passes its toImid, interviewId and channel fields unchanged to
 * ChatVideoBeforeCheckActivity.toChatBeforeCheck.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.activity.ChatVideoBeforeCheckActivity;
import com.calrero.recruit.bean.ToChatVideoSchemeBean;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.recruit.util.scheme.SchemeUtils;

// 点击视频聊天按钮
public class ToChatVideo implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        String params = SchemeUtils.queryParam(uri.toString());
        ToChatVideoSchemeBean bean = GsonUtils.jsonToBean(params, ToChatVideoSchemeBean.class);
        // The bean's fields are read directly, so the parameters are expected to be JSON that maps
        // onto ToChatVideoSchemeBean.
        ChatVideoBeforeCheckActivity.toChatBeforeCheck(context, bean.toImid, bean.interviewId,
                bean.channel);
    }
}
