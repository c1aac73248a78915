package com.bradazo;

import java.io.Serializable;

/** How the picker screens look: the title bar colour and the selection mark drawable. */
public class PickerConfig implements Serializable {

    private int titleBarColor;
    private int imageSelectorRes;

    public int getTitleBarColor() {
        return titleBarColor;
    }

    public PickerConfig setTitleBarColor(int titleBarColor) {
        this.titleBarColor = titleBarColor;
        return this;
    }

    public int getImageSelectorRes() {
        return imageSelectorRes;
    }

    public PickerConfig setImageSelectorRes(int imageSelectorRes) {
        this.imageSelectorRes = imageSelectorRes;
        return this;
    }
}
