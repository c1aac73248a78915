/*
 * Describes one layout cell (icon resource, label, click action) and an optional extra view whose
 * placement settings the layout reads.
 */
package com.calrero.recruit.widget.autolayout;

import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class AutoItem {

    public abstract int getItemDrawable();

    public abstract String getItemText();

    /**
     * Returns no extra by default, so the item gets a cell with no extra view.
     */
    public Extra getItemExtra() {
        return null;
    }

    public abstract void onAction();


    public interface Extra {

        View getItemExtraView();

        ExtraParams getItemExtraParams();

    }


    /**
     * Values for mAlignGravity; the layout places an extra at its own top-left corner for any
     * other value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AlignGravity {
        int LEFT_TOP = 1;
        int LEFT_BOTTOM = 2;
        int LEFT_V_CENTER = 3;//左边垂直居中
        int RIGHT_TOP = 4;
        int RIGHT_BOTTOM = 5;
        int RIGHT_V_CENTER = 6;//右边垂直居中
        int H_CENTE_TOP = 7;//水平居中上边
        int H_CENTER_BOTTOM = 8;//水平居中下边
        int CENTER = 9;
    }


    public static class ExtraParams {

        /**
         * Set by the layout to the item's cell view; alignment is computed from that view's
         * bounds.
         */
        protected View mAttachView;

        public int mAlignGravity = AlignGravity.RIGHT_TOP;

        public int mOffsetX;

        public int mOffsetY;

    }


}
