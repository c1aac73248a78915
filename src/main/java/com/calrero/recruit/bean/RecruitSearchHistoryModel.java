/*
 * Records one search: the keyword, an address condition, industry and position lists, a filter
 * event and a filter type. Equality depends on the keyword alone, so two entries with the same key
 * but different filters count as equal.
 */
package com.calrero.recruit.bean;

import com.calrero.recruit.activity.search.bean.JobPositionFrom;
import com.calrero.recruit.event.MainFiltrateEvent;

import java.io.Serializable;
import java.util.List;

public class RecruitSearchHistoryModel implements Serializable {
    // 搜索关键字
    public String key;
    // 地点搜索条件
    public NameCodeModel addresses;
    // 行业搜索条件
    public List<NameCodeModel> industry;
    // 职位搜索条件
    public List<JobPositionFrom> positon;
    // 筛选条件
    public MainFiltrateEvent choose;
    // 筛选类型
    public int screnn_type;

    @Override
    public String toString() {
        return "RecruitSearchHistoryModel{" +
                "key='" + key + '\'' +
                ", addresses=" + addresses +
                ", industry=" + industry +
                ", positon=" + positon +
                ", choose=" + choose +
                ", screnn_type=" + screnn_type +
                '}';
    }

    /**
     * Compares only key; a null argument, another type, or a null key on the other object gives
     * false. Example: two entries whose keys are both "java" are equal whatever their filters,
     * while an entry with a null key is not equal even to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof RecruitSearchHistoryModel) {
            String objKey = ((RecruitSearchHistoryModel) obj).key;
            if (objKey != null) {
                return objKey.equals(this.key);
            }
        }
        return false;
    }
}
