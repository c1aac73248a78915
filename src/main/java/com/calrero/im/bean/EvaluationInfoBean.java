/*
 * Holds one evaluation record: its id, level, selected tags, remark, status and subtype. It also
 * holds two lookup tables keyed by level, one for descriptions and one for tag lists. getDesc and
 * getTagByLevel read these tables and fall back to empty values when a table or a level is
 * missing.
 */
package com.calrero.im.bean;

import com.calrero.base.bean.BaseBean;
import com.calrero.swift.util.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluationInfoBean extends BaseBean {

    private long assessId;
    private String userhIdEncode;
    private int level;
    private String remark;
    private int status;
    private List<String> tagList; //客户选中的标签
    private Map<Integer, String> tagsDescMap; //标签等级描述
    private Map<Integer, List<String>> tagsMap; //各等级对应标签描述数组
    private int subType;   //评价类别 0为首次评价

    public long getEvaluationId() {
        return assessId;
    }

    public String getHunterId() {
        return userhIdEncode;
    }

    public int getLevel() {
        return level;
    }

    public List<String> getSelectedTag() {
        return tagList;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * status 1 means evaluated and 0 means not yet evaluated. Any other value makes both
     * isEvaluated and isUnEvaluate return false.
     */
    public boolean isEvaluated() {
        return status == 1;
    }

    public boolean isUnEvaluate() {
        return status == 0;
    }

    public boolean isFirstEvaluate() {
        return  subType == 0;
    }

    public String getDesc() {
        return getDescByLevel(level);
    }

    public String getDescByLevel(int level) {
        // A null or empty map, or an absent level, gives "". A level present with a null value
        // returns that null.
        if (MapUtils.isEmpty(tagsDescMap)) {
            return "";
        }

        if (tagsDescMap.containsKey(level)) {
            return tagsDescMap.get(level);
        }

        return "";
    }

    public List<String> getTagByLevel(int level) {
        // A missing map or level gives a new empty list. A present level returns the stored list
        // itself, so changes a caller makes to it affect this bean.
        if (MapUtils.isEmpty(tagsMap)) {
            return new ArrayList<>();
        }

        if (tagsMap.containsKey(level)) {
            return tagsMap.get(level);
        }

        return new ArrayList<>();
    }
}
