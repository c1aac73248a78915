/*
 * One initial and its list of name-code cities, read through getters only.
 */
package com.calrero.base.bean;

import java.util.List;

/**
 * 按首字母分组的城市：initial 为首字母，dqs 为该字母下的城市
 */
public class CitySelectBean extends BaseBean {

    private String initial;

    private List<NameCodeBean> dqs;

    public String getInitial() {
        return initial;
    }

    public List<NameCodeBean> getDqs() {
        return dqs;
    }
}
