package com.ellaria.uicomponent.widget.dialog;

/**
 * Callbacks for the two buttons. Each receives the dialog, so the handler can dismiss it or read
 * its views.
 */
public interface LPCommonDialogListener {
    /**
     * 左按钮点击
     *
     * @param dialog
     */
    void onLeftBtnClick(LPTenoCommonDialog dialog);

    /**
     * 右侧按钮点击
     *
     * @param dialog
     */
    void onRightBtnClick(LPTenoCommonDialog dialog);
}
