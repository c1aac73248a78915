/*
 * Launch-screen ad container that takes its settings from XML attributes or a LaunchAdConfig and
 * asks a subclass-supplied LaunchAdService to load data. When the service reports success, it
 * builds either the picture child or the video child, based on resType. Those children call back
 * here on load success, error, click and dismiss, and each call is forwarded to the subclass
 * listener. If no listener exists at that moment, the success or failure is kept in public flags
 * and fields instead. Once the view becomes visible with data, it reports an impression to the
 * service and the listener.
 */
package com.calrero.swift.ad.base.view.launch;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calrero.swift.ad.R;
import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.service.LaunchAdService;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.util.LogUtil;
import com.calrero.swift.ad.lp.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.File;

/**
 * ad view for launch resource
 *
 * @param <T> {@link AdInfo} or subclass
 */
public abstract class LaunchAdView<T extends AdInfo> extends FrameLayout implements IAdView {
    //广告默认图片
    private int defaultImage;
    /**
     * Resource id of the logo passed to both the picture and video children for the watermark; it
     * stays 0 when the attribute is absent.
     */
    private int defaultLaunchLogo;
    //图片相关的展示；
    LaunchAdViewPicture launchAdViewPicture;
    //视频相关的展示
    LaunchAdViewVideo launchAdViewVideo;
    //当前加载广告的机会Code
    private String openCode;

    /**
     * Set in notifyDataSuccess; initPicture and initVideo read logoMark and adMark from it, so
     * they depend on that assignment happening first.
     */
    private LPAdInfo mInfo;

    /**
     * Filled by getService() inside the super-constructor chain, before any subclass field
     * initializer has run, so a subclass must return its service without relying on its own
     * fields.
     */
    private LaunchAdService<T> service;

    //仅仅加载本地缓存广告
    private boolean onlyLoadLocal;

    /**
     * No attributes here, so defaultImage, timeInterval and openCode keep 0, 0 and null until
     * setConfig changes them.
     */
    public LaunchAdView(Context context) {
        super(context);
        init(context, null);
    }

    public LaunchAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public LaunchAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //获取对应的Service
        service = getService();
        //获取对应的图片和Id
        if (attrs != null) {
            // Attribute defaults: timeIntervalImage 3, both countdown flags true, onlyLoadLocal
            // false. The array is recycled right after reading.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LaunchAdView);
            defaultImage = array.getResourceId(R.styleable.LaunchAdView_defaultLaunchImage, 0);
            openCode = array.getString(R.styleable.LaunchAdView_launchOPCode);
            timeInterval = array.getInt(R.styleable.LaunchAdView_timeIntervalImage, 3);
            showCountDownTimeImage = array.getBoolean(R.styleable.LaunchAdView_showCountDownTimeImage, true);
            showCountDownTimeVideo = array.getBoolean(R.styleable.LaunchAdView_showCountDownTimeVideo, true);
            onlyLoadLocal = array.getBoolean(R.styleable.LaunchAdView_onlyLoadLocal, false);
            defaultLaunchLogo = array.getResourceId(R.styleable.LaunchAdView_defaultLaunchLogo, 0);
            array.recycle();
        }
        //初始化图片和Video两种格式布局
        LayoutInflater.from(context).inflate(R.layout._ad_launch, this);
        // Both children come from the inflated _ad_launch layout.
        launchAdViewVideo = findViewById(R.id._fl_ad_video);
        launchAdViewPicture = findViewById(R.id._fl_ad_picture);


    }


    /**
     * create ad view for image mode
     *
     * @param info
     */
    private void initPicture(LPAdInfo info) {
        //是否显示logo水印
        boolean showLogoMark = "1".equals(mInfo.logoMark);

        //是否显示广告标识
        boolean showAdText = "1".equals(mInfo.adMark);
        // Both flags above require the exact string "1"; null or any other value hides the
        // watermark and the ad label.
        launchAdViewPicture.setShowAdText(showAdText);
        launchAdViewPicture.setVisibility(View.VISIBLE);
        //设置是否显示广告时长
        launchAdViewPicture.setShowCountDownTime(showCountDownTimeImage);
        //设置显示时间
        launchAdViewPicture.setTimeInterval(timeInterval);
        //设置是否显示关于详情
        launchAdViewPicture.showAdLinkButton(!TextUtils.isEmpty(info.targetLink));
        //设置关闭点击事件
        launchAdViewPicture.setAdStatusCallBack(new LaunchAdViewPicture.AdStatusCallBack() {
            // A countdown end and a tap on the text both report a dismissal to the listener.
            @Override
            public void adDismiss() {
                setAdDissStatus();
            }

            @Override
            public void onClickText() {
                setAdDissStatus();
            }

            @Override
            public void onClickImage() {
                // The listener hears about the click before the service records it.
                setAdDidClick();
                service.onAdClick();
            }
        });
        //设置图片加载结果回调，用于开始倒计时
        launchAdViewPicture.setImageLoadStatusCallBack(new LaunchAdViewPicture.ImageLoadStatusCallBack() {
            @Override
            public void onSuccess() {
                if (service != null) {
                    // Success goes to the listener, or is recorded in isSuccessFirst. showAd then
                    // makes this view visible, which fires onVisibilityChanged and the impression
                    // report.
                    didLoadSuccess(service.getData());
                }
                showAd();
            }

            @Override
            public void onFailure(String code, String message) {
                notifyDataFailed(code, message);
            }
        });
        // The callbacks are registered above, before the image load starts.
        launchAdViewPicture.startAdPicture(info.resUrl, info.endTime, defaultImage, showLogoMark, defaultLaunchLogo);
    }

    /**
     * 通知外部，广告消失
     */
    private void setAdDissStatus() {
        // Passes the service's current data; with no listener, the dismissal is not recorded
        // anywhere.
        if (getListener() != null) {
            getListener().adDismiss(service.getData());
        }
    }

    /**
     * 通知外部，广告点击了
     */
    private void setAdDidClick() {
        // Same as the dismiss path: the click is dropped when no listener is set.
        if (getListener() != null) {
            getListener().adDidClick(service.getData());
        }
    }

    /**
     * create ad view for video mode
     *
     * @param info
     */
    private void initVideo(LPAdInfo info) {
        //是否显示logo水印
        boolean showLogoMark = "1".equals(mInfo.logoMark);
        //是否显示广告标识
        boolean showAdText = "1".equals(mInfo.adMark);
        launchAdViewVideo.setShowAdText(showAdText);
        launchAdViewVideo.setVisibility(View.VISIBLE);
        //设置是否显示广告时长
        launchAdViewVideo.setShowCountDownTime(showCountDownTimeVideo);
        //设置关闭回调
        launchAdViewVideo.setAdNextStepVideoClick(new LaunchAdViewVideo.AdNextStepVideoCallback() {
            @Override
            public void onAdDismiss() {
                setAdDissStatus();
            }

            @Override
            public void onClick(View view) {
                // The analytics click hook runs inside the instrumentation enter/exit pair. Any
                // exception it throws is caught and ignored, so setAdDissStatus still runs.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                setAdDissStatus();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //设置点击声音回调
        launchAdViewVideo.setVolumeVideoClick(new LaunchAdViewVideo.VolumeVideoClick() {
            // The body is empty, so volume taps have no effect in this class.
            @Override
            public void onClick(boolean status) {
            }
        });
        launchAdViewVideo.showAdLinkButton(!TextUtils.isEmpty(info.targetLink));
        //设置监听视频播放结果
        launchAdViewVideo.setVideoViewCallback(new LaunchAdViewVideo.VideoViewCallback() {
            @Override
            public void onClick() {
                setAdDidClick();
                service.onAdClick();
            }

            @Override
            public void onError(String code, String message) {
                notifyDataFailed(code, message);
            }

            @Override
            public void onPreStart() {
                // The video counts as loaded at onPreStart, and it follows the same path as the
                // picture's onSuccess.
                if (service != null) {
                    didLoadSuccess(service.getData());
                }
                showAd();
            }
        });
        //判断下是否有缓存视频
        File localVideo = Utils.getVideoPath(info.resUrl);
        // If no cached file exists for resUrl, the default video is used. That is "" unless
        // setConfig supplied a value.
        String videoPath = defaultLaunchVideo;
        //如果有，直接加载本地的;否则播放默认的
        if (localVideo != null && localVideo.exists()) {
            videoPath = localVideo.getAbsolutePath();
        }
        launchAdViewVideo.startVideo(videoPath, showLogoMark, defaultLaunchLogo);
    }

    /**
     * 通知外部，广告加载成功；没有监听时记录下来
     *
     * @param baseAdInfo
     */
    protected void didLoadSuccess(T baseAdInfo) {
        // A success that arrives before a listener exists only sets isSuccessFirst; nothing
        // replays it later in this class.
        if (getListener() != null) {
            isSuccessFirst = false;
            getListener().adDidLoadSuccess(baseAdInfo);
        } else {
            isSuccessFirst = true;
        }
    }

    /**
     * isFialureFirst plus mCode and mErrMessage hold a failure that had no listener; each flag
     * resets to false when a later event reaches a listener.
     */
    public boolean isFialureFirst = false;
    public boolean isSuccessFirst = false;

    public String mCode = "";
    public String mErrMessage = "";

    /**
     * Called on every notification, so it may return null; callers check it before use.
     */
    abstract protected LaunchAdListener<T> getListener();

    abstract protected LaunchAdService<T> getService();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadData();
    }

    /**
     * Nothing happens while openCode is null or empty. onlyLoadLocal skips service.loadData(), but
     * getSaveData() is called whenever a code is present.
     */
    private void loadData() {
        if (!TextUtils.isEmpty(openCode)) {
            if (!onlyLoadLocal) {
                service.loadData();
            }
            service.getSaveData();
        }
    }

    /**
     * 默认要显示的Logo图渠道合作方的默认logo
     *
     * @param defaultLaunchLogo
     */
    public void setDefaultLaunchLogo(int defaultLaunchLogo) {
        // Like setDefaultImage, this setter does not trigger a reload; the value is read the next
        // time a picture or video starts.
        this.defaultLaunchLogo = defaultLaunchLogo;
    }


    /**
     * set default image
     *
     * @param defaultImage
     */
    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    /**
     * ad display time
     */
    private int timeInterval;
    /**
     * Show countdown or not on image ad mode
     */
    private boolean showCountDownTimeImage = true;

    /**
     * Show countdown or not on video ad mode
     */
    private boolean showCountDownTimeVideo = true;

    /**
     * Default video url
     */
    private String defaultLaunchVideo = "";

    /**
     * Zero image ids, empty codes and non-positive intervals keep the current values. For example,
     * an XML interval of 3 survives a config interval of 0. The countdown flags, default video and
     * onlyLoadLocal are always overwritten.
     */
    public void setConfig(LaunchAdConfig config) {
        if (config.getDefaultImage() != 0) {
            defaultImage = config.getDefaultImage();
        }
        if (!TextUtils.isEmpty(config.getOPCode())) {
            openCode = config.getOPCode();
        }
        showCountDownTimeImage = config.isShowCountDownTimeImage();
        showCountDownTimeVideo = config.isShowCountDownTimeVideo();
        if (config.getTimeInterval() > 0) {
            timeInterval = config.getTimeInterval();
        }
        defaultLaunchVideo = config.getDefaultLaunchVideo();
        onlyLoadLocal = config.isOnLoadLocalAd();

        //修改参数后，重新加载
        loadData();
    }


    /**
     * show ad view
     */
    public void showAd() {
        // Becoming visible sends the impression through onVisibilityChanged.
        setVisibility(VISIBLE);
    }

    public void setOnResume() {
        //如果视频正在显示|继续播放
        if (launchAdViewVideo != null && launchAdViewVideo.getVisibility() == View.VISIBLE) {
            launchAdViewVideo.onResume();
        }
    }

    public void setOnPause() {
        if (launchAdViewVideo != null && launchAdViewVideo.getVisibility() == View.VISIBLE) {
            launchAdViewVideo.onPause();
        }
    }

    @Override
    public String getOPCode() {
        return openCode;
    }

    @Override
    public double getAspectRation() {
        // Screen width divided by height; a 1080×2340 display gives about 0.4615.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.widthPixels * 1.0 / dm.heightPixels;
    }

    @Override
    public void notifyDataSuccess() {
        // The data is cast to LPAdInfo. resType "1" selects the picture, "2" selects the video,
        // any other value fails with -101, and null data fails with -100.
        if (service.getData() != null) {
            mInfo = (LPAdInfo) service.getData();
            if ("1".equals(mInfo.resType)) {
                initPicture(mInfo);
            } else if ("2".equals(mInfo.resType)) {
                initVideo(mInfo);
            } else {
                notifyDataFailed("-101", "resType为空了");
            }
        } else {
            notifyDataFailed("-100", "数据为空了～可能是code冲突了");
        }
    }

    public void setAdvanceTimes(int times) {
        // The same advance time is forwarded to both children, whichever one is showing.
        if (launchAdViewPicture != null) {
            launchAdViewPicture.setAdvanceTime(times);
        }
        if (launchAdViewVideo != null) {
            launchAdViewVideo.setAdvanceTime(times);
        }
    }

    @Override
    public void notifyDataFailed(String errorCode, String errMsg) {
        // With a listener, the error is wrapped in LPAdError; without one, it is stored for later
        // reading.
        if (getListener() != null) {
            isFialureFirst = false;
            getListener().adDidLoadFailed(new LPAdError(errorCode, errMsg));
        } else {
            mCode = errorCode;
            mErrMessage = errMsg;
            isFialureFirst = true;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This fires on visibility changes of this view or any ancestor, so an impression can be
        // sent more than once.
        if (visibility == VISIBLE) {
            sendAddShow();
        }
    }


    private void sendAddShow() {
        // isShown() needs this view and every ancestor visible and attached. Without data, no
        // impression is sent.
        if (isShown() && getService().getData() != null) {
            getService().onAdShow();
            if (getListener() != null) {
                getListener().adShowDetail(getService().getData());
            }
            if (LogUtil.isDebug()) {
                LogUtil.showLog("LaunchAdView  " + this + "  send Log show!!!!!");
            }
        }
    }
}
