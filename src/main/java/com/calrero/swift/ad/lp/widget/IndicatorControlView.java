/*
 * Draws a horizontal row of page-indicator icons, one per item, with the selected position shown
 * by a separate focus bitmap. setIndicatorIcon has to run before setCityIndexControl or
 * bindScrollIndexView, because those recompute the row's start x through calFirstIconPos, which
 * reads the unselected icon's width. onDraw then lays the icons out left to right from that start,
 * spaced by mInterval, and draws nothing until both bitmaps are set. setAlpha fades only the
 * icons, through the shared paint.
 */
package com.calrero.swift.ad.lp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.swift.util.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class IndicatorControlView extends View{
    //文字绘图对象
    private Paint mPaint;
    //当前选择的城市index
    private int mCurIndex = 0;
    //城市总数
    private int mCount;
    //选择城市的paint icon
    private Bitmap mIndicatorFocusIcon = null;
    //未被选中的paint icon
    private Bitmap mIndicatorIcon = null;
    //水平间隔
    private int mInterval;
    //第一个icon节点起始位置
    private int mFirstIconPosX;
    //透明度
    private float mCurAlpha = 1f;

    /**
     * Both constructors set this through init.
     */
    Context context;

    public IndicatorControlView(Context context) {
        super(context);
        init(context);
        this.context = context;
    }

    public IndicatorControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        mPaint = new Paint();
        if(mIndicatorIcon == null) {
            // The density is scaled before the cast to int, so a density of 2.75 gives 13 px.
            mInterval = (int)(context.getResources().getDisplayMetrics().density * 5);
        }
    }

    /**
     * 设置控件资源
     */
    public void setIndicatorIcon(int idCur, int idUnCur) {
        // The first resource id becomes the icon drawn at every unselected position, and the
        // second becomes the focus icon drawn at mCurIndex.
        mIndicatorIcon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), idCur);
        mIndicatorFocusIcon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), idUnCur);
    }

    public void setInterval(int interval) {
        this.mInterval = interval;
    }

    /**
     * 联动
     */
    public void bindScrollIndexView(int count, int curIndex) {
        this.mCurIndex = curIndex;

        // setCityIndexControl stores both values again, recomputes the start x for the new count
        // and requests a redraw.
        setCityIndexControl(count, mCurIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each slot is one unselected-icon width plus mInterval wide, counted from mFirstIconPosX,
        // and every icon's top sits at y 0. The selected icon and those before it start at their
        // slot, and later ones move right by how much wider the focus icon is. Example: icon 20,
        // focus 30, interval 10, start 500, selected index 1 gives icons at 500, 530 (focus,
        // ending at 560) and 570.
        for(int i = 0; i < mCount; i++) {
            if(mIndicatorFocusIcon == null || mIndicatorIcon == null) {
                return;
            }

            if(i == mCurIndex) {
                canvas.drawBitmap(mIndicatorFocusIcon, mFirstIconPosX + i * (mIndicatorIcon.getWidth() + mInterval), 0, mPaint);
            } else {
                if(i < mCurIndex) {
                    canvas.drawBitmap(mIndicatorIcon, mFirstIconPosX + i * (mIndicatorIcon.getWidth() + mInterval), 0, mPaint);
                } else {
                    // 后边的icon要往后退(宽度-当前的宽度)
                    int diffWidth = mIndicatorFocusIcon.getWidth() - mIndicatorIcon.getWidth();
                    // 往后退, 并且要考虑（宽度-当前的宽度）: 所以要加上宽度差 diffWidth
                    canvas.drawBitmap(mIndicatorIcon, mFirstIconPosX + i * (mIndicatorIcon.getWidth() + mInterval) + diffWidth, 0, mPaint);
                }
            }
        }
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // There is no custom measuring here, and the icon positions from calFirstIconPos are based
        // on half the screen width from AppUtils, not on this view's measured width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Computes the left x of the first icon so the whole row is centred on the screen's middle,
     * using the unselected icon width for every slot. For an odd count of 3 with width 20,
     * interval 10 and a 1080 screen, the result is 540 - 1*30 - 10 = 500, so the middle icon spans
     * 530 to 550. For an even count of 4 the result is 540 - 2*30 + 5 = 485, and the row runs to
     * 595, centred on 540.
     */
    private void calFirstIconPos() {
        // 奇数还是偶数
        int type = mCount % 2;
        int center = mCount / 2;
        int screenCenter = AppUtils.getWidth() / 2;
        if(type == 0) { // 偶数
            // 考虑2种情况: 1、count = 1; 2、count > 1
            if(this.mCount == 1) {
                mFirstIconPosX = screenCenter - center * (mIndicatorIcon.getWidth() + mInterval);
            } else {
                // With an even count the centre falls in the middle gap, so stepping back whole
                // slots overshoots by half an interval, which is added back here.
                mFirstIconPosX = screenCenter - center * (mIndicatorIcon.getWidth() + mInterval) + mInterval/2;
            }

        } else { // 奇数
            // With an odd count the middle icon itself is centred, hence the extra half icon width
            // subtracted.
            mFirstIconPosX = screenCenter - center * (mIndicatorIcon.getWidth() + mInterval) - mIndicatorIcon.getWidth()/2;
        }
    }

    /**
     * 设置index控制参数
     */
    public void setCityIndexControl(int count, int curIndex) {
        this.mCount = count;
        this.mCurIndex = curIndex;
        calFirstIconPos();
        invalidate();
    }

    @Override
    public void setAlpha(float alpha) {
        // mCurAlpha starts at 1, matching the paint's opaque default. Only the paint alpha changes
        // here, not the view's own alpha; 0.5 gives 127.
        if(this.mCurAlpha != alpha) {
            this.mCurAlpha = alpha;
            mPaint.setAlpha((int)(mCurAlpha * 255));
            invalidate();
        }
    }
}
