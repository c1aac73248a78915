package com.calrero.base.bean;

// 运营位
public class OperationBean extends BaseBean {

    /**
     * 描述
     */
    private String descr;
    /**
     * 图片
     */
    private String img;
    /**
     * 跳转链接
     */
    private String link;
    /**
     * 运营类型
     */
    private int operType;
    /**
     * 标题
     */
    private String linkText;

    private boolean showRedPoint; // 是否展示红点
    private OperationBizDataBean bizData;

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    /**
     * 获取运营位类型
     */
    public int getOperateType() {
        return operType;
    }

    public void setOperageType(int operageType) {
        this.operType = operageType;
    }

    public String getDesc() {
        return descr;
    }

    public void setDesc(String desc) {
        this.descr = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getOperType() {
        return operType;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public OperationBizDataBean getBizData() {
        return bizData;
    }

    public void setBizData(OperationBizDataBean bizData) {
        this.bizData = bizData;
    }
}
