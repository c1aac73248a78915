/*
 * A title bar that inflates resume_resolving_entry_view_title, gives its root_title row full
 * width, wires the left and right titles to a ResolvingTitleOnClickListener and adds the inflated
 * tree as a child. Both constructors run init, which inflates and binds the views before
 * finishConfig attaches them. Taps are forwarded to the listener that setTitleListener last
 * stored.
 */
package com.calrero.apply.activity.owninfomation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ResumeResolvingTitleView extends RelativeLayout {
	private ResolvingTitleOnClickListener mListener;
	private View mLayout;
	private TextView leftTitle, rightTitle;
	private LinearLayout root;
	private Context mContext;
	private LinearLayout titleLinBg;
	/**
	 * Only the constructors that take an AttributeSet exist, so the view is created with one, as
	 * layout inflation supplies.
	 */
	public ResumeResolvingTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ResumeResolvingTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		initLayout();
		finishConfig();
	}

	/**
	 * 通过代码创建布局对象
	 */
	private void initLayout() {
		// Inflated with a null parent, so the tree stays detached until finishConfig adds it to
		// this view.
		mLayout = View.inflate(mContext, R.layout.resume_resolving_entry_view_title, null);
		titleLinBg = mLayout.findViewById(R.id.tile_lin_bg);
		leftTitle = mLayout.findViewById(R.id.set_up_title);
		rightTitle = mLayout.findViewById(R.id.resolving_title);
		root = mLayout.findViewById(R.id.root_title);
		// Runs after the lookups because it needs root, and initClick needs leftTitle and
		// rightTitle for the same reason.
		initLayoutParams();
		
		initClick();
	}

	/**
	 * 添加布局
	 */
	private void finishConfig() {
		this.addView(mLayout);
	}

	/**
	 * 点击事件
	 *
	 */
	public void setTitleListener(ResolvingTitleOnClickListener listener) {
		this.mListener = listener;
	}
	
	private void initClick(){
		leftTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					AspectExecution.onViewClick(v);
				} catch (Exception e) {
				}
				// mListener is read without a null check, so setTitleListener has to be called
				// before either title can be tapped.
				mListener.leftTitleClick();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		
		rightTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					AspectExecution.onViewClick(v);
				} catch (Exception e) {
				}
				mListener.rightTitleClick();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}
	/**
	 * 标题布局的尺寸
	 */
	private void initLayoutParams() {
		// Gives root_title full width and a height that wraps its content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		root.setLayoutParams(params);
	}

}
