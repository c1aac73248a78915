/*
 * Holds the settings of the job-category picker in one static instance. init() creates a new one
 * and replaces any earlier one, but throws unless LPNewPositionClient already has a host config.
 * Setters return the same object, so calls can be chained after init(). Screens such as the
 * feedback activity read the current instance through getPosition(), which returns null before
 * init() and after destroy().
 */
package com.ellaria.function.position;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ellaria.function.utils.LPPositionStringUtils;

import java.util.List;

/**
 * 职能类
 **/

public class Position {


    /**
     * Default of 1. setMaxCount caps the value at 10 and getMaxCount raises it to at least 1.
     */
    private int maxCount = 1;

    private OnPositionCloseInterceptor interceptor;
    private Boolean isEnterAbtest;
    private OnPositionSelectedListener listener;
    private int badgeColor;
    private List<String> selectedList;
    private String from;
    private boolean isShowAll;
    private int themeColor;
    private int cursorDrawableRes;

    /**
     * Shared by every screen through getPosition(); init() replaces it and destroy() clears it.
     */
    private static Position position;
    private String url = "";
    /**
     * "0" selects Chinese texts on the feedback screen; any other value selects English.
     */
    private String language = "0";

    private String userid;

    private boolean allowReturnNull;
    private List<String> mIndustryListcode;
    private String mIndustryStringListcode = null;
    /**
     * Default of 20, returned by getSearchSize and sent as the suggestion count of each search.
     */
    private int searchSize = 20;//联想搜索返回条数

    private String sceneCode;//传给后端的场景code，用于区分不同场景

    /**
     * 功能：设置行业code列表
     */
    public Position setIndustryListcode(List<String> list) {
        mIndustryListcode = list;
        return this;
    }

    /**
     * 功能：传给后台的特殊场景code
     */
    public Position setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
        return this;
    }


    /**
     * 功能：是否使用新类型样式（当前不生效）
     */
    protected void setIsUseNewType(boolean isUseNewType) {
    }

    private boolean isUseSingleType = false;
    private boolean isUseNewType = true;
    private int role = -1;
    private boolean openOtherCategories = true;


    /**
     * 初始化Position
     *
     * @return Position单例
     */
    public static Position init() {
        if (LPNewPositionClient.getInstance().getLpHostConfig() == null) {
            // Fails before any instance exists, so getPosition() keeps its previous value.
            throw new RuntimeException("not init LPNewPositionClient");
        }
        position = new Position();
        return position;
    }

    public Position setMaxCount(int maxCount) {
        // setMaxCount(15) stores 10; values below 1 are kept here and corrected when read.
        this.maxCount = maxCount > 10 ? 10 : maxCount;
        return this;
    }

    public Position setSelectedCodes(List<String> selectedCodes) {
        this.selectedList = selectedCodes;
        return this;
    }

    public String getUserid() {
        return userid;
    }

    public Position setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public int getRole() {
        return role;
    }

    public Position setRole(int role) {
        this.role = role;
        return this;
    }


    public Position setLange(String lang) {
        this.language = lang;
        return this;
    }


    public Position setShowAll(boolean showAll) {
        isShowAll = showAll;
        return this;
    }

    public Position setAllowReturnNull(boolean allowReturnNull) {
        this.allowReturnNull = allowReturnNull;
        return this;
    }

    public Position setThemeColor(int color) {
        this.themeColor = color;
        return this;
    }

    public Position setListener(OnPositionSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public Position setCursorDrawableRes(int cursorDrawableRes) {
        this.cursorDrawableRes = cursorDrawableRes;
        return this;
    }

    public String getIndustryListcode() {

        // A non-empty preset string wins; otherwise the list from setIndustryListcode is joined by
        // LPPositionStringUtils.listToString.
        if (!TextUtils.isEmpty(mIndustryStringListcode)) {
            return this.mIndustryStringListcode;
        } else {
            return LPPositionStringUtils.listToString(mIndustryListcode);
        }
    }

    public Boolean isEnterAbtest() {
        return isEnterAbtest;
    }

    public String getFrom() {
        return from;
    }

    public void start(Activity activity) {
        // Launches PositionActivity with no extras; the picker reads its settings from the static
        // instance.
        Intent intent = new Intent();
        intent.setClass(activity, PositionActivity.class);
        activity.startActivity(intent);
    }

    public int getMaxCount() {
        // Raises the stored value on read, so setMaxCount(0) followed by getMaxCount() returns 1
        // and leaves 1 stored.
        if (maxCount < 1) {
            maxCount = 1;
        }
        return maxCount;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    protected List<String> getSelectedCodes() {
        return selectedList;
    }

    protected OnPositionSelectedListener getListener() {
        return listener;
    }

    public static Position getPosition() {
        return position;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public boolean isOpenOtherCategories() {
        return openOtherCategories;
    }

    public boolean isAllowReturnNull() {
        return allowReturnNull;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getBadgeColor() {
        return badgeColor;
    }

    protected int getCursorDrawableRes() {
        return cursorDrawableRes;
    }

    protected OnPositionCloseInterceptor getInterceptor() {
        return interceptor;
    }

    protected void destroy() {
        // After this call getPosition() returns null, and the feedback screen then falls back to
        // defaults and skips sending.
        position = null;
    }

    public interface OnPositionCloseInterceptor {
        void onCloseProcess(Activity activity);
    }


    public interface OnPositionSelectedListener {
        void onSelected(List<PositionForm> list);
    }

    /**
     * 搜索条数
     */
    protected int getSearchSize() {
        return searchSize;
    }


}
