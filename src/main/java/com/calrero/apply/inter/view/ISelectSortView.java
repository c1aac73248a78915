/*
 * Sort picker callback that delivers the loaded list of sort options.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.model.SelectSortBean;

import java.util.List;

public interface ISelectSortView {
    void onSortDataLoadSuccess(List<SelectSortBean> sortList);
}
