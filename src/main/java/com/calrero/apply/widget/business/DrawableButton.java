/*
 * Button that centers its left compound drawable together with its text by setting a right padding
 * and shifting the canvas before the normal draw.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.calrero.widget.button.CustomButton;

public class DrawableButton extends CustomButton {
	private int countNull = 0;
	private int count = 0;

    public DrawableButton(Context context) {
		super(context);
	}
    
    public DrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	protected void onDraw(Canvas canvas) {
		matchDrawableLeft(canvas);
		super.onDraw(canvas);
	}

	private Canvas matchDrawableLeft(Canvas canvas) {
		// Index 0 of getCompoundDrawables is the left drawable.
		Drawable drawable = getCompoundDrawables()[0];
		if (drawable == null) {
			if ( countNull != 50) {
				setPadding(0, 0, 0, 0);
				countNull++;
			}
			return canvas;
		}

		float actualWidth = getPaint().measureText(this.getText().toString());
		float textViewwidth = drawable.getIntrinsicWidth() + actualWidth + this.getCompoundDrawablePadding();
		int padding = (int) (getMeasuredWidth() - textViewwidth);
		// setPadding runs inside onDraw and requests a new layout, so each counter allows it only
		// 50 times until resetCount clears both. Example: width 300, drawable 40, text 100 and
		// drawable padding 10 give content 150, right padding 150 and a shift of 75.
		if( count != 50){	
			setPadding(0, 0, padding, 0);
			count++;
		}
		canvas.translate((this.getWidth() - textViewwidth) / 2, 0);
		return canvas;
	}

	public void resetCount() {
		count = 0;
		countNull = 0;
	}
	
}
