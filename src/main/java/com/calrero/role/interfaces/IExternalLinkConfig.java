/*
 * Per-role link policy: whether a Uri loads here, and interception of other-role links.
 */
package com.calrero.role.interfaces;

import android.net.Uri;

public interface IExternalLinkConfig {

    //是否支持加载当前连接
    boolean isSupportCurrentLink(Uri uri);

    //拦截非当前端H5链接
    void onInterceptNonSelfRoleLink(ILinkInterceptListener listener);
}
