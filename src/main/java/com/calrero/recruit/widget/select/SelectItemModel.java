/*
 * Serializable pair of shown name and code; there is no no-argument constructor.
 */
package com.calrero.recruit.widget.select;

import java.io.Serializable;

/**
 * 单选列表的一项：显示 name，选中后回传 code
 */
public class SelectItemModel implements Serializable {

    public String name;
    public String code;

    public SelectItemModel(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
