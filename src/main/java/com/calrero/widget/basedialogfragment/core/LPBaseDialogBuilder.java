package com.calrero.widget.basedialogfragment.core;

/**
 * Dialog 构建者抽象类
 */
public abstract class LPBaseDialogBuilder<T extends LPBaseDialogBuilder> extends BaseDialogBuilder<T> {


    /**
     * A null or empty code means no show event is sent.
     */
    private String dialogShowCode;

    public LPBaseDialogBuilder() {
        super();
    }

    /**
     * 设置弹窗曝光码
     *
     * @param dialogCode 弹窗曝光码
     * @return T 返回Builder 已便于链式
     */
    public T setDialogShowCode(String dialogCode) {
        this.dialogShowCode = dialogCode;
        return (T) this;
    }

    /**
     * 获取弹窗曝光码
     *
     * @return 弹窗曝光码
     */
    public String getDialogShowCode() {
        return dialogShowCode;
    }
}
