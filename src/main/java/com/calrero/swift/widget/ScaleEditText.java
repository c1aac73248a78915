/*
 * An EditText whose every text-size change first passes through ScaleCalculator's scaleTextSize.
 * If scaling throws, the unscaled size is applied. Each constructor re-applies the current pixel
 * size through this path.
 */
package com.calrero.swift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Scale edittext , scale the text size.
 */
public class ScaleEditText extends EditText {

	public ScaleEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTextSize(getTextSize());
	}
	
	public ScaleEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize(getTextSize());
	}


	/**
	 * Uses pixels rather than the platform's default scaled-pixel unit, matching what
	 * getTextSize() returns.
	 */
	public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
	
	@Override
	public void setTextSize(int unit, float size) {
		try{
			size = ScaleCalculator.getInstance().scaleTextSize(size);
		}catch(Exception e){
			//do nothing
		}
		super.setTextSize(unit, size);
	}

}
