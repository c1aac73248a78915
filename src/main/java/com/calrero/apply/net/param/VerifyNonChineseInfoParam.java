/*
 * Carries an id card type, a card number, a portrait string and a list of certificate images.
 * isParamValid needs all three strings non-empty and ListUtils to report the list as not empty, so
 * leaving out any one of them fails.
 */
package com.calrero.apply.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.List;

/**
 * desc   : 静默实名参数
 */
public class VerifyNonChineseInfoParam extends BaseParam {


    @Parma
    public String idCardType;

    @Parma
    public String cardNo;

    @Parma
    public String portrait;

    @Parma
    public List<String> certificatesImgs;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(idCardType) &&
                !TextUtils.isEmpty(cardNo) &&
                !TextUtils.isEmpty(portrait) &&
                !ListUtils.isEmpty(certificatesImgs);

    }
}
