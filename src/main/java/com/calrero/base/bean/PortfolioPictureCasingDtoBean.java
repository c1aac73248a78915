package com.calrero.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 作品中的图片bean壳子
 */
public class PortfolioPictureCasingDtoBean implements Serializable, Cloneable {
    private List<PortfolioPictureDtoBean> pictures; // 图片列表
    private boolean notPassed; //文件未通过标示，true:未通过

    public List<PortfolioPictureDtoBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<PortfolioPictureDtoBean> pictures) {
        this.pictures = pictures;
    }

    public boolean isNotPassed() {
        return notPassed;
    }

    public void setNotPassed(boolean notPassed) {
        this.notPassed = notPassed;
    }
}
