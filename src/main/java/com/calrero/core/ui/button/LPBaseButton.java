package com.calrero.core.ui.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class LPBaseButton extends AppCompatButton {

	public LPBaseButton(Context context, AttributeSet attrs) {
		// Use the theme's button style attribute as the default style.
		this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
	}

	public LPBaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
