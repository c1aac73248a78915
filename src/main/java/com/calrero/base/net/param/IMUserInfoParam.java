/*
 * List of IM ids to look up; it is valid only when the list is non-empty.
 */
package com.calrero.base.net.param;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class IMUserInfoParam extends BaseParam {
    /**
     * IM的ID列表
     */
    @Parma
    public List<String> imIds;

    /**
     * Keeps the given list itself, so later changes to that list show up in this param.
     */
    public IMUserInfoParam(List<String> imIdList) {
        this.imIds = imIdList;
    }

    public IMUserInfoParam(String imId) {
        imIds = new ArrayList<>();
        // A null or empty id leaves the list empty, which makes the param invalid.
        if (!TextUtils.isEmpty(imId)) {
            imIds.add(imId);
        }
    }

    @Override
    public boolean isParamValid() {
        return !ListUtils.isEmpty(imIds);
    }

}
