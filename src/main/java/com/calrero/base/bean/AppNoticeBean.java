/*
 * Describes a notice shown on an app page: the view group it goes into, an icon, a title, the
 * notice text, a word to highlight and a click callback. isEmpty marks a notice as unusable when
 * it has no title or no view group. The static factory builds the privacy protection notice with a
 * fixed title, the security icon and a click that opens the shield-company screen through
 * SchemeUtils.
 */
package com.calrero.base.bean;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.calrero.base.R;
import com.calrero.base.utils.SchemeUtils;

/**
 * App页面的公告Bean
 */

public class AppNoticeBean {
    private ViewGroup viewGroup;
    /**
     * -1 means the default icon; any other value is used as a drawable resource id, as the
     * factory's R.drawable value is.
     */
    private int icon = -1; //-1表示默认的icon
    private String title;
    private String notice;
    private String highlightWord;
    private OnClickListen clickListen;

    public boolean isEmpty() {
        // The notice text and icon are not checked, so a bean with a title and a view group but a
        // null notice is not empty.
        return TextUtils.isEmpty(title) || viewGroup == null;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public OnClickListen getClickListen() {
        return clickListen;
    }

    public void setClickListen(OnClickListen clickListen) {
        this.clickListen = clickListen;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getHighlightWord() {
        return highlightWord;
    }

    public void setHighlightWord(String highlightWord) {
        this.highlightWord = highlightWord;
    }

    /**
     * 获取【隐私保护通知】的公告
     */
    public static AppNoticeBean getResumeShieldCompanyNotice(String notice, String highlightWord, ViewGroup viewGroup) {
        AppNoticeBean appNoticeBean = new AppNoticeBean();
        appNoticeBean.setNotice(notice);
        appNoticeBean.setHighlightWord(highlightWord);
        appNoticeBean.setViewGroup(viewGroup);
        appNoticeBean.setTitle("隐私保护通知");
        appNoticeBean.setIcon(R.drawable.basemodule_icon_security);
        // The callback ignores the notice data and only starts the shield-company activity when
        // clicked.
        appNoticeBean.setClickListen(new AppNoticeBean.OnClickListen() {
            @Override
            public void click() {
                SchemeUtils.startShieldCompanyActivity();
            }
        });
        return appNoticeBean;
    }

    /**
     * A single-method callback run when the notice is clicked.
     */
    public interface OnClickListen {
        void click();
    }

}
