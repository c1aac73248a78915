package com.calrero.resume.fragment;

import java.io.Serializable;

/**
 * 在线简历编辑页的公共参数
 */
public class ResumeBaseBuilder implements Serializable {
    // 简历id
    public String resID;
    // "0" 中文简历，其他为英文简历
    public String mIsChinese;
    // 是否保存到服务端；否则把编辑结果带回上一页
    public boolean isSaveToServer = true;
    // 是否展示手机号和邮箱
    public boolean isShowPhoneAndEmail = true;
}
