package com.calrero.core.ui.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class LPBaseButton extends AppCompatButton {

	public LPBaseButton(Context context, AttributeSet attrs) {
		// Passing 0 means no theme button style attribute is applied.
		this(context, attrs, 0);
	}

	public LPBaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
