/*
 * Builds the local sort options for a list type. Each call returns a new list of new beans.
 */
package com.calrero.apply.model;

import java.util.ArrayList;
import java.util.List;

public class SelectSortModelImpl implements ISelectSortModel {
    public SelectSortModelImpl() {
    }

    /**
     * 按类型返回本地排序选项
     */
    @Override
    public List<SelectSortBean> getSortData(final int type) {
        List<SelectSortBean> sortList = new ArrayList<SelectSortBean>();

        // Type 0 gives three options with codes 0 to 2: smart, salary and time sorting.
        if (type == 0) {
            SelectSortBean intelligence = new SelectSortBean();
            intelligence.sortName = "智能排序";
            intelligence.sortCode = 0;
            sortList.add(intelligence);

            SelectSortBean salaryPosition = new SelectSortBean();
            salaryPosition.sortName = "薪资排序";
            salaryPosition.sortCode = 1;
            sortList.add(salaryPosition);

            SelectSortBean timePosition = new SelectSortBean();
            timePosition.sortName = "时间排序";
            timePosition.sortCode = 2;
            sortList.add(timePosition);
        } else if (1 == type) {
            SelectSortBean intelligence = new SelectSortBean();
            intelligence.sortName = "智能排序";
            intelligence.sortCode = 0;
            sortList.add(intelligence);

            SelectSortBean salaryPosition = new SelectSortBean();
            salaryPosition.sortName = "最新发布职位";
            salaryPosition.sortCode = 1;
            sortList.add(salaryPosition);

            SelectSortBean timePosition = new SelectSortBean();
            timePosition.sortName = "发布职位数量";
            timePosition.sortCode = 2;
            sortList.add(timePosition);
        }

        // Any type other than 0 or 1 gets an empty list, never null.
        return sortList;
    }
}
