/*
 * A two-button dialog whose views are looked up, with the app font applied, whenever
 * setContentView is called. Callers must call setContentView with a layout holding btn_cancel,
 * contenta and mydia_title before any setter, and must set isHasClose beforehand for iv_close to
 * be wired. A click on either button runs that button's listener, if one is set, and then
 * dismisses the dialog; the close icon only dismisses.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.listener.OnDialogListener;
import com.calrero.apply.util.FontManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class MyDialog extends CustomDialog implements
		View.OnClickListener {
	public MyDialog(Context context, int theme) {
		super(context, theme);
		// Kept for the FontManager.getFont calls in setContentView.
		this.context = context;
	}

	Context context;
	/**
	 * Read only inside setContentView, so it has to be true before that call for the close icon to
	 * get a click listener.
	 */
	public boolean isHasClose = false;
	private Button left, right;
	private OnDialogListener leftListener, rightListener;
	private ImageView closeiView;
	public String mName;
	private TextView content;
    private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		left = (Button) findViewById(R.id.btn_cancel);
        left.setTypeface(FontManager.getFont(context));
		right = (Button) findViewById(R.id.btn_ok);
        // Only btn_ok is null-checked; the layout must contain btn_cancel, contenta and
        // mydia_title.
        if (right!=null) {
            right.setTypeface(FontManager.getFont(context));
        }
        content = (TextView) findViewById(R.id.contenta);
        content.setTypeface(FontManager.getFont(context));

        titleText = (TextView) findViewById(R.id.mydia_title);
        titleText.setTypeface(FontManager.getFont(context));


		if (isHasClose) {
			closeiView = (ImageView) findViewById(R.id.iv_close);
			closeiView.setOnClickListener(this);
		}

	}

	public void setContent(String contentTxt) {
		content.setText(contentTxt);
	}

	public void setRightButton(String title, OnDialogListener onCilck) {
		// A null or empty title hides the button and leaves any earlier listener in place.
		if (TextUtils.isEmpty(title)) {
			right.setVisibility(View.GONE);
		} else {
			right.setVisibility(View.VISIBLE);
			right.setText(title);
			right.setOnClickListener(this);
			this.rightListener = onCilck;
		}
	}

	public void setLeftButton(String title, OnDialogListener onCilck) {
		if (TextUtils.isEmpty(title)) {
			left.setVisibility(View.GONE);
		} else {
			left.setVisibility(View.VISIBLE);
			left.setText(title);
			left.setOnClickListener(this);
			this.leftListener = onCilck;
		}
	}


	public void setMyTitle(String title) {
		titleText.setText(title);
	}


	@Override
	public void onClick(View v) {
		// Instrumentation hooks wrap the handler, and exceptions from AspectExecution are
		// swallowed so they cannot stop the click.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		try {
			AspectExecution.onViewClick(v);
		} catch (Exception e) {
		}
		int id = v.getId();
		if (id == R.id.btn_cancel) {
			if (leftListener != null) {
				leftListener.execute();
			}
		} else if (id == R.id.btn_ok) {
			if (rightListener != null) {
				rightListener.execute();
			}
		}
		// Dismissal comes after the listener runs, so the listener still sees the dialog open.
		this.dismiss();
		NBSActionInstrumentation.onClickEventExit();
	}
}
