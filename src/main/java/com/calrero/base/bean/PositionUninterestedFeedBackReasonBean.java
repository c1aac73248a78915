/*
 * Holds one reason a user can pick for not wanting a position: a display name, a code, a subtitle
 * and a numeric type.
 */
package com.calrero.base.bean;

/**
 * 职位不感兴趣反馈原因
 */
public class PositionUninterestedFeedBackReasonBean extends BaseBean {

    private String name;

    private String code;

    private String subTitle;

    // 1：不喜欢该职位 2：不喜欢该类职位 3：屏蔽该公司，0 为服务端下发的普通原因
    private int positionUninterestedType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getPositionUninterestedType() {
        return positionUninterestedType;
    }

    /**
     * Sets positionUninterestedType, the value that getPositionUninterestedType returns; the class
     * has no setter named after that field.
     */
    public void setPositionUninterestedFeedBackAnn(int positionUninterestedType) {
        this.positionUninterestedType = positionUninterestedType;
    }
}
