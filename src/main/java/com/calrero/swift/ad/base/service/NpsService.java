/*
 * Ad service whose subclasses implement confirmAnswer; it sends code 3 on close and code 4 on
 * complete through Utils.sendLog, each with the loaded ad.
 */
package com.calrero.swift.ad.base.service;

import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.lp.util.Utils;

public abstract class NpsService<T extends AdInfo> extends BaseAdService<T> {
    public NpsService(IAdView iAdView) {
        super(iAdView);
    }

    public abstract void confirmAnswer(String answer,long itemId,String sender);

    public void onAdClose(){
        Utils.sendLog("3",this.getData());
    }

    public void onAdComplete(){
        Utils.sendLog("4",this.getData());
    }
}
