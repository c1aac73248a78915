/*
 * Supplies the title views for a common-navigator tab strip over a list of job cards, and supplies
 * no indicator. setData first prepares every card: it shortens the job name by a weighted
 * character count and measures the shortened text at the title size, storing both on the card for
 * the title view to use. Each title view asks the ViewPager from the OnItemViewPager listener for
 * the current page, so that listener must be set before titles are built or touched. A quick tap
 * on a title other than the current one switches the pager to it and shows a toast with name, area
 * and salary.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calrero.recruit.net.result.home.HomePositionResult;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

public class TDMainNavigatorAdapter extends CommonNavigatorAdapter {

    private OnItemViewPager mItemPagerListener;
    private List<HomePositionResult.JobCardForm> mDataList = new ArrayList<>();
    /**
     * Title size in sp, used both to measure names in getDataListTW and to size the title views,
     * so the stored widths match the drawn text.
     */
    private int TITLE_SIZE = 20;
    /**
     * Limit in weighted units: ASCII characters count 1 and all others count 2, so 13 allows about
     * six CJK characters.
     */
    private int TITLE_MAX_LAN = 13;//字数限制
    private float th = 0;

    private int textColor = Color.parseColor("#07132b");

    /**
     * Shared by every title view; ACTION_DOWN stores the time and ACTION_UP compares against it.
     */
    private long clickTime;

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int index) {
        LPMainTitleView titleView = new LPMainTitleView(context, new LPMainTitleView.OnGetNowIndexListener() {
            @Override
            public int getNowIndex() {
                // Dereferences the listener, so this fails if setOnItemViewPagerListener was never
                // called.
                return mItemPagerListener.getViewPager().getCurrentItem();
            }
        });
        titleView.setTextColor(textColor);
        titleView.setIndex(index);
        HomePositionResult.JobCardForm tempForm = mDataList.get(index);
        titleView.setSizeAndText(TITLE_SIZE, tempForm.showJobName, tempForm.jobType, tempForm.tagWidth);

        final String finalToastStr;
        // For names longer than 20 characters the toast uses a 40-unit shortened name instead of
        // the full one.
        if (tempForm.jobName.length() > 20) {
            finalToastStr = handleText(tempForm.jobName, 40) + " " + tempForm.dqName + " " + tempForm.salaryDesc;
        } else {
            finalToastStr = tempForm.jobName + " " + tempForm.dqName + " " + tempForm.salaryDesc;
        }
        titleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        clickTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A press released within 500 ms counts as a tap; longer presses fall
                        // through and return false.
                        if (System.currentTimeMillis() - clickTime < 500) {
                            //单击事件
                            if (index == mItemPagerListener.getViewPager().getCurrentItem()) {
                                //点击当前title 就不执行
                                return false;
                            }
                            // Tapping the current page's title returned false above, so only a
                            // different page is selected and toasted.
                            mItemPagerListener.getViewPager().setCurrentItem(index);
                            if (!TextUtils.isEmpty(finalToastStr)) {
                                LPToast.normal(finalToastStr);
                            }
                            return true;
                        }
                        break;
                }

                return false;
            }
        });
        return titleView;
    }


    public TDMainNavigatorAdapter setOnItemViewPagerListener(OnItemViewPager mItemPagerListener) {
        this.mItemPagerListener = mItemPagerListener;
        return this;
    }

    /**
     * The cards passed in are modified in place (showJobName, tagWidth) and their references
     * copied into mDataList.
     */
    public TDMainNavigatorAdapter setData(List<HomePositionResult.JobCardForm> mDataList) {
        getDataListTW(mDataList);
        return this;
    }

    /**
     * 根据数据更新显示格式
     */
    public void getDataListTW(List<HomePositionResult.JobCardForm> data) {
        mDataList.clear();
        // The sp size is converted with the system display metrics, giving the pixel width stored
        // as tagWidth.
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                TITLE_SIZE, Resources.getSystem().getDisplayMetrics()));
        for (int index = 0; index < data.size(); index++) {
            HomePositionResult.JobCardForm tempForm = data.get(index);
            tempForm.showJobName = handleText(tempForm.jobName, TITLE_MAX_LAN);
            tempForm.tagWidth = paint.measureText(tempForm.showJobName);
        }
        mDataList.addAll(data);
    }

    /**
     * 字符串处理
     */
    public String handleText(String str, int len) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int readyLength = 0;
        int maxIndex = 0;
        for (int index = 0; index < str.length(); index++) {
            char c = str.charAt(index);
            if (c < 128) {
                readyLength += 1;
            } else {
                readyLength += 2;
            }
            // Records where the weighted length first reaches the limit, or passes it by one when
            // a two-unit character straddles it. Example with len 13 and eight CJK characters:
            // counts run 2, 4, …, 14 at index 6, so maxIndex is 6; the total 16 exceeds 13 and six
            // characters plus the ellipsis are returned.
            if (len == readyLength || (c >= 128 && len+1 == readyLength)) {
                maxIndex = index;
            }
        }
        String varChar = "…";
        // Text is cut only when the whole string's weighted length exceeds len; "abcdef" with len
        // 4 gives maxIndex 3 and returns "abc…".
        if (readyLength > len) {
            return str.substring(0, maxIndex) + varChar;
        } else {
            return str;
        }
    }


    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // Forces every title view to be rebuilt so the new color is applied through getTitleView.
        notifyDataSetChanged();
    }


    /**
     * Gives title views and tap handling access to the pager they control.
     */
    public interface OnItemViewPager {
        ViewPager getViewPager();
    }

}
