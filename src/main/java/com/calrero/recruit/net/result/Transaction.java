package com.calrero.recruit.net.result;

/**
 * Not a BaseResult; it is an element of TransactionFlowResult.datas. businessType is a String, so
 * compare codes as text, for example "15", not 15.
 */
public class Transaction {
    public String orderNo;
    public String createtime;
    public int lpCoin;
    public String transactionName;

    /**
     * 业务类型：
     * 1 职位投放
     * 2 职位刷新
     * 3 新消息提醒
     * 4 简历解锁
     * 5 代发URL
     * 6 简历邮件发送
     * 7 数据服务
     * 8 留学生投放
     * 9 艺术设计类投放
     * 10 校园任务
     * 11 邀请面试任务
     * 12 电子名片
     * 13 简历全能搜
     * 14 抢才招聘卡
     * 15 充值 20~30
     * 21	精准推送
     * 22	建议刷新
     * 23	企业招聘大促
     * 24	3月春季圆梦季
     * 25	面试增值服务
     * 26	批量邮件服务
     * 27	呼叫中心服务
     * 28  猎头行
     * 29  未知或模板消息
     * 30  办卡
     * */
    public String businessType;
}
