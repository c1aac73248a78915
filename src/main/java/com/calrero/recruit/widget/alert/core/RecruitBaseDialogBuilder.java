/*
 * Collects the settings a dialog reads at run time (outside-touch cancel, a dismiss callback and
 * dismiss-on-stop), then turns itself into a dialog through create(). create() asks the subclass
 * for a fresh fragment and attaches this builder to it. The self-typed parameter T lets subclass
 * setters chain without casts. The fragment keeps this same builder object and reads it in
 * onStart, onStop and onDismiss, so setter calls made after create() still reach a dialog that has
 * not passed those points.
 */
package com.calrero.recruit.widget.alert.core;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.io.Serializable;

/**
 * 基础dialog构造器，供用户使用的dialog 由此创建
 *
 */
public abstract class RecruitBaseDialogBuilder<T extends RecruitBaseDialogBuilder> implements Serializable {

    /**
     * 是否点击按钮外边可取消
     */
    private boolean cancelable = true;

    /**
     * dismiss回调
     */
    private OnDialogDismissListener dismissListener;

    /**
     * 是否在onStop的时候dismiss
     */
    private boolean isOnStopDismiss;

    public RecruitBaseDialogBuilder() {
        // initDefaultConfig runs before any subclass field initializers, so a subclass field that
        // has its own initializer is assigned again after this hook returns.
        initDefaultConfig();
    }

    /**
     * 初始化默认配置
     */
    protected void initDefaultConfig() {
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // The unchecked cast holds only when T is the concrete subclass being built.
        return (T) this;
    }

    public T setDismissListener(
            OnDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return (T) this;
    }

    public T setOnStopDismiss(boolean onStopDismiss){
        this.isOnStopDismiss = onStopDismiss;
        return (T)this;
    }

    public OnDialogDismissListener getDismissListener() {
        return dismissListener;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isOnStopDismiss() {
        return isOnStopDismiss;
    }

    /**
     * 创建dialog
     * @param <E> 泛型
     * @return 绑定了当前builder的dialog
     */
    public <E extends RecruitBaseDialogFragment> E create() {
        RecruitBaseDialogFragment dialogFragment = createDialog();
        // The fragment's builder stays null until this line, so a fragment made straight from
        // createDialog skips all builder-driven behavior.
        dialogFragment.setBuilder(this);
        return (E) dialogFragment;
    }

    /**
     * 不同的样式 由子类的builder自定义
     * @return 新建的dialog
     */
    protected abstract RecruitBaseDialogFragment createDialog();

    public interface OnDialogDismissListener {
        /**
         * 当对话框被关闭时调用的方法
         * 该方法用于处理对话框关闭时需要执行的操作，比如更新UI、执行回调等
         *
         * @param dialog 对话框对象，表示当前正在处理的对话框
         */
        void onDismiss(DialogInterface dialog);
    }

    public interface OnBaseDialogBtnClickListener {
        void OnBtnClick(DialogFragment dialogFragment, View view);
    }

    public static class OnBaseDialogBtnClickListenerWrapper implements OnBaseDialogBtnClickListener {
        @Override
        public void OnBtnClick(DialogFragment dialogFragment, View view) {
            // A null fragment is ignored, so the default button handling does nothing instead of
            // throwing.
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }
}
