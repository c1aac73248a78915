package com.calrero.base.bean;

/**
 * 通知卡片的高亮词（ResumeNoticeInfoBean.highLightWords）；目前没有读取其中字段的代码
 */
public class HighLightWordBean extends BaseBean {
}
