/*
 * A BaseTwoButtonDialog subclass whose setDataInformation passes data to the base setDataInfo and
 * returns this so calls can be chained.
 */
package com.calrero.recruit.dialog;

import android.content.Context;

/**
 * 姓名历史信息
 *
 */
public class HistoryNameDialog extends BaseTwoButtonDialog {
    public HistoryNameDialog(Context context) {
        super(context);
    }

    public HistoryNameDialog setDataInformation(Object dataInfo) {
        super.setDataInfo(dataInfo);
        return this;
    }

}
