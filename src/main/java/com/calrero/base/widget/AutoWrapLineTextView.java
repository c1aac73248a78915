package com.calrero.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoWrapLineTextView extends AppCompatTextView {

	public AutoWrapLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public AutoWrapLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AutoWrapLineTextView(Context context) {
		super(context);

	}
	
	/**
	 * Limits the line count to what fits in the content height. With 100px available, a 150px
	 * layout and 6 lines, floor(100/150*6) gives 4. The result never drops below getMinLines.
	 * Returns true only when the text overflowed and the limit changed.
	 */
	private boolean wrapMaxLine() {

		int line =getMeasuredHeight()-getPaddingBottom()-getPaddingTop();
		if(line<=0){
			return false;
		}
	    final Layout layout = getLayout();
	    if (layout != null) {
			if(line<layout.getHeight()){
				int  maxline=  (int) Math.floor(line*1.0f/layout.getHeight()*layout.getLineCount());
				int limit = Math.max(getMinLines(),maxline);
				if(limit == getMaxLines()){
					return false;
				}
				setMaxLines(limit);
				return true;
			}
	    }
		
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// After the limit changes, this frame is skipped. setMaxLines schedules a relayout and
		// redraw that shows the trimmed text.
		if(wrapMaxLine()){
			return;
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		//text改变时先放开最大行数，onDraw里再重新限制
		setMaxLines(Integer.MAX_VALUE);
	}

}
