package com.calrero.base.bean;

import java.io.Serializable;

/**
 * 使用的 IM 用户信息描述
 */
public class IMUserInfoBean extends BaseBean implements Serializable {
    /**
     * 身份类别（C端用户/B端猎头）
     *
     * @deprecated 将废弃，请使用{@link com.calrero.base.bean.IMUserInfoBean#userKind}
     */
    @Deprecated
    public int identityKind;
    /**
     * 角色kind
     * 说明：c端导师和c端猎头有区别
     *
     * @deprecated 将废弃，请使用{@link com.calrero.base.bean.IMUserInfoBean#userKind}
     */
    @Deprecated
    public String userKind;
    /**
     * 用户56码
     */
    public String userId;
    /**
     * 用户56码，当前登录用户为猎头时，该码为猎头的C端码
     */
    public String bindUsereId;
    /**
     * IM ID
     */
    public String imId;
    /**
     * 对端用户IM身份类型（HR、猎头等）
     */
    public String userImType;
    /**
     * 用户IM头衔
     */
    public String userTitle;
    /**
     * 用户IM标签
     */
    public String userTag;
    /**
     * 用户IM头像
     */
    public String userIcon;
    /**
     * 用户名
     */
    public String userName;
    /**
     * 是否显示更多信息，用于区别拉黑好友和陌生人
     */
    public boolean moreInfo;
    public String photoFrame; // pf://ic_default_user_photo_frame.svg
    /**
     * 是否隐藏拉黑按钮 默认：false=展示  true=隐藏
     */
    public boolean hideBlacklistButton;
    /**
     * 性别
     */
    public String gender;
    /**
     * 当前身份用户所属公司名称 展示在顶栏身份标签之后
     */
    public String ecompName;

    /**
     * 当前身份用户所属公司id
     */
    public long ecompId;
    /**
     * 角色BVEcompID 匹配另一端用户当前角色role信息
     */
    public long bvEcompId;

    /**
     * 关系
     */
    public int relation;

    /**
     * 账号状态 1是正常，0是禁用
     */
    public Integer accountStatus;

    /**
     * 封禁情况文案
     */
    public String accountWarn;

    /**
     * 是否为好友
     */
    public boolean isFriend() {
        // Only relation value 2 counts as a friend. Every other value, including the default 0,
        // does not.
        return relation == 2;
    }

    /**
     * 账号是否为封禁状态 需要判断是否为null
     */
    public boolean isForbidden() {
        // accountStatus is an Integer, so it can be missing. Null counts as not forbidden. The
        // null check must come first, or unboxing would throw.
        return accountStatus != null && accountStatus == 0;
    }

    /**
     * 用户类型 图片：pic://xxx tag
     */
    public String tagColorCode;

}
