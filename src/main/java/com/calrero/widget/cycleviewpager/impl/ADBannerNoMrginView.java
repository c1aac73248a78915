/*
 * Hosts a banner pager that spans the full width. It inflates the shared banner layout, wires a
 * CycleSlipPagerAdapter over the pager and indicator with the no-margin flag set, and sets its own
 * height from the wh_ratio attribute once it has been laid out. The constructor reads the
 * attributes, inflates the layout, sets up the adapter and then resizes, in that order, because
 * the adapter needs the inflated views and the resize needs the ratio. Callers then pass a Builder
 * to attach page and item-click listeners, and may register a listener that hears when touches
 * start and end.
 */
package com.calrero.widget.cycleviewpager.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.calrero.widget.R;
import com.calrero.widget.base.BaseFrameLayout;
import com.calrero.widget.cycleviewpager.core.BannerData;
import com.calrero.widget.cycleviewpager.core.CycleSlipPagerAdapter;
import com.calrero.widget.cycleviewpager.core.CycleSlipViewPager;
import com.calrero.widget.cycleviewpager.core.IndicatorControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用无间距轮播
 */
public class ADBannerNoMrginView extends BaseFrameLayout {
    /**
     * Starts as a default Builder from initBuilder and is replaced by setBuilder, which also hands
     * it to the adapter.
     */
    private ADBannerView.Builder builder;
    private final List<BannerData> bannerList = new ArrayList<>();

    private CycleSlipViewPager viewPager;
    private IndicatorControlView indicatorView;
    private CycleSlipPagerAdapter viewPagerAdapter;

    /**
     * Width divided by height. It is 0 when the attribute is absent, and 0 turns off resizing.
     */
    private float ratio; // 图片宽高比率

    public ADBannerNoMrginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttrs(attrs);
        initView();
        initParam();
        resetHeight(ratio);
    }

    public ADBannerNoMrginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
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
        viewPagerAdapter = new CycleSlipPagerAdapter(bannerList, viewPager, indicatorView);
        // This flag is the one step in which this adapter setup differs from ADBannerView's. The
        // adapter keeps a default Builder until setBuilder supplies one.
        viewPagerAdapter.setNoMargin(true);
        viewPagerAdapter.setBuilder(new ADBannerView.Builder());
        viewPager.setAdapter(viewPagerAdapter);

        indicatorView.setIndicatorIcon(R.drawable.include_banner_indicator_unselect,
                R.drawable.include_banner_indicator_selected);

        initBuilder();
    }

    private void initBuilder() {
        if (null == builder) {
            builder = new ADBannerView.Builder();
        }
    }

    public void resetHeight(final float ratio) {
        if (ratio > 0.f) {
            // Posted so it runs after layout, when getMeasuredWidth is set. If the width is still
            // 0, the height check skips the change. Example: a width of 1080 px with ratio 2.0
            // gives a height of 540 px.
            post(new Runnable() {
                @Override
                public void run() {
                    if (null != getContext()) {
                        float height = getMeasuredWidth() / ratio;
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

    public void setBuilder(ADBannerView.Builder builder) {
        this.builder = builder;

        // builder must be non-null. Each call adds another page-change listener, and listeners
        // added by earlier calls stay registered.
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
        // getAction is unmasked, so multi-touch pointer actions that carry an index fall to the
        // else branch along with UP and CANCEL, and they call onCancel. The event always goes on
        // to super, so the listener cannot consume it.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (mTouchListener != null) {
                mTouchListener.onTouch();
            }
        } else if (mTouchListener != null) {
            mTouchListener.onCancel();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface DispatchTouchListener {
        void onTouch();

        void onCancel();
    }
}
