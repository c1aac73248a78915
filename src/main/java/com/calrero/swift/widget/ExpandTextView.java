/*
 * Shows a message capped at a line count, 3 unless setLines changes it, with an arrow image that
 * switches between the cap and unlimited lines. setMessage and setLines measure how many lines the
 * text needs at the view's current width, and show the arrow only when that exceeds the cap. Both
 * reset the text to collapsed. Clicking the arrow then flips state, and the TextView's current
 * max-lines value serves as the expanded-or-collapsed flag.
 */
package com.calrero.swift.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.swift.R;
import com.calrero.swift.util.SizeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 可折叠展开的TextView
 */

public class ExpandTextView extends LinearLayout implements View.OnClickListener {

	private View view;
	private TextView mMsgTV;
	private ImageView mArrowTV;
	/**
	 * Also compared with getMaxLines in onClick to tell whether the text is collapsed.
	 */
	private int mCurrentLines = 3;
	private String mMessage;
	private Context mContext;

	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	/**
	 * Inflating with this as root attaches the layout's children directly to this LinearLayout.
	 * The layout must contain tv_msg and iv_arrow.
	 */
	private void initView() {
		view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.expand_textview, this);
		mMsgTV = (TextView) view.findViewById(R.id.tv_msg);
		mArrowTV = (ImageView) view.findViewById(R.id.iv_arrow);
		mArrowTV.setOnClickListener(this);
	}


	/**
	 * check lines, to display the arrow
	 */
	private void checkLines() {
		// Measures at the TextView's present width, so the result depends on layout having already
		// given it a width.
		String[] lines = SizeUtils.breakIntoLines(mMsgTV.getPaint(), mMessage, mMsgTV.getWidth());
		if (lines.length > mCurrentLines) {
			mArrowTV.setVisibility(View.VISIBLE);
			// Text longer than the cap is always re-collapsed, so a new message or cap starts
			// folded.
			showArrow(false);
		} else {
			// Hiding the arrow leaves the previous max-lines setting on the TextView untouched.
			mArrowTV.setVisibility(View.GONE);
		}
	}

	/**
	 * set text
	 *
	 * @param message
	 */
	public void setMessage(String message) {
		mMessage = message;
		mMsgTV.setVisibility(View.INVISIBLE);
		mMsgTV.setText(message);
		checkLines();
		mMsgTV.setVisibility(View.VISIBLE);
	}

	/**
	 * set the number of collapsed lines, default is 3
	 *
	 * @param currentLines
	 */
	public void setLines(int currentLines) {
		mCurrentLines = currentLines;
		// An empty or null message skips measuring, and the new cap is applied on the next
		// setMessage.
		if (!TextUtils.isEmpty(mMessage))
			checkLines();
	}

	/**
	 * update arrow's direction
	 *
	 * @param isExpand
	 */
	public void showArrow(boolean isExpand) {
		if (isExpand) {
			// Integer.MAX_VALUE removes the line cap.
			mMsgTV.setMaxLines(Integer.MAX_VALUE);
			mArrowTV.setImageResource(R.drawable.ic_arrow_up);

		} else {
			mMsgTV.setMaxLines(mCurrentLines);
			mArrowTV.setImageResource(R.drawable.ic_arrow_down);

		}
	}


	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Exceptions from the analytics hook are swallowed so the toggle below still runs.
		try {
			AspectExecution.onViewClick(v);
		} catch (Exception e) {
		}

		if (mArrowTV.getVisibility() == View.VISIBLE) {
			// With a cap of 3, max lines of 3 means collapsed, so the click expands. After
			// expanding, max lines is Integer.MAX_VALUE, so the next click collapses.
			if (mMsgTV.getMaxLines() == mCurrentLines) {
				showArrow(true);
			} else {
				showArrow(false);
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
