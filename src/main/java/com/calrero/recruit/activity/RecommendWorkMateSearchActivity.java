/*
 * Runs the colleague search screen: it sends each user event to the presenter, which are typed
 * text, clear, cancel, invite and row tap, and draws whatever the presenter calls back through the
 * view interface. The presenter is built first because initParams, the click listeners and the
 * text watcher all call it. initData must follow initView, because it uses the list and search
 * field that initView looks up. Results arrive through upDateListUi and the invite prompt through
 * upDateShowOther(false). The keyboard is raised by a delayed EdRunnable and hidden when the list
 * is dragged.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.RecommendWorkmateSearchAdapter;
import com.calrero.recruit.dialog.RecommendRepeatDialog;
import com.calrero.recruit.net.result.BasicResumeInfoResult;
import com.calrero.recruit.net.result.ColleagueListResult;
import com.calrero.recruit.presenter.RecommendWorkMateSearchActivityPresenter;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.LPAlert;
import com.calrero.recruit.util.Shape;
import com.calrero.recruit.util.ShapeUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IRecommendWorkMateSearchActivityView;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索同事回流界面
 */
public class RecommendWorkMateSearchActivity extends BaseActivityV2 implements TextWatcher, IRecommendWorkMateSearchActivityView, BaseQuickAdapter.OnItemClickListener {
	public NBSTraceUnit _nbs_trace;
	private LinearLayout mLlNoMate;
	private TextView mTvCannel;
	private TextView mTvInviteMate;
	private RecyclerView mRecycleView;
	LinearLayout ll_search;

	/**
	 * Built lazily in showInvite; being non-null also marks that the invite text has already been
	 * styled and set, so the span is applied once only.
	 */
	private ForegroundColorSpan mSpan;
	private RecommendWorkMateSearchActivityPresenter mPresenter;
	private RecommendWorkmateSearchAdapter mAdapter;
	/**
	 * The three keys below are written by startRecommendWorkMateSearchActivity and reach the
	 * presenter as the bundle passed in initParams.
	 */
	public static final String WORKMATESEARCHLIST = "WorkMateSearchList";
	public static final String RESID = "resId";
	public static final String INVITEURL = "inviteUrl";
	private ImageView mIvClear;
	private SpannableString mSpannableString;
	/**
	 * Kept so onDestroy can remove the delayed keyboard callback if it has not run yet.
	 */
	private EdRunnable mEdRunnable;
	private EditText mEdSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end,
		// so the span covers the whole setup.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recruit_activity_recommend_work_mate_search_layout);
		mPresenter = new RecommendWorkMateSearchActivityPresenter(this, this);
		initParams();
		initView();
		initData();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void initParams() {
		// getExtras() returns null when the activity was started without extras, and that null
		// goes to the presenter unchanged.
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			mPresenter.initParams(bundle);
		}
	}

	private void initView() {
		StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
		mLlNoMate = findViewById(R.id.ll_no_mate);
		mTvInviteMate = findViewById(R.id.tv_invite_mate);
		mRecycleView = findViewById(R.id.recycle_view);
		mEdSearch = findViewById(R.id.ed_search);
		mIvClear = findViewById(R.id.iv_clear);
		mTvCannel = findViewById(R.id.tv_cannel);

		// Each click handler here calls the analytics hook inside try/catch, so a failure in the
		// hook cannot stop the presenter call that follows.
		mTvCannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					AspectExecution.onViewClick(v);
				} catch (Exception e) {}
				mPresenter.cannel();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		mIvClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					AspectExecution.onViewClick(v);
				} catch (Exception e) {}
				mPresenter.clear();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		mTvInviteMate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					AspectExecution.onViewClick(v);
				} catch (Exception e) {}
				mPresenter.inviteUrl();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// Every edit of the field reaches the presenter through afterTextChanged below.
		mEdSearch.addTextChangedListener(this);
		ll_search=findViewById(R.id.ll_search);
		int color = getResources().getColor(R.color.recruit_color_FFF5F7FA);
		// Gives the search box a rounded background with corner radius 17 and the resource fill
		// colour.
		Shape build = new Shape.Builder().cornerRadius(17).solidColor(color).builder();
		ShapeUtils.gradientBackground(build, ll_search);
	}


	/**
	 * 初始化数据
	 */
	private void initData() {
		mRecycleView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new RecommendWorkmateSearchAdapter(this);
		mAdapter.setOnItemClickListener(this);
		mRecycleView.setAdapter(mAdapter);
		// Scrolling the list is the trigger for hiding the soft keyboard.
		mRecycleView.addOnScrollListener(keyBoardHideListener);
		// The focus and keyboard request runs 300 ms after creation on the field's handler, not at
		// once.
		mEdSearch.postDelayed(mEdRunnable=new EdRunnable(mEdSearch), 300);
	}

	@Override
	public void upDateListUi(List<ColleagueListResult.ColleagueInfoForm> data, String text) {
		if (mRecycleView.getVisibility() == View.GONE) {
			mRecycleView.setVisibility(View.VISIBLE);
		}
		if (mLlNoMate.getVisibility() == View.VISIBLE) {
			mLlNoMate.setVisibility(View.GONE);
		}
		// The highlight word is set before setNewData so that rows bound by the new data already
		// use the current search text.
		mAdapter.setLightWord(text);
		mAdapter.setNewData(data);
	}

	private RecyclerView.OnScrollListener keyBoardHideListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			// 开始拖动列表时收起键盘
			if (newState == 1) {
				hideInputMethod();
			}
		}
	};

	@Override
	public void upDateShowOther(boolean isShow) {
		// true blanks the screen by hiding both the list and the invite prompt; false shows the
		// invite prompt in place of the list.
		if (isShow) {
			if (mRecycleView.getVisibility() == View.VISIBLE) {
				mRecycleView.setVisibility(View.GONE);
			}
			if (mLlNoMate.getVisibility() == View.VISIBLE) {
				mLlNoMate.setVisibility(View.GONE);
			}
		} else {
			showInvite();
		}
	}

	/**
	 * 显示邀请同事提示
	 */
	private void showInvite() {
		if (mSpan == null) {
			mSpan = new ForegroundColorSpan(getResources().getColor(R.color.recruit_color_0058FF));
			// The invite string must occur inside the full string, because indexOf gives its
			// start. For example, a start of 10 and a length of 4 colours characters 10 to 13.
			String fullText=getResources().getString(R.string.recruit_cannot_find_mate);
			mSpannableString = new SpannableString(fullText);
			String inviteText=getResources().getString(R.string.recruit_cannot_mate_invite);
			int index=fullText.indexOf(inviteText);
			mSpannableString.setSpan(mSpan, index, index+inviteText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mTvInviteMate.setText(mSpannableString);
		}
		if (mRecycleView.getVisibility() == View.VISIBLE) {
			mRecycleView.setVisibility(View.GONE);
		}
		if (mLlNoMate.getVisibility() == View.GONE) {
			mLlNoMate.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The presenter is detached first, then any pending keyboard runnable is removed so it cannot
	 * run after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		mPresenter.destoryView();
		if(mEdRunnable!=null){
			mEdSearch.removeCallbacks(mEdRunnable);
		}
		super.onDestroy();
	}

	@Override
	public void cannel() {
		finish();
	}

	@Override
	public void clearEdText() {
		// setText("") already fires afterTextChanged with an empty Editable. The presenter is then
		// called again with null, so its afterTextChanged must accept null as well.
		mEdSearch.setText("");
		mPresenter.afterTextChanged(null);
	}

	@Override
	public void inviteMate(String inviteUrl) {
		CommonWebViewActivity.startActivity(getActivity(),inviteUrl);
	}

	@Override
	public void showShareDialog(String inviteUrl, String title, BasicResumeInfoResult.ResumeForm mResumeTs, String tipString, List<String> allResumes) {
		RecommendRepeatDialog dialog = new RecommendRepeatDialog(tipString,inviteUrl, title, mResumeTs, allResumes);
		BaseDialogActivity.showDialog(dialog, this);
	}

	@Override
	public void showErrorNet() {
		LPAlert.showToast(getResources().getString(R.string.recruit_label_connection_problem));
	}

	@Override
	public void isShowClearView(boolean isShow) {
		// Visibility is only written when it differs from the target state.
		if (isShow) {
			if (mIvClear.getVisibility() == View.GONE) {
				mIvClear.setVisibility(View.VISIBLE);
			}
		} else {
			if (mIvClear.getVisibility() == View.VISIBLE) {
				mIvClear.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * record is stored as a Serializable, so ColleagueInfoForm must be serializable too; the
	 * transition animation is applied after startActivity.
	 */
	public static void startRecommendWorkMateSearchActivity(Activity activity, String inviteUrl, String mResId, ArrayList<ColleagueListResult.ColleagueInfoForm> record) {
		Intent intent = new Intent(activity, RecommendWorkMateSearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(WORKMATESEARCHLIST, record);
		bundle.putString(RESID, mResId);
		bundle.putString(INVITEURL, inviteUrl);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		IntentUtil.openActivityAnim(activity);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The only text callback used; beforeTextChanged and onTextChanged are left empty.
		mPresenter.afterTextChanged(s);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Repeated taps in quick succession are dropped. Only the adapter position is passed, and
		// the presenter maps it to a colleague.
		if (Utils.isFastClick()) {
			return;
		}
		mPresenter.shareToMate(position);

	}

	public void hideInputMethod(){
		// Uses the search field's window token, so the keyboard is hidden whichever view holds
		// focus in this window.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			//如果软键盘已经显示，则隐藏
			imm.hideSoftInputFromWindow(mEdSearch.getWindowToken(), 0);
		}
	}

	@Override
	public FragmentActivity getActivity() {
		return this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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

	/**
	 * 启动搜索界面后，延时弹出键盘
	 */
	public static class EdRunnable implements Runnable {
		/**
		 * Held weakly so a pending post does not keep the field, and through its context the
		 * activity, alive.
		 */
		WeakReference<EditText> weakReference;
		EdRunnable(EditText editText){
			weakReference=new WeakReference<>(editText);
		}

		@Override
		public void run() {
			// The reference is null once the field has been collected, and then nothing is done.
			EditText editText = weakReference.get();
			if (null != editText) {
				//获取焦点
				editText.requestFocus();
				//拿起输入法
				InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				//注意此处是拿起输入法的方法，与隐藏方法不同
				imm.showSoftInput(editText, 0);

			}
		}
	}
}
