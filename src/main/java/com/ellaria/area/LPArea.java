/*
 * Holds the settings and callbacks for the area picker in a single static instance, configured
 * through chained setters that each return this. init requires that LPAreaClient has a host config
 * and then replaces any previous instance, so settings made earlier are lost. getInstance instead
 * creates an instance without that check, and only when none exists. startLPArea opens
 * LPAreaActivity, and destroy drops the instance so the next access starts from defaults.
 */
package com.ellaria.area;

import android.app.Activity;
import android.text.TextUtils;

import com.ellaria.area.model.AreaSelectedResult;
import com.ellaria.area.ui.activity.LPAreaActivity;
import com.ellaria.area.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class LPArea {
    private int themeColor;//主题色，一般为同意确定类型按钮主色调
    private int badgeColor;//角标色，一般为低优先级按钮颜色
    private int maxCount = 1; //标记选中城市最大可选个数,>=1,默认为1
    private int maxLocalHistoryCount = 2;// 定位历史记录最大个数
    private String from = ""; //集成业务小写来源
    private String navtiveCnTitle = "";//中文父title
    private AreaConfig areaConfig; //地区选择功能配置
    private static LPArea lpArea;
    private List<String> selectedAreaCode; //标记选中的地区code
    private OnAreaSelectedListener resultListener;
    private OnLocationSetListener locationSetListener;


    /**
     * Throws RuntimeException when LPAreaClient.init has not supplied a host config; otherwise it
     * builds a brand-new instance, discarding the previous one's colors, selection and listeners.
     */
    public static LPArea init() {
        if (LPAreaClient.getInstance().getLpHostConfig() == null) {
            throw new RuntimeException("not init LPAreaClient");
        }
        lpArea = new LPArea();
        return lpArea;
    }

    /**
     * Creates an instance without the LPAreaClient check that init performs.
     */
    public static LPArea getInstance() {
        if (lpArea == null) {
            lpArea = new LPArea();
        }
        return lpArea;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public LPArea setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        return this;
    }

    public int getBadgeColor() {
        return badgeColor;
    }

    public int getMaxLocalHistoryCount() {
        return maxLocalHistoryCount;
    }

    /**
     * Clamps any value below 1 to 1 and stores it back, so after setMaxCount(0) or setMaxCount(-3)
     * this returns 1.
     */
    public int getMaxCount() {
        if (maxCount < 1) {
            maxCount = 1;
        }
        return maxCount;
    }

    public LPArea setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public String getFrom() {
        // Null and empty both read back as an empty string, so callers never get null.
        if (TextUtils.isEmpty(from)) {
            return "";
        }
        return from;
    }

    public LPArea setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getNavtiveCnTitle() {
        return navtiveCnTitle;
    }

    public LPArea setNavtiveCnTitle(String navtiveCnTitle) {
        this.navtiveCnTitle = navtiveCnTitle;
        return this;
    }

    public List<String> getSelectedAreaCode() {
        if (selectedAreaCode == null) {
            selectedAreaCode = new ArrayList<>();
        }
        return selectedAreaCode;
    }

    public LPArea setSelectedAreaCode(List<String> selectedAreaCode) {
        // null resets to a fresh empty list. The first non-null list is kept as given; later calls
        // with a different list clear that same list and copy the new codes into it.
        if (selectedAreaCode == null) {
            this.selectedAreaCode = new ArrayList<>();
        } else if (this.selectedAreaCode == null) {
            this.selectedAreaCode = selectedAreaCode;
        } else if (this.selectedAreaCode != selectedAreaCode) {
            this.selectedAreaCode.clear();
            this.selectedAreaCode.addAll(selectedAreaCode);
        }
        return this;
    }

    /**
     * Lazily creates an AreaConfig with every feature enabled when none was set or null was passed
     * to setAreaConfig.
     */
    public AreaConfig getAreaConfig() {
        if (areaConfig == null) {
            areaConfig = new AreaConfig();
        }
        return areaConfig;
    }

    public LPArea setAreaConfig(AreaConfig areaConfig) {
        this.areaConfig = areaConfig;
        return this;
    }

    public OnAreaSelectedListener getResultListener() {
        return resultListener;
    }

    public LPArea setResultListener(OnAreaSelectedListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public OnLocationSetListener getLocationSetListener() {
        return locationSetListener;
    }

    public interface OnAreaSelectedListener {
        void onSelected(List<AreaSelectedResult> results);
    }

    /**
     * Clears only the static reference; anyone still holding this object keeps using it, and the
     * next getInstance builds a fresh default one.
     */
    public void destroy() {
        lpArea = null;
    }

    /**
     * 定位设置回调
     */
    public interface OnLocationSetListener {
        void onCallback();
    }

    /**
     * Only launches LPAreaActivity through ActivityUtils; this call passes no settings along.
     */
    public void startLPArea(Activity activity) {
        ActivityUtils.openActivity(activity, LPAreaActivity.class);
    }
}
