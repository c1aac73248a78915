/*
 * Android screen where a recruiter fills in and sends an interview invitation: a new one, an edit
 * of an existing one, or a resend. On creation it reads the interview kind and method from the
 * intent extras and fetches a prefilled form from one of two endpoints. inflateData copies the
 * returned candidate, job, address, note and optional time into the views and into the fields that
 * send later posts. The job picker, the time dialog and the on-site/video toggles each update
 * those fields and then call checkStatus, which enables the send button only when every required
 * value is present. Sending posts to the create or modify endpoint, and on success a dialog leads
 * into a single chat with the candidate and closes this screen.
 */
package com.calrero.recruit.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.CJobSimpleForm;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.dialog.BaseOneButtonTitleDialog;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.dialog.InterviewSelectDateAndTimeDialog;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.net.param.InterviewBeforeCreateParam;
import com.calrero.recruit.net.param.InterviewBeforeReCreateParam;
import com.calrero.recruit.net.param.InterviewCreateParam;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.net.result.ImidResult;
import com.calrero.recruit.net.result.InterviewBeforeCreateResult;
import com.calrero.recruit.net.result.InterviewCreateResult;
import com.calrero.recruit.util.AndroidBug5497Workaround;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.ImUtils;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.recruit.widget.multiinput.MultiInputView;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * description : 发送面试邀请
 * 创建面试，重发面试，更新面试
 */
public class CreateInterviewActivity extends BaseActivityV2 implements IResumeViewModelHolder, AndroidBug5497Workaround.ChangeListener {
    public NBSTraceUnit _nbs_trace;

    private ImageView mUserIco;

    private TextView mUserName;

    private TextView mUserJob;

    private TextView mJobName;

    private TextView mJobSalary;

    private TextView mSelectedTime;

    private TextView mSelectedLocation;

    /**
     * Free-text note; over 200 characters it disables sending while it is visible, and the video
     * toggle hides it together with its title.
     */
    private MultiInputView mInput;
    private View mInputTitle;

    /**
     * 面试邀请的ID
     */
    public static final String INTERVIEW_ID = "INTERVIEW_ID";
    /**
     * 面试类型，比如是新建面试，还是修改面试
     */
    public static final String INTERVIEW_TYPE = "INTERVIEW_TYPE";
    /**
     * 对方的IMID
     */
    public static final String INTERVIEW_OPPOSITE_IM_ID = "INTERVIEW_OPPOSITE_IM_ID";
    /**
     * 创建面试
     */
    public static final int INTERVIEW_CREATE = 0;
    /**
     * 更新面试
     */
    public static final int INTERVIEW_UPDATE = 1;
    /**
     * 默认面试方式
     */
    public static final String INTERVIEW_DEFAULT_METHOD = "INTERVIEW_DEFAULT_METHOD";
    /**
     * 默认现场面试方式
     */
    public static final int INTERVIEW_DEFAULT_LOCATION = 1;
    /**
     * 默认视频面试方式
     */
    public static final int INTERVIEW_DEFAULT_VIDEO = 2;
    /**
     * 重发面试
     */
    public static final int INTERVIEW_REPEAT = 2;

    /**
     * Send button; checkStatus and the text watcher recompute its enabled state, its label follows
     * the chosen method, and heightChange shows or hides it.
     */
    protected TextView mComplete;

    /**
     * 简历卡详情的标识
     */
    private int mResumeViewModelTag;

    /**
     * 创建面试所需要的参数
     */
    /**
     * 对方用户的CID
     */
    private String mUserCID;
    /**
     * 职位ID
     */
    private long mJobId;
    /**
     * 职位类型
     */
    private String mJobKind;
    /**
     * 面试方式
     */
    protected int mInterviewMethod;
    /**
     * 面试时间（用于网络传输，格式yyyyMMddHHmmss）
     */
    private String mNetTime;
    /*以上是创建面试的必须参数*/

    /**
     * 现场面试
     */
    protected View mLocationParent;
    /**
     * Selected and unselected markers for the on-site option; every toggle path below shows one of
     * the pair and hides the other.
     */
    protected View mLocationSelected;
    protected View mLocationUnSelected;
    /**
     * 视频面试
     */
    protected View mVideoUnSelected;
    /**
     * Video markers, kept opposite to the on-site pair by the same toggle paths.
     */
    protected View mVideoSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The resume tag is taken before initView and initData, and initView must run before
        // initData, because resetInterviewView and the request callbacks write to the views that
        // initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_initiate_the_interview);
        mResumeViewModelTag = RecruitResumeManager.getInstance().getResumeTag();
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the resume model action stored under this screen's tag, the same value returned
        // by modelTag and handed to ResumeManager.
        RecruitResumeManager.getInstance().removeResumeModelAction(mResumeViewModelTag);
    }

    @Override
    public int modelTag() {
        // Returns the tag taken from RecruitResumeManager in onCreate.
        return mResumeViewModelTag;
    }

    /**
     * 进来之后立刻请求一次面试的预填数据
     */
    protected void initData() {
        int interviewType = getIntent().getIntExtra(INTERVIEW_TYPE, INTERVIEW_CREATE);
        // The method is read before any request starts because createInterview sends it as a
        // parameter; without the extra it falls back to on-site (1).
        mInterviewMethod = getIntent().getIntExtra(INTERVIEW_DEFAULT_METHOD, INTERVIEW_DEFAULT_LOCATION);
        // Update and resend both load the existing interview through detail4edit. They differ
        // later: only update prefills the time in inflateData, asks for confirmation in complete
        // and posts to modify in send. Any other type value sends no request.
        if(interviewType==INTERVIEW_CREATE){
            createInterview();
        }else if(interviewType==INTERVIEW_UPDATE){
            repeatInterview();
        }else if(interviewType==INTERVIEW_REPEAT){
            repeatInterview();
        }
        // Runs at once with the intent's method, before any response arrives; inflateData may
        // switch the layout again when the server returns its own interviewType.
        resetInterviewView();
    }

    protected void resetInterviewView(){
        // INTERVIEW_REPEAT and INTERVIEW_DEFAULT_VIDEO are both 2, so this branch puts the screen
        // into video mode; for any other value the layout stays as inflated.
        if(mInterviewMethod==INTERVIEW_REPEAT){
            mLocationParent.setVisibility(View.GONE);
            mVideoUnSelected.setVisibility(View.GONE);
            mVideoSelected.setVisibility(View.VISIBLE);
            mLocationUnSelected.setVisibility(View.VISIBLE);
            mLocationSelected.setVisibility(View.GONE);
            mComplete.setText("发送视频面试邀请");
        }
    }

    private void repeatInterview(){
        // Without the extra the id is 0, the same default that send falls back to.
        long mInterviewId = getIntent().getLongExtra(INTERVIEW_ID, 0);
        // Loads the existing interview's form; only success is handled here, and its preData goes
        // through the same inflateData path as a new interview.
        new ENet<>(this).url("/api/com.calrero.interview.crecruit.detail4edit")
                .param(new InterviewBeforeReCreateParam(mInterviewId))
                .doRequest(new INet.RequestCallBack<InterviewBeforeCreateResult>() {
                    @Override
                    public void onSuccess(InterviewBeforeCreateResult result) {
                        inflateData(result.data.preData);
                    }
                });
    }

    private void createInterview() {
        String oppositeUserIm = getIntent().getStringExtra(INTERVIEW_OPPOSITE_IM_ID);
        // Sends the candidate's IM id and the chosen method to get the prefilled form; the empty
        // noNet override means a network loss here shows nothing.
        new ENet<>(this).url("/api/com.calrero.interview.crecruit.before-create")
                .param(new InterviewBeforeCreateParam(oppositeUserIm,mInterviewMethod))
                .doRequest(new INet.RequestCallBack<InterviewBeforeCreateResult>() {
                    @Override
                    public void onSuccess(InterviewBeforeCreateResult result) {
                        inflateData(result.data.preData);
                    }

                    @Override
                    public void noNet(HttpErrorProxy error) {

                    }
                });
    }

    protected void inflateData(final InterviewBeforeCreateResult.InterviewForm data) {
        // Null data leaves every view and send field as it was, and checkStatus is not run.
        if (null != data) {
            // These three values are required by checkStatus and posted by send; onActivityResult
            // overwrites them when the user picks another job.
            this.mUserCID = data.usercId;
            this.mJobId = data.jobId;
            this.mJobKind = data.jobKind;

            //对方的头像
            Glide.with(this)
                    .asBitmap()
                    .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, data.portrait))
                    .placeholder(R.drawable.icon_boy_80)
                    .error(R.drawable.icon_boy_80)
                    .into(mUserIco);
            //对方的名字
            mUserName.setText(data.usercName);
            //对方的公司及职位
            mUserJob.setText(Utils.generateMarkGapString(" · ", data.compName, data.curJobPosition));
            //面试职位
            if (data.jobId != 0) {
                // A job id of 0 leaves the hint and the blank name and salary in place; otherwise
                // the salary is wrapped in parentheses, so a description 10-15K shows as (10-15K).
                mJobName.setHint("");
                mJobName.setText(data.jobName);
                mJobSalary.setText("(" + data.jobSalaryDesc + ")");
            }
            //面试地点
            mSelectedLocation.setText(data.address);
            //补充说明
            mInput.setText(data.comment);
            // Only an update keeps the stored time. A resend or a new interview leaves mNetTime
            // empty, so the user must pick a time before checkStatus enables sending.
            int interviewType = getIntent().getIntExtra(INTERVIEW_TYPE,0);
            if(interviewType==INTERVIEW_UPDATE){
                //面试时间
                mNetTime = data.interviewTime;
                // The server's yyyyMMddHHmmss string is parsed to a timestamp and reformatted for
                // display, while the raw string stays in mNetTime for send.
                String time = Utils.getInterviewTime(Utils.parseTime(data.interviewTime,"yyyyMMddHHmmss"));
                mSelectedTime.setText(time);
            }
            //是否可用
            checkStatus();
            //点击用户信息跳转至简历详情
            findViewById(R.id.user_info_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A failure in the analytics click hook is swallowed so the click still goes
                    // on; every click handler here uses the same pattern.
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    // Builds a one-card list from the captured prefill data so ResumeManager opens
                    // this candidate's resume at index 0 under the screen's resume tag.
                    ArrayList<ResumeCardBean> cards = new ArrayList<>();
                    ResumeCardBean card = new ResumeCardBean();
                    card.refer = "15";
                    card.userName = data.usercName;
                    card.param.usercId = data.usercId;
                    card.param.viewScene = data.resumeViewScene;
                    card.param.bsData = new ResumeDetailParam.BsDataForm();
                    card.param.bsData.jobKind = data.jobKind;
                    card.param.bsData.jobId = data.jobId;
                    cards.add(card);
                    new ResumeManager.Builder()
                            .tag(mResumeViewModelTag)
                            .index(0)
                            .addAll(cards)
                            .pageStatus(3)
                            .build()
                            .toResume(getActivity());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // A non-zero interviewType from the server replaces the intent's method: 2 gives the
            // video layout and any other value the on-site layout, each with its matching button
            // label.
            if(data.interviewType!=0){
                mInterviewMethod = data.interviewType;
                if(mInterviewMethod==INTERVIEW_REPEAT){
                    mLocationParent.setVisibility(View.GONE);
                    mVideoUnSelected.setVisibility(View.GONE);
                    mVideoSelected.setVisibility(View.VISIBLE);
                    mLocationUnSelected.setVisibility(View.VISIBLE);
                    mLocationSelected.setVisibility(View.GONE);
                    mComplete.setText("发送视频面试邀请");
                }else{
                    mLocationParent.setVisibility(View.VISIBLE);
                    mLocationUnSelected.setVisibility(View.GONE);
                    mLocationSelected.setVisibility(View.VISIBLE);
                    mVideoUnSelected.setVisibility(View.VISIBLE);
                    mVideoSelected.setVisibility(View.GONE);
                    mComplete.setText("发送现场面试邀请");
                }
            }
        }
    }

    /**
     * 校验所有选项，做出相应改变
     */
    protected void checkStatus() {
        // Starts enabled and lets each failing rule disable it; there is no early exit, so the
        // rules can be reordered and any single failure keeps the button off.
        mComplete.setEnabled(true);
        // 对方用户的CID
        if (TextUtils.isEmpty(mUserCID)) {
            mComplete.setEnabled(false);
        }
        // 面试岗位
        if (mJobId == 0) {
            mComplete.setEnabled(false);
        }
        // jobKind
        if (TextUtils.isEmpty(mJobKind)) {
            mComplete.setEnabled(false);
        }
        // 现场面试必须要选地址
        if (mLocationParent.getVisibility() == View.VISIBLE) {
            // The address is required only while the on-site block is visible, so in video mode an
            // empty address does not block sending.
            if (TextUtils.isEmpty(mSelectedLocation.getText().toString())) {
                mComplete.setEnabled(false);
            }
        }
        //mNetTime面试时间
        if (TextUtils.isEmpty(mNetTime)) {
            mComplete.setEnabled(false);
        }
        //补充说明
        if(mInput.getVisibility()==View.VISIBLE&&mInput.getText().length()>200){
            // The 200-character limit counts only while the note is visible. Video mode hides it,
            // so a long note left from on-site mode does not block sending, though send still
            // posts its text.
            mComplete.setEnabled(false);
        }
    }

    protected void initView() {
        // Registers for the height changes that arrive in heightChange.
        AndroidBug5497Workaround.assistActivity(this).setListener(this);

        mUserIco = (ImageView) findViewById(R.id.user_ico);
        mUserName = (TextView) findViewById(R.id.user_name);
        mUserJob = (TextView) findViewById(R.id.user_job);
        mJobName = (TextView) findViewById(R.id.job_name);
        mJobSalary = (TextView) findViewById(R.id.job_salary);
        mSelectedTime = (TextView) findViewById(R.id.selected_time);
        mSelectedLocation = (TextView) findViewById(R.id.selected_location);
        mInput = (MultiInputView) findViewById(R.id.input);
        mInputTitle = findViewById(R.id.input_title);
        mComplete = (TextView) findViewById(R.id.send);

        // Opens the job picker; the chosen job comes back through onActivityResult.
        findViewById(R.id.select_job).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                selectJob();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Opens the date and time dialog, whose callback fills mNetTime.
        findViewById(R.id.select_time_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                selectTime();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // complete decides whether a confirmation comes before the request.
                complete();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mInput.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // On each edit, more than 200 characters disables the button at once without the
                // other rules; otherwise the full check decides, so trimming back to 200 can
                // enable it again.
                if(mInput.getText().length()>200){
                    mComplete.setEnabled(false);
                    return;
                }
                checkStatus();
            }
        });

        mLocationParent = findViewById(R.id.location_input_parent);
        mLocationSelected = findViewById(R.id.location_selected);
        mLocationUnSelected = findViewById(R.id.location_unselected);
        mVideoSelected = findViewById(R.id.video_selected);
        mVideoUnSelected = findViewById(R.id.video_unselected);

        mLocationUnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // 1 is INTERVIEW_DEFAULT_LOCATION. checkStatus is called after the switch, so the
                // address rule applies at once.
                mInterviewMethod = 1;
                // Showing the address block and the note makes both the address rule and the
                // 200-character rule count again in checkStatus.
                mLocationParent.setVisibility(View.VISIBLE);
                mLocationUnSelected.setVisibility(View.GONE);
                mLocationSelected.setVisibility(View.VISIBLE);
                mVideoUnSelected.setVisibility(View.VISIBLE);
                mVideoSelected.setVisibility(View.GONE);
                mInput.setVisibility(View.VISIBLE);
                mInputTitle.setVisibility(View.VISIBLE);
                mComplete.setText("发送现场面试邀请");
                checkStatus();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mVideoUnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // 2 is INTERVIEW_DEFAULT_VIDEO; hiding the address block and the note below takes
                // the address and length rules out of checkStatus.
                mInterviewMethod = 2;
                mLocationParent.setVisibility(View.GONE);
                mVideoUnSelected.setVisibility(View.GONE);
                mVideoSelected.setVisibility(View.VISIBLE);
                mLocationUnSelected.setVisibility(View.VISIBLE);
                mLocationSelected.setVisibility(View.GONE);
                mInput.setVisibility(View.GONE);
                mInputTitle.setVisibility(View.GONE);
                mComplete.setText("发送视频面试邀请");
                checkStatus();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 选择面试时间
     */
    private void selectTime() {
        InterviewSelectDateAndTimeDialog dialog = new InterviewSelectDateAndTimeDialog();
        // The dialog opens at the current mNetTime, parsed from yyyyMMddHHmmss.
        dialog.setSelectedTime(Utils.parseTime(mNetTime,"yyyyMMddHHmmss"));
        dialog.setListener(new InterviewSelectDateAndTimeDialog.TimeSelectListener() {
            @Override
            public void onSelected(long time) {
                // The picked timestamp feeds two strings, a display text and the transport value
                // kept in mNetTime; 2:30 pm on the chosen day ends in 143000.
                String text = Utils.getInterviewTime(time);
                mSelectedTime.setText(text);
                // Locale.US produces a 14-digit ASCII string such as yyyyMMddHHmmss, which
                // matches the format parsed on prefill.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                mNetTime = sdf.format(new Date(time));
                checkStatus();
            }
        });
        BaseDialogActivity.showDialog(dialog,getActivity());
    }

    /**
     * 发送面试邀请
     */
    private void complete() {
        int interviewType = getIntent().getIntExtra(INTERVIEW_TYPE, INTERVIEW_CREATE);
        // Only an update asks first. The dialog warns that the original interview is cancelled and
        // that one candidate's interview can be modified only once; the left button just
        // dismisses, so nothing is sent.
        if(interviewType==INTERVIEW_UPDATE){
            new BaseTwoButtonTitleDialog(getActivity())
                    .setTitleStr("确认重新发送面试邀请？")
                    .setContent("确认后平台将取消原有的面试并发送一个新的面试邀请给候选人，对同一候选人仅可修改一次面试")
                    .setLeft("取消")
                    .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di) {
                            di.dismiss();
                        }
                    })
                    .setRight("确定")
                    .setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di) {
                            di.dismiss();
                            send();
                        }
                    })
                    .show();
        }else{
            send();
        }
    }

    private void send() {
        // A new interview sends id 0. A resend sends the original id but still uses the create
        // endpoint; only an update switches to modify.
        long interviewId = getIntent().getLongExtra(INTERVIEW_ID, 0);
        String url = "/api/com.calrero.interview.crecruit.create";
        int interviewType = getIntent().getIntExtra(INTERVIEW_TYPE, INTERVIEW_CREATE);
        if(interviewType==INTERVIEW_UPDATE){
            url = "/api/com.calrero.interview.crecruit.modify";
        }

        // All values are read from fields and views as they stand now; checkStatus required CID,
        // job, kind and time earlier, but send itself does not check them again.
        InterviewCreateParam param = new InterviewCreateParam();
        param.interviewId = interviewId;
        param.usercId = mUserCID;
        InterviewCreateParam.InterviewInputForm form = new InterviewCreateParam.InterviewInputForm();
        form.jobId = mJobId;
        form.jobKind = mJobKind;
        form.address = mSelectedLocation.getText().toString();
        form.interviewTime = mNetTime;
        form.interviewType = mInterviewMethod;
        form.comment = mInput.getText().toString();
        param.inputForm = form;
        // With setCheckStatus(false), onSuccess checks the status itself with
        // NetStatus.checkStatus and also requires non-null data before showing the dialog; the
        // empty onFail shows nothing.
        new ENet<>(this).url(url).param(param).setCheckStatus(false).doRequest(new INet.RequestCallBack<InterviewCreateResult>() {
            @Override
            public void onSuccess(InterviewCreateResult interviewCreateResult) {
                if (NetStatus.checkStatus(interviewCreateResult) && interviewCreateResult.data != null) {
                    // The dialog cannot be closed by touching outside, so the user must press its
                    // button, which leads on to the chat.
                    new BaseOneButtonTitleDialog(getActivity())
                            .setTitleStr("面试邀约已发送")
                            .setContent("请您耐心等待候选人接受面试邀请")
                            .setCancelOnTouchOutside(false)
                            .setAction(new BaseOneButtonTitleDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di) {
                                    di.dismiss();
                                    // Looks up the candidate's IM id from the CID. Only when data
                                    // comes back does it open a single chat and finish this
                                    // screen; otherwise the screen stays open.
                                    ImUtils.getImid(mUserCID, "0", new INet.RequestCallBack<ImidResult>() {

                                        @Override
                                        public void onSuccess(ImidResult imidResult) {
                                            if (imidResult.data != null) {
                                                ChatOpenHelper.create()
                                                        .setChatFrom(CreateInterviewActivity.class.getSimpleName())
                                                        .setToImId(imidResult.data.imId)
                                                        .setChatType(ChatType.SINGLE)
                                                        .start(getActivity());
                                                finish();
                                            }
                                        }
                                    });
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onFail(InterviewCreateResult interviewCreateResult) {

            }

            @Override
            public void noNet(HttpErrorProxy error) {
                // The only feedback on a send without network is this toast.
                LPToast.normal(getResources().getString(R.string.recruit_net_not_work));
            }
        });
    }

    /**
     * 选择职位
     */
    private void selectJob() {
        // Passes the current job id to the picker; the choice returns through onActivityResult.
        new SelectJobToInterviewActivity.Builder()
                .setJobId(mJobId)
                .setTitle("选择面试职位")
                .setHint("请选择与候选人匹配的职位发起面试")
                .startActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are not checked: any returned intent with a non-empty
        // job_simple_form JSON is applied.
        if (null != data) {
            String jobSimpleFormString = data.getStringExtra("job_simple_form");
            if (TextUtils.isEmpty(jobSimpleFormString)){
                return;
            }

            // The job's jobKind is stored as its string form, and its showAddress replaces the
            // current address before the button state is recomputed.
            final CJobSimpleForm cJobSimpleForm = GsonUtils.jsonToBean(jobSimpleFormString, CJobSimpleForm.class);
            this.mJobId = cJobSimpleForm.jobId;
            this.mJobKind = String.valueOf(cJobSimpleForm.jobKind);
            mJobName.setHint("");
            mJobName.setText(cJobSimpleForm.jobName);
            mJobSalary.setText("(" + cJobSimpleForm.salaryDesc + ")");
            mSelectedLocation.setText(cJobSimpleForm.showAddress);
            checkStatus();
        }
    }

    @Override
    public void heightChange(int keyboardHeight, int h) {
        // If the first height exceeds the second, the button shows. If the second exceeds the
        // first by more than a quarter of itself, it hides: 1000 and 2000 gives 1000 > 500, so it
        // hides, while 1600 and 2000 gives 400, which is not over 500, so nothing changes.
        if(keyboardHeight> h){
            mComplete.setVisibility(View.VISIBLE);
        }else if(h- keyboardHeight>h/4){
            mComplete.setVisibility(View.GONE);
        }
    }

    @Override
    public LifecycleOwner modelHolder() {
        // Offers no lifecycle owner through IResumeViewModelHolder.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the instrumentation, then keeps the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Instrumentation begin and end hooks bracket the superclass restart; onResume follows the
        // same pattern.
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
        // Start and stop are reported to NBSApplicationStateMonitor by class name.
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
