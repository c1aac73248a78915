/*
 * Shows an LP ad as a floating view; the base class drives getService, loadImage and showImage.
 * For SDK ads, loadImage asks the listener first. Only then does it size the view, set up the
 * close button and download the image, showing the ad when the download succeeds. Other ads, and
 * SDK ads with no listener or a refusing one, are only reported as loaded.
 */
package com.calrero.swift.ad.lp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calrero.swift.ad.base.service.FloatAdService;
import com.calrero.swift.ad.base.view.popup.FloatAdListener;
import com.calrero.swift.ad.base.view.popup.FloatAdView;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.service.LPFloatAdService;
import com.calrero.swift.ad.lp.util.Utils;

import java.io.File;

public class LPFloatAdView extends FloatAdView<LPAdInfo> {

    /**
     * Public, and also set through setFloatListener. loadImage reads whatever value it holds at
     * call time.
     */
    public LPFloatAdListener listener;
    private LPFloatAdService service;
	
    public LPFloatAdView(Context context) {
        super(context);
    }

    public LPFloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPFloatAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LPFloatAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected FloatAdService<LPAdInfo> getService() {
        if (service == null) {
            service = new LPFloatAdService(this);
        }
        return service;
    }

    public void setFloatListener(LPFloatAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected FloatAdListener<LPAdInfo> getListener() {
        return listener;
    }

    @Override
    protected void showImage(LPAdInfo info, ImageView imageView) {
        Utils.loadImage(info.resUrl, imageView, 0, null);
    }

    @Override
    protected void loadImage(final LPAdInfo data) {
        if (Utils.isSDKAd(data)) {
            // Unlike in the alert dialog, a null listener here means the ad is neither downloaded
            // nor shown, only reported as loaded.
            if (listener == null || !listener.canShowAd(data)) {
                didLoadSuccess(data);
            } else {
                setSize(data.greenRatio, data.width, data.height);
                // Size and close-button settings are taken from the ad before the download starts,
                // so they are in place when showAd runs.
                setCloseVisible(data.resMateraial.showTime4fw, data.resMateraial.showCloseBtn4fw, data.resMateraial.closeBtnLocation);
                Utils.downLoadImage(data.resUrl, new Utils.OnBitmapLoadListener() {
                    @Override
                    public void onSuccess(File file) {
                        didLoadSuccess(data);
                        showAd();
                    }
                    @Override
                    public void onFailed(String code, String msg) {
                        // A failed download goes to notifyDataFailed, and the ad is not shown.
                        notifyDataFailed(code, msg);
                    }
                });
            }
        } else {
            didLoadSuccess(data);
        }
    }


    public abstract static class LPFloatAdListener implements FloatAdListener<LPAdInfo> {
        @Override
        public void adDidLoadSuccess(LPAdInfo s) {
        }

        @Override
        public void adDidLoadFailed(LPAdError error) {
        }

        /**
         * Defaults to true, so a subclass that keeps this default lets SDK ads be downloaded and
         * shown.
         */
        @Override
        public boolean canShowAd(LPAdInfo data) {
            return true;
        }
    }
}
