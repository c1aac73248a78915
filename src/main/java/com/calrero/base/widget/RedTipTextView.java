/*
 * Draws a small filled red dot near the top-right corner of a text view. The dot shows only when
 * the XML attribute sets tip visibility to 1 and the boolean stored under the given preference key
 * is not yet true. init reads the attributes, builds the paint and reads that flag once, and
 * onDraw checks both conditions on every draw. isClick stores true under the key and clears the
 * visibility, so the dot is gone from the next redraw on.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrero.base.R;
import com.calrero.base.utils.BaseUtils;
import com.calrero.td.base.utils.SPUtils;

/**
 * 带红点提示的TextView，点击后红点消失
 */
public class RedTipTextView extends AppCompatTextView {

    /** 红点是否显示，1 为显示 */
    private int tipVisibility = 0;

    /**
     * Red, anti-aliased fill-and-stroke paint built once in init and reused by every onDraw call.
     */
    private Paint paint;

    /** 半径 */
    private float radius = BaseUtils.dp2px(3);

    /** 圆離textview右邊寬度 */
    private float rightCircle = BaseUtils.dp2px(4);

    /**
     * Read from the spKey attribute. When it is empty, no flag is read or written, so isClick has
     * no effect.
     */
    private String key;

    public RedTipTextView(Context context) {
        super(context);
        this.init(null);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(attrs);
    }

    public RedTipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(attrs);
    }

    /**
     * Read once in init. True hides the dot whatever tipVisibility says. isClick never updates it.
     */
    private boolean spVal;

    public void init(AttributeSet attributeSet){

        if (null != attributeSet) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.RedTipTextView);

            tipVisibility = typedArray.getInt(R.styleable.RedTipTextView_redTipsVisibility, 0);
            key = typedArray.getString(R.styleable.RedTipTextView_spKey);
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setColor(Color.RED);//画笔颜色
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//防抖动
        paint.setStyle(Paint.Style.FILL_AND_STROKE);//填充并描边

        // Without a key, spVal stays false, so the dot depends on tipVisibility alone.
        if(!TextUtils.isEmpty(key))
            spVal = SPUtils.getBoolean(key);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 根据标记显示
        if(tipVisibility == 1 && !spVal){
            // The centre sits past the right padding edge by rightCircle, and one radius below the
            // top padding. For example, width 100px, right padding 20px and rightCircle 12px give
            // x = 92.
            canvas.drawCircle(getWidth() - getPaddingRight()+rightCircle, getPaddingTop() + radius, radius, paint);
        }
    }

    public void isClick(){

        // Only the first click with a key persists the flag. spVal stays false afterwards, but
        // setting tipVisibility to 0 keeps the dot hidden.
        if(!TextUtils.isEmpty(key) && !spVal){
            SPUtils.put(key, true);

            tipVisibility = 0;

            invalidate();
        }

    }
}
