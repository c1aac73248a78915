/*
 * A job name node whose sublist holds child nodes of the same type, which forms a tree.
 */
package com.calrero.recruit.bean;

import java.util.List;

public class JobNameModel extends InputJobNameModel {
    public List<JobNameModel> sublist;
}
