/*
 * Groups analytics event codes by kind, with each kind in its own nested class and a log method
 * that passes the code and optional key-value details to LPTLogManager. Every log method first
 * drops calls that have an empty event code. It builds a map through DataInfo only when at least
 * one extra argument is given, and otherwise passes a null map. P events go to sendTlogP, C to
 * sendTlogC, S to sendTlogS and E to sendTlogE. TYPE_O only defines a code and has no log method.
 */
package com.calrero.recruit.bean;

import android.text.TextUtils;

import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashMap;

public interface LPTLogConstants {


    /**
     * Turns a flat argument list into a map by reading it as alternating keys and values.
     */
    class DataInfo {
        /**
         * The loop advances i twice per pair, so keys come from even positions and values from the
         * odd position after each. A null key is stored as "_", a trailing key with no value gets
         * "[mismatched]", and a repeated key keeps its last value. For example, ("a", 1, null, 2,
         * "c") gives {a=1, _=2, c=[mismatched]}. Any throwable stops the loop, and the map built
         * so far is returned.
         */
        public HashMap<String, Object> get(Object... args) {
            HashMap<String, Object> mapObj = new HashMap<>();
            try {
                for (int i = 0; i < args.length; i++) {
                    Object key = args[i];
                    if (key == null) key = "_";
                    mapObj.put(key.toString(), ++i < args.length ? args[i] : "[mismatched]");
                }
            } catch (Throwable ignore) {
            }

            return mapObj;
        }
    }

    class TYPE_P {
        /**
         * 人才推荐 页面曝光
         */
        public final static String P000258093 = "P000258093";

        /**
         * Sends a page event, passing an empty string as the second argument to sendTlogP.
         */
        public final static void log(String eventCode, Object... keyValues) {
            if (TextUtils.isEmpty(eventCode)) {
                return;
            }

            HashMap<String, Object> map = null;
            if (keyValues != null && keyValues.length != 0) {
                DataInfo dataInfo = new DataInfo();
                map = dataInfo.get(keyValues);
            }

            LPTLogManager.getInstance().sendTlogP(eventCode, "", map);
        }
    }


    class TYPE_C {
        /**
         * 首页体验feed流按钮
         */
        public final static String C000023315 = "C000023315";
        /**
         * 首页职位切换按钮
         */
        public final static String C000023316 = "C000023316";
        /**
         * 已接收-接收感兴趣
         */
        public final static String C000259282 = "C000259282";
        /**
         * 已接收-不感兴趣
         */
        public final static String C000259283 = "C000259283";
        /**
         * 已发送-求取联系方式
         */
        public final static String C000259284 = "C000259284";
        /**
         * 求取联系方式-取消
         */
        public final static String C000259285 = "C000259285";
        /**
         * 看过我的人邀约约面
         */
        public final static String C000212276 = "C000212276";

        public static final String C000023425 = "C000023425";

        public static final String C000165112 = "C000165112";
        public static final String C000165115 = "C000165115";

        /**
         * 标签库兴趣点踩
         */
        public final static String C000213886 = "C000213886";
        /**
         * 【首页】-点击“看过我的人”卡片
         */
        public final static String C000220770 = "C000220770";
        /**
         * 【精准沟通页面】-点击沟通
         */
        public final static String C000232314 = "C000232314";
        /**
         * 左滑敷衍点击
         */
        public final static String C000233497 = "C000233497";

        /**
         * 历史聊天-点击猎头广告位关闭按钮
         */
        public final static String C000234901 = "C000234901";
        /**
         * 精准沟通-点击人才卡片
         */
        public final static String C000258091 = "C000258091";
        /**
         * 快速沟通-快速交换-点击可分享人才列表人才卡片
         */
        public final static String C000259281 = "C000259281";

        /**
         * 快速沟通-点击已接收人才
         */
        public final static String C000259502 = "C000259502";
        /**
         * 快速沟通-点击已发送人才
         */
        public final static String C000265574 = "C000265574";
        /**
         * 精准沟通-沟通失败-点击收藏按钮
         */
        public final static String C000331997 = "C000331997";
        /**
         * 快速沟通-发送选中列表人才-重试对话框-点击重试
         */
        public final static String C000333652 = "C000333652";
        /**
         * 快速沟通-已接收-在线职位-点进去
         */
        public final static String C000175345 = "C000175345";
        /**
         * 感兴趣的人-感兴趣-点击
         */
        public final static String C000218079 = "C000218079";

        /**
         * Sends a click event with two empty leading arguments and the event code in third place,
         * which differs from the argument order of the page logger.
         */
        public final static void log(String eventCode, Object... keyValues) {
            if (TextUtils.isEmpty(eventCode)) {
                return;
            }

            HashMap<String, Object> map = null;
            if (keyValues != null && keyValues.length != 0) {
                DataInfo dataInfo = new DataInfo();
                map = dataInfo.get(keyValues);
            }

            LPTLogManager.getInstance().sendTlogC("", "", eventCode, map);
        }
    }

    class TYPE_S {
        /**
         * 精准沟通-沟通中-再次匹配人才
         */
        public final static String S000198319 = "S000198319";
        /**
         * 【精准沟通页面】-曝光批量推荐人才列表
         */
        public final static String S000026307 = "S000026307";
        /**
         * 【首页】-曝光体验feed流按钮
         */
        public final static String S000023312 = "S000023312";

        /**
         * Same pattern as the click logger, routed to sendTlogS.
         */
        public final static void log(String eventCode, Object... keyValues) {
            if (TextUtils.isEmpty(eventCode)) {
                return;
            }

            HashMap<String, Object> map = null;
            if (keyValues != null && keyValues.length != 0) {
                DataInfo dataInfo = new DataInfo();
                map = dataInfo.get(keyValues);
            }

            LPTLogManager.getInstance().sendTlogS("", "", eventCode, map);
        }
    }


    class TYPE_E {

        public static final String E000232317 = "E000232317";
        public static final String E000233495 = "E000233495";
        /**
         * 精准沟通-沟通举报
         */
        public final static String E000258092 = "E000258092";

        public final static String E000333651 = "E000333651";

        public final static String E000340033 = "E000340033";

        /**
         * Same pattern again, routed to sendTlogE.
         */
        public final static void log(String eventCode, Object... keyValues) {
            if (TextUtils.isEmpty(eventCode)) {
                return;
            }

            HashMap<String, Object> map = null;
            if (keyValues != null && keyValues.length != 0) {
                DataInfo dataInfo = new DataInfo();
                map = dataInfo.get(keyValues);
            }

            LPTLogManager.getInstance().sendTlogE("", "", eventCode, map);
        }
    }


    class TYPE_O {

        public final static String O000000001 = "O000000001";

    }
}
