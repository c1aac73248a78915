/*
 * One module of a multi-part card, which per the moduleType codes is a title, an image, an opening
 * question list or a tip.
 */
package com.calrero.im.bean.bizData;

import android.text.TextUtils;

import com.calrero.base.bean.BaseIMBizDataBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class Card210BizDataItemBean extends BaseIMBizDataBean {
    /**
     * 1：标题
     * 2：图片
     * 3：开场问号
     * 4：提醒
     */
    private String moduleType;
    private String url;
    private int width;
    private int height;
    private String scheme;
    private String msg;
    private String linkMsg;
    private List<Card210BizDataQuestionItemBean> questionList;

    public String getModuleType() {
        return moduleType;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getScheme() {
        return scheme;
    }

    public String getMsg() {
        return msg;
    }

    public String getLinkMsg() {
        return linkMsg;
    }

    public List<Card210BizDataQuestionItemBean> getQuestionList() {
        return questionList;
    }

    /**
     * The checks run in order, and the first IMUtils test that matches decides. Title and tip
     * modules need a non-empty msg, images need a url with width and height above zero, and
     * question modules need a non-empty list. Any other module is invalid. For example, an image
     * with a url set but a height of 0 fails.
     */
    @Override
    public boolean isParamValid() {
        if (IMUtils.isTitleView(this)) {
            return !TextUtils.isEmpty(msg);
        } else if (IMUtils.isImgView(this)) {
            return !TextUtils.isEmpty(url) && width > 0 && height > 0;
        } else if (IMUtils.isQuestionView(this)) {
            return !ListUtils.isEmpty(questionList);
        } else if (IMUtils.isTipView(this)){
            return !TextUtils.isEmpty(msg);
        }
        return false;
    }
}
