package com.calrero.widget.basedialogfragment.core;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.io.Serializable;

/**
 * Dialog 构建者基类
 * 用于 Dialog 配置项的保存
 */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder> implements Serializable {

    /**
     * 是否可点击空白处弹窗消失 默认为true，及可点击空白处弹窗消失
     */
    private boolean cancelable = true;

    /**
     * 弹窗消失监听
     */
    private OnDialogDismissListener dismissListener;


    private boolean isOnStopDismiss;

    /**
     * initDefaultConfig runs here, before any subclass field initializers, so a subclass field
     * with an initializer overwrites whatever its override set.
     */
    public BaseDialogBuilder() {
        initDefaultConfig();
    }

    /**
     * 设置弹窗是否可以点击空白处消失
     *
     * @param cancelable 默认点击空白处可消失
     * @return T 返回Builder 已便于链式
     */
    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return (T) this;
    }

    /**
     * 设置弹窗消失监听
     *
     * @param dismissListener 监听事件
     * @return T 返回Builder 已便于链式
     */
    public T setDismissListener(OnDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return (T) this;
    }

    /**
     * 设置弹窗在 onStop 时是否关闭
     *
     * @param isOnStopDismiss 默认为false,即 onStop 时不关闭
     * @return T 返回Builder 已便于链式
     */
    public T setOnStopDismiss(boolean isOnStopDismiss) {
        this.isOnStopDismiss = isOnStopDismiss;
        return (T) this;
    }

    /**
     * 获取弹窗消失监听
     *
     * @return 监听事件
     */
    public OnDialogDismissListener getDismissListener() {
        return dismissListener;
    }

    /**
     * 获取是否可点击空白处弹窗消失
     *
     * @return 是否可以，默认为true 可点击空白处弹窗消失
     */
    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * When true, BaseDialogFragment.onStop closes the dialog through safeDismiss, which only acts
     * if the dialog was shown with safeShow.
     */
    public boolean isOnStopDismiss() {
        return isOnStopDismiss;
    }

    /**
     * 子类进行创建弹窗
     *
     * @return BaseDialogFragment 弹窗
     */

    public <E extends BaseDialogFragment> E create() {
        // The builder is attached before the fragment is returned, so the fragment's onCreate and
        // onStart can read it. E is an unchecked cast, so asking for the wrong subtype fails with
        // ClassCastException at the caller.
        BaseDialogFragment dialogFragment = createDialog();
        dialogFragment.setBuilder(this);
        return (E) dialogFragment;
    }

    /**
     * 子类实现 此方法，进行创建弹窗
     *
     * @return BaseDialogFragment 弹窗
     */
    protected abstract BaseDialogFragment createDialog();


    /**
     * 初始化 默认配置
     */
    protected void initDefaultConfig() {
    }

    /**
     * Default button handler: it only closes the dialog, allowing state loss, and ignores a null
     * fragment.
     */
    public static class OnBaseDialogBtnClickListenerWrapper implements BaseDialogBuilder.OnBaseDialogBtnClickListener {

        @Override
        public void OnBtnClick(DialogFragment dialogFragment, View view) {
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * 弹窗消失监听
     */
    public interface OnDialogDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    /**
     * 弹窗点击事件接口
     */
    public interface OnBaseDialogBtnClickListener {

        void OnBtnClick(DialogFragment dialogFragment, View view);
    }


}
