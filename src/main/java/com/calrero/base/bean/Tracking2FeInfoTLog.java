package com.calrero.base.bean;

import java.io.Serializable;

public class Tracking2FeInfoTLog implements Serializable {

    /**
     * 投递
     * 获取更多联系方式
     * 下载
     * 收藏
     * 打招呼
     * 取消收藏
     * 标记不匹配
     * 取消标记
     * 与我沟通
     */
    public String fkId;

    /**
     * 简历id
     */
    public String skId;

    /**
     * 关联ID，入口功能的id
     */
    public String ckId;

    /**
     * HEAD_ID
     */
    public String head_id;

    /**
     * 功能标记W微信
     */
    public String sfrom;
    /**
     * 来源功能标记M基本信息
     */
    public String as_from;

    /**
     * 职位ID
     */
    public long job_id;

    /**
     * 职位类型
     */
    public String job_kind;
    /**
     * 1 表示滑动；0非滑动
     */
    public int is_slide;

    /**
     * 公司ID
     */
    public String compId;


    public long in_time;

    public long out_time;

    /**
     * 从 Tracking2FeInfo 复制埋点字段，info 为空时不做修改
     *
     * @param info
     * @return
     */
    public Tracking2FeInfoTLog setData(Tracking2FeInfo info) {
        if (info == null) {
            return this;
        }
        // Only these seven fields are overwritten. head_id, as_from, is_slide, in_time and
        // out_time keep their current values.
        fkId = info.fkId;
        skId = info.skId;
        ckId = info.ckId;
        sfrom = info.sfrom;
        // Field names change here: jobId goes to job_id and jobKind goes to job_kind. Returning
        // this lets setData be chained.
        job_id = info.jobId;
        job_kind = info.jobKind;
        compId = info.compId;
        return this;
    }

}
