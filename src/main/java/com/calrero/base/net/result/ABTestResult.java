/*
 * Holds the experiment switches sent by the server. Each switch is an integer that a boolean
 * helper turns into on or off by comparing it with exactly 1.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.CacheVersion;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

public class ABTestResult extends BaseResult {

    public Data data;

    /**
     * The field initializers set the defaults: liveSwitch and workStatus start at 1 (on), and
     * firstPageTest starts at 0, which is the B plan.
     */
    public static class Data extends CacheVersion implements Serializable {
        /**
         * 主直播联动开关
         */
        public int liveSwitch = 1;

        /**
         * 校招首页方案，1为A方案
         */
        public int firstPageTest = 0;

        /**
         * 求职状态/期望行业参数优化联动开关
         */
        public int workStatus = 1;

        /**
         * 是否是A方案
         *
         * @return true, 是A方案<br>
         * false,B方案
         */
        public boolean isStudentFirstPageAPlan() {
            // Only the value 1 counts as the A plan, so 0, 2 or any other value gives false.
            return firstPageTest == 1;
        }

        /**
         * 是否是主直播联动开关
         *
         * @return true, liveSwitch为1<br>
         * false,liveSwitch不为1
         */
        public boolean isLiveSwitch() {
            return liveSwitch == 1;
        }

        /**
         * This returns true only when workStatus equals 1; for example, 0 or 2 gives false.
         */
        public boolean isWorkStatus() {
            return workStatus == 1;
        }
    }

}
