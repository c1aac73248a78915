/*
 * Handles a command that carries no data by asking CommonWordManager to refresh its common word
 * list; the empty bean itself is never read.
 */
package com.calrero.im.interview.impl;

import com.calrero.base.bean.EmptyCMDBean;
import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.im.manager.CommonWordManager;

public class CommonWordUpdateCMDImpl implements ICMDMsgResultListener<EmptyCMDBean> {

    @Override
    public void onCMDMsgResult(EmptyCMDBean emptyCMDBean) {
        CommonWordManager.getInstance().updateCommonWorkList();
    }

    @Override
    public String onBizType() {
        return "1001";
    }

    @Override
    public int onCMDType() {
        return 7;
    }
}
