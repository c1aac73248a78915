/*
 * Shows a scrollable list of secretary messages of one of two kinds, picked by the int extra
 * "secretary" (0 or 1), and pages older messages in from a gateway endpoint each time the user
 * pulls down at the top of the list. initParam sets the title, the settings button and the item
 * click holder, then builds the list and sends the first request. The shared response callback
 * puts each page in front of the list, logs analytics codes and updates the mute icon. The
 * isCanScroll flag is shared by the pull handler, the callback, selectionFromTop and the touch
 * listener, and it blocks list scrolling while a page is in flight. Mute state also arrives
 * through an EventBus subscription that is opened in initData and closed in onDestroy.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.adapter.TongdaoSecretaryListAdapter;
import com.calrero.apply.constants.ConstantValue;
import com.calrero.apply.event.SecretaryStatusEvent;
import com.calrero.apply.inter.presenter.TongdaoSecretaryClickHolder;
import com.calrero.apply.model.Position;
import com.calrero.apply.model.SecretaryMessageDto;
import com.calrero.apply.net.param.SecretaryParam;
import com.calrero.apply.net.result.SecretaryResult;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.TongDaoSecretaryMenu;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.LPPullMoreAnimationHeader;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.widget.pullloadmore.OnListViewTopListener;
import com.calrero.swift.widget.pullloadmore.OnRefreshAdapterDataListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.PtrHandler;
import com.ellaria.uicomponent.widget.ptr.LPTenoPullToRefresh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TongDaoSecretaryActivity extends BaseActivity {
	private ListView mListView;
	private RelativeLayout parentView;
	private TongDaoSecretaryMenu mPopWindowLv;
	private int secretaryType = 0; // 0:猎聘 1:求职.默认0
	
	/**
	 * The adapter is built on this same list object, so inserting here and then calling
	 * notifyDataSetChanged is enough to show new rows; each fetched page goes in at index 0.
	 */
	private List<SecretaryMessageDto> mDataList = new ArrayList<SecretaryMessageDto>();
	private LPTenoPullToRefresh mmPullDownView;
	private TongdaoSecretaryListAdapter adapter;
	/**
	 * Cursor sent as lastMsgId on pull-to-refresh; it stays at its last value, 0 at first, while
	 * the list is empty.
	 */
	private long lastMsgId = 0L;
	private SecretaryParam secretaryParam;
	private boolean isMute;//是否开启的勿打扰模式
	private int curPage;
	private NetOperate<SecretaryResult> netOperate;

	@Override
	protected int onContentLayoutId() {
		return R.layout.activity_tongdao_secretary;
	}

	/**
	 * Sets no "secretary" extra, so the screen opened this way always runs as type 0.
	 */
	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity, TongDaoSecretaryActivity.class);
		activity.startActivity(intent);
		IntentUtil.openActivityAnim(activity);
	}

	@Override
	protected void initParam() {
		// Any type other than 0 or 1 leaves the title unset and puts nothing in hashMap, but the
		// page still loads.
		if (getIntent() != null) {
			secretaryType = getIntent().getIntExtra("secretary", 0);
		}
		if(secretaryType == 0){
			// The map is keyed by this activity instance and is what getDataInfo returns.
			hashMap.put(this, "calrero");
			titleBar.setMiddleText("猎聘小秘书");
		}else if(secretaryType == 1){
			hashMap.put(this, "qiuzhi");
			titleBar.setMiddleText("求职小秘书");
		}
		titleBar.setRightImageResource(R.drawable.icon_title_bar_three_point_black);
		titleBar.getRightRootView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					AspectExecution.onViewClick(v);
				} catch (Exception e) {
				}
				TongDaoSecretarySettingActivity.startActivity(TongDaoSecretaryActivity.this, secretaryType, isMute);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// Fresh ids are made for each screen instance and handed to the click holder together with
		// the type.
		headId = Global.generateID();
		ckId = Global.generateID();
		mClickHolder = new TongdaoSecretaryClickHolder(this, headId, ckId, secretaryType);
		// Must run after secretaryType is read, because initUi adds the type 1 bottom bar and the
		// request carries the type.
		initUi();
		initTLog();
	}

	@Override
	protected CharSequence onPageTitle() {
		return null;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
	}
	
	private void initTLog(){
		if(secretaryType  == 0){
			TDAnalyticsUtils.addLogRequest("P000000118");
		}else if(secretaryType == 1){
			TDAnalyticsUtils.addLogRequest("P000000288");
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

	}
	private TongdaoSecretaryClickHolder mClickHolder;
	private String headId,ckId;

	private void initUi() {
		mListView = (ListView) findViewById(R.id.listview);
		// With NORMAL transcript mode the list follows new data to the bottom only when it is
		// already scrolled to the bottom.
		mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		// This listener consumes every touch while isCanScroll is false, which freezes the list
		// during a load.
		mListView.setOnTouchListener(mOnTouchListener);
		registerForContextMenu(mListView);
		
		mmPullDownView = (LPTenoPullToRefresh) findViewById(R.id.chatting_pull_down_view);
		mmPullDownView.useTenoAnimationHeader();
		
		LPPullMoreAnimationHeader header = new LPPullMoreAnimationHeader(getContext());
		mmPullDownView.setRatioOfHeaderHeightToRefresh(0.8f);
		mmPullDownView.setDurationToCloseHeader(300);
		header.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), (R.color.color_fcfcfc)));
		mmPullDownView.setPtrHandler(new PtrHandler() {
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				// canScrollVertically(-1) is false only when the list is at its top, so a pull can
				// start only there.
				return !mListView.canScrollVertically(-1);
			}
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Scrolling stays locked until the callback or selectionFromTop sets isCanScroll
				// back to true.
				isCanScroll = false;
				curPage++;
				handlePullRefresh();
			}
		});
		
		adapter = new TongdaoSecretaryListAdapter(this, mDataList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				try {
					AspectExecution.onViewClick(view);
				} catch (Exception e) {
				}
				// Positions index mDataList directly; no header views are added to this ListView,
				// so the two line up.
				mClickHolder.OnClick(view, mDataList.get(position));
				NBSActionInstrumentation.onItemClickExit();
			}
		});
		adapter.setOnItemClickListener(new TongdaoSecretaryListAdapter.onItemChildClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				mClickHolder.OnClick(view, mDataList.get(position));
			}
		});
		// Any exception from building the bottom bar is printed and swallowed, which leaves the
		// default full-height list.
		if(getIntent() != null){
			parentView = (RelativeLayout) findViewById(R.id.secrtary_view);
				try {
					if(secretaryType == 1){
						initJobSecretary();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		//请求数据
		requestData();
	}
	/**
	 * Builds the param and the NetOperate once and keeps both, so later pulls reuse them and only
	 * change lastMsgId; repeat(false) is passed for every request.
	 */
	private void requestData(){
		secretaryParam = new SecretaryParam();
		secretaryParam.secretaryType = secretaryType;
		netOperate = new NetOperate<SecretaryResult>(this);
		netOperate.callBack(callBack, SecretaryResult.class);
		netOperate.param(secretaryParam);
		netOperate.urlV1(BaseUrlConstants.GATE_WAY_SECRETARY_MSG);
		netOperate.repeat(false);
		netOperate.doRequestV1();
	}
	
	/**
	 * Takes the cursor from the first entry. If that entry has msgId 1200, the next request sends
	 * lastMsgId=1200. On an empty list the previous cursor is sent again.
	 */
	private void handlePullRefresh(){
		if(mDataList.size() != 0){
			lastMsgId = mDataList.get(0).msgId;
		}
		if (secretaryParam != null && netOperate != null) {
			secretaryParam.lastMsgId = lastMsgId;
			netOperate.doRequestV1();
		} else {
			requestData();
		}

	}
	
	private NetOperate.SimpleRequestCallBack<SecretaryResult> callBack = new NetOperate.SimpleRequestCallBack<SecretaryResult>() {

		@Override
		public void onResponse(SecretaryResult result) {
			// When handleStatus rejects the result, the header is closed and scrolling is
			// unlocked. No data is touched.
			if (Utils.handleStatus(TongDaoSecretaryActivity.this, result)) {
				endLoading();
				if (result.data != null) {
					List<SecretaryMessageDto> curItemList = result.data.datas;
					handleAnalytics(curItemList);
					// The server's mute flag replaces the local one on every successful page, so
					// the title icon follows it.
					isMute = result.data.mute;
					freshTitle();
					if(secretaryType == 1){
						List<Position> positionIDList = new ArrayList<Position>();
						Position position = null;
						for (SecretaryMessageDto secretaryMessage : curItemList) {
							if(TextUtils.isEmpty(secretaryMessage.bizId)){
								continue;
							}
							position = new Position();
							position.job_id = Long.parseLong(secretaryMessage.bizId);
							position.job_kind = secretaryMessage.kind;
							positionIDList.add(position);
						}
					}

					// Either branch reverses the page before putting it in front. With 3 new
					// messages and 10 already shown, the new ones take indices 0 to 2 and the old
					// first row moves to index 3. The else branch covers the last page.
					if(result.data.isHaveNext == 1){
						Collections.reverse(curItemList);
						mDataList.addAll(0, curItemList);
						selectionFromTop(curItemList.size());
					}else{
						checkCanDoRefresh = false;
						if(curItemList.size() != 0){
							Collections.reverse(curItemList);
							mDataList.addAll(0, curItemList);
							selectionFromTop(curItemList.size());
						}else{
							// An empty last page inserts nothing and never reaches
							// selectionFromTop, so scrolling is unlocked here instead.
							isCanScroll = true;
						}
					}

					mmPullDownView.refreshComplete();

				}
			}else{
				mmPullDownView.refreshComplete();
				isCanScroll = true;
			}
		}
		@Override
		public void onErrorResponse(HttpErrorProxy errorProxy) {
			// A network error closes the pull header and releases the scroll lock. The list keeps
			// what it already has.
			mmPullDownView.refreshComplete();
			isCanScroll = true;
		}};
		private boolean checkCanDoRefresh = true;
		private OnRefreshAdapterDataListener mOnRefreshAdapterDataListener = new OnRefreshAdapterDataListener() {
			@Override
			public void refreshData() {
				isCanScroll = false;
				curPage++;
				handlePullRefresh();
			}
		};

		// 刷新列表并定位到新加载数据之后的位置
		public void selectionFromTop(final int onLoadDataCount) {
			// With count 3, the adapter is refreshed, position 4 is selected after 200 ms, and
			// scrolling is unlocked at 500 ms, after the jump, so a touch cannot cancel it. A
			// count of 0 refreshes, jumps to the top and unlocks at once.
			if (onLoadDataCount > 0) {
				adapter.notifyDataSetChanged();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mListView.setSelection(onLoadDataCount + 1);
					}
				}, 200);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						isCanScroll = true;
					}
				}, 500);
			}else{
				adapter.notifyDataSetChanged();
				mListView.setSelection(0);
				isCanScroll = true;
			}
	
		}

		// 是否能滚动
		private boolean isCanScroll = true;
		private OnListViewTopListener mOnListViewTopListener = new OnListViewTopListener() {
			@Override
			public boolean getIsListViewToTop() {
				View childAt = mListView.getChildAt(mListView
						.getFirstVisiblePosition());
				return childAt != null && childAt.getTop() == 0;
			}
		};

		// 在isCanScroll为false的情况下拦截触摸事件，ListView不进行上下滚动
		private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return !isCanScroll;
			}
		};
		private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					View childAt = mListView.getChildAt(mListView
							.getFirstVisiblePosition());
					int top = 0;
					if (childAt != null) {
						top = childAt.getTop();
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (mmPullDownView != null) {
					mListView.getCount();
				}
			}
		};
	/**
	 * Back finishes with the exit animation and still passes the key to super, which keeps the
	 * base class handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			IntentUtil.finishActivityAnim(this);
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Adds a 50dp bar pinned to the parent bottom and shrinks the pull-down view to fit between
	 * the toolbar and that bar. The bar's id commonview later anchors the popup menu.
	 */
	private void initJobSecretary() {
		View bottomView = getLayoutInflater().inflate(R.layout.hr_secrtary_bottom_view, null);
		// The id has to be set here, before the ABOVE rule below refers to bottomView.getId().
		bottomView.setId(R.id.commonview);
		if (parentView != null) {
			parentView.addView(bottomView);
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 50));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomView.setLayoutParams(layoutParams);
		
		bottomView.findViewById(R.id.ll_job_func).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					AspectExecution.onViewClick(v);
				} catch (Exception e) {
				}
				// On a fast repeat click the exit hook runs before returning, so enter and exit
				// calls stay paired.
				if(Utils.isFastClick()){
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				showBottomJobPopuView(2);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		
		bottomView.findViewById(R.id.rl_expert).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					AspectExecution.onViewClick(v);
				} catch (Exception e) {
				}
				if(Utils.isFastClick()){
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				showBottomJobPopuView(3);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		RelativeLayout.LayoutParams pullDownLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		pullDownLayoutParams.addRule(RelativeLayout.ABOVE, bottomView.getId());
		pullDownLayoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar_layout);
		
		Global.hiddenView(bottomView.findViewById(R.id.rl_expert));
		
		mmPullDownView.setLayoutParams(pullDownLayoutParams);
		
	}

	/**
	 * Null or empty pages log nothing. For type 0 only msgType 4 items count: link target 18 logs
	 * one code, 7 another, and 3 logs a third only with the matching statistics code. For type 1
	 * only msgType 7 items count, and each one logs unless its statistics code equals the excluded
	 * value.
	 */
	public void handleAnalytics(List<SecretaryMessageDto> data){
		if(ListUtils.isEmpty(data)){
			return;
		}
		for(SecretaryMessageDto item:data){
			if(secretaryType == 0){
				if(item.msgType != 4){
					continue;
				}
				if(18 == item.linkTargetType){
					TDAnalyticsUtils.addLogRequest("S000010330");
				}
				if(7 == item.linkTargetType){
					TDAnalyticsUtils.addLogRequest("S000010332");
				}
				
				if(3 == item.linkTargetType && "C000010294".equals(item.statisticsCode)){
					TDAnalyticsUtils.addLogRequest("S000010328");
				}
			}else if(secretaryType == 1){
				if(item.msgType != 7){
					continue;
				}
				if(!"C000010019".equals(item.statisticsCode)){
					TDAnalyticsUtils.addLogRequest("P000010393");
				}
			}
		}
	}
	/**
	 * The menu and its listener are made once and reused. The listener reads mPopWindowLv.type, so
	 * setDataShow must record the type passed here before an item can be clicked.
	 */
	private void showBottomJobPopuView(int type) {
		if (mPopWindowLv == null) {
			mPopWindowLv = new TongDaoSecretaryMenu(this, new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					NBSActionInstrumentation.onItemClickEnter(view, position, this);
					try {
						AspectExecution.onViewClick(view);
					} catch (Exception e) {
					}
					if(Utils.isFastClick()){
						NBSActionInstrumentation.onItemClickExit();
						return;
					}
					// Type 2 handles positions 0 to 2 as native screens. Students get a toast for
					// position 1 instead of the apply list.
					if(2 == mPopWindowLv.type){
						switch (position) {
						case 0:
							SchemeUtils.startResumeHomeActivity(ResumeInfoManager.getInstance().getChineseResId());
							break;
						case 1://我的申请
							if(Global.isStudent()){
								LPAlert.showToast("您可以登录校园网页版，查看详细的应聘记录");
							}else{
								ApplyListActivityV427.startApplyListActivity(getActivity());
							}
							break;
						case 2:
							SchemeUtils.startApplyWishHomeActivity();
							break;
						default:
							NBSActionInstrumentation.onItemClickExit();
							return;
						}
					} else if(3 == mPopWindowLv.type){
						String url = null;
						switch (position) {
						case 0:
							url = ConstantValue.CAREER_CONSULT;
							break;
						case 1:
							url = ConstantValue.RESUME_ADVISER_SECRETARY;
							break;
						case 2:
							url = ConstantValue.H5_INTERVIEW_COACH;
							break;
						case 3:
							url = ConstantValue.GOLD_CARD_MY_FRAGMENT;
							break;
						default:
							NBSActionInstrumentation.onItemClickExit();
							return;
						}
						Intent intent = new Intent(TongDaoSecretaryActivity.this,CommonWebViewActivity.class);
						intent.putExtra("redirectUrl", url);
						openActivity(intent);
					}
					// Reached only after a handled position. An unknown position returns early and
					// leaves the menu open.
					if (mPopWindowLv.isShowing()) {
						mPopWindowLv.dismiss();
					}
					NBSActionInstrumentation.onItemClickExit();
				}
			});
		}
		mPopWindowLv.setDataShow(type, findViewById(R.id.commonview));
	}

	/**
	 * Returns the map filled in initParam with the channel name under this activity as key.
	 */
	@Override
	public Object getDataInfo() {
		if (hashMap == null) {
			hashMap.put("secret_name", "qiuzhi");
			hashMap.put("client", "90002");
			hashMap.put("mscid", "");
		}
		return hashMap;
	}
	private HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
	
	//是否是打扰模式
	private void freshTitle() {
		// Mute shows the icon to the right of the title with 4dp padding. Otherwise both the icon
		// and the padding are cleared, so toggling back and forth leaves no leftover gap.
		if(titleBar != null && titleBar.getMiddleTextView() != null){
			if (isMute) {
				//勿打扰模式icon
				titleBar.getMiddleTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_mute, 0);
				titleBar.getMiddleTextView().setCompoundDrawablePadding(Utils.dip2px(this, 4));
			} else {
				titleBar.getMiddleTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				titleBar.getMiddleTextView().setCompoundDrawablePadding(0);
			}
		}
	}

	/**
	 * Lets a mute change made elsewhere update the icon without reloading the list; a null event
	 * is ignored.
	 */
	public void onEventMainThread(SecretaryStatusEvent event){
		if (event != null) {
			isMute = event.isMute();
			freshTitle();
			}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initData, so a destroyed screen no longer receives
		// status events.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tracing hooks wrap each lifecycle call to super. Keep them in place around super
		// when editing these methods.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}
}
