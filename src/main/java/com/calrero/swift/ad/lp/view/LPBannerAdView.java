/*
 * Supplies the base BannerAdView with its LP parts: a lazily made LPBannerAdService bound to this
 * view, an optional listener, and image loading by resUrl. The slide position is passed through to
 * Utils.loadImage. The base class calls these hooks, and nothing in this class starts a load
 * itself.
 */
package com.calrero.swift.ad.lp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calrero.swift.ad.base.service.BannerAdService;
import com.calrero.swift.ad.base.view.banner.BannerAdListener;
import com.calrero.swift.ad.base.view.banner.BannerAdView;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.service.LPBannerAdService;
import com.calrero.swift.ad.lp.util.Utils;

import java.util.List;

public class LPBannerAdView extends BannerAdView<LPAdInfo> {

    private LPBannerAdListener lpBannerAdListener;
    /**
     * Created on the first getService call and reused after that, so the view keeps a single
     * service.
     */
    private BannerAdService service;

    public LPBannerAdView(Context context) {
        super(context);
    }

    public LPBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BannerAdService getService() {
        if (service == null) {
            service = new LPBannerAdService(this);
        }
        return service;
    }

    public void setLpBannerAdListener(LPBannerAdListener lpBannerAdListener) {
        this.lpBannerAdListener = lpBannerAdListener;
    }

    @Override
    protected BannerAdListener getListener() {
        return lpBannerAdListener;
    }

    @Override
    protected void loadImage(LPAdInfo data, ImageView imageView, int position) {
        Utils.loadImage(data.resUrl, imageView, position, null);
    }

    /**
     * Both callbacks default to empty bodies, so a subclass overrides only the ones it needs.
     */
    public abstract static class LPBannerAdListener implements BannerAdListener<LPAdInfo> {
        @Override
        public void adDidLoadSuccess(List<LPAdInfo> dataList) {
        }

        @Override
        public void adDidLoadFailed(LPAdError error) {
        }
    }

}
