/*
 * Forwards the QR lock request (key plus token) and the activate request (code alone) to a
 * PassportModel built from the same Context, after checking that a host was configured.
 */
package com.calrero.passport.inter.imp;

import android.content.Context;

import com.calrero.passport.inter.PassportCallBack;
import com.calrero.passport.inter.QRCodeInter;
import com.calrero.passport.net.PassportModel;
import com.calrero.passport.net.result.qrcode.QRCodeResult;
import com.calrero.passport.utils.Utils;
import com.calrero.swift.util.StringUtils;

public class QRCodeInterImp implements QRCodeInter {

    private PassportModel model;
    private String host;

    public QRCodeInterImp(Context context, String host) {
        model = new PassportModel(context);
        this.host = host;
    }

    @Override
    public void QRLogin(String key, String token, PassportCallBack<QRCodeResult> callBack) {
        // This guard uses StringUtils.isBlank, not the Utils.isValidHost test of BasicInterImp;
        // callBack must be non-null for this error path.
        if(StringUtils.isBlank(host)) {
            callBack.error(Utils.getOtherErrorResult("-1", "请设置要访问的域名"));
            return;
        }

        model.QRLogin(host,key,token,callBack);
    }

    @Override
    public void QRActive(String code, PassportCallBack<QRCodeResult> callBack) {
        if(StringUtils.isBlank(host)) {
            callBack.error(Utils.getOtherErrorResult("-1", "请设置要访问的域名"));
            return;
        }

        model.QRActive(host,code,callBack);
    }
}
