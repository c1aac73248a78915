/*
 * One row of the hot-job city list, either a group header or a city, decided by the isGroup flag.
 * getItemType maps that flag to TYPE_GROUP or TYPE_CITY so a multi-type adapter can pick the row
 * layout.
 */
package com.calrero.base.bean;

import com.calrero.widget.recyclerview.adapter.entity.MultiItemEntity;

/**
 * 热门职位城市列表项：分组标题（首字母）或城市
 */
public class HotJobCityBean extends BaseBean implements MultiItemEntity {

    public static final int TYPE_GROUP = 1;

    public static final int TYPE_CITY = 2;

    private String name;

    private String code;

    private String groupName;

    private boolean isGroup;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    @Override
    public int getItemType() {
        // A new bean has isGroup false, so it is TYPE_CITY until setGroup(true) is called.
        return isGroup ? TYPE_GROUP : TYPE_CITY;
    }
}
