/*
 * An IM business payload saying that the interactive label for a given opposite IM user has
 * changed.
 */
package com.calrero.base.bean;

import android.text.TextUtils;

public class InteractiveLabelUpdateBean extends BaseIMBizDataBean {
    private String oppositeImId;

    private String interactiveLabel;

    public String getOppositeImId() {
        return oppositeImId;
    }

    public void setOppositeImId(String oppositeImId) {
        this.oppositeImId = oppositeImId;
    }

    public String getInteractiveLabel() {
        return interactiveLabel;
    }

    public void setInteractiveLabel(String interactiveLabel) {
        this.interactiveLabel = interactiveLabel;
    }

    /**
     * Valid only when oppositeImId is non-empty; a null or empty interactiveLabel still passes.
     */
    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(oppositeImId);
    }
}
