package com.calrero.apply.model;

import java.io.Serializable;

/**
 * A picked local image of a feedback/report form: its path, whether it is selected, and whether
 * it is shown.
 */
public class ReleaseImageItem implements Serializable {

    private String path;
    private boolean selectd;
    private boolean show;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelectd() {
        return selectd;
    }

    public void setSelectd(boolean selectd) {
        this.selectd = selectd;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
