package com.calrero.apply.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every field type, including the ApplyStatusNode lists, must stay serializable.
 */
public class ApplyListForm implements Serializable {


    public long id;//对应查看投递详情页面


    public List<String> userTags; // 用户标签（最多2个）
    public String applyStatusTitle; // "投递状态节点：已投递(待查看)//已查看(待意向)//求职意向(待邀约)//面试安排(未确认)//..."
    public int isTerminated; // 是否中断了投递流程 0 未中断   1 中断期间   2 流程结束
    /**
     * 投递时间
     */
    public String timeDesc;//:"4天前投递",

    /**
     * 企业logo
     */
    public String photo;

    /**
     * 求职职位名称
     */
    public String jobName;// :"java开发工程师",

    /**
     * 公司名称
     */
    public String compName;

    /**
     * 举例：北京 - 海淀区
     */
    public String dqName;// ":"海淀区",

    /**
     * 职位薪资描述
     */
    public String salary;// :"8000-12000元/月",

    /**
     * 公司的发展消息：比如：C轮
     */
    public String ecompStage;// :"C轮",

    /**
     * 最低学历要求：2-本科，3-本科以上，8-研究生以上，9-博士，4-硕士，
     */
    public String eduRequired;
    public String applyTime;
    public String ecompLogo;
    public String industry;// :"IT/互联网",
    public long compId;
    public String jobKind;
    public int iconCode;// ": 1 - 已投递


    public long jobId;// 职位的标识，看不到详情时候需要用到
    public List<ApplyStatusNode> statusNodes;// 投递状态节点
    public List<ApplyStatusNode> statusNodesNew;// 新版投递状态节点

    public boolean showLens;// "是否显示蓝镜入口 1.显示",
    public List<String> jobCardTags;// "新版职位卡片标签"
    public String workRequired;// "任职要求描述（带单位）",

    /**
     * Non-static inner class, so each node holds its outer ApplyListForm, and serializing a node
     * also serializes that form.
     */
    public class ApplyStatusNode implements Serializable {
        public int isProcessing;// :1,- 0已处理  1待处理
        public String statusTime;// :"8月14日10:00",
        public String statusInfo;// :"简历已上报至客户",
    }
}
