/*
 * Holds a copy card's two titles and content. It is valid only when content is non-empty, while
 * both titles may be empty.
 */
package com.calrero.im.bean.bizData;

import android.text.TextUtils;

import com.calrero.base.bean.BaseIMBizDataBean;

public class CopyCardBizDataBean extends BaseIMBizDataBean {
    private String title1;
    private String title2;
    private String content;

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getContent() {
        return content;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(content);
    }
}
