package com.calrero.recruit.base.framework;

/**
 * IView 回调 类型
 */
public interface CallBackType {
    /**
     * Identity codes handed to ICallBack to tell which request answered; each value must stay
     * distinct. Grouped by high nibble: 0x0 company media, 0x2 certification, 0x3 jobs, 0x4
     * invites, 0x5 subscriptions.
     */
    int COMPANY_VIDEO = 0x01;
    int DELETE_VIDEO = 0x02;
    int ADD_VIDEO = 0x03;
    int COMPANY_PHOTO = 0x04;
    int ADD_PHOTO = 0x05;
    int DELETE_PHOTO = 0x06;
    int COMPANY_PRODUCT= 0x07;
    int ADD_PRODUCT = 0x08;
    int UPDATE_PRODUCT = 0x09;
    int DELETE_PRODUCT = 0x0A;
    int DESCRIPTION_CHECK =0x0B;

    /**
     * 企业认证 - 上传现任职证明
     */
    int UPLOAD_INCUMBENCY_IMG = 0x21;

    /**
     * 提交 企业认证信息
     */
    int NEW_COMPANY_CERTIFY = 0x22;
    /**
     * 下载模板
     */
    int DOWNLOAD_TEMP = 0x23;
    /**
     * 企业认证 - 提交接口 - 新接口
     */
    int NEW_COMPANY_AUTH = 0x24;
    /**
     * 解绑认证
     */
    int UN_BUNDLING_CERTIFICATION = 0x25;
    /**
     * 发送附加邮箱验证码
     */
    int SEND_ADDITIONAL_MAIL_CODE = 0x26;
    /**
     * 提交 - 附加邮箱认证码
     */
    int ADDITIONAL_MAIL_SUBMIT = 0x27;

    /**
     *  职位管理 获取职位管理配置项
     */
    int MINE_JOB_CONFIG = 0x30;
    /**
     * 职位管理 获取职位列表
     */
    int MINE_JOBS = 0x32;
    /**
     * 职位管理 恢复暂停
     */
    int RESTORE_JOB = 0x33;
    /**
     * 职位管理 刷新配置项
     */
    int MINE_JOB_CONFIG_REFRESH = 0x34;

    /**
     * 人才邀约列表
     */
    int GET_INVITE_TALENT_LIST = 0x40;

    /**
     * 批量邀约
     */
    int BATH_CHAT = 0x41;

    /**
     * 订阅条件
     */
    int SUBSCRIPTION_CONDITION = 0x52;

    /**
     * 订阅列表
     */
    int SUBSCRIPTION_LIST = 0x51;
}
