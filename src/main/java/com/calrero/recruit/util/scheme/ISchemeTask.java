package com.calrero.recruit.util.scheme;

import android.content.Context;
import android.net.Uri;

/**
 * des      处理 Scheme 是从一个网站到 另一个 app 的跳转过程， 比如url 和 其他的app 交互的过程
 */
public interface ISchemeTask {
    String PARAMS = "params";

    void execute(Context activity, Uri uri);

}
