/*
 * Collects and sends a fast interview invitation for one candidate, whose id arrives in the
 * launching Intent. On create, the activity binds its views and defaults to the on-site mode. It
 * then asks the presenter for prefill data, which comes back through onLoadData or one of the
 * error callbacks. Address, route, suggestion and time are edited in other screens, whose results
 * return through onActivityResult; mType records which text field the shared editor result belongs
 * to. Confirming validates the fields in a fixed order and hands them to the presenter, with a
 * loading overlay that each submit callback removes.
 */
package com.calrero.recruit.activity.interviewfast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.net.result.interviewfast.InterviewFastInvitedResult;
import com.calrero.recruit.presenter.interviewfast.InterviewFastInvitedPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.interviewfast.IInterviewFastInvitedView;
import com.calrero.recruit.widget.RecruitCustomScrollView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.Utils.Loading;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 快速面试
 */
public class InterviewFastInvitedActivity extends BaseActivityV2 implements View.OnClickListener, IInterviewFastInvitedView, RecruitCustomScrollView.ScrollChangedListener {
    /**
     * Intent extra key under which the candidate id travels from startInterviewFastInvitedActivity
     * to initData.
     */
    private static final String DATA = "CANID";

    public NBSTraceUnit _nbs_trace;

    /**
     * Interview mode codes: mInterviewType holds one of these and is sent unchanged to the
     * presenter, so 0 means on-site and 1 means video on submit.
     */
    private final int TYPE_SCENE = 0;
    private final int TYPE_VIDEO = 1;
    private int mInterviewType = TYPE_SCENE;
    /**
     * Codes for which text field the shared editor screen is filling; onActivityResult routes a
     * requestCode 105 result by this value.
     */
    private static final int TYPE_ADDRESS = 1;
    private static final int TYPE_ROUTE = 2;
    private static final int TYPE_SUGGEST = 3;
    /**
     * Stays -1 until an editor row is tapped, and while it is -1 a 105 result is dropped because
     * no branch matches.
     */
    private int mType = -1;
    /**
     * Copied from the loaded data; only the value 1 shows the time row and makes a time mandatory
     * on submit.
     */
    private int mHunterType = -1;

    private StatusView mStatusView;
    private TextView mTvTitle;

    private TextView mTvInvitedValue;//被邀约人
    private TextView mTvInvitedPosition;//邀约的职位
    private EditText mEtContract;
    private EditText mEtPhone;
    private EditText mEtEmail;

    private TextView mTvScene;//现场面试
    private TextView mTvVideo;//视频面试

    private RelativeLayout mRlTime;//时间
    private TextView mTvTime;//面试时间

    private RelativeLayout mRlAddress;//地址
    private TextView mTvAddress;//面试地址

    private RelativeLayout mRlCarLine;//乘车路线
    private TextView mTvRoute;//乘车路线

    private TextView mTvSuggest;//面试建议

    private View mDivideTime;
    private View mDivideAddress;
    private View mDivideCarLine;

    private LinearLayout mLlBotton;//确定
    private RecruitCustomButtonV5 mBtnSure;

    private long mCanId;

    /**
     * Replaced on every successful load and passed as-is to the time picker, so it may be null if
     * the result carried no list.
     */
    private String[] timeArray;//邀约时间选项

    private InterviewFastInvitedPresenter mPresenter;

    /**
     * Only entry point shown; the id is stored as a long extra and read back with -1 as the
     * fallback in initData.
     */
    public static void startInterviewFastInvitedActivity(Context context, long canId) {
        Intent intent = new Intent(context, InterviewFastInvitedActivity.class);
        intent.putExtra(DATA, canId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_fast_invited);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setVisibility(View.GONE);
        mStatusView = findViewById(R.id.status_view);
        RecruitCustomScrollView mScrollView = findViewById(R.id.scroll_view);
        mTvInvitedValue = findViewById(R.id.tv_invide_value);
        mTvInvitedPosition = findViewById(R.id.tv_invide_position_value);
        mEtContract = findViewById(R.id.et_contract);
        mEtPhone = findViewById(R.id.et_phone);
        mEtEmail = findViewById(R.id.et_email);
        mTvScene = findViewById(R.id.tv_interview_scene);
        mTvVideo = findViewById(R.id.tv_interview_video);
        mRlTime = findViewById(R.id.rl_time);
        mTvTime = findViewById(R.id.tv_interview_time);
        mRlAddress = findViewById(R.id.rl_address);
        mTvAddress = findViewById(R.id.tv_interview_address);
        mRlCarLine = findViewById(R.id.rl_car_line);
        mTvRoute = findViewById(R.id.tv_interview_route);
        RelativeLayout mRlSuggest = findViewById(R.id.rl_suggest);
        mTvSuggest = findViewById(R.id.tv_interview_suggest);
        mDivideTime = findViewById(R.id.divide_time);
        mDivideAddress = findViewById(R.id.divide_address);
        mDivideCarLine = findViewById(R.id.divide_car_line);
        mLlBotton = findViewById(R.id.ll_bottom_btn);
        mBtnSure = findViewById(R.id.btn_sure);

        mTvScene.setOnClickListener(this);
        mTvVideo.setOnClickListener(this);
        mRlTime.setOnClickListener(this);
        mRlAddress.setOnClickListener(this);
        mRlCarLine.setOnClickListener(this);
        mRlSuggest.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);

        mScrollView.setOnScrollChangedListener(this);

        // Applies on-site mode before any data arrives, so the address and route rows start
        // visible and the scene tab highlighted.
        showInterviewType(TYPE_SCENE);
    }

    private void initData() {
        // A missing extra yields -1, which is still sent to the presenter and into the click tag
        // below.
        mCanId = getIntent().getLongExtra(DATA, -1);

        // The presenter is built only once, so a repeat call reuses it.
        if (mPresenter == null) {
            mPresenter = new InterviewFastInvitedPresenter(this, this);
        }
        if (mStatusView != null) {
            mStatusView.showLoading();
        }
        // Asynchronous; the result comes back through onLoadData, onLoadError or onLoadNotNet.
        mPresenter.getData(mCanId);

        if(mBtnSure != null){
            // Attaches the candidate id to the confirm button as click-tracking data.
            Map map = new HashMap();
            map.put("can_id",String.valueOf(mCanId));
            AutoTlogHelper.setClickDataInfo(mBtnSure,map);
        }
    }

    //面试邀约页面返回数据
    @Override
    public void onLoadData(InterviewFastInvitedResult.Data result) {
        // A null result shows the empty state instead of the form; no fields are touched.
        if (result != null) {
            if (mStatusView != null) {
                mStatusView.showContent();
            }
            // Each prefill is applied only when non-empty, so blank server values keep whatever
            // text the layout or the user already had.
            if (!TextUtils.isEmpty(result.canName)) {//被邀约人姓名
                mTvInvitedValue.setText(result.canName);
            }
            if (!TextUtils.isEmpty(result.eJobTitle)) {//职位名称
                mTvInvitedPosition.setText(result.eJobTitle);
            }
            if (!TextUtils.isEmpty(result.hrName)) {//联系人姓名
                mEtContract.setText(result.hrName);
            }
            if (!TextUtils.isEmpty(result.hrPhone)) {//联系人手机号
                mEtPhone.setText(result.hrPhone);
            }
            if (!TextUtils.isEmpty(result.hrEmail)) {//邮箱
                mEtEmail.setText(result.hrEmail);
            }

            if (!TextUtils.isEmpty(result.hrAddress)) {//默认地址
                mTvAddress.setText(result.hrAddress);
            }
            if (!TextUtils.isEmpty(result.hrRoute)) {//乘车路线
                mTvRoute.setText(result.hrRoute);
            }
            // When the account cannot start an interview, the button reads as lacking resources
            // and is disabled below, so sendInvited cannot run from it.
            if(!result.canStartInterview){
                mBtnSure.setText("资源不足");
            }else{
                mBtnSure.setText("确认");
            }

            // The bottom bar stays hidden until a non-null result arrives, so confirm cannot be
            // pressed before prefill.
            mLlBotton.setVisibility(View.VISIBLE);
            mBtnSure.setEnabled(result.canStartInterview);

            mHunterType = result.hunterType;
            if (mHunterType == 1) {//hunterType为1时显示时间选项
                mRlTime.setVisibility(View.VISIBLE);
                mDivideTime.setVisibility(View.VISIBLE);
            } else {
                mRlTime.setVisibility(View.GONE);
                mDivideTime.setVisibility(View.GONE);
            }

            // Overwrites any earlier list; a reload after picking a time does not clear mTvTime.
            timeArray = result.inviteTimeList;
        } else {
            if (mStatusView != null) {
                mStatusView.showEmpty();
            }
        }

    }

    @Override
    public void onLoadError(String msg) {
        if (mStatusView != null) {
            // Shows the error state, then installs the retry handler so a tap re-requests the same
            // candidate.
            mStatusView.showError();
            reLoadData();
        }

    }

    @Override
    public void onLoadNotNet(String msg) {
        if (mStatusView != null) {
            mStatusView.showNoNet();
            reLoadData();
        }
    }

    @Override
    public void onSubmitError(String msg) {
        // Each submit outcome removes the overlay shown in sendInvited; a blank message removes it
        // silently without a toast.
        Loading.getInstance().remove();
        if (!TextUtils.isEmpty(msg)) {
            LPToast.normal(msg);
        }
    }

    @Override
    public void onSubmitNotNet(String msg) {
        Loading.getInstance().remove();
        if (!TextUtils.isEmpty(msg)) {
            LPToast.normal(msg);
        }
    }

    /**
     * Only installs a tap listener on the status view; the request itself is repeated when the
     * user taps, not here.
     */
    public void reLoadData() {
        if (mStatusView != null) {
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mPresenter != null) {
                        // Reuses the current mCanId, so a retry asks for the same candidate as the
                        // first load.
                        mPresenter.getData(mCanId);
                    }
                }
            });
        }
    }
    //面试邀约成功
    @Override
    public void sendDataSuccess(BaseResult result) {
        // Clears the overlay, then opens the finish screen with a success tip; this activity
        // itself is not finished here.
        Loading.getInstance().remove();
        //弹出邀约成功页面
        InterviewFastHandleFinishActivity.startInterviewFastHandleFinishActivity(this, getResources().getString(R.string.recruit_interview_fast_invited_tips),"邀约成功");
    }

    /**
     * Switches mode state, row visibility and tab styling together; any value other than 0 or 1
     * changes nothing.
     */
    private void showInterviewType(int type) {
        if (type == TYPE_SCENE) {//现场面试
            mInterviewType = TYPE_SCENE;

            mRlAddress.setVisibility(View.VISIBLE);
            mRlCarLine.setVisibility(View.VISIBLE);
            mDivideAddress.setVisibility(View.VISIBLE);
            mDivideCarLine.setVisibility(View.VISIBLE);

            mTvScene.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
            mTvScene.setBackground(getResources().getDrawable(R.drawable.recruit_interview_fast_stoke_blue));
            mTvVideo.setTextColor(getResources().getColor(R.color.recruit_color_A6B1BF));
            mTvVideo.setBackground(getResources().getDrawable(R.drawable.recruit_interview_fast_stoke_gray));
        } else if (type == TYPE_VIDEO) {//视频面试
            mInterviewType = TYPE_VIDEO;

            // Hiding the address and route rows is visual only; sendInvited separately blanks
            // their values for video.
            mRlAddress.setVisibility(View.GONE);
            mRlCarLine.setVisibility(View.GONE);
            mDivideAddress.setVisibility(View.GONE);
            mDivideCarLine.setVisibility(View.GONE);

            mTvVideo.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
            mTvVideo.setBackground(getResources().getDrawable(R.drawable.recruit_interview_fast_stoke_blue));
            mTvScene.setTextColor(getResources().getColor(R.color.recruit_color_A6B1BF));
            mTvScene.setBackground(getResources().getDrawable(R.drawable.recruit_interview_fast_stoke_gray));
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Any exception from the click-tracking hook is swallowed, so the id dispatch below always
        // runs.
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        int id = view.getId();
        if (id == R.id.tv_interview_scene) {//现场面试
            showInterviewType(TYPE_SCENE);
        } else if (id == R.id.tv_interview_video) {//视频面试
            showInterviewType(TYPE_VIDEO);
        } else if (id == R.id.rl_time) {//面试时间
            // Passes the current time text so the picker can show the existing choice.
            InterviewFastTimeActivity.startInterviewFastTimeActivity(InterviewFastInvitedActivity.this, timeArray, mTvTime.getText().toString());
        } else if (id == R.id.rl_address) {//面试地址
            // mType must be set before the shared editor launches, because onActivityResult uses
            // it to pick the target field.
            mType = TYPE_ADDRESS;
            // The three editor rows share one screen and differ only in prefill, labels, hint and
            // a trailing number: 30 for address and route, 50 for suggestions.
            InterviewFastAddressActivity.startInterviewFastAddressActivity(this, mTvAddress.getText().toString().trim(),
                    "面试地点", "请填写面试地点", "请输入", "请填写公司地址", 30);
        } else if (id == R.id.rl_car_line) {//乘车路线
            mType = TYPE_ROUTE;
            InterviewFastAddressActivity.startInterviewFastAddressActivity(this, mTvRoute.getText().toString().trim(),
                    "乘车路线", "可填写乘车路线", "请输入", "请填写乘车路线", 30);
        } else if (id == R.id.rl_suggest) {//面试建议
            mType = TYPE_SUGGEST;
            InterviewFastAddressActivity.startInterviewFastAddressActivity(this, mTvSuggest.getText().toString().trim(),
                    "面试建议", "根据企业要求填写面试建议", "例如：\n1、需准备的资料\n2、需携带的作品\n3、...", "请填写面试建议", 50);
        } else if (id == R.id.btn_sure) {//确定
            sendInvited();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Checks run in order and stop at the first failure with a toast: contact, phone, email, time
     * (only when mHunterType is 1), then address (on-site only); the suggestion is never required.
     */
    private void sendInvited() {
        //联系人
        String contract = mEtContract.getText().toString().trim();
        if (TextUtils.isEmpty(contract)) {
            LPToast.normal("请填写联系人姓名");
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            LPToast.normal("请填写联系电话");
            return;
        } else {
            //电话验证
            String regex = "(\\d+)";
            // String.matches needs the whole string to match, so only digits pass: a phone of
            // 13800000000 passes, while 138-0000 or +86 fails.
            if (!phone.matches(regex)) {
                LPToast.normal("请输入正确的电话");
                return;
            }
        }
        //邮箱地址
        String email = mEtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            LPToast.normal("请填写联系邮箱");
            return;
        } else {
            //邮箱验证
            String str = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";
            if (!email.matches(str)) {
                LPToast.normal("请输入正确的邮箱");
                return;
            }
        }
        //面试地点
        String address = mTvAddress.getText().toString().trim();

        //乘车路线
        String route = mTvRoute.getText().toString().trim();
        //面试时间
        String time = mTvTime.getText().toString().trim();
        //面试建议
        String suggest = mTvSuggest.getText().toString().trim();
        // Without the time row, any stale time text is cleared so no time is sent.
        if (mHunterType != 1) {
            time = "";
        }else{
            if(TextUtils.isEmpty(time)){
                LPToast.normal("请选择面试时间");
                return;
            }
        }
        //面试方式
        if(mInterviewType == TYPE_VIDEO){
            address = "";
            route = "";
        }else{
            if (TextUtils.isEmpty(address)) {
                LPToast.normal("请填写面试地点");
                return;
            }
        }
        // The overlay is shown only when a request is actually sent; the submit callbacks remove
        // it.
        if (mPresenter != null) {
            Loading.getInstance().loading(this);
            mPresenter.sendInverview(email, contract, address, time, mInterviewType, phone, mCanId, suggest, route);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //面试地址
        if (requestCode == 105 && resultCode == RESULT_OK) {
            // One extra key carries the text for address, route and suggestion alike, so only
            // mType says which field gets it.
            String address = data.getStringExtra("interview_address");
            if (mType == TYPE_ADDRESS) {
                if (mTvAddress != null) {
                    mTvAddress.setText(address);
                }
            } else if (mType == TYPE_ROUTE) {
                if (mTvRoute != null) {
                    mTvRoute.setText(address);
                }
            } else if (mType == TYPE_SUGGEST) {
                if (mTvSuggest != null) {
                    mTvSuggest.setText(address);
                }
            }
        }
        //面试时间
        if (requestCode == 106 && resultCode == RESULT_OK) {
            // A null extra sets empty text, which leaves the time unset for the check in
            // sendInvited.
            String interviewTime = data.getStringExtra("BACK_TIMES");
            if (mTvTime != null) {
                mTvTime.setText(interviewTime);
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Threshold of 16 dp converted to pixels for the current screen density.
        int dynamicY = SizeUtils.dp2px(16);
        // The title is hidden below the threshold and shown above it; a scroll offset exactly
        // equal to it leaves the current visibility unchanged.
        if (t < dynamicY) {
            if (mTvTitle != null) {
                mTvTitle.setVisibility(View.GONE);
            }
        } else if (t > dynamicY) {
            if (mTvTitle != null) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText("邀约面试");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to tracing, then keeps the default key handling and its return
        // value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the super call with begin and end tracing hooks, so the
        // super call must stay between them.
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
        // The stop is recorded before super.onStop, and unlike the other overrides no end hook
        // follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
