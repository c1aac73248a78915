/*
 * A two-thumb range slider for choosing a lower and an upper salary label. onSizeChanged sizes the
 * track and, through initView, places the knobs, bubbles and selected bar from mLeftCode and
 * mRightCode on a 100-step scale. onTouchEvent then moves those rectangles directly and turns a
 * knob position into a label with getLeftSalary or getRightSalary. draw paints the track, the
 * selected bar, the knobs, the bubbles and both labels, and passes the current labels to the
 * SalaryListener on every draw.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calrero.apply.R;
import com.calrero.apply.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class SalaryView extends View {

    private RectF mBackGroundRect;//底下条rect
    private RectF mSelectRect;//选中地rect
    private RectF mLeftRect;//左边图标rect
    private RectF mRightRect;//右边图标rect
    private RectF mLeftQiPaoRect;//左边气泡rect
    private RectF mRightQiPaoRect;//右边气泡rect
    private Paint mPaint;
    private Bitmap mBitMap;
    private Bitmap mQiPaoBitMap;
    private Bitmap mSlideQipao;
    private int lineHeight = 20;//底线高度;
    private int mViewMaxWidth;//view最大宽度
    private int mViewMaxHeight = 125;//view最大高度
    /**
     * Whole pixels per step of the 100-step scale, truncated; a 1035-pixel-wide view puts the
     * track's right edge at 1000, giving 10.
     */
    private int mSalaryMultiple; //100区间份

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP; after DOWN at most one of the two is true, and
     * it picks which knob ACTION_MOVE drags.
     */
    private boolean isInLeftRect;//左区间点击
    private boolean isInRightRect;//右区间点击
    /**
     * Records which knob was dragged last; draw paints that knob last, so it is on top, and
     * ACTION_DOWN uses isRightAbove to resolve a touch on both knobs.
     */
    private boolean isLeftAbove;//左边覆盖右边
    private boolean isRightAbove;//右边覆盖左边


    private String mLeftSalary = "不限";
    private String mRightSalary = "100万+";

    /**
     * Scale positions read by initView; 0 on the left keeps the label 不限 and 100 on the right
     * gives 100万+.
     */
    private int mLeftCode = 0;
    private int mRightCode = 100;

    private SalaryListener salaryListener;
    private Paint mTextPaint;

    public void setSalaryListener(SalaryListener salaryListener) {
        this.salaryListener = salaryListener;
    }

    public SalaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SalaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Knob, idle bubble and active bubble bitmaps are decoded once here; draw scales each into
        // its destination rectangle.
        mBitMap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.sliding_button_icon);
        mQiPaoBitMap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.sliding_normal_icon);
        mSlideQipao = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.sliding_select_icon);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(Utils.dip2px(getContext(),7f));
        mTextPaint.setColor(0xffffffff);

        mBackGroundRect = new RectF();
        mSelectRect = new RectF();
        mLeftRect = new RectF();
        mRightRect = new RectF();
    }




    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at 125 px whatever heightMeasureSpec asks; width takes the spec size
        // regardless of mode.
        int height = mViewMaxHeight;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);//这样可以调整长宽
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewMaxWidth = w;
        // Every rectangle depends on the width, so all are rebuilt on each size change.
        initView();
    }

    public void initView() {
        //底条
        mBackGroundRect.left = 35;
        // With lineHeight 20 the track spans y 75 to 95 and is inset 35 px from each side.
        mBackGroundRect.right = mViewMaxWidth - 30 - 5;
        mBackGroundRect.top = 75;
        mBackGroundRect.bottom = 50 + lineHeight + 25;

        mSalaryMultiple = (int) (mBackGroundRect.right / 100);

        // lSalaryWidth shifts the left group right from the left edge and rSalaryWidth shifts the
        // right group left from the right edge; with codes 0 and 100 both are 0, so the knobs sit
        // at the ends.
        int lSalaryWidth = mLeftCode * mSalaryMultiple;
        int rSalaryWidth = (100 - mRightCode) * mSalaryMultiple;

        mLeftRect.top = 55;
        mLeftRect.bottom = 115;
        // The knob is 70 wide and sits 5 px inside its 80-wide bubble, so knob and bubble share a
        // centre line.
        mLeftRect.right = lSalaryWidth + 70 + 5;
        mLeftRect.left = lSalaryWidth + 5;

        // Bubbles are fresh RectF objects on each call, 45 px tall at the top of the view above
        // the knobs.
        mLeftQiPaoRect = new RectF();
        mLeftQiPaoRect.top = 0;
        mLeftQiPaoRect.bottom = 45;
        mLeftQiPaoRect.right = lSalaryWidth + 80;
        mLeftQiPaoRect.left = lSalaryWidth;

        mRightQiPaoRect = new RectF();
        mRightQiPaoRect.top = 0;
        mRightQiPaoRect.bottom = 45;
        mRightQiPaoRect.left = mViewMaxWidth - 80 - rSalaryWidth;
        mRightQiPaoRect.right = mViewMaxWidth - rSalaryWidth;

//右边按钮
        mRightRect.top = 55;
        mRightRect.bottom = 115;
        mRightRect.left = mViewMaxWidth - 70 - 5 - rSalaryWidth;
        mRightRect.right = mViewMaxWidth - 5 - rSalaryWidth;

//选择条
        mSelectRect.left = lSalaryWidth + 35;
        mSelectRect.right = mViewMaxWidth - 30 - 5 - rSalaryWidth;
        mSelectRect.top = 75;
        mSelectRect.bottom = 50 + lineHeight + 25;

        // Labels are only recomputed for non-zero codes. A left code of 0 resets the left label
        // to "不限", and a right code of 100 is shown as "100万+".
        if (mLeftCode != 0)
            mLeftSalary = getLeftSalary(mLeftRect.left + mSalaryMultiple + 5);
        else
            mLeftSalary = "不限";
        // A right code of 0 leaves the right label as it was; codes 1 to 99 derive it from the
        // knob position.
        if (mRightCode != 0) {
            if (mRightCode == 100) {
                mRightSalary = "100万+";
            } else {
                mRightSalary = getRightSalary(mRightRect.left - mSalaryMultiple - 5);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        mPaint.setColor(getResources().getColor(R.color.color_dddddd));
//底条
        canvas.drawRoundRect(mBackGroundRect, 20, 20, mPaint);

//选中条
        mPaint.setColor(getResources().getColor(R.color.color_orange));
        canvas.drawRoundRect(mSelectRect, 20, 20, mPaint);


//小圆圈
        if (isLeftAbove) {
            canvas.drawBitmap(mBitMap, null, mRightRect, mPaint);
            canvas.drawBitmap(mBitMap, null, mLeftRect, mPaint);
        } else if (isRightAbove) {
            canvas.drawBitmap(mBitMap, null, mLeftRect, mPaint);
            canvas.drawBitmap(mBitMap, null, mRightRect, mPaint);
        } else {
            canvas.drawBitmap(mBitMap, null, mLeftRect, mPaint);
            canvas.drawBitmap(mBitMap, null, mRightRect, mPaint);
        }


        // The bubble of the knob being pressed uses mSlideQipao; every other bubble uses
        // mQiPaoBitMap.
        if (isInLeftRect) {
            canvas.drawBitmap(mQiPaoBitMap, null, mRightQiPaoRect, mPaint);
            canvas.drawBitmap(mSlideQipao, null, mLeftQiPaoRect, mPaint);
        } else {
            canvas.drawBitmap(mQiPaoBitMap, null, mLeftQiPaoRect, mPaint);
            if (isInRightRect) {
                canvas.drawBitmap(mSlideQipao, null, mRightQiPaoRect, mPaint);
            } else {
                canvas.drawBitmap(mQiPaoBitMap, null, mRightQiPaoRect, mPaint);
            }
        }

//气泡文字


        canvas.drawText(mLeftSalary, mLeftQiPaoRect.left + (80 - getTextWidth(mLeftSalary)) / 2, mLeftQiPaoRect.bottom / 2 + 2, mTextPaint);

        // As with the left label, the text is centred in the 80-pixel bubble width using
        // getTextWidth, with its baseline at half the bubble bottom plus 2, i.e. 24.5 px.
        canvas.drawText(mRightSalary, mRightQiPaoRect.left + (80 - getTextWidth(mRightSalary)) / 2, mRightQiPaoRect.bottom / 2 + 2, mTextPaint);

        // Fires on every draw, including redraws not caused by a drag, always with the current
        // labels.
        if (salaryListener != null) {
            salaryListener.onSelectSalary(mLeftSalary, mRightSalary);
        }
    }




    @Override
    public int getBaseline() {
        return super.getBaseline();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled lets the events go to other views.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isInLeftRect = mLeftRect.contains(x, y);//是否在 左侧滑杆处
                isInRightRect = mRightRect.contains(x, y);//是否在 右侧滑杆处
                // When the touch lands on both knobs, the right one wins only if it was dragged
                // last; otherwise the left one is chosen.
                if (isInLeftRect && isInRightRect) {
                    if (isRightAbove) {
                        isInLeftRect = false;
                    } else {
                        isInRightRect = false;
                    }
                }

                // Stops a scrolling parent from taking over the following move events while a knob
                // is held.
                if ((isInLeftRect || isInRightRect) && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (isInLeftRect) {
                    isLeftAbove = true;
                    isRightAbove = false;
                    // The label follows the raw x before any bounds check, so it can change even
                    // when the knob does not move.
                    mLeftSalary = getLeftSalary(x);

                    // When the bubbles overlap, only the left bubble follows the finger while the
                    // knob and bar stay put.
                    if (checkIsIntersect((int) mLeftQiPaoRect.right, (int) mRightQiPaoRect.left)) {
                        //左圈碰右圈
                        mLeftQiPaoRect.left = x;
                        mLeftQiPaoRect.right = x + 80;
                    } else {
                        if (x <= 0) {
                            invalidate();
                            break;
                        }
                        mLeftQiPaoRect.left = x;
                        mLeftQiPaoRect.right = x + 80;
                        mLeftRect.left = x + 5;
                        mLeftRect.right = x + 70 + 5;
                        // The bar's left edge stays 30 px past the knob's left edge.
                        mSelectRect.left = mLeftRect.left + 30;
                        invalidate();
                    }

                } else if (isInRightRect) {
                    isRightAbove = true;
                    isLeftAbove = false;
                    mRightSalary = getRightSalary(x);

                    if (checkIsIntersect((int) mLeftQiPaoRect.right, (int) mRightQiPaoRect.left)) {
                        //右圈碰左圈
                        mRightQiPaoRect.left = x;
                        mRightQiPaoRect.right = x + 80;

                    } else {
                        // The right knob stops when x is 10 or less, or when x + 85 reaches the
                        // width; with width 1035 that is any x of 950 or more.
                        if (x <= 10) {
                            invalidate();
                            break;
                        }
                        if (x + 80 + 5 >= mViewMaxWidth) {
                            invalidate();
                            break;
                        }
                        mRightQiPaoRect.left = x;
                        mRightQiPaoRect.right = x + 80;
                        mRightRect.left = x + 5;
                        mRightRect.right = x + 70 + 5;
                        mSelectRect.right = mRightRect.left + 30;
                        invalidate();
                    }

                }

                break;

            case MotionEvent.ACTION_UP:
                // The left bubble snaps back over its knob (knob left − 5 to knob right + 5, 80
                // px) only when the release x is above 0, and the label is recomputed from that
                // bubble position.
                if (x <= 0 == false) {
                    if (isInLeftRect) {
                        mLeftQiPaoRect.left = mLeftRect.left - 5;
                        mLeftQiPaoRect.right = mLeftRect.right + 5;
                        mLeftSalary = getLeftSalary(mLeftQiPaoRect.left);
                    }
                }

                // The right bubble snaps only when the release point is more than 85 px from the
                // right edge.
                if (x + 80 + 5 >= mViewMaxWidth == false) {
                    if (isInRightRect) {
                        mRightQiPaoRect.left = mRightRect.left - 5;
                        mRightQiPaoRect.right = mRightRect.right + 5;
                        mRightSalary = getRightSalary(mRightQiPaoRect.left);
                    }
                }
                // Clearing the drag flags returns both bubbles to the idle bitmap; isLeftAbove and
                // isRightAbove keep the last drag.
                isInLeftRect = false;
                isInRightRect = false;
                invalidate();
                break;
        }
        // Every event is consumed while enabled, so the whole gesture stays with this view.
        return true;
    }

    /**
     * Subtracts the 35-pixel inset, then truncates x / mSalaryMultiple + 1 and adds 1; with
     * multiple 10, x = 200 gives 165, then 17.5 truncated to 17, then 18万. Positions from 1 to 35
     * give 1万.
     */
    private String getLeftSalary(float x) {
        if (x <= 0) {
            return "不限";
        }
        x = x - 30 - 5;
        if (x <= 0) {
            return "1万";
        }
        int a = (int) (x / mSalaryMultiple + 1);
        a = a + 1;
        return a + "万";
    }

    /**
     * The right label is 100万+ once x + 85 reaches the width or the computed step is exactly 100;
     * with width 1035 and multiple 10, x = 500 gives 465, then 47, then 48万.
     */
    private String getRightSalary(float x) {
        if (x + 80 + 5 >= mViewMaxWidth) {
            return "100万+";
        }
        x = x - 30 - 5;
        if (x <= 0) {
            return "1万";
        }
        int a = (int) (x / mSalaryMultiple + 1);
        a = a + 1;
        if (a == 100) {
            return "100万+";
        } else {
            return a + "万";
        }
    }

    /**
     * Adds the per-character widths, truncating the running total to an int after each one; it
     * returns 0 if mTextPaint is unset.
     */
    private int getTextWidth(String value) {
        int textWidth = 0;
        if (mTextPaint != null) {
            final int valueLength = value.length();
            float[] widths = new float[valueLength];
            mTextPaint.getTextWidths(value, widths);
            for (int i = 0; i < valueLength; i++) {
                textWidth = (int) (widths[i] + textWidth);
            }
        }
        return textWidth;
    }


    /**
     * Touching edges count as overlapping, because equality returns true.
     */
    private boolean checkIsIntersect(int leftRight, int rightLeft) {
        if (leftRight >= rightLeft) {
            return true;
        }
        return false;
    }

    /**
     * Receives the display labels, not the numeric codes.
     */
    public interface SalaryListener {
        void onSelectSalary(String left, String right);
    }
}
