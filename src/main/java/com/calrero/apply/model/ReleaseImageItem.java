package com.calrero.apply.model;

import java.io.Serializable;

/**
 * A picked local image of a feedback/report form: its path, whether it is selected, and whether
 * it is shown.
 */
public class ReleaseImageItem implements Serializable {

    private int imageId;
    private int thumbnailId;
    private String thumbnailPath;
    private String path;
    private boolean selectd;
    private boolean show;

    public ReleaseImageItem() {
    }

    /**
     * An image taken outside the media store (camera) has no ids: -1 and an empty thumbnail path.
     */
    public ReleaseImageItem(int imageId, int thumbnailId, String thumbnailPath, String path, boolean selectd, boolean show) {
        this.imageId = imageId;
        this.thumbnailId = thumbnailId;
        this.thumbnailPath = thumbnailPath;
        this.path = path;
        this.selectd = selectd;
        this.show = show;
    }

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
