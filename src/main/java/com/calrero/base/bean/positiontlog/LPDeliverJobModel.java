/*
 * Carries the fields of a delivery tracking log on top of the shared paging, source and id fields
 * it inherits.
 */
package com.calrero.base.bean.positiontlog;

import java.util.List;

/**
 * @description: 投递tlog model
 */
public class LPDeliverJobModel extends LPJobCommonTLogModel {

    public int total_cnt;
    public List<String> applied_job_ids;
    public long cur_job_id;
    public int cur_job_kind;


}
