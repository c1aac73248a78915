/*
 * Sends the chosen job intention ids for confirmation, and is valid only when ListUtils.isEmpty is
 * false for the list.
 */
package com.calrero.resume.model.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.List;

/**
 * <简述>确认求职意向列表
 */
public class ApplyWishConfirmParam extends BaseParam {

    @Parma
    public List<Long> selectedIds; // 求职意向ids, 【必填】

    @Override
    public boolean isParamValid() {
        return !ListUtils.isEmpty(selectedIds);
    }

}
