/*
 * Builds the horizontally scrolling tab strip for the share dialog on top of CommonNavigator.
 * setDatas shortens each title, estimates its display width with a Paint, stores the name-width
 * pairs in mTitles and rebuilds the tabs. The inner adapter then makes one
 * RecruitMainIndicatorTitle per stored pair, plus a white line indicator. Tapping a tab switches
 * the ViewPager given through setViewPager, so setViewPager must be called before any tab is
 * touched or asks for the current index.
 */
package com.calrero.recruit.util.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.widget.RecruitMainIndicatorTitle;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.calrero.widget.magicindicator.base.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于share弹窗的切换导航器
 */

public class ShareNavigator extends CommonNavigator {

    /**
     * The same value is used to measure titles in getDataListTW and as the size handed to each
     * title view, so the computed widths match what is drawn.
     */
    private int TITLE_SIZE = 16;

    private List<NameWidthForm> mTitles = new ArrayList<>();
    private ViewPager mViewPager;
    /**
     * Time of the latest ACTION_DOWN on any tab. It is one field shared by all tabs, so only the
     * most recent press counts.
     */
    private long mClickTime;

    public ShareNavigator(Context context) {
        super(context);
        initNavigator();
    }

    private void initNavigator() {
        setEnablePivotScroll(true);
        setScrollPivotX(0.5F);
        setSkimOver(true);
        setRightPadding(SizeUtils.dp2px(20));
        setAdapter(new MyAdapter());
    }

    /**
     * mTitles is filled before notifyDataSetChanged, so the adapter rebuilds its tabs from the new
     * list.
     */
    public void setDatas(List<String> datas) {
        getDataListTW(datas);
        notifyDataSetChanged();
    }

    /**
     * Replaces mTitles with one entry per input string, in the same order. datas must not be null.
     */
    public void getDataListTW(List<String> datas) {
        mTitles.clear();
        Paint textPaint = new Paint();
        textPaint.setTextSize(TITLE_SIZE);
        for (int i = 0; i < datas.size(); i++) {
            // Each title is cut to 14 units, where an ASCII char counts 1 and any other char
            // counts 2.
            String handleText = handleText(datas.get(i), 14);
            float textWidth = textPaint.measureText(handleText);//14为默认可显示字符
            // The stored width is (w·1.3125·0.5 + w)/2 = 0.828125·w. For a measured w of 100 this
            // gives (65.625 + 100)/2 = 82.8125.
            mTitles.add(new NameWidthForm(handleText, (((textWidth * 1.3125F * 0.5F) + (textWidth)) / 2F)));//求2/3和全宽的中间值
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    /**
     * Returns src unchanged when it is null, empty, or weighs at most interceptLength units.
     * Otherwise it returns the longest prefix within the limit, followed by "…".
     */
    public static String handleText(String src, int interceptLength) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        int ascNum = 0;
        int allNum = 0;
        String newStr = "";
        for (int i = 0; i < src.length(); i++) {
            char charAt = src.charAt(i);
            if (charAt < 128) {
                ascNum++;
            } else {
                ascNum += 2;
            }
            // The prefix is recorded when the running weight hits the limit exactly, or when a
            // wide char pushes it one past the limit. substring(0, i) leaves out the current char.
            // With a limit of 14, "abcdefghijklmnop" matches at i=13 and becomes "abcdefghijklm…".
            // Eight CJK chars match at i=6 and keep six chars plus "…".
            if (interceptLength == ascNum || (charAt > 127 && interceptLength + 1 == ascNum)) {
                allNum = i;
                newStr = src.substring(0, allNum);
            }
        }
        if (ascNum <= interceptLength) {
            return src;
        }
        return newStr + "…";
    }

    /**
     * Builds tabs and the indicator from mTitles, so the count follows the last setDatas call.
     */
    private class MyAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return mTitles == null ? 0 : mTitles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // The title asks for the pager's current item whenever it needs it, rather than
            // holding a copy.
            RecruitMainIndicatorTitle title = new RecruitMainIndicatorTitle(context, new RecruitMainIndicatorTitle.OnGetNowIndexListener() {
                @Override
                public int getNowIndex() {
                    return mViewPager.getCurrentItem();
                }
            });
            title.setIndex(index);
            NameWidthForm nameWidthForm = mTitles.get(index);
            title.setSizeAndText(TITLE_SIZE, nameWidthForm.name, nameWidthForm.textWidth);
            // A press counts as a tap only if ACTION_UP comes within 500 ms of the last
            // ACTION_DOWN. Tapping the current tab returns false and leaves the event unconsumed.
            // Tapping any other tab switches the page and consumes the event. Longer presses also
            // fall through as false.
            title.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mClickTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            long myNowClickTime = System.currentTimeMillis();
                            if (myNowClickTime - mClickTime < 500) {//时间间隔的点击事件
                                if (index == mViewPager.getCurrentItem()) {
                                    return false;
                                }
                                mViewPager.setCurrentItem(index);
                                return true;
                            }
                            break;
                    }
                    return false;
                }
            });
            return title;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(2);
            indicator.setLineHeight(SizeUtils.dp2px(3));
            indicator.setLineWidth(SizeUtils.dp2px(18));
            indicator.setRoundRadius(SizeUtils.dp2px(2));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(0.5F));
            // Draws the indicator line in white.
            int color = Color.parseColor("#FFFFFF");
            indicator.setColors(color);
            return indicator;
        }
    }

    /**
     * 标题文字及其显示宽度
     */
    public class NameWidthForm {
        /**
         * Holds a truncated title together with the width computed for it in getDataListTW.
         */
        public NameWidthForm(String name, float textWidth) {
            this.name = name;
            this.textWidth = textWidth;
        }

        public String name;
        float textWidth;
    }
}
