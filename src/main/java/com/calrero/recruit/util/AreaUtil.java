/*
 * Builds LPArea pickers that allow one selection, use a fixed theme color and hide the location,
 * history, by-province and selected-city panels.
 */
package com.calrero.recruit.util;

import com.calrero.recruit.R;
import com.ellaria.area.AreaConfig;
import com.ellaria.area.LPArea;

public class AreaUtil {

    private static final int mThemeColor = R.color.recruit_color_0058FF;

    public static LPArea getLPArea() {
        return getLPArea(false);
    }

    /**
     * Also hides the all option; selectToArea comes from the caller, and the no-argument overload
     * passes false.
     */
    public static LPArea getLPArea(boolean selectToArea) {
        AreaConfig areaConfig = new AreaConfig();
        areaConfig.setShowLocation(false);
        areaConfig.setShowHistory(false);
        areaConfig.setShowSelectByProvince(false);
        areaConfig.setShowSelectedCity(false);
        areaConfig.setShowAll(false);
        areaConfig.setSelectToArea(selectToArea);
        areaConfig.setAbroadSelectToCity(false);
        return LPArea.init().setMaxCount(1).setAreaConfig(areaConfig).setThemeColor(mThemeColor);
    }

    /**
     * Unlike getLPArea, leaves showAll at the AreaConfig default and always sets selectToArea
     * false.
     */
    public static LPArea getSearchArea() {
        AreaConfig areaConfig = new AreaConfig();
        areaConfig.setShowLocation(false);
        areaConfig.setShowHistory(false);
        areaConfig.setShowSelectByProvince(false);
        areaConfig.setShowSelectedCity(false);
        areaConfig.setSelectToArea(false);
        areaConfig.setAbroadSelectToCity(false);
        return LPArea.init().setMaxCount(1).setAreaConfig(areaConfig).setThemeColor(mThemeColor);
    }
}
