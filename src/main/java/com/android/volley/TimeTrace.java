/*
 * Records timestamps for the stages of one request and derives each stage's length as the
 * difference of two of them. Callers set the stages through the setters, assign starttime and url
 * directly, and then read the duration getters.
 */
package com.android.volley;

import java.util.HashSet;
import java.util.Set;

public class TimeTrace {
    public long starttime;
    public long instartqueuetime;
    public long inendqueuetime;
    public long reqstarttime;
    public long outqueuetime;
    public long respontime;
    public long endtime;
    public String url;
    static Set<String> set = new HashSet<String>();

    public void setInstartqueuetime(long t) {
        this.instartqueuetime = t;
    }

    public void setInendqueuetime(long t) {
        this.inendqueuetime = t;
    }

    public void setOutqueuetime(long t) {
        this.outqueuetime = t;
    }

    public void setRespontime(long t) {
        this.respontime = t;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setReqstarttime(long t) {
        this.reqstarttime = t;
    }

    public void setEndtime(long t) {
        this.endtime = t;
    }

    /**
     * Each duration is a plain subtraction of two stored stamps, so a stamp left at 0 gives a
     * large or negative value; for example, starttime 100 and reqstarttime 130 give 30.
     */
    public long getReqStartTime() {
        return reqstarttime - starttime;
    }

    public long getReqTime() {
        return respontime - reqstarttime;
    }

    public long getRepTime() {
        return endtime - respontime;
    }

    public long getTime() {
        return endtime - starttime;
    }

    public long getInqueue() {
        return inendqueuetime - instartqueuetime;
    }

    public long getoutqueue() {
        return outqueuetime - instartqueuetime;
    }

    /**
     * A null url never logs, an empty shared set logs every url, and otherwise only urls contained
     * in the set log.
     */
    public boolean isLog() {
        if (url == null) {
            return false;
        }
        if (set == null || set.size() <= 0) {
            return true;
        }
        return set.contains(url);
    }
}
