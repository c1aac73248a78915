/*
 * Result fields of applyResume. The two res flags start at -1 instead of 0, so a value the result
 * never sets stays -1.
 */
package com.calrero.base.bean;

/**
 * applyResume 返回
 */
public class ApplyJobRes {
    public String reason;
    public int resIsUnintegrity = -1;
    public int resIsUnFit = -1;
    public int integrity;
    public String unFitReason;
}
