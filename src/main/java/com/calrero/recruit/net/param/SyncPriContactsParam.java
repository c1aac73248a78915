/*
 * Builds the contact-sync request step by step: instance() gives an empty object, imid() sets the
 * own IM id, and add() or addList() append opposite IM ids, each returning this so calls chain.
 * The list is created when the object is built, so appends never meet a null list, and deviceType
 * starts as "2".
 */
package com.calrero.recruit.net.param;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.ArrayList;
import java.util.List;

/**
 * @description :同步亲友联系人
 */

public class SyncPriContactsParam extends BaseParamBean {
    @Parma
    public String imId;
    @Parma
    public ArrayList<String> oppositeImIds = new ArrayList<>();
    @Parma
    public String deviceType = "2";

    /**
     * Private, so objects come only from instance().
     */
    private SyncPriContactsParam() {
    }

    /**
     * 初始化一个必要参数缺失的对象
     */
    public static SyncPriContactsParam instance() {
        return new SyncPriContactsParam();
    }

    public SyncPriContactsParam imid(String imId) {
        this.imId = imId;
        return this;
    }

    /**
     * 设置单个
     */
    public SyncPriContactsParam add(String oppositeImId) {
        // TextUtils.isEmpty is true for null or empty strings, so such ids are dropped instead of
        // stored.
        if (TextUtils.isEmpty(oppositeImId)){
            return this;
        }
        oppositeImIds.add(oppositeImId);
        return this;
    }

    /**
     * 设置列表
     */
    public SyncPriContactsParam addList(List<String> oppositeImIds) {
        // A null or empty list is ignored. Otherwise its elements are copied into this object's
        // own list, and duplicates already present are kept.
        if (oppositeImIds == null || oppositeImIds.size() <= 0) {
            return this;
        }
        this.oppositeImIds.addAll(oppositeImIds);
        return this;
    }

    @Override
    public String toString() {
        return "SyncPriContactsParam{" +
                "imId='" + imId + '\'' +
                ", oppositeImIds=" + oppositeImIds +
                ", imClientId='" + deviceType + '\'' +
                '}';
    }
}
