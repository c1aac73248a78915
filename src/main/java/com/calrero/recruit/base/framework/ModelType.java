package com.calrero.recruit.base.framework;

/**
 * 对应的 model类型
 * (model life cycle must keep the same as presenter )
 */
public enum ModelType {
    /**
     * 企业头部视频
     */
    COMPANY_VIDEO_MODE,
    /**
     * 编辑 公司福利标签
     */
    COMPANY_WELFARE_MODE,

    /**
     * 公司基本资料照片
     */
    COMPANY_PHOTO_MODE,

    /**
     * Each constant's identity hash, not its order, feeds the model key.
     */
    COMPANY_PRODUCT_MODE,

    DESCRIPTION_CHECK,

    VIDEO_SELECT_MODEL,

    VIDEO_UPLOAD_MODEL,

    UN_BUNDLING_CERTIFICATION,

    UPLOAD_AUTH_MATERIALS_MODEL,

    MINE_JOBS_MODEL,

    POSITION_LIST_MODEL,

    POSITION_RESTORE_MODEL,

    BATCH_INVITATION_MODEL,

    SUBSCRIPTION_LIST_MODEL

}
