/*
 * Hands out a daily sequence number kept in shared preferences, with the day boundary at 03:00 in
 * the Asia/Shanghai zone. getStartSeqId() increments the counter, resets it on a new day, and
 * stores it together with the current time. getEndSeqId() reads the stored value without changing
 * it.
 */
package com.calrero.recruit.util;

import com.calrero.td.base.utils.SPUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 系统常量序号管理类
 */
public class SequenceIdManager {
    private static final String SEQUENCE_ID_KEY = "SEQUENCE_ID_KEY";

    private static final String SEQUENCE_ID_KEY_TIME = "SEQUENCE_ID_KEY_TIME";

    public static SequenceId getStartSeqId() {
        // An absent key reads as -1, so the first id ever issued is 0.
        int sequence_id = SPUtils.getInt(SEQUENCE_ID_KEY, -1) + 1;
        long saveTime = SPUtils.getLong(SEQUENCE_ID_KEY_TIME, 0);
        Calendar lastTime = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        lastTime.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        lastTime.setTimeInMillis(saveTime);
        // Reset needs a later calendar day or year and either now being 03:00 or later or more
        // than one local day having passed. Example: last call 23:00 on day 10, now 01:00 on day
        // 11, gives a day difference of 1 and hour 1, so the count continues; at 03:00 it resets;
        // at 01:00 on day 12 the difference is 2, so it resets.
        if ((now.get(Calendar.DAY_OF_YEAR) > lastTime.get(Calendar.DAY_OF_YEAR)
                || now.get(Calendar.YEAR) > lastTime.get(Calendar.YEAR))
                && (now.get(Calendar.HOUR_OF_DAY) >= 3 || (localDay(now) - localDay(lastTime) > 1))) {
            // 重新计数
            sequence_id = 0;
        }
        SPUtils.put(SEQUENCE_ID_KEY, sequence_id);
        SPUtils.put(SEQUENCE_ID_KEY_TIME, System.currentTimeMillis());
        return new SequenceId(sequence_id, Utils.isSingleB());
    }

    private static long localDay(Calendar c) {
        // Adds the zone and daylight offsets to UTC millis before dividing by 86400000, giving a
        // whole-day count in local time rather than UTC.
        return (c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L;
    }

    public static SequenceId getEndSeqId() {
        // Reads the counter last stored by getStartSeqId(), using SPUtils' single-argument default
        // when none exists.
        int sequence_id = SPUtils.getInt(SEQUENCE_ID_KEY);
        return new SequenceId(sequence_id, Utils.isSingleB());
    }

    public static class SequenceId {
        private int sequence_id;
        private boolean singleB;

        SequenceId(int sequence_id, boolean singleB) {
            this.sequence_id = sequence_id;
            this.singleB = singleB;
        }

        @Override
        public String toString() {
            return "SequenceId{" +
                    "sequence_id=" + sequence_id +
                    ", singleB=" + singleB +
                    '}';
        }
    }

}
