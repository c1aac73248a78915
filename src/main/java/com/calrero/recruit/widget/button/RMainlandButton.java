/*
 * Provides a two-look button toggled by setStatus. The selected and unselected looks each take
 * text, stroke and background colors from XML, with fixed fallbacks, while the other state slots
 * use fixed colors. initStyle sets a 0.5dp stroke, fills both color arrays, applies the initial
 * selectStatus and then sets the radius.
 */
package com.calrero.recruit.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.widget.button.BaseCustomButton;

public class RMainlandButton extends BaseCustomButton {

    /**
     * Index 0 holds the text color, 1 the stroke color and 2 the background color; mUnSelectColor
     * uses the same layout.
     */
    private int[] mSelectColor = new int[3];
    private int[] mUnSelectColor = new int[3];

    public RMainlandButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(attrs);
    }

    public RMainlandButton(Context context) {
        this(context, null);
    }

    public RMainlandButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initStyle(AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setStateStrokeWidth(SizeUtils.dp2px(0.5f), SizeUtils.dp2px(0.5f), SizeUtils.dp2px(0.5f));
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RMainlandButton);

        mSelectColor[0] = a.getColor(R.styleable.RMainlandButton_selectTextColor, Color.parseColor("#0058FF"));
        mSelectColor[1] = a.getColor(R.styleable.RMainlandButton_selectStrokeColor, Color.parseColor("#0058FF"));
        mSelectColor[2] = a.getColor(R.styleable.RMainlandButton_selectBackgroundColor, Color.parseColor("#00000000"));
        mUnSelectColor[0] = a.getColor(R.styleable.RMainlandButton_unSelectTextColor, Color.parseColor("#666666"));
        mUnSelectColor[1] = a.getColor(R.styleable.RMainlandButton_unSelectStrokeColor, Color.parseColor("#D8D8D8"));
        mUnSelectColor[2] = a.getColor(R.styleable.RMainlandButton_unSelectBackgroundColor, Color.parseColor("#00000000"));

        // Must come after both arrays are filled, because setStatus reads them; called earlier it
        // would apply zeros, which are fully transparent colors.
        setStatus(a.getBoolean(R.styleable.RMainlandButton_selectStatus, false));

        // The default here is 0, so a missing attribute yields radius 0 and the 2dp fallback
        // applies only to a negative dimension.
        float radius = a.getDimension(R.styleable.RMainlandButton_landButtonRadius, 0);

        if (radius >= 0) {
            setRadius(radius);
        } else {
            setRadius(SizeUtils.dp2px(2));
        }
        a.recycle();
    }

    public void setStatus(boolean select) {
        if (select) {
            setStateBackgroundColor(mSelectColor[2], Color.parseColor("#EDFBFF"), Color.parseColor("#00000000"));
            setStateStrokeColor(mSelectColor[1], Color.parseColor("#397DFF"), Color.parseColor("#B3D4FF"));
            setStateTextColor(mSelectColor[0], Color.parseColor("#397DFF"), Color.parseColor("#B3D4FF"));
        } else {
            // The unselected look reuses its XML background and stroke colors for the third slot,
            // while the selected branch uses fixed values there.
            setStateBackgroundColor(mUnSelectColor[2], Color.parseColor("#DADADC"), mUnSelectColor[2]);
            setStateStrokeColor(mUnSelectColor[1], Color.parseColor("#F5F5F5"), mUnSelectColor[1]);
            setStateTextColor(mUnSelectColor[0], Color.parseColor("#617185"), Color.parseColor("#CCCCCC"));
        }
    }

}
