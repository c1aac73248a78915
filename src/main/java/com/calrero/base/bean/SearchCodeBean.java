/*
 * A name/code filter option that also tracks selection state and a display text size.
 */
package com.calrero.base.bean;

import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单选择条件实体
 */

public class SearchCodeBean extends NameCodeBean{
    public boolean isSelected;
    public int textSize;


    public SearchCodeBean() {
    }

    public SearchCodeBean(String name, String code) {
        super(name, code);
    }

    public SearchCodeBean(String name, String code, boolean isSelected) {
        super(name, code);
        this.isSelected = isSelected;
    }

    /**
     * Pairs names and codes by index. If either list is empty per ListUtils, or the sizes differ,
     * it returns an empty list rather than a partial one. Example: two names with one code gives
     * no items.
     */
    public static ArrayList<SearchCodeBean> createNameCodeForms(List<String> names, List<String> codes) {
        ArrayList<SearchCodeBean> list = new ArrayList<SearchCodeBean>();
        if (ListUtils.isEmpty(codes)||ListUtils.isEmpty(names)) {
            return list;
        }
        if (names.size()!=codes.size()) {
            return list;
        }
        for (int i = 0; i < codes.size(); i++) {
            list.add(new SearchCodeBean(names.get(i), codes.get(i)));
        }
        return list;
    }
}
