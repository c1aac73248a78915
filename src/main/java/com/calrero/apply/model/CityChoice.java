/*
 * One row of the area picker list. getItemType returns layoutType, which picks one of the four
 * LAYOUT_TYPE layouts, and the raw cities list holds whatever element type that layout expects.
 */
package com.calrero.apply.model;

import com.calrero.apply.widget.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * 区域选择框后台接口
 * GATE_WAY_CHOICE_AREAS
 */

public class CityChoice implements MultiItemEntity{

    //通过三级列表(type: 0-市内,1-国外)获取到的全部数据
    public final static int LAYOUT_TYPE_0 = 0;

    //最近录入的一级列表
    public final static int LAYOUT_TYPE_1 = 1;

    //当前定位城市 > 二级城市 以分组显示
    public final static int LAYOUT_TYPE_2 = 2;

    //三级列表，对应item_three_list_item.xml(根据首字母动态获取一二级城市)
    public final static int LAYOUT_TYPE_3 = 3;


    //调用本地库中的一级中级城市名
    public int type;

    //排列列表 （根据layoutType类型选择返回类型SomeBean 或者List<NameCodeForm>）
    public List cities;

    //半透明悬浮布局
    public String title;

    public int layoutType;

    @Override
    public int getItemType() {
        return layoutType;
    }
}
