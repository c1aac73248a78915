/*
 * Pairs an ad position code with a resolution value, both package-private, with no accessors.
 */
package com.calrero.apply.model;

public class AdResolutionModel {
    /**
     * 0表示banner,1表示活动,2表示求职神器3表示推荐职位 4表示后期添加的，不用于中间层通信，专利宣传
     */
    int adPosition;
    /**
     * 0.0-0.8 0.8-1.2 1.2-1.7 1.7-6 1.7-6 0.8-1.6
     */
    double resolution;
}
