/*
 * Holds a card's module list, each entry a Card211BizDataItemBean with text, URL and scheme. The
 * card counts as valid once the list has at least one entry.
 */
package com.calrero.im.bean.bizData;

import com.calrero.base.bean.BaseIMBizDataBean;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class Card211BizDataBean extends BaseIMBizDataBean {
    private List<Card211BizDataItemBean> moduleList;

    public List<Card211BizDataItemBean> getModuleList() {
        return moduleList;
    }


    @Override
    public boolean isParamValid() {
        return !ListUtils.isEmpty(moduleList);
    }
}
