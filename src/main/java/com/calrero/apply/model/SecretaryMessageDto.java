/*
 * Holds one secretary message as received, with company, job, link and card details. Its msgType
 * also serves as its item type in a multi-type list.
 */
package com.calrero.apply.model;

import com.calrero.apply.widget.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * 小秘书消息
 */
public class SecretaryMessageDto implements MultiItemEntity {

    @Override
    public int getItemType() {
        // Returns the raw msgType, so the set of possible item types is whatever values the
        // message carries.
        return msgType;
    }

    /**
     * 消息id
     */
    public long msgId;

    /**
     * 消息名字
     */
    public String name;
    /**
     * 头像
     */
    public String icon;

    /**
     * 消息的类型
     **/
    public String kind;
    /**
     * Holds two separate company ids, bvEcompId and ecompId, with no link between them in this
     * class.
     */
    public long bvEcompId;
    public long ecompId;
    /**
     * 职位名称
     */
    public String title;

    /**
     * 职位链接的id
     */
    public Long jobId;

    /**
     * 发送时间
     */
    public long msgDate;
    public long date;

    /**
     * 消息内容长度
     */
    public int msgLength;

    /**
     * 点击跳转的类型
     */
    public int linkStyle;

    /**
     * 消息类型，同时作为列表条目类型
     */
    public int msgType;

    /**
     * 职位卡片列表
     */
    public List<JobCardDto> jobList;
    public List<UserFragMatchDto> matchUsers;

    /**
     * Holds card title and message text for card-style entries, alongside the job list and
     * activity info.
     */
    public String cardTitle; // 卡片标题
    public String message; // 消息
    /**
     * 活动卡片信息,活动卡片类型的话该字段不为空
     */
    public ActivityCardInfoDto activityInfo;

    public String dq;
    /**
     * 薪资水平
     */
    public String salary;
    /**
     * 发展阶段
     */
    public String stage;
    /**
     * 公司人数规模
     */
    public String scale;
    /**
     * 公司行业
     */
    public String industry;
    /**
     * 专业年限
     */
    public String requireWorkYear;
    /**
     * 学历要求
     */
    public String requireEduLevel;
    /**
     * 经历的岗位数
     */
    public int operJobCnt;
    public int identityKind;
    public String authKey;
    /**
     * 消息关联的动态
     */
    public String linkText;
    /**
     * 动态跳转类型
     */
    public int linkTargetType;
    /**
     * 跳转地址
     */
    public String linkUrl;
    /**
     * 关联的动态Id
     */
    public String bizId;
    public String statisticsCode;
    /**
     * 公司名称的简写
     */
    public String companyName;

    public String resLangKind; // 当前沟通订单语言

}
