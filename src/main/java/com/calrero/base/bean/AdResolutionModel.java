/*
 * Pairs an ad position with a resolution value; only public fields, no logic.
 */
package com.calrero.base.bean;

/**
 * 广告分辨率比例
 */
public class AdResolutionModel {
    public int adPosition;
    public double resolution;
}
