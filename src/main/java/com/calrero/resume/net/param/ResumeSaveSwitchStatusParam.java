/*
 * Holds four switch states as boxed Boolean values, so each one may also be null.
 */
package com.calrero.resume.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 开启或关闭简历隐私保护的开关
 */
public class ResumeSaveSwitchStatusParam extends BaseParam {

    @Parma
    public Boolean browseHistoryProtectSwitch;//浏览痕迹保护状态
    @Parma
    public Boolean realNameProtectSwitch;//实名保护状态
    @Parma
    public Boolean hideActivitySwitch;//看他 动态
    @Parma
    public Boolean hideBehaviorTimeSwitch;//看他 时间

    @Override
    public boolean isParamValid() {
        // Always returns true, so any mix of set and null switches passes, even all four null.
        return true;
    }
}
