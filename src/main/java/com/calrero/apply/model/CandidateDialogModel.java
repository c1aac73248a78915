package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.net.param.CandidateDialogParam;
import com.calrero.apply.net.result.CandidateDialogResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class CandidateDialogModel extends BaseModel {
    public CandidateDialogModel(Context context) {
        super(context);
    }

    /**
     * 获取C端解锁弹框显示状态 status 10 01 不显示 00 显示 02 01
     * 显示并且下一周不显示 caseValue appShow 11 tips 展示 12 没有认证信息 13 有其他信息 23 有其他信息 +
     * tips 20 展示不请自来 邀去买单 24 没有认证信息 + 邀去买单 25 有其他信息 + 邀去买单 40 本次未展示 60
     * 等待邀去买单结果 背景图+提示语
     */
    public void loadCandidateDialogStatus(
            CandidateDialogParam param,
            NetOperate.SimpleRequestCallBack<CandidateDialogResult> callBack) {
        // This method only forwards param to the prompts endpoint. The status and caseValue codes
        // listed above come back in CandidateDialogResult through callBack.
        new NetOperate<CandidateDialogResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_USER_PROMPTS).param(param)
                .doRequestV1(callBack, CandidateDialogResult.class);

    }

}
