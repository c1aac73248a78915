package com.calrero.base.service;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.calrero.base.activity.QrScanResultActivity;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.swift.activity.SwiftActivity;
import com.calrero.widget.toast.LPToast;

import javax.annotation.Nullable;

public class ParseRrScanResultService extends BaseService {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extra key must match the one that startService writes.
        parseRrScanResult(intent.getStringExtra("QR_SCAN_MSG"));
        return super.onStartCommand(intent, flags, startId);
    }

    private void parseRrScanResult(String qrScanMsg) {
        if (TextUtils.isEmpty(qrScanMsg)) {
            LPToast.normal("什么都没有～～");
            stopService();
            return;
        }

        if (TextUtils.isEmpty(qrScanMsg)) {
            LPToast.normal("二维码无效，请重新扫码");
            stopService();
            return;
        }

        // This check comes before the custom schemes, so both http and https links open the web
        // view.
        if (qrScanMsg.startsWith("http")) {
            SchemeUtils.startWebViewActivity(qrScanMsg);
            stopService();
        } else if (qrScanMsg.startsWith("lptd://")) {
            ApplyProviderManager.getInstance()
                    .dispatchRouter(SwiftActivity.getTopActivity(),qrScanMsg);
            stopService();
        } else if (qrScanMsg.startsWith("lpre://")) {
            LPToast.normal("请点击“我的-我要招人”后重新扫码");
            stopService();
        } else {
            QrScanResultActivity.startActivity(this, qrScanMsg);
            stopService();
        }
    }

    private void stopService() {
        stopSelf();
    }

    /**
     * Uses the application context, so callers do not need an activity.
     */
    public static void startService(String qrScanMsg) {
        Intent intent = new Intent(BaseApplication.getGlobalContext(), ParseRrScanResultService.class);
        intent.putExtra("QR_SCAN_MSG", qrScanMsg);
        BaseApplication.getGlobalContext().startService(intent);
    }
}
