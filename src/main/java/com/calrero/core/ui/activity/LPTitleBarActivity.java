/*
 * Base activity that supplies a fixed layout holding a title bar and a root LinearLayout, then
 * inflates the subclass's content layout into that root. Setup runs in hookInitView, which
 * LPBaseActivity calls after setContentView, so findView can reach both views. The title comes
 * from onPageTitle. A click on the left view calls onClickTitleBarLeftView, which by default
 * finishes the activity with a slide animation.
 */
package com.calrero.core.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrero.core.ui.titlebar.LPTitleBar;
import com.calrero.td.base.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * <p/>描述       ：  基础页面
 * <p/>
 **/
public abstract class LPTitleBarActivity extends LPBaseActivity {

	protected LPTitleBar titleBar;
	/** 根View，供页面添加内容View */
	protected LinearLayout llRoot;
	/**
	 * Taken from the runtime class, so it holds the subclass name.
	 */
	protected final String TAG = getClass().getSimpleName();

	@Override
	protected int onLayoutId() {
		return R.layout.core_activity_titlebar_activity;
	}

	@Override
	public void hookInitView() {
		super.hookInitView();
		// The title bar is set up before the content, and both need the layout already set by
		// LPBaseActivity.
		initTitleBar();
		initContentView();
	}

	/**
	 * 初始化TitleBar
	 */
	private void initTitleBar() {
		// TitleBar
		titleBar = findView(R.id.titleBar);
		// 标题
		resetTitle(onPageTitle());

		if (null != titleBar.getLeftRootView()) {
			// 左侧按钮点击
			titleBar.getLeftRootView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Instrumentation calls wrap the handler, and an exception from the aspect
					// call is swallowed so the click is still handled.
					NBSActionInstrumentation.onClickEventEnter(v, this);
					try {
						AspectExecution.onViewClick(v);
					} catch (Exception e) {
					}
					onClickTitleBarLeftView();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		// 为返回键设置ID
		if (null != titleBar.getLeftImageView()) {
			// Gives the back image a fixed id.
			titleBar.getLeftImageView().setId(R.id.core_title_bar_back);
		}

	}


	/**
	 * 初始化内容ContentView
	 */
	private void initContentView() {
		llRoot = findView(R.id.llRoot);
		int contentId = onContentLayoutId();
		if (contentId > 0) {
			// Passing llRoot as the parent attaches the inflated content below the title bar.
			LayoutInflater.from(this).inflate(contentId, llRoot);
		}
	}


	/**
	 * TitleBar 左侧按钮点击回调，子类可以不复写
	 */
	protected void onClickTitleBarLeftView() {
		finish();
		overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
	}

	/**
	 * 查找指定的View
	 * @param id id
	 * @param <T> T extends View
	 * @return T
	 */
	public final <T extends View> T findView(int id) {
		// The cast to T is unchecked, so asking for the wrong view type fails with
		// ClassCastException at the caller.
		return getDelegate().findViewById(id);
	}


	/**
	 * 隐藏标题栏
	 */
	protected void hideTitleBar() {
		titleBar.setVisibility(View.GONE);
	}

	public void resetTitle(CharSequence title) {
		// Needs titleBar, which is set in hookInitView; calling this earlier throws
		// NullPointerException.
		titleBar.setMiddleText(title);
	}



	/**
	 * 设置页面标题
	 * @return CharSequence
	 */
	protected abstract CharSequence onPageTitle();

	/**
	 * 设置ContentView的内容布局ID
	 * @return 返回子类Activity的主内容布局ID,0或者负数表示内容ID不需要初始化
	 */
	protected abstract int onContentLayoutId();


}
