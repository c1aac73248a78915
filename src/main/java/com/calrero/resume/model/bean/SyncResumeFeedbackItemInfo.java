package com.calrero.resume.model.bean;

import com.calrero.base.bean.BaseBean;

/**
 * Holds one feedback option: its text, its reason and whether it is selected.
 */
public class SyncResumeFeedbackItemInfo extends BaseBean {

    public String content; // 标题

    public String reason; // 反馈内容

    public boolean isCheck; // 是否选中

}
