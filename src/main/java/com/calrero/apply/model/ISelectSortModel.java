/*
 * Contract returning sort options synchronously, chosen by an integer type.
 */
package com.calrero.apply.model;

import java.util.List;

public interface ISelectSortModel {
    List<SelectSortBean> getSortData(int type);
}
