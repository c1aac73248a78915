/*
 * Describes a search tracking log: the result count, the listed job ids, gen counters, the search
 * condition, extension info, test flags and gen items, on top of the shared paging fields.
 */
package com.calrero.base.bean.positiontlog;

import com.calrero.base.bean.SoCond;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 搜索tlog model
 */
public class LPJobSearchTLogModel extends LPJobCommonTLogModel {

    public int total_cnt;
    // 列表结果
    public List<String> job_ids = new ArrayList<>();
    public int gen_cnt;
    public int gen_flag;
    public int gen_posi;
    //搜索条件
    public SoCond so_cond;
    //扩展参数
    public NewSearchLogInfo info;
    public String abtest_flag;
    public String abtest_flag_fe;
    /**
     * Unlike job_ids, which starts as an empty list, this stays null until it is assigned.
     */
    public List<GenOp> gen_op;
}
