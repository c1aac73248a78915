/*
 * Abstract tag text view whose constructor saves the context, then calls initData before
 * initAttrs, so attribute-driven styles override base sizes and colors. Both hooks run before any
 * subclass field initializers.
 */
package com.ellaria.uicomponent.widget.tag;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaria.analytics.view.AutoTlogTextView;

public abstract class LPTenoBaseTagTextView extends AutoTlogTextView {

	protected Context mContext;

	public LPTenoBaseTagTextView(final Context context) {
		this(context, null);
	}

	public LPTenoBaseTagTextView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LPTenoBaseTagTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initData();
		initAttrs(attrs);
	}

	protected abstract void initAttrs(final AttributeSet attrs);

	protected abstract void initData();

}
