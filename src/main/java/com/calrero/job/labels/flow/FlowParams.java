/*
 * Holds optional styling values for labels: text size and colours, backgrounds, padding, and
 * horizontal and vertical spacing. In every field -1 means "not set". copyFrom merges another
 * instance into this one, taking only the fields the source has set. It returns whether any value
 * actually changed, so a caller can skip work when nothing differs.
 */
package com.calrero.job.labels.flow;

public class FlowParams {

    public int background = -1;

    public int selectBackground = -1;

    public float textSize = -1;

    /**
     * An opaque white colour int equals -1, so it reads as "not set" in both colour fields.
     */
    public int textColor = -1;

    public int selectTextColor = -1;

    public int paddingLeft = -1;

    public int paddingTop = -1;

    public int paddingRight = -1;

    public int paddingBottom = -1;

    public int horizontalSpaceSize = -1;

    public int verticalSpaceSize = -1;

    /**
     * Copying from itself returns false at once. Example: this.textSize 14 with params.textSize 14
     * changes nothing, and params.textSize 16 sets 16 and returns true. A -1 field in params never
     * overwrites a value here.
     */
    public boolean copyFrom(FlowParams params) {
        if (this == params) {
            return false;
        }
        boolean change = false;
        if (params.background != -1) {
            if (this.background != params.background) {
                change = true;
                this.background = params.background;
            }
        }
        if (params.selectBackground != -1) {
            if (this.selectBackground != params.selectBackground) {
                change = true;
                this.selectBackground = params.selectBackground;
            }
        }
        if (params.textSize != -1) {
            if (this.textSize != params.textSize) {
                change = true;
                this.textSize = params.textSize;
            }
        }
        if (params.textColor != -1) {
            if (this.textColor != params.textColor) {
                change = true;
                this.textColor = params.textColor;
            }
        }
        if (params.selectTextColor != -1) {
            if (this.selectTextColor != params.selectTextColor) {
                change = true;
                this.selectTextColor = params.selectTextColor;
            }
        }
        if (params.paddingLeft != -1) {
            if (this.paddingLeft != params.paddingLeft) {
                change = true;
                this.paddingLeft = params.paddingLeft;
            }
        }
        if (params.paddingTop != -1) {
            if (this.paddingTop != params.paddingTop) {
                change = true;
                this.paddingTop = params.paddingTop;
            }
        }
        if (params.paddingRight != -1) {
            if (this.paddingRight != params.paddingRight) {
                change = true;
                this.paddingRight = params.paddingRight;
            }
        }
        if (params.paddingBottom != -1) {
            if (this.paddingBottom != params.paddingBottom) {
                change = true;
                this.paddingBottom = params.paddingBottom;
            }
        }
        if (params.horizontalSpaceSize != -1) {
            if (this.horizontalSpaceSize != params.horizontalSpaceSize) {
                change = true;
                this.horizontalSpaceSize = params.horizontalSpaceSize;
            }
        }
        // Vertical spacing also rejects every negative value, while horizontal spacing accepts
        // negatives other than -1. Example: -5 is copied for horizontal but ignored for vertical.
        if (params.verticalSpaceSize != -1 && params.verticalSpaceSize >= 0) {
            if (this.verticalSpaceSize != params.verticalSpaceSize) {
                change = true;
                this.verticalSpaceSize = params.verticalSpaceSize;
            }
        }
        return change;
    }

}
