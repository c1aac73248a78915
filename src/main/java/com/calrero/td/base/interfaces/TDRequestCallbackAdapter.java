/*
 * Base request callback whose onResponse and onErrorResponse both call onComplete first. On error
 * it then shows the mapped error message as a toast, unless isAutoToastWhenError is overridden to
 * return false.
 */
package com.calrero.td.base.interfaces;

import android.os.Handler;
import android.os.Looper;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.toast.LPToast;

/**
 * description： 简单使用，需要哪个就重写哪个
 */
public abstract class TDRequestCallbackAdapter <T extends BaseResult> implements NetOperate.SimpleRequestCallBack<T> {
    public void onComplete() {

    }

    @Override
    public void onResponse(T result) {
        onComplete();
    }

    @Override
    public void onErrorResponse(HttpErrorProxy errorProxy) {
        onComplete();
        if (isAutoToastWhenError()) {
            // Any exception from the toast call, not only a missing Looper, sends control to the
            // fallback below.
            try {
                LPToast.normal(BaseUtils.getErrorMsg(errorProxy));
            } catch (Exception e) {
                // 非主线程无Looper时，临时创建Looper以弹出提示
                Looper.prepare();
                LPToast.normal(BaseUtils.getErrorMsg(errorProxy));
                // The looper quits once the toast has been shown and hidden, so the thread goes on.
                final Looper looper = Looper.myLooper();
                new Handler(looper).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        looper.quitSafely();
                    }
                }, 4000);
                // Blocks this callback's thread for about four seconds, until the posted
                // quitSafely runs; only then does onErrorResponse return.
                Looper.loop();
            }

        }

    }

    public boolean isAutoToastWhenError() {
        return true;
    }
}
