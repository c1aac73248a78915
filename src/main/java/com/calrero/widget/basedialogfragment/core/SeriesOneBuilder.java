/*
 * Holds the bottom-button settings that LPDialogSeriesOne reads: one- or two-button mode, the
 * button labels, their click listeners and click codes, and an optional content view. Setters
 * return the builder as T so that calls can be chained.
 */
package com.calrero.widget.basedialogfragment.core;

import android.view.View;

public abstract class SeriesOneBuilder<T extends SeriesOneBuilder> extends LPBaseDialogBuilder<T> {

    /**
     * LPDialogSeriesOne sends these codes on each tap, before the listener or the default runs.
     */
    private String bottomLeftBtnClickCode;
    private String bottomRightBtnClickCode;

    private boolean isOneBtn;

    private CharSequence bottomLeftBtnContent;
    private CharSequence bottomRightBtnContent;

    /**
     * When a listener is null, the dialog falls back to its default button method, which
     * dismisses.
     */
    private BaseDialogBuilder.OnBaseDialogBtnClickListener bottomRightBtnClickListener;
    private BaseDialogBuilder.OnBaseDialogBtnClickListener bottomLeftBtnClickListener;

    /**
     * Shown only when the dialog's content layout id is <= 0; if it is also null, the content area
     * is hidden.
     */
    private View contentView;

    public T setOneBtn(boolean oneBtn) {
        isOneBtn = oneBtn;
        return (T) this;
    }

    public T setBottomLeftBtnContent(CharSequence bottomLeftBtnContent) {
        this.bottomLeftBtnContent = bottomLeftBtnContent;
        return (T) this;
    }

    public T setBottomRightBtnContent(CharSequence bottomRightBtnContent) {
        this.bottomRightBtnContent = bottomRightBtnContent;
        return (T) this;
    }

    public T setBottomRightBtnClickListener(BaseDialogBuilder.OnBaseDialogBtnClickListener bottomRightBtnClickListener) {
        this.bottomRightBtnClickListener = bottomRightBtnClickListener;
        return (T) this;
    }

    public T setBottomLeftBtnClickListener(BaseDialogBuilder.OnBaseDialogBtnClickListener bottomLeftBtnClickListener) {
        this.bottomLeftBtnClickListener = bottomLeftBtnClickListener;
        return (T) this;
    }

    public View getContentView() {
        return contentView;
    }

    public String getBottomLeftBtnClickCode() {
        return bottomLeftBtnClickCode;
    }

    public String getBottomRightBtnClickCode() {
        return bottomRightBtnClickCode;
    }

    public boolean isOneBtn() {
        return isOneBtn;
    }

    public CharSequence getBottomLeftBtnContent() {
        return bottomLeftBtnContent;
    }

    public CharSequence getBottomRightBtnContent() {
        return bottomRightBtnContent;
    }

    public BaseDialogBuilder.OnBaseDialogBtnClickListener getBottomLeftBtnClickListener() {
        return bottomLeftBtnClickListener;
    }

    public BaseDialogBuilder.OnBaseDialogBtnClickListener getBottomRightBtnClickListener() {
        return bottomRightBtnClickListener;
    }

    /**
     * Turns on one-button mode, so the left button stays hidden unless setOneBtn(false) is called,
     * and gives the buttons default labels that the setters can replace.
     */
    @Override
    protected void initDefaultConfig() {
        super.initDefaultConfig();
        isOneBtn = true;
        bottomLeftBtnContent = "取消";
        bottomRightBtnContent = "确定";
    }
}
