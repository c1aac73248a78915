/*
 * Summarises a user's resumes: their count, the default, Chinese and foreign resume ids with their
 * integrity scores, the captions, and the showEditResume and doubleSecret flags.
 */
package com.calrero.base.bean;

public class ResumeBriefInfoBean {
        public int number; //底部已有简历数量 0，已有0份简历，可编辑
        public boolean doubleSecret;
        public String defaultResId; //默认简历Id
        public String zhResId; //中文简历Id，用于个人信息编辑页显示中文ICON
        public String enResId; //外文简历Id，用于个人信息编辑页显示外文ICON
        public int defResIntegrity; //默认简历完整度
        public int zhResIntegrity; //中文简历完整度
        public int enResIntegrity; //外文简历完整度
        public boolean showEditResume; //是否显示编辑项
        public String cnResCaption;
        public String enResCaption;
}
