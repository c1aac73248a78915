/*
 * Declares the two QR-code calls, one sending a QR key together with a user token and one sending
 * only a code, both answering through a PassportCallBack<QRCodeResult>.
 */
package com.calrero.passport.inter;

import com.calrero.passport.net.result.qrcode.QRCodeResult;

public interface QRCodeInter {

    /**
     * @Description:获取信息（首次登录调用）
     * @param:key 二维码的key
     * @param:token APP端个人中心的用户的token
     */

    void QRLogin(String key, String token, PassportCallBack<QRCodeResult> callBack);

    /**
     * @Description:完成信息（用户确认登录）
     * @param:code
     */
    void QRActive(String code, PassportCallBack<QRCodeResult> callBack);
}
