/*
 * Asks DialogTypeUtils to show an NPS dialog for one fixed key, gated through canShowAd by
 * BaseTask.canShow. Control passes to the next task only from adDidLoadFailed.
 */
package com.calrero.apply.util.dialogtask;

import com.calrero.base.interfaces.LPNpsListenerAdapter;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPNpsInfo;

public class GoldCardNPSTask extends BaseTask {

    @Override
    protected void onStart() {
        DialogTypeUtils.showNpsDia(mContext, "lp_c_20220531", new LPNpsListenerAdapter(){
            @Override
            public void adDidLoadFailed(LPAdError lpAdError) {
                super.adDidLoadFailed(lpAdError);
                mNext.onNext(GoldCardNPSTask.class);
            }

            @Override
            public boolean canShowAd(LPNpsInfo lpNpsInfo) {
                return GoldCardNPSTask.this.canShow();
            }
        });
    }
}
