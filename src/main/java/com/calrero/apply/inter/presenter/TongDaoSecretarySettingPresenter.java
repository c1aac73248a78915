/*
 * Keeps two separate settings for each secretary type. setSilent sends the mute choice to the
 * server and reports back through the view. setTopTime and loadTopStatus write and read a
 * per-user, per-type timestamp through SPUtils.
 */
package com.calrero.apply.inter.presenter;

import com.calrero.apply.Global;
import com.calrero.apply.inter.view.ITongDaoSecretarySettingView;
import com.calrero.apply.model.MuteModel;
import com.calrero.apply.net.param.SecretaryMuteParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.utils.SPUtils;

/**
 * Settings of one secretary type: mute is saved on the server, pin-to-top is kept on the device
 * as the time it was pinned (0: not pinned).
 */
public class TongDaoSecretarySettingPresenter {

    private final ITongDaoSecretarySettingView view;
    private final MuteModel muteModel = new MuteModel();

    public TongDaoSecretarySettingPresenter(ITongDaoSecretarySettingView view) {
        this.view = view;
    }

    public void setSilent(int type, final boolean mute) {
        SecretaryMuteParam param = new SecretaryMuteParam();
        param.type = type;
        param.mute = mute;
        muteModel.saveSecretarySilentStatus(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                // mute is final so the callback reports the same choice that was sent; the reply
                // body is not read.
                if (mute) {
                    view.onSetSilentSuccess();
                } else {
                    view.onCancelSilentSuccess();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
            }
        });
    }

    public void setTopTime(int type, boolean top) {
        // Pinning stores the current time and unpinning stores 0. loadTopStatus therefore reports
        // pinned only for a stored value above 0, and a key that was never set also reads as 0.
        SPUtils.put(getTopKey(type), top ? System.currentTimeMillis() : 0L);
    }

    public void loadTopStatus(int type) {
        view.onTopStatus(SPUtils.getLong(getTopKey(type), 0L) > 0);
    }

    private static String getTopKey(int type) {
        // The key starts with the user id, so each user keeps a separate value per type; for type
        // 2 it is the id followed by "secretary_top_time_2".
        return Global.getUserId() + "secretary_top_time_" + type;
    }
}
