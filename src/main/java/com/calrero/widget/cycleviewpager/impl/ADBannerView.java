/*
 * Hosts an inset banner pager. It inflates the shared banner layout, binds a CycleSlipPagerAdapter
 * to the pager and indicator, and sets its own height from the wh_ratio attribute after the first
 * layout. The constructor reads the attributes, inflates the layout, builds the adapter and then
 * resizes, and each later step depends on the earlier ones. Builder carries the settings that
 * ADBannerNoMrginView also uses: listeners, interval, template width and placeholder. setBuilder
 * pushes them to the pager and the adapter. An optional DispatchTouchListener hears when touches
 * start and end without taking the events.
 */
package com.calrero.widget.cycleviewpager.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.calrero.commtool.SizeUtils;
import com.calrero.widget.R;
import com.calrero.widget.base.BaseFrameLayout;
import com.calrero.widget.cycleviewpager.config.OnPageItemClickListener;
import com.calrero.widget.cycleviewpager.core.BannerData;
import com.calrero.widget.cycleviewpager.core.CycleSlipPagerAdapter;
import com.calrero.widget.cycleviewpager.core.CycleSlipViewPager;
import com.calrero.widget.cycleviewpager.core.IndicatorControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用广告轮播
 */
public class ADBannerView extends BaseFrameLayout {
    private CycleSlipViewPager viewPager;
    private IndicatorControlView indicatorView;
    private CycleSlipPagerAdapter viewPagerAdapter;

    /**
     * Separate from the Builder the adapter receives in initParam. Both hold defaults until
     * setBuilder replaces them with one shared instance.
     */
    private Builder builder;
    private final List<BannerData> bannerList = new ArrayList<>();

    private float ratio; // 图片宽高比率

    public ADBannerView(Context context) {
        // With null attributes, obtainStyledAttributes returns default values, so ratio stays 0
        // and no resize happens.
        this(context, null);
    }

    public ADBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttrs(attrs);
        initView();
        initParam();
        resetHeight(ratio);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ADBannerView);
        ratio = typedArray.getFloat(R.styleable.ADBannerView_wh_ratio, 0.f);
        typedArray.recycle();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_banner_view, this);
        viewPager = findViewById(R.id.viewpager);
        indicatorView = findViewById(R.id.indicator);
    }

    private void initParam() {
        // bannerList is passed to the adapter as its data list, and the adapter also gets the
        // pager and the indicator to drive.
        viewPagerAdapter = new CycleSlipPagerAdapter(bannerList, viewPager, indicatorView);
        viewPagerAdapter.setBuilder(new Builder());
        viewPager.setAdapter(viewPagerAdapter);

        indicatorView.setIndicatorIcon(R.drawable.include_banner_indicator_unselect,
                R.drawable.include_banner_indicator_selected);

        initBuilder();
    }

    private void initBuilder() {
        if (null == builder) {
            builder = new Builder();
        }
    }

    public void resetHeight(final float ratio) {
        if (ratio > 0.f) {
            // Runs after layout, so the measured width is known. SizeUtils.dp2px(36) is subtracted
            // from the width before dividing. For example, if that yields 108 px on a 1080 px
            // width with ratio 2.0, the height is (1080 - 108) / 2 = 486 px. A result of 0 or less
            // leaves the height as it was.
            post(new Runnable() {
                @Override
                public void run() {
                    if (null != getContext()) {
                        float height = (getMeasuredWidth() - SizeUtils.dp2px(36.0F)) / ratio;
                        if (height > 0.f) {
                            ViewGroup.LayoutParams params = getLayoutParams();
                            params.height = (int) height;
                            setLayoutParams(params);
                        }
                    }
                }
            });
        }
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;

        // builder must be non-null. Each call registers its listener on top of any listeners from
        // earlier calls.
        if (null != builder.listener) {
            viewPager.addOnPageChangeListener(builder.listener);
        }
        if (null != builder.onPageItemClickListener) {
            viewPagerAdapter.setOnPageItemClickListener(builder.onPageItemClickListener);
        }

        viewPagerAdapter.setBuilder(builder);
    }

    private DispatchTouchListener mTouchListener;

    public void setDispatchTouchEvent(DispatchTouchListener listener) {
        mTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // DOWN and MOVE report onTouch. Every other action value, including UP, CANCEL and
        // unmasked pointer actions, reports onCancel. super always receives the event.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (mTouchListener != null) {
                mTouchListener.onTouch();
            }
        } else {
            if (mTouchListener != null) {
                mTouchListener.onCancel();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface DispatchTouchListener {
        void onTouch();

        void onCancel();
    }

    public static class Builder {
        public ViewPager.OnPageChangeListener listener;

        public OnPageItemClickListener onPageItemClickListener;

        public int intervalTimeInMillion; // 轮播间隔时间
        public int stencilWidth; // 模板宽度
        public int placeHolder; // 未加载成功时图片

        public Builder() {
            // In a new object the int fields are still 0 here, so each test picks its default: a
            // 3000 ms interval, a template width of 750 and the default image placeholder.
            intervalTimeInMillion = (intervalTimeInMillion <= 0) ? 3000 : intervalTimeInMillion;
            stencilWidth = (stencilWidth <= 0) ? 750 : stencilWidth;
            placeHolder = (placeHolder <= 0) ? R.drawable.ic_event_default_image : placeHolder;
        }
    }
}
