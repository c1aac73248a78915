/*
 * A TextView whose every text-size change first passes through ScaleCalculator's scaleTextSize. If
 * scaling throws, the unscaled size is applied. Both constructors call init, which re-applies the
 * current pixel size through this path.
 */
package com.calrero.swift.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Scale textview , scale the text size.
 */
public class ScaleTextView extends TextView {
	

	private void init() {
		
        setTextSize(getTextSize());
        if(Build.VERSION.SDK_INT >= 16){
        }

    }

	public ScaleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public ScaleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	/**
	 * Uses pixels rather than the platform's default scaled-pixel unit, so init can pass
	 * getTextSize() straight back.
	 */
	public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
	
	@Override
	public void setTextSize(int unit, float size) {
		// Any exception from the calculator leaves size as passed in.
		try{
			size = ScaleCalculator.getInstance().scaleTextSize(size);
		}catch(Exception e){
			//do nothing
		}
		super.setTextSize(unit, size);
	}

}
