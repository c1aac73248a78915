/*
 * Static helpers for the company pages. The first checks a detail bean for missing work-time data
 * and tolerates null. Two methods read and write one boolean preference flag under a shared key.
 * The last builds a one-entry request parameter map.
 */
package com.calrero.company.utils;

import android.text.TextUtils;

import com.calrero.company.bean.CompanyDetailInfoBean;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class CompanyUtils {

    /**
     * 判断是否无工作时间信息
     */
    public static boolean isNoTimeInfo(CompanyDetailInfoBean infoBean) {

        // A null bean counts as having time info, so callers get false here, not true.
        if (infoBean == null) {
            return false;
        }

        return TextUtils.isEmpty(infoBean.getWorkTimeName())
                && ListUtils.isEmpty(infoBean.getWorkTimeTag());
    }

    /**
     * 读取 SP_MIND_HOME_PAGE_POSITION 标记是否已设置
     */
    public static boolean hasMind() {
        return SPUtils.getBoolean("SP_MIND_HOME_PAGE_POSITION", false);
    }

    /**
     * 设置 SP_MIND_HOME_PAGE_POSITION 标记
     */
    public static void setHasMind() {
        SPUtils.put("SP_MIND_HOME_PAGE_POSITION", true);
    }

    /**
     * Returns a HashMap typed as Object with one entry, comp_keys_type, set to the given style.
     */
    public static Object getShieldDataInfo(int style) {
        Map<String, Object> params = new HashMap<>();

        try {
            params.put("comp_keys_type", style);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

}
