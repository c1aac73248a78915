/*
 * Tag bean holding a name, an agreement count, an int agreed flag, an id and a type. It also has a
 * public isAdd marker that defaults to false, so the same type can represent a non-tag item.
 */
package com.calrero.apply.model;

public class UserTagDto {

    //标签名称
    private String tagName;
    //认可人数
    private int  agreeCnt;
    //是否认可
    private int isAgreed;
    //标签id
    private int tagId;
    //标签类型
    private int  tagType;

    //是否用作增加按钮
    public boolean isAdd = false ;

    public String getTagName() {
        return tagName;
    }
    public int getTagType() {
        return tagType;
    }
    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }


    public int getAgreeCnt() {
        return agreeCnt;
    }

    public void setAgreeCnt(int agreeCnt) {
        this.agreeCnt = agreeCnt;
    }

    /**
     * isAgreed is an int rather than a boolean, so callers compare it as a number.
     */
    public int getIsAgreed() {
        return isAgreed;
    }

    public void setIsAgreed(int isAgreed) {
        this.isAgreed = isAgreed;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    @Override
    public String toString() {
        // Includes isAdd, so a marker item and a real tag with otherwise equal fields print
        // differently.
        return "UserTagDto [tagName=" + tagName + ", agreeCnt=" + agreeCnt
                + ", isAgreed=" + isAgreed + ", tagId=" + tagId + ", tagType="
                + tagType + ", isAdd=" + isAdd + "]";
    }

}
