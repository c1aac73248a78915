/*
 * Runs the colleague list screen: it passes the launch intent to the presenter, sets up the list
 * with a hidden search header and a custom load-more footer, then starts the first load. Presenter
 * callbacks switch between states. Failure, no network and empty data show the status view and
 * hide the invite button. A successful load with data reveals the search header and fills the
 * list. Tapping the status view reloads, the header opens the search screen, a row tap shares with
 * that colleague, and the invite button opens a web page. Paging is not used: the load-more
 * listener is empty and every successful load calls loadMoreEnd.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.RecommendWorkmateAdapter;
import com.calrero.recruit.dialog.RecommendRepeatDialog;
import com.calrero.recruit.net.result.BasicResumeInfoResult;
import com.calrero.recruit.net.result.ColleagueListResult;
import com.calrero.recruit.presenter.RecommendWorkmatePresenter;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.Shape;
import com.calrero.recruit.util.ShapeUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IRecommendWorkmateView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.loadmore.LoadMoreView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 同事回流界面
 */
public class RecommendWorkmateActivity extends BaseActivityV2 implements RecommendWorkmateAdapter.OnItemContainerClickListener,IRecommendWorkmateView {
	public NBSTraceUnit _nbs_trace;
	private StatusView mStatusView;
	private RecyclerView mRecycleView;
	private TextView mTvInvite;
	private RecommendWorkmateAdapter mAdapter;
	/**
	 * Intent extra key for the resume id, written by oldStartRecommendWorkmateActivity and read
	 * when the presenter receives the intent.
	 */
	public static final String RESID="resId";
	private RecommendWorkmatePresenter mPresenter;

	/**
	 * Only the resume id is passed on; RecruitResumeManager does the launch.
	 */
	public static void startRecommendWorkmateActivity(Activity activity,String resId){
		RecruitResumeManager.getInstance().startRecommendWorkmateActivity(resId);
	}

	/**
	 * Launches directly with the resume id as an extra and applies the open transition.
	 */
	public static void oldStartRecommendWorkmateActivity(Activity activity,String resId) {
		Intent intent = new Intent(activity, RecommendWorkmateActivity.class);
		intent.putExtra(RESID, resId);
		activity.startActivity(intent);
		IntentUtil.openActivityAnim(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_workmate);
		// Created before initClick and initData, because both call into the presenter.
		mPresenter = new RecommendWorkmatePresenter(this, this);
		initView();
		initClick();
		initData();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void initView() {
		StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
		mTvInvite = findViewById(R.id.tv_invite);
		mRecycleView = findViewById(R.id.recycle_view);
		mStatusView = findViewById(R.id.status_view);
	}

	private void initClick() {
		// The whole status view acts as a retry button and reloads the list from the presenter.
		mStatusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					AspectExecution.onViewClick(v);
				} catch (Exception e) {}
				mPresenter.loadData();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		findViewById(R.id.back).setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View view) {
				finish();
			}
		});
		mTvInvite.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View view) {
				mPresenter.inviteMate();
			}
		});
	}

	private void initData() {
		// The presenter reads the intent before loadData is called further down.
		mPresenter.initParams(getIntent());
		mRecycleView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new RecommendWorkmateAdapter(this);
		// Supplies the footer layout and the ids of its loading, failed and ended child views.
		LoadMoreView loadMoreView=new LoadMoreView() {
			@Override
			public int getLayoutId() {
				return R.layout.recommend_work_mate_load_more_view;
			}

			@Override
			protected int getLoadingViewId() {
				return R.id.load_more_loading_view;
			}

			@Override
			protected int getLoadFailViewId() {
				return R.id.load_more_load_fail_view;
			}

			@Override
			protected int getLoadEndViewId() {
				return R.id.load_more_load_end_view;
			}
		};
		//addHeaderView
		View inflate = LayoutInflater.from(this).inflate(R.layout.recruit_header_search_workmate, null);
		// The search box sits inside the header, which is the first header view of the adapter.
		LinearLayout searchLayout=inflate.findViewById(R.id.ll_search_workmate);
		TextView keyWords = inflate.findViewById(R.id.keyword);
		int hintColor = getResources().getColor(R.color.recruit_color_CAD0D9);
		keyWords.setHintTextColor(hintColor);

		int color = getResources().getColor(R.color.recruit_color_FFF5F7FA);
		Shape build = new Shape.Builder().cornerRadius(17).solidColor(color).builder();
		ShapeUtils.gradientBackground(build, searchLayout);
		//点击事件
		searchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					AspectExecution.onViewClick(v);
				} catch (Exception e) {}
				mPresenter.jumpSearch();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// The header starts hidden. loadSuccessData shows it and loadSuccessNoData hides it again,
		// through getHeaderLayout().getChildAt(0), so it must stay the first header added.
		inflate.setVisibility(View.GONE);
		mAdapter.addHeaderView(inflate);

		// The footer view is set before the adapter is attached to the list.
		mAdapter.setLoadMoreView(loadMoreView);
		mRecycleView.setAdapter(mAdapter);
		mPresenter.loadData();
		// Left empty on purpose, since loadMoreEnd after each load marks the list as complete.
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// 不加载更多
			}
		}, mRecycleView);
		mAdapter.setOnItemContainerClickListener(this);
	}

	@Override
	public void noNetWork() {
		// Each of the three error and empty states also hides the invite button; nothing is done
		// if the status view was not found.
		if(mStatusView != null){
			mStatusView.showNoNet();
			mTvInvite.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadError() {
		if(mStatusView != null){
			mStatusView.showError();
			mTvInvite.setVisibility(View.GONE);
		}
	}

	@Override
	public void noData() {
		if(mStatusView != null){
			mStatusView.showEmpty();
			mTvInvite.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadSuccessNoData() {
		// With no colleagues the search header is hidden, the empty state is shown and the footer
		// shows its end state.
		mAdapter.getHeaderLayout().getChildAt(0).setVisibility(View.GONE);
		if(mStatusView != null){
			mStatusView.showEmpty();
		}
		mAdapter.loadMoreEnd();
	}

	@Override
	public void loadSuccessData(ArrayList<ColleagueListResult.ColleagueInfoForm> data) {
		// Shows the search header, replaces the list with data, and at once marks loading as ended
		// so no second page is asked for.
		mAdapter.getHeaderLayout().getChildAt(0).setVisibility(View.VISIBLE);
		mAdapter.setNewData(data);
		mAdapter.loadMoreEnd();
	}

	@Override
	public void showInvite() {
		mTvInvite.setVisibility(View.VISIBLE);
	}
	@Override
	public void closeInvite() {
		mTvInvite.setVisibility(View.GONE);
	}

	@Override
	public void jumpSearch(String inviteUrl,String resId,ArrayList<ColleagueListResult.ColleagueInfoForm> record) {
		RecommendWorkMateSearchActivity.startRecommendWorkMateSearchActivity(this, inviteUrl, resId,record);
	}

	@Override
	public void showShareDialog(String inviteUrl, String title, BasicResumeInfoResult.ResumeForm mResumeTs, String tipString, List<String> allResumes) {
		RecommendRepeatDialog dialog = new RecommendRepeatDialog(tipString,inviteUrl, title, mResumeTs, allResumes);
		BaseDialogActivity.showDialog(dialog, this);
	}

	@Override
	public void inviteMate(String inviteUrl) {
		CommonWebViewActivity.startActivity(getActivity(),inviteUrl);
	}

	@Override
	public void showLoadErrorToast() {
		LPToast.normal(getResources().getString(R.string.recruit_network_not_available_current_network_settings));
	}

	@Override
	public void showResumeError() {
		LPToast.normal(getResources().getString(R.string.recruit_label_connection_problem));
	}

	@Override
	public void showConnect() {
		// Switches the status view to the content state so the list can be seen.
		mStatusView.showContent();
	}

	@Override
	public void onItemClick(View view, ColleagueListResult.ColleagueInfoForm item) {
		// Repeated taps in quick succession are dropped; the tapped colleague object, not its
		// position, goes to the presenter.
		if (Utils.isFastClick()) {
			return;
		}
		mPresenter.shareToMate(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Each lifecycle override below reports to the tracing library around the super call and
		// does nothing else.
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
