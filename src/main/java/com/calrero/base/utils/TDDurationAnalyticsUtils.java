/*
 * Tracks how long tracked views stay shown by sending paired "in" and "out" log requests, each
 * with the same event code, through TDAnalyticsUtils. Entries are grouped by the bean's as_from
 * value. Each group holds a visibility flag and a map from caller key to the anchor view and its
 * bean. enterLogRequest registers a key and logs it once, and outLogRequest removes the key and
 * logs its exit. outForAsFrom and inForAsFrom hide or show a whole group and re-log every entry
 * whose action type flips. While a group is hidden, adds and removes are refused, so its entries
 * stay in place until inForAsFrom runs.
 */
package com.calrero.base.utils;

import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.calrero.base.bean.DurationAnalyticsBean;
import com.calrero.base.bean.DurationAnalyticsFragmentBean;

import java.util.HashMap;
import java.util.Map;

public class TDDurationAnalyticsUtils {
    /**
     * Shared across all callers and keyed by as_from. Each method that reads or changes it is
     * static synchronized, so they all lock on the class.
     */
    private static final Map<String, DurationAnalyticsFragmentBean> durationAnalyticsMap = new HashMap<>();

    /**
     * Returns true only when a new key was stored, which is the signal to log an "in" event. On
     * the first call for an as_from, the group is created around a fresh map. A hidden group or a
     * key that is already present returns false, so repeated enters never log twice.
     */
    private static synchronized boolean addBean(String key, View anchor, DurationAnalyticsBean bean){
        Map<String, Pair<View, DurationAnalyticsBean>> analyticsMap = null;
        if(durationAnalyticsMap.get(bean.getAs_from()) == null){
            analyticsMap = new HashMap<>();
            durationAnalyticsMap.put(bean.getAs_from(), new DurationAnalyticsFragmentBean(analyticsMap));
        }else{
            // A hidden group accepts no new entries until inForAsFrom marks it visible again.
            if(!durationAnalyticsMap.get(bean.getAs_from()).visibility){
                return false;
            }
            analyticsMap = durationAnalyticsMap.get(bean.getAs_from()).analyticsMap;
        }
        if(analyticsMap.containsKey(key)){
            return false;
        }
        analyticsMap.put(key, new Pair<View, DurationAnalyticsBean>(anchor, bean));
        return true;
    }

    /**
     * Returns the removed pair, or null when the group is unknown, the group is hidden, or the key
     * is absent. Null tells outLogRequest to log nothing.
     */
    private static synchronized Pair<View, DurationAnalyticsBean> removeBean(String key, String as_from){
        if(durationAnalyticsMap.get(as_from) != null){
            if(!durationAnalyticsMap.get(as_from).visibility){
                return null;
            }
            return durationAnalyticsMap.get(as_from).analyticsMap.remove(key);
        }
        return null;
    }

    /**
     * The bean is logged as the caller built it; its action type is not set here. Any exception,
     * such as from a null bean, is printed and swallowed.
     */
    public static void enterLogRequest(String key, View anchor, DurationAnalyticsBean bean){
        try {
            if(addBean(key, anchor, bean)) {
                TDAnalyticsUtils.addLogRequest("E000290943", bean);
                Log.v(TDDurationAnalyticsUtils.class.getName(), bean.title+"_in_Request");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void outLogRequest(String key, String as_from){
        try {
            Pair<View, DurationAnalyticsBean> entry = removeBean(key, as_from);
            if(entry != null){
                // Changes the same bean instance that enterLogRequest stored, then sends it as the
                // exit record with the current time.
                entry.second.setAction_type("out");
                entry.second.setAction_datetime(System.currentTimeMillis() + "");
                TDAnalyticsUtils.addLogRequest("E000290943", entry.second);
                Log.v(TDDurationAnalyticsUtils.class.getName(), entry.second.title + "_out_Request");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks the group hidden but keeps its entries. Only entries currently "in" are switched to
     * "out" and logged, so calling it twice does not log twice.
     */
    public synchronized static void outForAsFrom(String as_from){
        try {
            if (durationAnalyticsMap.get(as_from) != null) {
                durationAnalyticsMap.get(as_from).visibility = false;
                for (Map.Entry<String, Pair<View, DurationAnalyticsBean>> entry : durationAnalyticsMap.get(as_from).analyticsMap.entrySet()) {
                    if ("in".equals(entry.getValue().second.getAction_type())) {
                        Log.v(TDDurationAnalyticsUtils.class.getName(), entry.getValue().second.title + "_out_outForAsFrom");
                        entry.getValue().second.setAction_type("out");
                        entry.getValue().second.setAction_datetime(System.currentTimeMillis() + "");
                        TDAnalyticsUtils.addLogRequest("E000290943", entry.getValue().second);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Mirror of outForAsFrom: the group becomes visible, and only entries left "out" are switched
     * back to "in", time-stamped and logged again.
     */
    public synchronized static void inForAsFrom(String as_from){
        try {
            if (durationAnalyticsMap.get(as_from) != null) {
                durationAnalyticsMap.get(as_from).visibility = true;
                for (Map.Entry<String, Pair<View, DurationAnalyticsBean>> entry : durationAnalyticsMap.get(as_from).analyticsMap.entrySet()) {
                    if ("out".equals(entry.getValue().second.getAction_type())) {
                        Log.v(TDDurationAnalyticsUtils.class.getName(), entry.getValue().second.title + "_in_inForAsFrom");
                        entry.getValue().second.setAction_type("in");
                        entry.getValue().second.setAction_datetime(System.currentTimeMillis() + "");
                        TDAnalyticsUtils.addLogRequest("E000290943", entry.getValue().second);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
