package com.calrero.apply.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.Map;

/**
 * 获取APP端指定场景皮肤配置 getAppThemeConfig
 */

public class GetAppThemeConfigParam extends BaseParam {

    @Parma
    public String deviceScreen;//设备分辨率 ，非必填。1080*1936

    @Parma
    public Map sceneVersionMap;//当前版本号 非必填 { "SHOW":"c7.12.1,3" } 设备未登录传“N”

    /**
     * Both fields stay null until assigned; the raw Map holds scene-to-version entries as in the
     * example above.
     */
    public GetAppThemeConfigParam(){

    }

    /**
     * 参数是否有效
     *
     * @return true表示有效
     */
    @Override
    public boolean isParamValid() {
        return false;
    }
}
