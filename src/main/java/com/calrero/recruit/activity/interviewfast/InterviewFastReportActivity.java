/*
 * Shows the fast-interview result page for one candidate id passed in the launching intent. The id
 * is read, a presenter is asked for the report, and the presenter calls back onLoadData,
 * onLoadError or onLoadNotNet to fill or replace the status view. onLoadData keeps the result in
 * mData, which the share, resume and call clicks read, so those clicks do nothing until a non-null
 * result has arrived. The bottom buttons pass the same id on to a rejection screen, to an
 * interview confirmation that leads to the invite screen, or to the arrival helper.
 */
package com.calrero.recruit.activity.interviewfast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.bean.InterviewFastShareBean;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.net.result.interviewfast.InterviewFastReportResult;
import com.calrero.recruit.presenter.interviewfast.InterviewFastReportPresenter;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.interviewfast.InterviewFastArriveUtil;
import com.calrero.recruit.util.share.InterviewFastShareUtils;
import com.calrero.recruit.view.interviewfast.IInterviewFastReportView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 面试快结果页
 */
public class InterviewFastReportActivity extends BaseActivityV2 implements View.OnClickListener, IInterviewFastReportView {
	/**
	 * Intent extra key for the candidate id. startInterviewFastReportActivity writes it and
	 * initData reads it, so both must use this same constant.
	 */
	private static final String DATA = "CANID";
	public NBSTraceUnit _nbs_trace;
	private ImageView mIvShare;
	private StatusView mStatusView;
	private TextView mTvPosition;
	private TextView mTvPositionDq;
	private TextView mTvPositionSalary;
	private View mViewDivider3;
	private View mViewDivider4;
	private TextView mtvCall;
	private TextView mtvName;
	private TextView mtvDq;
	private View mViewDivider1;
	private TextView mtvWorkYear;
	private View mViewDivider2;
	private TextView mtvEduName;
	private CircleImageView mUserIcon;
	private ImageView mIvSex;
	private TextView mTvCompany;
	private TextView mTvEdu;
	private TextView mTvResume;
	private LinearLayout mLlBtnBottom;
	private RecruitCustomButtonV5 mBtnNotFit;
	private RecruitCustomButtonV5 mBtnInterview;
	private RecruitCustomButtonV5 mBtnArrive;
	private LinearLayout mLlInfo;

	private InterviewFastReportPresenter mPresenter;
	/**
	 * Candidate id from the intent, or -1 when the extra is absent. It is reused for every
	 * presenter request, analytics tag and follow-up screen.
	 */
	private long mCanId;
	/**
	 * Last non-null report. It stays null until onLoadData receives data, and the click handlers
	 * check it before use.
	 */
	private InterviewFastReportResult.Data mData;

	public InterviewFastReportActivity() {
	}

	/**
	 * Puts the id into the intent under DATA and starts this screen from the given context.
	 */
	public static void startInterviewFastReportActivity(Context context, long mCanId) {
		Intent intent = new Intent(context, InterviewFastReportActivity.class);
		intent.putExtra(DATA, mCanId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views. initView must run before
		// initData, because initData shows loading on mStatusView and tags the buttons.
		setContentView(R.layout.activity_interview_fast_report);
		initView();
		initData();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void initView() {
		mIvShare = findViewById(R.id.iv_share);
		mStatusView = findViewById(R.id.status_view);
		mTvPosition = findViewById(R.id.tv_position);
		mTvPositionDq = findViewById(R.id.tv_position_dq);
		mTvPositionSalary = findViewById(R.id.tv_position_salary);
		mViewDivider3 = findViewById(R.id.divider_vertical_3);
		mViewDivider4 = findViewById(R.id.divider_vertical_4);
		mtvCall = findViewById(R.id.tv_call);
		mtvName = findViewById(R.id.tv_name);
		mtvDq = findViewById(R.id.tv_dq);
		mViewDivider1 = findViewById(R.id.divider_vertical_1);
		mtvWorkYear = findViewById(R.id.tv_work_year);
		mViewDivider2 = findViewById(R.id.divider_vertical_2);
		mtvEduName = findViewById(R.id.tv_edu_name);
		mUserIcon = findViewById(R.id.civ_user_icon);
		mIvSex = findViewById(R.id.iv_sex);
		mTvCompany = findViewById(R.id.tv_company);
		mTvEdu = findViewById(R.id.tv_edu);
		mTvResume = findViewById(R.id.tv_see_resume);

		mLlBtnBottom = findViewById(R.id.ll_bottom_btn);
		// The bottom bar starts hidden and is revealed only by onLoadData, and only when the
		// status matches a known value.
		mLlBtnBottom.setVisibility(View.GONE);
		mBtnNotFit = findViewById(R.id.btn_not_fit);
		mBtnInterview = findViewById(R.id.btn_interview);
		mBtnArrive = findViewById(R.id.btn_arrive);
		mLlInfo = findViewById(R.id.ll_report_info);

		mBtnNotFit.setOnClickListener(this);
		mBtnInterview.setOnClickListener(this);
		mBtnArrive.setOnClickListener(this);
		mTvResume.setOnClickListener(this);
		mIvShare.setOnClickListener(this);
		mtvCall.setOnClickListener(this);
	}

	private void initData() {
		// -1 is the fallback when no id was put in the intent, and it is still sent to the
		// presenter unchanged.
		mCanId = getIntent().getLongExtra(DATA, -1);
		// The presenter is created once here, and reLoadData reuses this same instance for
		// retries.
		if (null == mPresenter) {
			mPresenter = new InterviewFastReportPresenter(InterviewFastReportActivity.this, this);
		}
		if (null != mStatusView) {
			// The loading state stays until one of the three view callbacks replaces it.
			mStatusView.showLoading();
		}
		mPresenter.getReportData(mCanId);

		// Tagging runs after mCanId is read because setAutoTlog copies its current value. Calling
		// it earlier would record the field default of 0.
		setAutoTlog(mTvResume);
		setAutoTlog(mBtnNotFit);
		setAutoTlog(mBtnInterview);
		setAutoTlog(mBtnArrive);
		setAutoTlog(mIvShare);
	}

	/**
	 * Attaches a one-entry map of can_id to the current id for the click analytics helper. Null
	 * views are skipped.
	 */
	private void setAutoTlog(View view) {
		if (null != view) {
			Map<String, String> map = new HashMap<>();
			map.put("can_id", String.valueOf(mCanId));
			AutoTlogHelper.setClickDataInfo(view, map);
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onLoadData(InterviewFastReportResult.Data data) {
		// A null result is shown as the empty state, not as an error.
		if (null != data) {
			if (null != mStatusView) {
				mStatusView.showContent();
			}
			mData = data;
			if (mData.canShare) {
				mIvShare.setVisibility(View.VISIBLE);
			} else {
				mIvShare.setVisibility(View.GONE);
			}

			// 第一行数据显示
			if (!TextUtils.isEmpty(mData.eJobTitle)) {
				mTvPosition.setText(mData.eJobTitle);
				mTvPosition.setVisibility(View.VISIBLE);
				mViewDivider3.setVisibility(View.VISIBLE);
			} else {
				mTvPosition.setVisibility(View.GONE);
				mViewDivider3.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mData.eJobDqName)) {
				mTvPositionDq.setText(mData.eJobDqName);
				mTvPositionDq.setVisibility(View.VISIBLE);
				mViewDivider4.setVisibility(View.VISIBLE);
			} else {
				mTvPositionDq.setVisibility(View.GONE);
				mViewDivider4.setVisibility(View.GONE);
			}

			// Divider3 sits between title and area, and divider4 between area and salary. Each
			// field's block sets its own divider, then this block hides the trailing ones when the
			// salary is empty. With title "Java" and no area or salary, the area block hides
			// divider4, and this block hides divider3 because the area is empty, leaving "Java"
			// alone. With no title and both area and salary present, divider3 is gone and divider4
			// shows between them.
			if (!TextUtils.isEmpty(mData.eJobSalary)) {
				mTvPositionSalary.setText(mData.eJobSalary);
				mTvPositionSalary.setVisibility(View.VISIBLE);
			} else {
				mTvPositionSalary.setVisibility(View.GONE);
				mViewDivider4.setVisibility(View.GONE);
				if (TextUtils.isEmpty(mData.eJobDqName)) {
					mViewDivider3.setVisibility(View.GONE);
				}
			}

			// The dash placeholder appears only when both name and phone are empty. Otherwise a
			// null part becomes an empty string, so a name without a phone ends in a trailing
			// space.
			if (TextUtils.isEmpty(mData.hunterName) && TextUtils.isEmpty(mData.hunterPhone)) {
				mtvCall.setText("服务猎头：-- ");
			} else {
				mtvCall.setText("服务猎头：" + (mData.hunterName == null ? "" : mData.hunterName) + " " + (mData.hunterPhone == null ? "" : mData.hunterPhone));
			}


			// 第二行数据
			// 姓名
			if (!TextUtils.isEmpty(mData.resName)) {
				// The name is cleared rather than hidden, so its slot stays in the row.
				mtvName.setText(mData.resName);
			} else {
				mtvName.setText("");
			}

			if (!TextUtils.isEmpty(mData.resDqName)) {
				mtvDq.setText(mData.resDqName);
				mtvDq.setVisibility(View.VISIBLE);
				mViewDivider1.setVisibility(View.VISIBLE);
			} else {
				mtvDq.setVisibility(View.GONE);
				mViewDivider1.setVisibility(View.GONE);
			}

			// A suffix is added only if the year character is missing, so "3" becomes "3年" and
			// "3年" is shown unchanged.
			if (!TextUtils.isEmpty(mData.resWorkYear)) {
				mtvWorkYear.setVisibility(View.VISIBLE);
				if (mData.resWorkYear.contains("年")) {
					mtvWorkYear.setText(mData.resWorkYear);
				} else {
					mtvWorkYear.setText(mData.resWorkYear + "年");
				}
				mViewDivider2.setVisibility(View.VISIBLE);
			} else {
				mtvWorkYear.setVisibility(View.GONE);
				mViewDivider2.setVisibility(View.GONE);
			}

			// This mirrors the first row for area, work years and education. With area "A" and no
			// work years or education, the area block shows divider1, the work-year block hides
			// divider2, and this block then hides divider1 because work years are empty, leaving
			// "A" alone.
			if (!TextUtils.isEmpty(mData.resEduName)) {
				mtvEduName.setText(mData.resEduName);
				mtvEduName.setVisibility(View.VISIBLE);
			} else {
				mtvEduName.setVisibility(View.GONE);
				mViewDivider2.setVisibility(View.GONE);
				if (TextUtils.isEmpty(mData.resWorkYear)) {
					mViewDivider1.setVisibility(View.GONE);
				}
			}

			// The line is hidden only when both parts are empty. Otherwise the parts are joined by
			// Utils.generateMarkGapString with a middle dot.
			if (TextUtils.isEmpty(mData.curCompany) && TextUtils.isEmpty(mData.curJob)) {
				mTvCompany.setVisibility(View.GONE);
			} else {
				mTvCompany.setVisibility(View.VISIBLE);
				mTvCompany.setText(Utils.generateMarkGapString("·", mData.curCompany, mData.curJob));
			}

			if (TextUtils.isEmpty(mData.school) && TextUtils.isEmpty(mData.special)) {
				mTvEdu.setVisibility(View.GONE);
			} else {
				mTvEdu.setVisibility(View.VISIBLE);
				mTvEdu.setText(Utils.generateMarkGapString("·", mData.school, mData.special));
			}

			// The URL is built from the default head setting and the photo field. The default
			// header drawable shows while loading and again on failure.
			Glide.with(this)
					.asBitmap()
					.load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, mData.photo)).placeholder(R.drawable.default_header_icon)
					.error(R.drawable.default_header_icon)
					.into(mUserIcon);

			// Accepts either numeric or text codes for each sex. Any other non-empty value hides
			// the icon, just as an empty one does.
			if (!TextUtils.isEmpty(mData.sex)) {
				mIvSex.setVisibility(View.VISIBLE);

				if ("0".equals(mData.sex) || "男".equals(mData.sex)) {
					mIvSex.setImageResource(R.drawable.recruit_user_sex_man);
				} else if ("1".equals(mData.sex) || "女".equals(mData.sex)) {
					mIvSex.setImageResource(R.drawable.recruit_user_sex_woman);
				} else {
					mIvSex.setVisibility(View.GONE);
				}
			} else {
				mIvSex.setVisibility(View.GONE);
			}

			// 报告－－服务猎头的评价
			if (null != mData.reportItems && mData.reportItems.size() > 0) {
				for (int i = 0; i < mData.reportItems.size(); i++) {
					View view = View.inflate(this, R.layout.recruit_interview_fast_report_info_item, null);
					TextView mKey = view.findViewById(R.id.tv_key);
					TextView mValue = view.findViewById(R.id.tv_value);
					if (!TextUtils.isEmpty(mData.reportItems.get(i).itemName)) {
						mKey.setText(mData.reportItems.get(i).itemName);
					} else {
						mKey.setText("--");
					}

					if (!TextUtils.isEmpty(mData.reportItems.get(i).itemContent)) {
						mValue.setText(mData.reportItems.get(i).itemContent);
					} else {
						mValue.setText("--");
					}

					if (null != mLlInfo) {
						mLlInfo.addView(view);
					}
				}
			}

			// 底部按钮
			if (!TextUtils.isEmpty(mData.status)) {
				mLlBtnBottom.setVisibility(View.VISIBLE);
				if ("0".equals(mData.status) || "1".equals(mData.status)) {
					mBtnNotFit.setVisibility(View.VISIBLE);
					mBtnInterview.setVisibility(View.VISIBLE);
					mBtnArrive.setVisibility(View.GONE);
				} else if ("8".equals(mData.status)) {
					mBtnNotFit.setVisibility(View.GONE);
					mBtnInterview.setVisibility(View.GONE);
					mBtnArrive.setVisibility(View.VISIBLE);
				} else {
					mLlBtnBottom.setVisibility(View.GONE);
				}
			} else {
				mLlBtnBottom.setVisibility(View.GONE);
			}
		} else {
			if (null != mStatusView) {
				mStatusView.showEmpty();
			}
		}
	}

	@Override
	public void onLoadError(String s) {
		// Shows the error state and installs the retry listener. The message argument is not used.
		if (null != mStatusView) {
			mStatusView.showError();
			reLoadData();
		}
	}

	@Override
	public void onLoadNotNet(String s) {
		// Same as onLoadError but shows the no-network state.
		if (null != mStatusView) {
			mStatusView.showNoNet();
			reLoadData();
		}
	}

	/**
	 * Does not fetch by itself. It installs a listener on the status view, so a tap there asks the
	 * presenter again with the same id and the result comes back through the same callbacks.
	 */
	public void reLoadData() {
		if (null != mStatusView) {
			mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
				@Override
				public void onMultiClick(View view) {
					if (null != mPresenter) {
						mPresenter.getReportData(mCanId);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// The tracing enter and exit calls bracket the whole dispatch, and no branch returns
		// early, so the exit always runs. The analytics call is wrapped so an exception from it
		// cannot stop the click.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		try {
			AspectExecution.onViewClick(v);
		} catch (Exception e) {
		}
		int res = v.getId();
		if (res == R.id.btn_not_fit) {
			InterviewFastNotFitActivity.startInterviewFastNotFitActivity(InterviewFastReportActivity.this, mCanId);
		} else if (res == R.id.btn_interview) {
			showConfirm();
		} else if (res == R.id.btn_arrive) {
			sendArrive();
		} else if (res == R.id.iv_share) {
			// Share works only after data has loaded. The bean copies the resume fields from mData
			// and is sent together with the candidate id.
			if (null != mData) {
				InterviewFastShareBean bean = new InterviewFastShareBean(mData.resId,
						mData.resName,
						mData.school,
						mData.special,
						mData.resDqName,
						mData.resEduName,
						mData.resWorkYear,
						mData.curJob,
						mData.curCompany);

				new InterviewFastShareUtils(InterviewFastReportActivity.this)
						.setData(mCanId, bean).share();
			}
		} else if (res == R.id.tv_see_resume) {
			if (null != mData) {
				// The resume screen gets the candidate id plus the hunter type from the loaded
				// report.
				InterviewResumeDetailActivity.startResumeActivity(InterviewFastReportActivity.this, mCanId, mData.hunterType);
			}
		} else if (res == R.id.tv_call) {
			// The dialog opens only when a phone number exists. The left button just dismisses it,
			// and the right one goes through callPhone, which dismisses it only after the call is
			// placed.
			if (null != mData && !TextUtils.isEmpty(mData.hunterPhone)) {
				BaseTwoButtonDialog baseTwoButtonDialog = new BaseTwoButtonDialog(InterviewFastReportActivity.this);
				baseTwoButtonDialog.setContent(mData.hunterPhone)
						.setLeft("取消")
						.setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog) {
								dialog.dismiss();
							}
						})
						.setRight("呼叫")
						.setRightAction(new BaseTwoButtonDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog) {
								callPhone(dialog);
							}
						})
						.show();
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * 确认弹框
	 */
	private void showConfirm() {
		// Only the right button leads on. It dismisses the dialog first and then opens the invite
		// screen with the same id.
		new BaseTwoButtonTitleDialog(InterviewFastReportActivity.this)
				.setContent(getResources().getString(R.string.recruit_interview_fast_interview_tips))
				.setTitleStr(getResources().getString(R.string.recruit_important_note))
				.setLeft(getResources().getString(R.string.recruit_cancel))
				.setRight(getResources().getString(R.string.recruit_interview_fast_confirm_interview))
				.setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog) {
						dialog.dismiss();
					}
				})
				.setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog) {
						dialog.dismiss();
						InterviewFastInvitedActivity.startInterviewFastInvitedActivity(InterviewFastReportActivity.this, mCanId);
					}
				})
				.show();
	}

	/**
	 * 判断权限
	 */
	private void callPhone(DialogInterface dialog) {
		// The permission result arrives asynchronously, so onSucceed checks mData and the phone
		// again before calling. On denial, the denied-permission dialog is shown and the call
		// dialog stays open.
		RPermission.with(InterviewFastReportActivity.this)
				.permission(Permission.PHONE)
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, List<String> grantPermissions) {
						//允许权限进行打电话
						if (null != mData) {
							if (!TextUtils.isEmpty(mData.hunterPhone)) {
								RPermission.call(InterviewFastReportActivity.this, mData.hunterPhone);
								dialog.dismiss();

							}
						}
					}

					@Override
					public void onFailed(int requestCode, List<String> deniedPermissions, boolean isBanAction) {
						//没有权限
						Utils.showAlwaysDeniedPermissionDialog(InterviewFastReportActivity.this, deniedPermissions);
					}
				})
				.start();
	}

	/**
	 * 发送到岗
	 */
	private void sendArrive() {
		// A new helper is created on each tap with the current id, and it does the arrival request
		// itself.
		InterviewFastArriveUtil interviewFastArriveUtil = new InterviewFastArriveUtil(InterviewFastReportActivity.this, mCanId);
		interviewFastArriveUtil.sendArrive();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Records the key press for tracing, then passes the event unchanged to the base class.
		NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		// Begin and end tracing markers wrap the base call. The other lifecycle overrides below
		// follow the same pattern.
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
