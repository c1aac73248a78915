package com.calrero.apply.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.zxing.Result;
import com.calrero.base.net.param.QRLoginParam;
import com.calrero.base.utils.IntentUtil;
import com.calrero.passport.Passport;
import com.calrero.passport.beans.model.QRCodeModel;
import com.calrero.passport.beans.model.QRLoginModel;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.passport.net.result.qrcode.QRCodeResult;
import com.calrero.scanqr.ScanqrActivity;
import com.calrero.widget.toast.LPToast;

/**
 * Scanner for a PC-side action (action_start_scan, started by ScanEditResumeGuideActivity). The
 * scanned key locks the PC's QR login for this user with the scene's SCAN_EXT, then activates it;
 * the caller gets isSuccess true once both succeed.
 */
public class ScanQRLoginActivity extends ScanqrActivity {

    @Override
    public void onProcessScanResult(Result rawResult, Bitmap barcode) {
        // A null result or empty text only shows a toast, as QrScanActivity does.
        if (rawResult == null || TextUtils.isEmpty(rawResult.getText())) {
            LPToast.normal("什么都没有～～");
            close();
            return;
        }
        final String key = rawResult.getText();
        QRLoginParam.Ext ext = (QRLoginParam.Ext) getIntent().getSerializableExtra("SCAN_EXT");
        Passport.getInstance().QRLogin(new QRLoginModel(key, ext == null ? null : new Gson().toJson(ext)), new PassportSimpleCallback<QRCodeResult>() {
            @Override
            public void success(QRCodeResult result) {
                Passport.getInstance().QRActive(new QRCodeModel(key), new PassportSimpleCallback<QRCodeResult>() {
                    @Override
                    public void success(QRCodeResult result) {
                        setResult(RESULT_OK, new Intent().putExtra("isSuccess", true));
                        close();
                    }

                    @Override
                    public void error(ErrorResult result) {
                        fail(result);
                    }
                });
            }

            @Override
            public void error(ErrorResult result) {
                fail(result);
            }
        });
    }

    private void fail(ErrorResult result) {
        LPToast.normal(result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : "二维码无效，请重新扫码");
        close();
    }

    private void close() {
        finish();
        IntentUtil.finishActivityAnim(this);
    }
}
