/*
 * Adds a show code to the builder chain. The matching fragment sends it when created, and a null
 * or empty code sends nothing.
 */
package com.calrero.recruit.widget.alert.core;

public abstract class RecruitLPBaseDialogBuilder<T extends RecruitLPBaseDialogBuilder> extends RecruitBaseDialogBuilder<T> {
    private String dialogShowCode;

    public T setDialogShowCode(String dialogShowCode) {
        this.dialogShowCode = dialogShowCode;
        return (T) this;
    }

    public String getDialogShowCode() {
        return dialogShowCode;
    }
}
