package com.calrero.base.bean;

import java.io.Serializable;

/**
 * Tracking2FeInfoTLog.setData copies every field of this class except curPage and index, so those
 * two never reach the log record.
 */
public class Tracking2FeInfo implements Serializable {

    /**
     * 投递 	D
     * 获取更多联系方式 	W
     * 下载 	X
     * 收藏 	M
     * 打招呼 	B
     * 取消收藏 	MO
     * 标记不匹配 	BP
     * 取消标记 	BC
     * 与我沟通 	P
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
     * 功能标记M基本信息
     * */
    public String sfrom;


    /**
     * 职位ID
     */
    public long jobId;

    /**
     * 职位类型
     */
    public String jobKind;

    /**
     * 公司ID
     */
    public String compId;
    /**
     * 当前位置
     * */
    public int curPage;
    /**
     * 加上多少条hr猎手返回的条数
     * */
    public int index;
}
