/*
 * Supplies one LPMainTitleView per NameWidthForm and turns short taps on a title into page
 * switches of the ViewPager returned by the listener. setData shortens each name and tag to
 * TITLE_MAX_LAN via BaseUtils. It measures the shortened name at TITLE_SIZE sp and stores that
 * width in the entry, which the title view later uses to size its margins.
 * setOnItemViewPagerListener must be called before any title is touched, since both the touch
 * listener and the title's current-page check call it.
 */
package com.calrero.apply.widget.magicindicator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calrero.base.utils.BaseUtils;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class TDMainNavigatorAdapter extends CommonNavigatorAdapter {

    private List<NameWidthForm> mDataList = new ArrayList<>();
    private OnItemViewPager mItemPagerListener;
    private int TITLE_SIZE = 20;
    private int TITLE_MAX_LAN = 13;
    private float th = 0f;
    /**
     * One down timestamp shared by all titles this adapter creates.
     */
    private long clickTime;

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int i) {
        LPMainTitleView titleView = new LPMainTitleView(context, new LPMainTitleView.OnGetNowIndexListener() {
            @Override
            public int getNowIndex() {
                return mItemPagerListener.getViewPager().getCurrentItem();
            }
        });
        titleView.setIndex(i);
        NameWidthForm item = mDataList.get(i);
        titleView.setSizeAndText(TITLE_SIZE, item.name, item.dpName, item.tw);
        titleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // On down the listener returns false, so the title's own onTouchEvent decides
                    // whether to keep the gesture. It keeps it only for titles other than the
                    // current page, and that is what lets the up event arrive here.
                    case MotionEvent.ACTION_DOWN:
                        clickTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        // Down and up within 500 ms count as a tap: an up 300 ms after the down
                        // switches pages, while one at 600 ms falls through to false.
                        if ((System.currentTimeMillis() - clickTime) < 500) {
                            // Tapping the already selected title returns false and does not call
                            // setCurrentItem.
                            if (i == mItemPagerListener.getViewPager().getCurrentItem()) {
                                return false;
                            }
                            mItemPagerListener.getViewPager().setCurrentItem(i);
                            return true;
                        }
                        break;

                }
                return false;
            }
        });

        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    public TDMainNavigatorAdapter setOnItemViewPagerListener(OnItemViewPager listener) {
        this.mItemPagerListener = listener;
        return this;
    }

    public TDMainNavigatorAdapter setData(List<NameWidthForm> data) {
        getDataListTW(data);
        return this;
    }


    public static class NameWidthForm {
        public String name;
        public String dpName;
        public float tw;

        public NameWidthForm() {}
        public NameWidthForm(String name, String dpName) {
            this.name = name;
            this.dpName = dpName;
        }
    }


    public interface OnItemViewPager {


        ViewPager getViewPager();
    }



    /**
     * Clears the old list, edits the given entries in place and then keeps those same objects, so
     * the caller's list also sees the shortened names and widths.
     */
    public void getDataListTW(List<NameWidthForm> dataList) {
        mDataList.clear();
        Paint paint = new Paint();
        // Converts 20 sp to pixels with the system display metrics, so the measured widths match
        // the title text size.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TITLE_SIZE, Resources.getSystem().getDisplayMetrics()));
        for (int i = 0; i < dataList.size(); i++) {
            NameWidthForm d = dataList.get(i);
            d.name = BaseUtils.handleText(d.name, TITLE_MAX_LAN);
            d.dpName = BaseUtils.handleText(d.dpName, TITLE_MAX_LAN);
            // Width is measured on the shortened name, so it matches what the title displays.
            d.tw = paint.measureText(d.name);
        }
        mDataList.addAll(dataList);
    }

}
