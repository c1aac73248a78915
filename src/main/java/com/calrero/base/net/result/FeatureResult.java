/*
 * Holds the feature switches sent by the server: push strategies, a repeat-call switch, double-tap
 * gesture settings, a web view switch with its allowed domains and URLs, and an IM user deletion
 * type.
 */
package com.calrero.base.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 *  服务端控制的功能开关
 */
public class FeatureResult extends BaseResult implements Serializable {
    public Data data;

    public class Data {
        /**
         * This field is private and is read only through getList, which returns the list itself or
         * null.
         */
        private List<PushStrategys> pushStrategys;
        public boolean repeatCallSwitch;
        public DoubleTapForm doubleTap;
        public boolean webViewSwitch;
        public String delImUserType;
        // 静态资源加载请求域名白名单
        public List<String> staticResourceDomains;
        // h5白名单
        public List<String> webViewUrls;

        public List<PushStrategys> getList(){
            return pushStrategys;
        }
    }

    /**
     * These are the thresholds for double-tap handling: a time window in milliseconds and a finger
     * movement distance in pixels, plus a log flag.
     */
    public class DoubleTapForm {
        // 是否拦截双击
        public boolean interceptDoubleTap;
        // 双击的手势时间(毫秒)
        public int gestureTime;
        // 双击的手势手指移动距离(px)
        public int gestureDistance;
        // 日志开关
        public boolean openLog;
    }
}
