/*
 * Carries an int scene; isParamValid accepts only 1, 2 or 3, so the 0 left by the empty
 * constructor fails.
 */
package com.calrero.apply.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * desc   : 实名确认后，选择是否显示工作职责引导
 */
public class ShowWorkDutyGuideParam extends BaseParam {

    @Parma
    public int scene;

    public ShowWorkDutyGuideParam(int scene) {
        this.scene = scene;
    }

    public ShowWorkDutyGuideParam() {

    }

    @Override
    public boolean isParamValid() {
        return scene == 1 || scene == 2 || scene == 3;
    }
}
