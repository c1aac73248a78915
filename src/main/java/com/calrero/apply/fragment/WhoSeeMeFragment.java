/*
 * Shows a pull-to-refresh list fed by a presenter, with a chart header and a banner that asks the
 * user to turn on notifications. The WhoSeeMePresenter created in onAttach drives the screen
 * through the WhoSeeMeViewNew callbacks. Through them it receives the list, the adapter and the
 * refresh listener, and it reports chart data or the empty and error states. The empty and error
 * views are drawn only after setErrorViewFrom is called, so the isEmpty and isError flags hold the
 * last list state until then. onResume runs through an aspect closure whose body shows or hides
 * the banner after the superclass resumes.
 */
package com.calrero.apply.fragment;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.BaseFragment;
import com.calrero.apply.R;
import com.calrero.apply.inter.presenter.WhoSeeMePresenter;
import com.calrero.apply.inter.view.WhoSeeMeViewNew;
import com.calrero.apply.net.result.ResumeViewDistributionResult;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.LPWhoSeeMeeChartLayout;
import com.calrero.base.fragment.builder.WhoSeeMeFragmentBuilder;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.cycleviewpager.config.OnPageItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.ui.ptr.view.PullToRefreshListView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WhoSeeMeFragment extends BaseFragment implements
		View.OnClickListener, WhoSeeMeViewNew, OnPageItemClickListener {

	/**
	 * Only onResume goes through the aspect here; the other lifecycle methods run directly in the
	 * superclass.
	 */
	private static JoinPoint.StaticPart onResumeStaticPart = null;

	private PullToRefreshListView mListView;
	private WhoSeeMeFragmentBuilder builder;
	private WhoSeeMePresenter mPresenter;
	private boolean isEmpty = false;
	private boolean isError = false;
    /**
     * Set by setErrorViewFrom and cleared by setViewFrom. It decides whether showEmpty and
     * showError draw their views or only record the state.
     */
    private boolean isErrorViewFrom = false;

	/**
	 * Notification hint banner: onResume toggles it and the close icon hides it.
	 */
	View ll_hint;
	ImageView iv_close;
	TextView tv_hint;

	static {
		initStaticParts();
	}

	// 页面耗时统计的切点
	private static void initStaticParts() {
		Factory factory = new Factory("WhoSeeMeFragment.java", WhoSeeMeFragment.class);
		onResumeStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.WhoSeeMeFragment", "", "", "", "void"),
				53);
	}

	@Override
	public void onAttach(Activity activity) {
		// The presenter is built before super.onAttach and receives the builder here, so
		// setBuilder or getInstance must have run first or the presenter gets null.
		mPresenter = new WhoSeeMePresenter(this);
		initPresenter(mPresenter);
		mPresenter.setBuilder(builder);
		super.onAttach(activity);
	}

	static final void onResumeAroundBody(WhoSeeMeFragment fragment, JoinPoint point) {
		// The banner check runs after the superclass resume and uses ll_hint, so initUI must have
		// run before the first resume.
		fragment.super$onResume();
		Log.d("ws","whoseeme:onresume:");
		// Uses the same "who_see_me" key that onClick writes the close time under through SPUtils.
		if (BaseUtils.isShowNotification("105", "who_see_me", 259200000L)){

			fragment.ll_hint.setVisibility(View.VISIBLE);
		}else {

			fragment.ll_hint.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
		FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
		Object[] os = {this, point};
		aop.onPageCollectionResumeV4(new WhoSeeMeFragmentOnResumeClosure(os).linkClosureAndJoinPoint(69648));
	}

	@Override
	public View initUI(LayoutInflater inflater, ViewGroup container) {
		// Inflated without attaching, so the caller adds the returned view itself.
		View view = inflater.inflate(R.layout.who_see_me_fragment_new, container, false);
		ll_hint = view.findViewById(R.id.include);

		tv_hint=(TextView) ll_hint.findViewById(R.id.tv_hint);
		// The whole sentence is shown with its trailing call to action highlighted; tapping the
		// text opens notification settings through onClick.
		tv_hint.setText(SpannableStringUtils.getHighLightText(
				"开启消息提醒，第一时间了解哪些HR/猎头看过自己，" +
						"回复率更高！立即开启>","立即开启>"
		));
		iv_close= (ImageView) ll_hint.findViewById(R.id.iv_close);
		mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		mListView.getRefreshableView().setDividerHeight(0);
		// Paging is switched off and the list's own footer is removed before the custom footer is
		// added.
		mListView.checkHaseNextPage(false);
		mListView.removeFootView();
		View footerView = View.inflate(getActivity(), R.layout.who_see_me_foot_view_new, null);
		mListView.getRefreshableView().addFooterView(footerView);
		registerListener();
		AutoTlogHelper.enableExposure(ll_hint,null,1500L);

		return view;
	}

	private void registerListener() {
		iv_close.setOnClickListener(this);
		tv_hint.setOnClickListener(this);
	}

	@Override
	public void setAdapter(WhoSeeMePresenter.WhoSeeMeAdapterNew wsman) {
		// A call that arrives before initUI has created the list is dropped, not queued; the same
		// holds for setOnPullRefrshLister.
		if (mListView != null) {
			mListView.setAdapter(wsman);
		}
	}

	@Override
	public PullToRefreshListView getListView() {
		return mListView;
	}

	@Override
	public void showEmpty() {
		// The empty view appears only after setErrorViewFrom set the flag. While setViewFrom data
		// is shown, this call only records the state.
		isEmpty = true;
		isError = false;
		if(isErrorViewFrom) {
            if (mListView != null) {
                mListView.showEmptyView("刷新简历、投递职位可以增加曝光",R.drawable.ic_load_empty);
            }
        }
	}

	@Override
	public void showError() {
        isError = true;
        isEmpty = false;
        if(isErrorViewFrom) {
            if (mListView != null) {
                mListView.showErrorView();
            }
        }
	}

	@Override
	public void setOnPullRefrshLister(PullToRefreshListView.OnPullRefrshLister pull) {
		if (mListView != null) {
			mListView.setOnPullRefrshLister(pull);
		}
	}

	@Override
	public void setViewFrom(ResumeViewDistributionResult.Data data) {
        // Clearing the flag first means that later showEmpty or showError calls only record their
        // state while the chart data is shown.
        isErrorViewFrom = false;
		// Data that arrives after the fragment or activity is gone is skipped, and isErrorViewFrom
		// stays cleared.
		if(BaseUtils.isFragmentSafe(this) && BaseUtils.isActivitySafe(activity)){
			// The chart header is built on the first data only. Later calls reuse it and replace
			// its data, so the header is added to the list just once.
			if(layout_3 == null) {
				initChart();
			}
			layout_3.setData(data);
		}
	}

	@Override
	public void setErrorViewFrom(){
        isErrorViewFrom = true;
        if(mListView!=null){
            // Replays the last recorded state. For example, a showEmpty call while chart data was
            // shown set isEmpty without drawing anything, and this call now shows the empty view;
            // with neither flag set nothing changes.
            if(isEmpty){
                mListView.showEmptyView("刷新简历、投递职位可以增加曝光",R.drawable.ic_load_empty);
            }else if(isError){
                mListView.showErrorView();
            }
        }
    }

	private LPWhoSeeMeeChartLayout layout_3;

	private void initChart() {

		layout_3 = new LPWhoSeeMeeChartLayout(activity);
		layout_3.setWhoSeeMeStyle();
		// Needs mListView from initUI; the chart is placed above the list rows as a header.
		mListView.getRefreshableView().addHeaderView(layout_3);
	}

	@Override
	public void onPageItemClick(View view, int position) {
		if (Utils.isFastClick()) {

		}
	}

	public void setBuilder(WhoSeeMeFragmentBuilder builder) {
		this.builder = builder;
	}

	/**
	 * Stores the builder on the new fragment so that onAttach can hand it to the presenter.
	 */
	public static WhoSeeMeFragment getInstance(WhoSeeMeFragmentBuilder builder) {
		WhoSeeMeFragment inc = new WhoSeeMeFragment();
		inc.setBuilder(builder);
		return inc;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		try {
			AspectExecution.onViewClick(v);
		} catch (Exception e) {}
		if (v.getId() == R.id.tv_hint) {
			BaseUtils.openNotification(getActivity());
		}else if (v.getId() == R.id.iv_close) {
			// Hides the banner at once and stores the current time under the key that the resume
			// check uses.
			ll_hint.setVisibility(View.GONE);
			SPUtils.put("who_see_me", System.currentTimeMillis());

		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Gives the static onResumeAroundBody access to the superclass onResume.
	 */
	private void super$onResume() {
		super.onResume();
	}
}
