/*
 * Holds theme settings in a private data field that is read through getData. Data groups four
 * nested settings types and two LiveSquareThemeBean values. The REC types carry a navigation
 * background image, a version and a start/end time pair. The TAB types carry a version, a type
 * code, a start/end pair and a list of items, each with normal and selected titles, colors and
 * icons. The nested types expose only getters.
 */
package com.calrero.apply.net.result;

import com.calrero.live.bean.LiveSquareThemeBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;
import java.util.Observable;

public class GetAppThemeConfigResult extends BaseResult {
    /**
     * Private with no setter in this class, so getData is the only way to read it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Extends java.util.Observable and so carries an observer list and a changed flag; the setters
     * below only assign fields and call no Observable method.
     */
    public static class Data extends Observable {

        /**
         * Each field has the same name as its type. In a type position Java still resolves the
         * name to the nested class, so the qualified GetAppThemeConfigResult.APP_ST_REC in the
         * setters and the bare APP_ST_REC in the getters name the same type.
         */
        private APP_ST_REC APP_ST_REC;
        private APP_ST_TAB APP_ST_TAB;
        private APP_C_REC APP_C_REC;
        private APP_C_TAB APP_C_TAB;
        private LiveSquareThemeBean APP_ST_LS;//直播秀场
        private LiveSquareThemeBean APP_C_LS;//直播广场

        public APP_ST_REC getAPP_ST_REC() {
            return APP_ST_REC;
        }

        public void setAPP_ST_REC(GetAppThemeConfigResult.APP_ST_REC APP_ST_REC) {
            this.APP_ST_REC = APP_ST_REC;
        }

        public GetAppThemeConfigResult.APP_ST_TAB getAPP_ST_TAB() {
            return APP_ST_TAB;
        }

        public void setAPP_ST_TAB(GetAppThemeConfigResult.APP_ST_TAB APP_ST_TAB) {
            this.APP_ST_TAB = APP_ST_TAB;
        }

        public GetAppThemeConfigResult.APP_C_REC getAPP_C_REC() {
            return APP_C_REC;
        }

        public void setAPP_C_REC(GetAppThemeConfigResult.APP_C_REC APP_C_REC) {
            this.APP_C_REC = APP_C_REC;
        }

        public GetAppThemeConfigResult.APP_C_TAB getAPP_C_TAB() {
            return APP_C_TAB;
        }

        public void setAPP_C_TAB(GetAppThemeConfigResult.APP_C_TAB APP_C_TAB) {
            this.APP_C_TAB = APP_C_TAB;
        }

        /**
         * The two LiveSquareThemeBean fields have getters but, unlike the other four, no setters.
         */
        public LiveSquareThemeBean getAPP_C_LS() {
            return APP_C_LS;
        }

        public LiveSquareThemeBean getAPP_ST_LS() {
            return APP_ST_LS;
        }

    }


    /**
     * Background image, version and a start/end pair, readable only through getters.
     */
    public static class APP_ST_REC {

        private String navigationBgImg;
        private int version;
        /**
         * startTime and endTime are kept as raw longs; nothing here compares them or checks that
         * start comes before end.
         */
        private long startTime;
        private long endTime;

        public String getNavigationBgImg() {
            return navigationBgImg;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getVersion() {
            return version;
        }
    }

    /**
     * Shares APP_ST_REC's version and timing fields, and adds a type code and a list of StItem
     * entries.
     */
    public static class APP_ST_TAB {

        private int version;
        private int type;
        private long startTime;
        private long endTime;
        /**
         * Reads null when unset; getItemList returns this same list, so changes made through it
         * alter this object.
         */
        private List<StItem> itemList;

        public long getStartTime() {
            return startTime;
        }

        public List<StItem> getItemList() {
            return itemList;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getType() {
            return type;
        }

        public int getVersion() {
            return version;
        }
    }

    /**
     * Five strings that describe an entry in its normal and selected states; it has the same
     * fields as ItemList.
     */
    public static class StItem {

        private String selectedTitleColor;
        private String selectedIconUrl;
        private String normalIconUrl;
        private String normalTitleColor;
        private String normalTitle;

        public String getNormalTitleColor() {
            return normalTitleColor;
        }

        public String getSelectedIconUrl() {
            return selectedIconUrl;
        }

        public String getNormalIconUrl() {
            return normalIconUrl;
        }

        public String getNormalTitle() {
            return normalTitle;
        }

        public String getSelectedTitleColor() {
            return selectedTitleColor;
        }

    }

    /**
     * Same as APP_ST_REC plus a float searchBgAlpha, which reads 0.0f when unset and has no range
     * check here.
     */
    public static class APP_C_REC {

        private String navigationBgImg;
        private float searchBgAlpha;
        private int version;
        private long startTime;
        private long endTime;

        public float getSearchBgAlpha() {
            return searchBgAlpha;
        }

        public String getNavigationBgImg() {
            return navigationBgImg;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getVersion() {
            return version;
        }
    }

    /**
     * Counterpart of APP_ST_TAB whose list holds ItemList rather than StItem; the field order
     * differs but the getters match.
     */
    public static class APP_C_TAB {

        private List<ItemList> itemList;
        private long startTime;
        private long endTime;
        private int version;
        private int type;

        public long getStartTime() {
            return startTime;
        }

        public List<ItemList> getItemList() {
            return itemList;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getType() {
            return type;
        }

        public int getVersion() {
            return version;
        }
    }

    /**
     * Field for field the same as StItem, yet a separate type, so a List<StItem> cannot be passed
     * where a List<ItemList> is expected.
     */
    public static class ItemList {

        private String selectedTitleColor;
        private String selectedIconUrl;
        private String normalIconUrl;
        private String normalTitleColor;
        private String normalTitle;

        public String getNormalTitleColor() {
            return normalTitleColor;
        }

        public String getSelectedIconUrl() {
            return selectedIconUrl;
        }

        public String getNormalIconUrl() {
            return normalIconUrl;
        }

        public String getNormalTitle() {
            return normalTitle;
        }

        public String getSelectedTitleColor() {
            return selectedTitleColor;
        }
    }
}
