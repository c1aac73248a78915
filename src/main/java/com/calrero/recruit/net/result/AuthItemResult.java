/*
 * Row model for an expandable multi-type list. setType stores one of the row-kind constants below,
 * and getItemType reports it. getLevel always returns 0, so every row sits at the top level.
 */
package com.calrero.recruit.net.result;

import com.calrero.widget.recyclerview.adapter.entity.AbstractExpandableItem;
import com.calrero.widget.recyclerview.adapter.entity.MultiItemEntity;

/**
 * Exp  : 企业认证审核状态
 */

public class AuthItemResult extends AbstractExpandableItem implements MultiItemEntity {

    public static final int HEADER_TYPE = 0;
    public static final int RESULT_CONTENT_TYPE = 1;
    public static final int RESULT_DETAIL_TYPE = 2;
    public static final int AUTH_WAY_TYPE = 3;
    public static final int AUTH_TIME_TYPE = 4;
    public static final int LINE_TYPE = 5;
    public static final int OLD_RESULT_CONTENT_TYPE = 6;
    public String supplementCertTitle;
    public String message;
    public boolean showExpandBtn;
    public String authWay;
    public String status;
    public String authTime;
    /**
     * Stays 0, the same value as HEADER_TYPE, until setType is called.
     */
    private int mType;

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
