/*
 * Carries the feature switches for the area picker as eleven boolean fields, each starting at
 * true, so a freshly built instance enables every feature until a setter turns one off. Each
 * getter and setter only reads or writes its own field with no checks, so any combination is
 * accepted. LPArea creates one of these lazily from getAreaConfig when none was supplied.
 */
package com.ellaria.area;

/**
 * Plain mutable holder with no synchronization; LPArea.setAreaConfig keeps the reference it is
 * given, so later setter calls on that same object change what LPArea returns.
 */
public class AreaConfig {
    private boolean isShowAbroad = true;  //是否显示境外
    private boolean isShowSearch = true;  //是否显示搜索
    private boolean isShowLocation = true; //是否显示定位
    private boolean isShowHistory = true; //是否显示历史搜索
    private boolean isShowHotCity = true; //是否显示热门城市
    private boolean isShowSelectByProvince = true; //是否按省进行选择
    private boolean isChinese = true;   //是否是中国地区选择
    private boolean isShowSelectedCity = true;//是否在搜索输入框显示已选城市
    private boolean isShowAll = true;  //是否可以选择全部
    private  boolean isSelectToArea = true; //是否可以选择到区县
    private boolean isAbroadSelectToCity = true; //境外跳转 是否可以跳转到城市
    /**
     * Setter names drop the field's is prefix, so setShowAbroad writes isShowAbroad while the
     * getter keeps the field's name.
     */
    public boolean isShowAbroad() {
        return isShowAbroad;
    }

    public void setShowAbroad(boolean showAbroad) {
        isShowAbroad = showAbroad;
    }

    public boolean isShowSearch() {
        return isShowSearch;
    }

    public void setShowSearch(boolean showSearch) {
        isShowSearch = showSearch;
    }

    public boolean isShowLocation() {
        return isShowLocation;
    }

    public void setShowLocation(boolean showLocation) {
        isShowLocation = showLocation;
    }

    public boolean isShowHistory() {
        return isShowHistory;
    }

    public void setShowHistory(boolean showHistory) {
        isShowHistory = showHistory;
    }

    public boolean isShowHotCity() {
        return isShowHotCity;
    }

    public void setShowHotCity(boolean showHotCity) {
        isShowHotCity = showHotCity;
    }

    public boolean isShowSelectedCity() {
        return isShowSelectedCity;
    }

    public void setShowSelectedCity(boolean showSelectedCity) {
        isShowSelectedCity = showSelectedCity;
    }

    public boolean isChinese() {
        return isChinese;
    }

    public void setChinese(boolean chinese) {
        isChinese = chinese;
    }

    public boolean isAbroadSelectToCity() {
        return isAbroadSelectToCity;
    }

    public void setAbroadSelectToCity(boolean abroadSelectToCity) {
        isAbroadSelectToCity = abroadSelectToCity;
    }

    public boolean isShowSelectByProvince() {
        return isShowSelectByProvince;
    }

    public void setShowSelectByProvince(boolean showSelectByProvince) {
        isShowSelectByProvince = showSelectByProvince;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    public boolean isSelectToArea() {
        return isSelectToArea;
    }

    public void setSelectToArea(boolean selectToArea) {
        isSelectToArea = selectToArea;
    }

}
