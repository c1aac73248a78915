/*
 * Shows a launch ad image with an optional skip countdown and a logo strip, and reports clicks,
 * image loading and dismissal through listener callbacks. The styled attributes read in init set
 * the default image, the logo, the countdown length and whether the countdown shows. setView wires
 * the click listeners and, when a default image is given, starts a display at once. startAdPicture
 * lays out the logo area and loads the image; on success, showCountDownTime waits for the next
 * pre-draw, shows the starting number and posts a CountDownRunnable that ticks once a second until
 * it calls adDismiss. The countdown length, the elapsed ticks and the final-tick delay are static,
 * so every instance shares them.
 */
package com.calrero.swift.ad.base.view.launch;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.swift.ad.R;
import com.calrero.swift.ad.lp.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * @desc 启动页图片
 */
public class LaunchAdViewPicture extends FrameLayout {

    private ImageView imageView;
    private TextView textView;
    private TextView btnEnterAd;
    private View btnEnterAdParent;

    private boolean showCountDownTime = true;
    /**
     * Shared by all instances; inflating one whose attributes lack this value resets it to 0,
     * which turns the countdown off everywhere.
     */
    private static int timeInterval = 0;
    /**
     * Ticks counted by the running countdown; reset to 0 on each start and at dismissal, and
     * shared across instances.
     */
    private static int timePass = 0;
    private int defaultImage;
    TextView adAdText;
    ImageView AdLaunchLogo;
    FrameLayout adRlLaunchLogo;
    int defaultLogo = 0;

    /**
     * Delay in ms before the final tick that dismisses the ad, set through setAdvanceTime; the
     * default of 500 makes the last second last 500 ms.
     */
    private static int advanceTime = 500;

    public LaunchAdViewPicture(Context context) {
        super(context);
        init(context, null);
    }

    public LaunchAdViewPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LaunchAdViewPicture(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LaunchAdViewPicture);
            defaultImage = a.getResourceId(R.styleable.LaunchAdViewPicture_defaultImage, 0);
            // Writes the shared static, so it overrides a value set earlier by another instance.
            timeInterval = a.getInt(R.styleable.LaunchAdViewPicture_timeInterval, 0);
            showCountDownTime = a.getBoolean(R.styleable.LaunchAdViewPicture_showCountTime, true);
            defaultLogo = a.getInt(R.styleable.LaunchAdViewPicture_defaultPictureLogo, 0);
            a.recycle();
        }
        // Inflated into this view, so the findViewById lookups below resolve within the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout._ad_launch_picture, this);
        imageView = (ImageView) findViewById(R.id._launch_image);
        textView = (TextView) findViewById(R.id._ad_next_step);
        adAdText = (TextView) findViewById(R.id._ad_ad_text);
        btnEnterAd = (TextView) findViewById(R.id._fl_ad_goto_detail);
        btnEnterAdParent = findViewById(R.id._fl_ad_goto_detail_parent);
        setView();
    }


    private void setView() {
        adRlLaunchLogo = (FrameLayout) findViewById(R.id._ad_rl_launch_logo);
        AdLaunchLogo = (ImageView) findViewById(R.id._ad_launch_logo);
        if (defaultLogo != 0) {
            AdLaunchLogo.setBackgroundResource(defaultLogo);
        }
        imageView.setImageResource(defaultImage);
        btnEnterAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // The field is read at click time, so a callback set after setup still receives
                // clicks.
                if (adStatusCallBack != null) {
                    adStatusCallBack.onClickImage();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (adStatusCallBack != null) {
                    adStatusCallBack.onClickText();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Only hides the text; whether the countdown runs is decided again in showCountDownTime.
        if (!showCountDownTime) {
            textView.setVisibility(GONE);
        }
        if (defaultImage != 0) {
            // Runs the full display path with no url and the logo area hidden, so the countdown
            // can start without any outside call.
            startAdPicture("", 0, defaultImage, false, defaultLogo);
        }
    }

    /**
     * 设置广告 标识文字
     *
     * @param isShow
     */
    public void setShowAdText(boolean isShow) {
        if (adAdText == null) return;
        if (isShow) {
            adAdText.setVisibility(VISIBLE);
        } else {
            adAdText.setVisibility(GONE);
        }
    }

    /**
     * 设置默认展示图片
     *
     * @param imgResId
     */
    public void setDefaultImage(int imgResId) {
        if (imgResId != 0) {
            this.defaultImage = imgResId;
            imageView.setImageResource(defaultImage);
        }
    }

    /**
     * 是否展示倒计时
     * <p>
     * 默认为true
     *
     * @param showCountDownTime
     */
    public void setShowCountDownTime(boolean showCountDownTime) {
        this.showCountDownTime = showCountDownTime;
        if (!showCountDownTime) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置倒计时秒数，小于等于0时忽略
     *
     * @param timeInterval
     */
    public void setTimeInterval(int timeInterval) {
        if (timeInterval > 0) {
            LaunchAdViewPicture.timeInterval = timeInterval;
        }
    }

    /**
     * 显示、隐藏 广告页面的logo
     * <p>
     * ps：该图片不做点击处理。
     *
     * @param logoId
     */
    public void setBackgroundRes(int logoId) {
        // The logo is only replaced when a nonzero logo is passed. A 0 leaves the current logo.
        if (logoId != 0) {
            defaultLogo = logoId;
            AdLaunchLogo.setBackgroundResource(logoId);
        }
    }

    public void showAdLinkButton(boolean isShow) {
        btnEnterAd.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * @param url       图片链接Url
     * @param imgId     图片Id
     * @param imgRes    图片R.id.X  没有传入0
     * @param showLogo  是否显示 logo背景
     * @param bgLogoRes logo 图片 logo的R.id.X
     */
    public void startAdPicture(final String url, final long imgId, int imgRes, boolean showLogo, final int bgLogoRes) {
        if (!showLogo) {
            adRlLaunchLogo.setVisibility(GONE);
            // Without the logo strip, the button parent gets 60dp bottom padding; its left, top
            // and right padding are copied from this view, not from the parent itself.
            int paddingBottom = SizeUtils.dp2px(60);
            btnEnterAdParent.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), paddingBottom);
        } else {
            adRlLaunchLogo.setVisibility(VISIBLE);
            // Returns true to consume every touch on the logo area, so taps there do not pass
            // through to the views beneath.
            adRlLaunchLogo.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            AdLaunchLogo.setImageResource(bgLogoRes);
            btnEnterAdParent.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
        }
        // Shown at once as a placeholder while the loader runs; with 0 the current image is kept.
        if (imgRes != 0) {
            imageView.setImageResource(imgRes);
        }

        // The countdown starts only on success; on failure only the listener hears of it, and this
        // view schedules no dismissal.
        Utils.loadImage(url, imgId, imageView, imgRes, "adsLaunch", new Utils.OnBitmapLoadListener() {
            @Override
            public void onSuccess(File resource) {
                if (imageLoadStatusCallBack != null) {
                    imageLoadStatusCallBack.onSuccess();
                }
                imageView.setVisibility(VISIBLE);
                showCountDownTime();
            }

            @Override
            public void onFailed(String Code, String msg) {
                if (imageLoadStatusCallBack != null) {
                    imageLoadStatusCallBack.onFailure(Code, msg);
                }
            }
        });

    }

    /**
     * 展示 倒计时
     */
    protected void showCountDownTime() {
        // Both the flag and a positive shared interval are needed; otherwise nothing here ever
        // calls adDismiss.
        if (showCountDownTime && timeInterval > 0) {
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the setup runs once; returning false cancels this one draw
                    // pass, and the new text appears on the next.
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    setCountDownText(textView, timeInterval);
                    textView.setVisibility(VISIBLE);
                    initRunnable();
                    return false;
                }
            });
        }
    }


    /**
     * Cancels any pending runnable so two countdowns never tick at once, then resets the shared
     * tick count. The callback is captured now, so a later setAdStatusCallBack does not reach a
     * running countdown. The first tick comes one second after the starting number appears.
     */
    private void initRunnable() {
        if (countDownRunnable != null) {
            removeCallbacks(countDownRunnable);
            countDownRunnable = null;
        }
        if (showCountDownTime && timeInterval > 0) {
            timePass = 0;
            countDownRunnable = new CountDownRunnable(this, textView, adStatusCallBack);
            postDelayed(countDownRunnable, 1000);
        }
    }

    CountDownRunnable countDownRunnable;

    /**
     * Static, with weak references, so the queued runnable does not keep the view, text or
     * callback alive; once the view is collected, no further tick is posted.
     */
    private static class CountDownRunnable implements Runnable {

        WeakReference<View> weakReference;
        WeakReference<TextView> weakReferenceText;
        WeakReference<AdStatusCallBack> ad;

        CountDownRunnable(View adLaunchView, TextView textView, AdStatusCallBack adStatusCallBack) {
            weakReference = new WeakReference<>(adLaunchView);
            this.weakReferenceText = new WeakReference<TextView>(textView);
            ad = new WeakReference<AdStatusCallBack>(adStatusCallBack);
        }

        @Override
        public void run() {
            // Trace with timeInterval 5 and advanceTime 500: ticks show 4, 3 and 2 one second
            // apart, then 1; the next run comes 500 ms later, reaches 0 and calls adDismiss. With
            // advanceTime 0, dismissal happens on the tick that reaches 1.
            timePass++;
            int timeCountDown = timeInterval - timePass;
            TextView textView = weakReferenceText.get();
            if (null != textView) {
                setCountDownText(textView, timeCountDown);
            }
            if (timeCountDown <= 0) {
                timePass = 0;
                AdStatusCallBack adStatusCallBack = ad.get();
                if (null != adStatusCallBack) {
                    adStatusCallBack.adDismiss();
                }
            } else {
                // If the view is gone, the chain ends here without dismissing, since the remaining
                // ticks are never posted.
                View root = weakReference.get();
                if (null != root) {
                    if (timeCountDown == 1) {
                        if (advanceTime == 0) {
                            timePass = 0;
                            AdStatusCallBack adStatusCallBack = ad.get();
                            if (null != adStatusCallBack) {
                                adStatusCallBack.adDismiss();
                            }
                        } else {
                            root.postDelayed(this, advanceTime);
                        }
                    } else {
                        root.postDelayed(this, 1000);
                    }
                }
            }
        }

    }

    /**
     * Skips 0, so the final tick leaves the text at 1 instead of showing 0.
     */
    private static void setCountDownText(TextView textView, int timeCountDown) {
        if (timeCountDown != 0) {
            textView.setText("跳过 " + timeCountDown);
        }
    }


    /**
     * Takes how many ms to cut from the final second and stores the remaining delay. For example,
     * 300 gives 700, and 1000 gives 0, which dismisses on the tick showing 1. Anything above 1000
     * also gives 0, and a negative value gives the full 1000.
     */
    public void setAdvanceTime(int advanceTime) {
        if (advanceTime < 0) {
            LaunchAdViewPicture.advanceTime = 1000;
        } else if (advanceTime > 1000) {
            LaunchAdViewPicture.advanceTime = 0;
        } else {
            LaunchAdViewPicture.advanceTime = 1000 - advanceTime;
        }
    }

    public interface AdStatusCallBack {
        void adDismiss();

        void onClickImage();

        void onClickText();
    }

    AdStatusCallBack adStatusCallBack;

    /**
     * Must be set before the countdown starts for adDismiss to reach it; clicks use whatever value
     * is current.
     */
    public void setAdStatusCallBack(AdStatusCallBack adStatusCallBack) {
        this.adStatusCallBack = adStatusCallBack;
    }

    ImageLoadStatusCallBack imageLoadStatusCallBack;

    public void setImageLoadStatusCallBack(ImageLoadStatusCallBack imageLoadStatusCallBack) {
        this.imageLoadStatusCallBack = imageLoadStatusCallBack;
    }

    public interface ImageLoadStatusCallBack {
        void onSuccess();

        void onFailure(String Code, String msg);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further ticks when the view leaves the window; the countdown does not resume on
        // reattach unless it is started again.
        if (countDownRunnable != null) {
            removeCallbacks(countDownRunnable);
        }
    }
}
