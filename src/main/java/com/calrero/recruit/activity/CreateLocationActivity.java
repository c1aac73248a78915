/*
 * Collects a job's work location and forwards it to a job-publishing screen. The detail,
 * house-number and business-area rows start hidden. Tapping the map thumbnail runs a third-party
 * SDK consent check, records map privacy acceptance and opens a point-picking screen for a result.
 * The returned coordinates and formatted address feed a business-area request; its response loads
 * a map snapshot, reveals the hidden rows and preselects the first area. Text watchers keep the
 * preview label, the complete button's enabled state and an analytics data map in step. Completing
 * sends the city, coordinates, house number, address and chosen business and subway codes to the
 * publishing activity class passed to create.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.recruit.R;
import com.calrero.recruit.dialog.SelectBusinessDialog;
import com.calrero.recruit.net.param.RequestBusinessParam;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.net.result.AroundResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建地址
 */
public class CreateLocationActivity extends BaseActivityV2 {

	/**
	 * Used both when starting the point picker and when matching its result in onActivityResult,
	 * so the two must stay equal.
	 */
	public static final int CREATE_LOCATION_REQUEST_CODE = 1;
	/**
	 * Extra keys shared by the Builder, the picker's result intent and the intent sent to the
	 * publishing activity.
	 */
	public static final String CITY_NAME = "CITY_NAME";
	public static final String CITY_CODE = "CITY_CODE";
	public static final String AD_CODE = "AD_CODE";
	public static final String FIXED_NAME = "FIXED_NAME";
	public static final String LATITUDE = "LATITUDE";
	public static final String LONGITUDE = "LONGITUDE";
	public static final String ADDRESS = "ADDRESS";
	public static final String HOUSE_NUMBER = "HOUSE_NUMBER";
	/**
	 * Only read from the picker's result; it fills the detail line and the analytics "address"
	 * entry.
	 */
	public static final String FormatAddress = "FormatAddress";
	public static final String BUSINESS_CODE = "BUSINESS_CODE";
	public static final String SUBWAY_CODE = "SUBWAY_CODE";
	public static final String POI_ID = "POI_ID";
	/**
	 * Carries the publishing activity class in the launch intent, so it can be restored when the
	 * static field below is empty.
	 */
	private static final String PUBLISH_JOB_ACTIVITY_CLASS = "PUBLISH_JOB_ACTIVITY_CLASS";
	/**
	 * Static, so the most recent create call decides the target for every instance in the process;
	 * initData falls back to the intent extra only when this is null.
	 */
	private static Class<? extends BaseCreateJobActivity> mPublishJobActivityClass;
	public NBSTraceUnit _nbs_trace;
	/**
	 * 输入选择此处
	 */
	protected EditText mSelectPoint;
	/**
	 * 完成
	 */
	protected View mComplete;
	/**
	 * 展示选择的点
	 */
	protected TextView mTvSelectPointShow;
	/**
	 * 当前选择的位置的详细地址
	 */
	protected TextView pointDetail;
	/**
	 * 当点选择模式的文本
	 */
	protected TextView locationText;
	/**
	 * 当前选择的位置的地图快照
	 */
	protected ImageView ivPointMap;
	/**
	 * 中心提示的标点
	 */
	protected ImageView ivCenterIcon;
	/**
	 * 箭头
	 */
	protected ImageView ivArrow;
	/**
	 * 定位提示
	 */
	protected TextView tvClickTips;
	protected TextView tvMapTips;
	/**
	 * 门牌号
	 */
	protected EditText mHouseNumberInput;

	/**
	 * 选择的城市名
	 */
	private String mCityName;
	/**
	 * 选择的地区AD CODE
	 */
	private String mADCode;
	/**
	 * 商圈AD CODE
	 */
	private String mADAreaCode;
	/**
	 * 选择的城市LPCode
	 */
	private String mLPCode;
	/**
	 * 当前选择城市名
	 */
	private String mCityNameSelected;
	/**
	 * 选择的地点
	 */
	private double mLatitude = -1d;
	/**
	 * -1 marks "no point chosen yet". The complete button enables only when both values are
	 * strictly positive, while requestAroundList skips only negative ones.
	 */
	private double mLongitude = -1d;
	/**
	 * 是否为固定名称
	 */
	private boolean mFixedName;
	private LinearLayout mLayoutPointDetail;
	private LinearLayout mLayoutHouseNumber;
	private LinearLayout mLayoutSelectBusiness;
	private TextView mTvSelectBusiness;
	private String mFormatAddress;
	/**
	 * Stays null until a response returns a non-empty area list; it is handed to the selection
	 * dialog as is.
	 */
	private ArrayList<AroundResult.AroundVo> mAroundVoList;
	private String mCurBusinessCode;
	/**
	 * Holds at most one business code: it is cleared and refilled on each response and on each
	 * dialog selection.
	 */
	private List<String> mBusinessCodeList = new ArrayList<>();
	private List<String> mSubwayCodeList = new ArrayList<>();
	/**
	 * Capacity 4 matches the four keys written by refreshSaveBtnDataInfo: address_name, address,
	 * address_num and longitude_latitude.
	 */
	private final HashMap<String, String> mDataInfoMap = new HashMap<>(4);

	/**
	 * Stores the target class both statically and as an intent extra, then returns a Builder for
	 * the remaining extras.
	 */
	public static Builder create(Activity activity, Class<? extends BaseCreateJobActivity> publishJobActivityClass) {
		mPublishJobActivityClass = publishJobActivityClass;
		Builder builder = new Builder(activity);
		builder.mIntent.putExtra(PUBLISH_JOB_ACTIVITY_CLASS, publishJobActivityClass);
		return builder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recruit_activity_create_location);
		initView();
		initData();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * Runs after initView. The area code and selected city name start as copies of the launch
	 * values and are sent to the picker as separate extras.
	 */
	private void initData() {
		mCityName = getIntent().getStringExtra(CITY_NAME);
		mADCode = getIntent().getStringExtra(AD_CODE);
		mFixedName = getIntent().getBooleanExtra(FIXED_NAME, false);
		// When the static field has been cleared, the class is recovered from the serialized
		// launch extra.
		if (mPublishJobActivityClass == null) {
			mPublishJobActivityClass = (Class<? extends BaseCreateJobActivity>) getIntent().getSerializableExtra(PUBLISH_JOB_ACTIVITY_CLASS);
		}

		mADAreaCode = mADCode;
		mCityNameSelected = mCityName;
	}

	private void initView() {
		mComplete = findViewById(R.id.complete);
		mSelectPoint = findViewById(R.id.select_point);
		mTvSelectPointShow = findViewById(R.id.tv_select_point_show);
		pointDetail = findViewById(R.id.point_detail);
		locationText = findViewById(R.id.location_text);
		ivPointMap = findViewById(R.id.iv_point_map);
		ivCenterIcon = findViewById(R.id.iv_center_icon);
		ivArrow = findViewById(R.id.iv_arrow);
		tvClickTips = findViewById(R.id.tv_click_tips);
		tvMapTips = findViewById(R.id.tv_map_tips);
		mHouseNumberInput = findViewById(R.id.house_number);
		mLayoutPointDetail = findViewById(R.id.ll_point_detail);
		mLayoutHouseNumber = findViewById(R.id.ll_house_number);
		mLayoutSelectBusiness = (LinearLayout) findViewById(R.id.ll_select_business);
		mTvSelectBusiness = (TextView) findViewById(R.id.select_business);

		// These rows stay hidden until setLocationData runs after a successful area response.
		mLayoutPointDetail.setVisibility(View.GONE);
		mLayoutHouseNumber.setVisibility(View.GONE);
		mLayoutSelectBusiness.setVisibility(View.GONE);

		mTvSelectBusiness.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					AspectExecution.onViewClick(v);
				} catch (Exception e) {
				}
				// A selection replaces both code lists and the current business code, so only the
				// picked area's codes are forwarded.
				SelectBusinessDialog.show(CreateLocationActivity.this, mAroundVoList, mCurBusinessCode,
						new SelectBusinessDialog.OnSelectChangedListener() {
							@Override
							public void onSelectChanged(AroundResult.AroundVo selectedVo) {
								mBusinessCodeList.clear();
								mBusinessCodeList.add(mCurBusinessCode = selectedVo.businessCode);
								mSubwayCodeList.clear();
								// Areas without subway codes leave the subway list empty instead
								// of failing.
								if (selectedVo.subwayCodeList != null) {
									mSubwayCodeList.addAll(selectedVo.subwayCodeList);
								}
								mTvSelectBusiness.setText(selectedVo.businessName);
							}
						});
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		mComplete.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				saveData();
			}
		});
		mSelectPoint.addTextChangedListener(new TextWatcherWrapper() {
			@Override
			public void onTextChanged(CharSequence src, int start, int before, int count) {
				super.onTextChanged(src, start, before, count);
				mTvSelectPointShow.setText(src);
				mDataInfoMap.put("address_name", src.toString());
				AutoTlogHelper.setClickDataInfo(mComplete, mDataInfoMap);
				// The center icon becomes visible only in setLocationData, so before a point is
				// resolved typing updates only the preview and analytics.
				if (ivCenterIcon.getVisibility() == View.VISIBLE) {
					if (src.length() > 0) {
						// Text alone never enables the button. Typing "A" before a point is
						// resolved leaves it as it was; once both coordinates are positive it
						// enables.
						if (mLatitude > 0 && mLongitude > 0) {
							mComplete.setEnabled(true);
						}
						ivArrow.setVisibility(View.VISIBLE);
						locationText.setVisibility(View.VISIBLE);
						locationText.setText(src);
					} else {
						// Clearing the name always disables completion, even when coordinates
						// exist.
						mComplete.setEnabled(false);
						ivArrow.setVisibility(View.GONE);
						locationText.setVisibility(View.GONE);
					}
				}
			}
		});
		mHouseNumberInput.addTextChangedListener(new TextWatcherWrapper() {
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				mDataInfoMap.put("address_num", s.toString());
				AutoTlogHelper.setClickDataInfo(mComplete, mDataInfoMap);
			}
		});
		ivPointMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					AspectExecution.onViewClick(v);
				} catch (Exception e) {
				}
				checkToLaunch();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	/**
	 * Builds the coordinate as "longitude,latitude". For longitude 116.4 and latitude 39.9 it
	 * sends "116.4,39.9".
	 */
	private void requestAroundList(double longitude, double latitude) {
		if (latitude < 0 || longitude < 0) {
			return;
		}
		RequestBusinessParam param = new RequestBusinessParam();
		param.coordinate = longitude + "," + latitude;
		new ENet<AroundResult>(this)
				.url("/api/com.calrero.job.zzapp.get-business")
				.param(param)
				.setShowToast(false)
				.setCheckStatus(true)
				.doRequest(new INet.RequestCallBack<AroundResult>() {
					@Override
					public void onSuccess(AroundResult result) {
						// A response without data changes nothing: no snapshot is loaded, no rows
						// are revealed, and the old codes are kept.
						if (result.data != null) {
							// The lists are cleared before the area check, so codes from an
							// earlier point do not survive when the new point has no areas.
							mBusinessCodeList.clear();
							mSubwayCodeList.clear();
							setLocationData(result.data.mpImage);
							if (result.data.aroundVoList != null && result.data.aroundVoList.size() > 0) {
								// The cast needs the parsed list to be an ArrayList at runtime.
								mAroundVoList = (ArrayList<AroundResult.AroundVo>) result.data.aroundVoList;
								AroundResult.AroundVo aroundVo = mAroundVoList.get(0);
								// Marking the first area selected lets the dialog show it as the
								// current choice, matching the codes added below.
								aroundVo.isSelected = true;
								mTvSelectBusiness.setText(aroundVo.businessName);
								mBusinessCodeList.add(mCurBusinessCode = aroundVo.businessCode);
								if (aroundVo.subwayCodeList != null) {
									mSubwayCodeList.addAll(aroundVo.subwayCodeList);
								}
								mLayoutSelectBusiness.setVisibility(View.VISIBLE);
							} else {
								mLayoutSelectBusiness.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFail(AroundResult result) {
						super.onFail(result);
						// Failure and no-network cases only show a toast; the existing UI and
						// codes are left as they were.
						LPToast.normal(result.getMsg());
					}

					@Override
					public void noNet(HttpErrorProxy exception) {
						super.noNet(exception);
						LPToast.normal(getResources().getString(R.string.recruit_net_not_work));
					}
				});
	}

	/**
	 * The picker opens only from the callback, after ThirdSDKManager calls next.
	 */
	private void checkToLaunch() {
		ThirdSDKManager.checkToLaunch(this, 3, new ThirdSDKManager.Callback() {
			@Override
			public void next(boolean isFirst) {
				// On the first consent, a log holding the agreement title and content is uploaded
				// before the picker opens.
				if (isFirst) {
					Map<String, String> map = new HashMap<>();
					map.put("title", Utils.getResString(R.string.recruit_amapkit_agreement_title));
					map.put("content", Utils.getResString(R.string.recruit_amapkit_agreement_content));
					new UploadLogManager.Builder()
							.uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-发职位》地址》地图SDK授权", map));
				}
				// Privacy display and agreement flags are set for both the map and search SDKs
				// before the map screen starts.
				MapsInitializer.updatePrivacyShow(getActivity(), true, true);
				MapsInitializer.updatePrivacyAgree(getActivity(), true);
				ServiceSettings.updatePrivacyShow(getActivity(), true, true);
				ServiceSettings.updatePrivacyAgree(getActivity(), true);
				Intent intent = new Intent(getActivity(), SelectPointCreateLocationActivity.class);
				// Literal keys; "CITY_NAME", "AD_CODE" and "FIXED_NAME" equal this class's
				// constants, and the others exist only as literals here.
				intent.putExtra("CITY_NAME", mCityName);
				intent.putExtra("CITY_NAME_SELECTED", mCityNameSelected);
				intent.putExtra("AD_CODE", mADCode);
				intent.putExtra("AD_AREA_CODE", mADAreaCode);
				intent.putExtra("LOCATION_ADDRESS", mSelectPoint.getText().toString());
				intent.putExtra("LOCATION_LATITUDE", mLatitude);
				intent.putExtra("LOCATION_LONGITUDE", mLongitude);
				intent.putExtra("FIXED_NAME", mFixedName);
				startActivityForResult(intent, CREATE_LOCATION_REQUEST_CODE);
			}
		});
	}

	/**
	 * Loads the snapshot with placeholder and error images, then shows the resolved-point UI and
	 * recomputes analytics and the button state.
	 */
	private void setLocationData(String pinImage) {
		Glide.with(getActivity())
				.asBitmap()
				.load(Utils.createImageUrl(pinImage))
				.apply(new RequestOptions()
						.centerCrop()
						.error(R.drawable.recruit_image_load_fail_36)
						.placeholder(R.drawable.recruit_image_load_placeholder_36)
				).into(ivPointMap);

		tvClickTips.setVisibility(View.GONE);
		mLayoutHouseNumber.setVisibility(View.VISIBLE);
		mLayoutPointDetail.setVisibility(View.VISIBLE);
		// The selected-point label is filled only when a name has already been typed; otherwise
		// the text watcher fills it later.
		if (!TextUtils.isEmpty(mSelectPoint.getText())) {
			ivArrow.setVisibility(View.VISIBLE);
			locationText.setVisibility(View.VISIBLE);
			locationText.setText(mSelectPoint.getText());
		}
		ivCenterIcon.setVisibility(View.VISIBLE);
		pointDetail.setText(mFormatAddress);

		refreshSaveBtnDataInfo();

		// Completion needs both coordinates positive and a non-empty name. A point at 0,0, the
		// picker's default, leaves it disabled.
		mComplete.setEnabled(mLatitude > 0 && mLongitude > 0 && mSelectPoint.getText().toString().length() > 0);
	}

	/**
	 * Rewrites all four analytics entries and reattaches the map to the complete button, so its
	 * click data reflects the current point.
	 */
	private void refreshSaveBtnDataInfo(){
		mDataInfoMap.put("address_name", mSelectPoint.getText().toString());
		mDataInfoMap.put("address", mFormatAddress);
		mDataInfoMap.put("address_num", mHouseNumberInput.getText().toString());
		// Written longitude first, matching the request coordinate order.
		mDataInfoMap.put("longitude_latitude", mLongitude + "," + mLatitude);
		AutoTlogHelper.setClickDataInfo(mComplete, mDataInfoMap);
	}

	private void saveData() {
		Intent intent = new Intent(this, mPublishJobActivityClass);
		intent.putExtra(CITY_NAME, mCityName);
		// Stays null until a picker result has supplied a city code.
		intent.putExtra(CITY_CODE, mLPCode);
		intent.putExtra(LATITUDE, mLatitude);
		intent.putExtra(LONGITUDE, mLongitude);
		intent.putExtra(HOUSE_NUMBER, mHouseNumberInput.getText().toString());
		intent.putExtra(ADDRESS, mSelectPoint.getText().toString());
		// Sent as Serializable so the publishing activity receives the list types; ArrayList is
		// Serializable.
		intent.putExtra(BUSINESS_CODE, (Serializable) mBusinessCodeList);
		intent.putExtra(SUBWAY_CODE, (Serializable) mSubwayCodeList);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results for this screen's request code update the point; cancelling
		// keeps the previous location.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == CREATE_LOCATION_REQUEST_CODE) {
				mCityName = data.getStringExtra(CITY_NAME);
				mLPCode = data.getStringExtra(CITY_CODE);
				mADCode = data.getStringExtra(AD_CODE);
				// Missing coordinates default to 0, which keeps the complete button disabled.
				mLatitude = data.getDoubleExtra(LATITUDE, 0);
				mLongitude = data.getDoubleExtra(LONGITUDE, 0);
				mFormatAddress = data.getStringExtra(FormatAddress);
				//获取周边商圈信息
				requestAroundList(mLongitude, mLatitude);
			}
		}
	}

	/**
	 * 埋点
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Collects launch extras on an intent aimed at this activity; start launches it without
	 * expecting a result.
	 */
	public static class Builder {
		private final Activity mActivity;
		private final Intent mIntent;

		public Builder(Activity activity) {
			mActivity = activity;
			mIntent = new Intent(mActivity, CreateLocationActivity.class);
		}

		/**
		 * 设置城市名称
		 *
		 * @param cityName 城市名
		 */
		public Builder setCityName(String cityName) {
			// Read back in initData as mCityName and as the initial selected city name.
			mIntent.putExtra(CITY_NAME, cityName);
			return this;
		}

		/**
		 * 设置地区AD CODE
		 *
		 * @param adCode CODE
		 */
		public Builder setADCode(String adCode) {
			mIntent.putExtra(AD_CODE, adCode);
			return this;
		}

		/**
		 * 设置是否锁定地名
		 *
		 * @param isFixed 锁定地名
		 */
		public Builder setFixedCity(boolean isFixed) {
			// Read in initData as mFixedName and passed to the picker as "FIXED_NAME".
			mIntent.putExtra(FIXED_NAME, isFixed);
			return this;
		}

		public void start() {
			mActivity.startActivity(mIntent);
		}
	}

	/**
	 * 埋点
	 */
	@Override
	public void onRestart() {
		// Instrumentation begin and end calls wrap the superclass call so its duration is
		// measured.
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		// The state monitor is told about the start before the superclass runs, and about the stop
		// in onStop the same way.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

}
