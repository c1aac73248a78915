/*
 * Feeds a CycleSlipViewPager an endless row of banner pages and moves it forward on a timer. With
 * more than one banner, getCount reports Integer.MAX_VALUE, and instantiateItem maps each pager
 * position onto the list by modulo. It reuses views cached per list index and loads an image with
 * Glide only when that view's URL changes. A java.util.Timer posts ticks to MyHandler, which moves
 * the pager one page forward; touching the pager stops the timer and lifting the finger restarts
 * it. The page-change listener keeps the IndicatorControlView in step, and a FixedSpeedScroller
 * set in by reflection controls the scroll durations.
 */
package com.calrero.widget.cycleviewpager.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calrero.widget.R;
import com.calrero.widget.cycleviewpager.config.OnPageItemClickListener;
import com.calrero.widget.cycleviewpager.impl.ADBannerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CycleSlipPagerAdapter extends PagerAdapter {

    private final List<BannerData> mList;
    /**
     * Set by each timer tick and cleared by the next FixedSpeedScroller.startScroll, so only that
     * one scroll uses the slow automatic duration.
     */
    private boolean autoSlip = false;
    private int indexCount = 0;
    private boolean flag = false;
    /**
     * Remembered so that the touch listener can restart the timer with the same period.
     */
    private int intervalTime;
    /**
     * Read only when a new page view is inflated, so it must be set before the pager creates its
     * first pages.
     */
    private boolean noMargin;
    private OnPageItemClickListener onPageItemClickListener;
    private final MyHandler myHandler;
    private final CycleSlipViewPager mViewPager;
    private final IndicatorControlView mCityIndexControlView;
    private Timer mTimer;
    /**
     * Supplies the placeholder image for loadImage; it must be set before the first page is
     * created, because loadImage reads it without a null check.
     */
    private ADBannerView.Builder builder;
    /**
     * Keyed by list index; each list holds every view inflated for that banner, because the pager
     * can show several pages for the same index at once.
     */
    private Map<Integer, List<View>> views = new HashMap<>(8);

    public void setNoMargin(boolean noMargin) {
        this.noMargin = noMargin;
    }

    public CycleSlipPagerAdapter(List<BannerData> list, CycleSlipViewPager viewPager, IndicatorControlView cityIndexControlView) {
        this.mList = list;
        this.mViewPager = viewPager;
        this.mCityIndexControlView = cityIndexControlView;
        this.myHandler = new MyHandler(this);
        // A null pager gets no listeners or custom scroller, and the adapter cannot create pages,
        // because getItemView takes its Context from the pager.
        if (mViewPager != null) {
            setViewPagerChangeListener();
        }
    }

    private void setViewPagerChangeListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int innerPosition) {
                NBSActionInstrumentation.onPageSelectedEnter(innerPosition, this);
                if (mCityIndexControlView != null) {
                    // The dot count is indexCount when it is nonzero, otherwise the list size. The
                    // pager position, which can reach Integer.MAX_VALUE, is reduced modulo that
                    // count; for example, page 1000 of 3 banners lights dot 1.
                    int realPageCount = indexCount == 0 ? mList.size() : indexCount;
                    if (mList.size() > 1) {
                        mCityIndexControlView.bindScrollIndexView(
                                realPageCount,
                                innerPosition % realPageCount);
                    } else {
                        // With one banner, the index passed equals the count, as in
                        // bindScrollIndexView(1, 1), so no dot matches the current index and the
                        // single dot is drawn with the normal icon.
                        mCityIndexControlView.bindScrollIndexView(
                                realPageCount,
                                realPageCount);
                    }
                }
                // The handler sets flag on each timer tick; it is cleared once the resulting page
                // is selected.
                if (flag) {
                    flag = false;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
                    //停止滚动
                    CycleSlipPagerAdapter.this.stop();
                } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    start(intervalTime);
                }
                // Returning false leaves the touch to the ViewPager, so dragging still works while
                // the timer is paused.
                return false;
            }
        });
        try {
            Field mField;
            // ViewPager keeps its Scroller in a private field, so reflection is the only way to
            // substitute FixedSpeedScroller and control page-change durations.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller scroller =
                    new FixedSpeedScroller(mViewPager.getContext(), new DecelerateInterpolator(2f));
            mField.set(mViewPager, scroller);

        } catch (Exception e) {
            // If reflection fails, the pager keeps its default scroller and auto-slides still
            // happen, just at the default speed.
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        // A single banner, or none, gives a finite count, so the pager cannot scroll; the modulo
        // in instantiateItem would divide by zero on an empty list, but with a count of 0 the
        // pager creates no pages.
        return mList.size() > 1 ? Integer.MAX_VALUE : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every visible page, so new URLs or
        // listeners reach the pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The removed view stays in the views cache; with no parent, getItemView can hand it out
        // again.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // For example, with 3 banners, pager position 7 shows banner 1.
        final int innerPosition = position % mList.size();
        View itemView = getItemView(innerPosition);
        container.addView(itemView);
        return itemView;
    }

    private View getItemView(int position) {
        View view = null;
        List<View> list = views.get(position);
        if (list == null) {
            list = new ArrayList<>();
        } else {
            for (View v : list) {
                // A view without a parent is not attached to the pager and is free to reuse; the
                // loop does not break, so the last free view in the list is the one chosen.
                if (v.getParent() == null) {
                    //有空闲的view
                    view = v;
                }
            }
        }
        if (view == null) {
            //如果没有空闲的view，创建新的
            if (noMargin) {
                view = View.inflate(mViewPager.getContext(), R.layout.include_banner_view_no_margin_item, null);
            } else {
                view = View.inflate(mViewPager.getContext(), R.layout.include_banner_view_item, null);
            }
            list.add(view);
            views.put(position, list);
            // The click listener is attached only when a view is inflated, so a listener set after
            // the pages exist does not reach cached views.
            if (onPageItemClickListener != null) {
                final View finalView = view;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        // Reports the list index, not the large pager position.
                        onPageItemClickListener.onPageItemClick(finalView, position);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
        final String url = mList.get(position).getUrl();
        // The tag stores the URL last loaded into this view, so a reused view whose banner did not
        // change skips a repeated Glide request.
        Object tag = view.getTag();
        //只有url变化时，才去重新加载图片
        if (tag == null || !tag.equals(url)) {
            view.setTag(url);
            loadImage(url, view.findViewById(R.id.banner_image_item));
        }
        return view;
    }

    public void start(int intervalTime) {
        this.intervalTime = intervalTime;
        // A running timer is never replaced, so a second start call keeps the first period; with
        // one banner there is nothing to slide to.
        if (mTimer == null && mList.size() > 1) {
            mTimer = new Timer();
            // The first tick comes after one full interval, then repeats every interval; Timer
            // rejects a non-positive period with IllegalArgumentException.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so it only posts a message; the
                    // page change happens on the looper thread the handler was created on.
                    myHandler.sendEmptyMessage(10011);
                }
            }, intervalTime, intervalTime);
        }
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            // Clearing the reference lets start create a new Timer, because a cancelled Timer
            // cannot schedule again.
            mTimer = null;
            if (myHandler != null) {
                // Removes a tick already queued, so the page does not move after stopping.
                myHandler.removeMessages(10011);
            }
        }
    }

    public void setOnPageItemClickListener(OnPageItemClickListener onPageItemClickListener) {
        this.onPageItemClickListener = onPageItemClickListener;
    }

    private static class MyHandler extends Handler {

        /**
         * The weak reference stops queued messages from keeping the adapter and its pager in
         * memory.
         */
        WeakReference<CycleSlipPagerAdapter> weakReference;

        MyHandler(CycleSlipPagerAdapter cycleSlipPagerAdapter) {
            weakReference = new WeakReference<>(cycleSlipPagerAdapter);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10011) {
                CycleSlipPagerAdapter cycleSlipPagerAdapter = weakReference.get();
                if (cycleSlipPagerAdapter != null) {
                    cycleSlipPagerAdapter.mViewPager.setInitialVelocity(0);
                    // Raising autoSlip just before setCurrentItem lets the next startScroll call
                    // run at the slow 1200 ms speed.
                    cycleSlipPagerAdapter.autoSlip = true;
                    cycleSlipPagerAdapter.flag = true;
                    // Position + 1 never wraps; because getCount is Integer.MAX_VALUE, the page
                    // can keep moving right.
                    int position = cycleSlipPagerAdapter.mViewPager.getCurrentItem() + 1;
                    cycleSlipPagerAdapter.mViewPager.setCurrentItem(position, true);
                }
            }
        }
    }

    /**
     * Non-static so that it can read and clear the adapter's autoSlip flag.
     */
    public class FixedSpeedScroller extends Scroller {

        FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Timer-driven scrolls take 1200 ms, while touch-driven scrolls keep the duration
            // ViewPager asks for.
            if (autoSlip) {
                autoSlip = false;
                super.startScroll(startX, startY, dx, dy, 1200);
            } else {
                super.startScroll(startX, startY, dx, dy, duration);
            }
        }


        /**
         * Calls that give no duration get 600 ms instead of Scroller's own default.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, 600);
        }
    }

    private void loadImage(String url, final ImageView iv) {
        Context context = mViewPager.getContext();
        if (context == null) {
            return;
        }
        // Skips the load while the hosting activity is finishing or destroyed, since Glide will
        // not start a request for a destroyed activity.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // The placeholder also serves as the error image, so a failed load looks like a page that
        // has not loaded yet.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(builder.placeHolder)
                .error(builder.placeHolder)
                .into(iv);
    }

    public void setBuilder(ADBannerView.Builder builder) {
        this.builder = builder;
    }
}
