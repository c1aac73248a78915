/*
 * Describes a recommend tracking log: the listed job ids, their total count and the current job,
 * on top of the shared paging fields.
 */
package com.calrero.base.bean.positiontlog;

import java.util.List;

/**
 * @description: 推荐tlog model
 */
public class LPRecommendJobModel extends LPJobCommonTLogModel {
    public List<String> job_ids;
    public int total_cnt;
    public long cur_job_id;
    public int cur_job_kind;

}
