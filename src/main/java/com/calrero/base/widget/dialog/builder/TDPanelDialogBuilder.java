/*
 * Carries the configuration of a panel dialog that opens from the bottom. It holds a title, one or
 * two buttons with their text and click listeners, the content as either a View or a layout id,
 * and a height given in pixels or as a fraction. The dialog fragment side reads these values
 * through the getters, and createDialog returns the fragment type to build. Of all these fields,
 * only the height fraction has a setter here.
 */
package com.calrero.base.widget.dialog.builder;

import android.view.View;

import com.calrero.base.widget.dialog.type.TDPanelDialogFragment;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

/**
 * 功能说明:任意布局，任意按钮个数，默认底部
 */
public class TDPanelDialogBuilder<T extends TDPanelDialogBuilder> extends TDBaseBottomDialogBuilder<T> {
    //标题
    private CharSequence title;
    //是否单按钮；默认false 双个按钮
    private boolean isOneBtn;
    //左边按钮的文本
    private CharSequence LeftBtnContent;
    //右边按钮的文本
    private CharSequence RightBtnContent;
    //左边按钮的点击事件
    private BaseDialogBuilder.OnBaseDialogBtnClickListener leftBtnClickListener;
    //右边按钮的点击事件
    private BaseDialogBuilder.OnBaseDialogBtnClickListener rightBtnClickListener;
    //内容视图
    private View contentView;
    /**
     * Layout resource id for the content; it stays 0 when never assigned.
     */
    private int contentLayoutId;

    //dialog 高度
    private int dialogHeight;
    /**
     * dialog 高度占据的百分比
     */
    private float dialogHeightRadio;


    /**
     * dialog 高度占据的百分比
     */
    public T setDialogHeightRadio(float dialogHeightRadio) {
        // Stored exactly as given, with no check that it lies between 0 and 1.
        this.dialogHeightRadio = dialogHeightRadio;
        // The unchecked cast to T lets a subclass builder keep chaining its own setters after this
        // one. It relies on T being the concrete builder class.
        return (T) this;
    }


    public CharSequence getTitle() {
        return title;
    }

    /**
     * Defaults to false, which the field note describes as the two-button layout.
     */
    public boolean isOneBtn() {
        return isOneBtn;
    }

    public CharSequence getLeftBtnContent() {
        return LeftBtnContent;
    }

    public CharSequence getRightBtnContent() {
        return RightBtnContent;
    }

    public BaseDialogBuilder.OnBaseDialogBtnClickListener getLeftBtnClickListener() {
        return leftBtnClickListener;
    }

    public BaseDialogBuilder.OnBaseDialogBtnClickListener getRightBtnClickListener() {
        return rightBtnClickListener;
    }

    public View getContentView() {
        return contentView;
    }

    public int getContentLayoutId() {
        return contentLayoutId;
    }

    /**
     * Both height fields default to 0 when never set.
     */
    public int getDialogHeight() {
        return dialogHeight;
    }

    public float getDialogHeightRadio() {
        return dialogHeightRadio;
    }

    /**
     * Returns a new TDPanelDialogFragment on each call.
     */
    @Override
    protected BaseDialogFragment createDialog() {
        return new TDPanelDialogFragment<>();
    }

}
