/*
 * Shows one interview from the recruiter side and runs the actions on it. onCreate binds views and
 * takes a resume-model tag. initData then fetches the detail for the id in the launching Intent,
 * and inflateData fills the status, candidate and invitation sections and the bottom bar, whose
 * buttons the server's view-control form shows or hides. Handlers open call, chat, job and resume
 * screens, edit or recreate the interview, cancel it through a reason dialog, or start video after
 * a server check and a permission request. They read fields that inflateData sets, so those fields
 * hold values only after a successful load.
 */
package com.calrero.recruit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.net.param.InterViewDetailParam;
import com.calrero.recruit.net.param.InterviewCancelParam;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.net.param.ToVideoCheckParam;
import com.calrero.recruit.net.result.ImidResult;
import com.calrero.recruit.net.result.InterviewDetailResult;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.DefaultDialogHelper;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.ImUtils;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.RecruitCustomInstructView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.dialog.LPInputDialogFragment;
import com.calrero.td.base.dialog.interfaces.OnLPInputDialogClickListenerAdapter;
import com.calrero.widget.Utils.SPUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as an IResumeViewModelHolder whose tag is the one taken from RecruitResumeManager in
 * onCreate and handed to ResumeManager when the candidate's resume is opened.
 */
public class InterviewDetailActivity extends BaseActivityV2 implements IResumeViewModelHolder {
    /**
     * Intent extra key for the interview id; initData reads it as a long, with 0 as the default.
     */
    public static final String INTERVIEW_ID = "INTERVIEW_ID";

    public NBSTraceUnit _nbs_trace;

    private StatusView mStatusView;

    //面试状态
    private ImageView mStatusImage;
    private TextView mStatusTitle;
    private TextView mStatusHint;
    private TextView mStatusInput;

    //个人信息
    private ImageView mUserIco;
    private TextView mUserName;
    private TextView mUserJob;
    private TextView mCall;
    private TextView mSMS;

    //面试邀约
    private TextView mInviteJob;
    private TextView mInviteTime;
    private View mAddressIco;
    private TextView mInviteAddress;
    private TextView mInviteInput;
    private View mInviteInputIco;

    /**
     * Stub for the bottom button bar. It is inflated inside inflateData, so the cancel, update,
     * reInterview and video views can be found only after a detail load succeeds.
     */
    private ViewStub mBottom;

    //面试id
    private long mInterviewId;
    /**
     * Interview start in milliseconds, parsed in inflateData from the server's yyyyMMddHHmmss
     * string; cancel compares the current time against it.
     */
    private long mInterviewTime;

    /**
     * IM id of the other party from the detail response. It stays null until a load succeeds, and
     * toVideoCheck does nothing while it is null.
     */
    private String mOppositeImId;

    /**
     * Tag obtained from RecruitResumeManager in onCreate. modelTag reports it, the resume click
     * passes it to the ResumeManager builder, and onDestroy releases it.
     */
    private int mResumeViewModelTag;

    /**
     * Channel value from the detail, forwarded with the interview id when the video pre-check
     * screen is opened.
     */
    private String mChannel;

    /**
     * Tip view shown once while the video button is still locked; see the end of inflateData.
     */
    private RecruitCustomInstructView mTips;

    /**
     * Delayed task that enables the video button ten minutes before the interview. It is kept in a
     * field so onDestroy can remove it from the view's queue.
     */
    private Runnable mVideoEnableRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the create-end mark follows initData, so the
        // measured span covers layout, view binding and dispatch of the request.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_interview_detail);
        mResumeViewModelTag = RecruitResumeManager.getInstance().getResumeTag();
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the resume model registered under this screen's tag.
        RecruitResumeManager.getInstance().removeResumeModelAction(mResumeViewModelTag);
        // The video view exists only if the bottom stub was inflated, so it is null when no load
        // has succeeded. Removing the pending runnable stops it from running against the view
        // after the activity is destroyed.
        View video = findViewById(R.id.video);
        if (video != null && mVideoEnableRunnable != null) {
            video.removeCallbacks(mVideoEnableRunnable);
        }
    }

    /**
     * Supplies no LifecycleOwner; modelTag returns the tag taken in onCreate.
     */
    @Override
    public LifecycleOwner modelHolder() {
        return null;
    }

    @Override
    public int modelTag() {
        return mResumeViewModelTag;
    }

    private void initData() {
        mStatusView.showLoading();
        // The id is read from the Intent on every call, including retries from the status view.
        // The handlers later use the id returned in the response instead.
        long interviewId = getIntent().getLongExtra(INTERVIEW_ID, 0);
        // The response data and both of its forms must be present, or the error state is shown. A
        // failed request also shows the error state, and a network failure shows the no-network
        // state; the status view's click listener calls initData again from either.
        new ENet<InterviewDetailResult>(this).param(new InterViewDetailParam(interviewId))
                .url("/api/com.calrero.interview.crecruit.detail")
                .doRequest(new INet.RequestCallBack<InterviewDetailResult>() {

                    @Override
                    public void onSuccess(InterviewDetailResult interviewDetailResult) {
                        mStatusView.showContent();
                        if (interviewDetailResult.data == null) {
                            mStatusView.showError();
                        } else {
                            final InterviewDetailResult.InterviewForm interviewForm = interviewDetailResult.data.detailForm;
                            final InterviewDetailResult.ViewCtrlForm viewCtrlForm = interviewDetailResult.data.viewCtrlForm;

                            if (null == interviewForm || null == viewCtrlForm) {
                                mStatusView.showError();
                            } else {
                                // These fields are assigned before inflateData so the video
                                // handler has the interview id and channel.
                                mInterviewId = interviewForm.interviewId;
                                mChannel = interviewForm.channel;
                                inflateData(interviewForm, viewCtrlForm);
                            }
                        }
                    }

                    @Override
                    public void onFail(InterviewDetailResult interviewDetailResult) {
                        mStatusView.showContent();
                        mStatusView.showError();
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        mStatusView.showNoNet();
                    }
                });
    }

    /**
     * Runs for each successful load and sets click handlers that capture form and viewCtrlForm, so
     * each handler acts on the data of the load that created it.
     */
    private void inflateData(final InterviewDetailResult.InterviewForm form,
                             final InterviewDetailResult.ViewCtrlForm viewCtrlForm) {
        mOppositeImId = form.oppositeImId;

        // The status code chooses the header image; a code outside 0 to 4 leaves whatever image
        // the layout set.
        final String status = form.status;
        if ("0".equals(status)) {
            mStatusImage.setImageResource(R.drawable.recruit_interview_detail_wait);
        } else if ("1".equals(status)) {
            mStatusImage.setImageResource(R.drawable.recruit_interview_detail_accept);
        } else if ("2".equals(status)) {
            mStatusImage.setImageResource(R.drawable.recruit_interview_detail_refuse);
        } else if ("3".equals(status)) {
            mStatusImage.setImageResource(R.drawable.recruit_interview_detail_time_out);
        } else if ("4".equals(status)) {
            mStatusImage.setImageResource(R.drawable.recruit_interview_detail_cancel);
        }
        mStatusTitle.setText(form.statusName);
        mStatusHint.setText(form.noticText);
        // The cancel-reason row appears only for status 4 with a non-empty reason. In every other
        // case it is hidden, so a reload with a different status also hides it.
        if ("4".equals(status) && !TextUtils.isEmpty(form.cancelReason)) {
            mStatusInput.setVisibility(View.VISIBLE);
            mStatusInput.setText(form.cancelReason);
        } else {
            mStatusInput.setVisibility(View.GONE);
        }

        // Glide loads the portrait URL built against the default head image, and shows the boy
        // icon both while loading and if loading fails.
        Glide.with(this).asBitmap().load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, form.portrait))
                .placeholder(R.drawable.icon_boy_80).error(R.drawable.icon_boy_80).into(mUserIco);

        mUserName.setText(form.usercName);
        mUserJob.setText(Utils.generateMarkGapString("·", form.compName, form.curJobPosition));


        // The call button is hidden only for phoneBtn 0. Any other value keeps it visible, and the
        // click then dials only for 1; otherwise it shows phoneBtnNotic, so a value of 2 shows the
        // notice text.
        if (viewCtrlForm.phoneBtn == 0) {
            mCall.setVisibility(View.GONE);
        } else {
            mCall.setVisibility(View.VISIBLE);
        }
        mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler brackets its work with the instrumentation enter and exit
                // calls and swallows exceptions from the analytics hook, so a failing hook cannot
                // stop the click's action.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (viewCtrlForm.phoneBtn == 1) {
                    RPermission.call(getActivity(), form.phone);
                } else {
                    LPToast.normal(viewCtrlForm.phoneBtnNotic);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The chat button is not gated by the view-control form; toIm looks up the candidate's IM
        // id from the user id.
        mSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                toIm(form.usercId);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mInviteJob.setText(form.jobName);
        findViewById(R.id.invite_job_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Opening the job preview is wrapped, so a failure while building or starting it
                // only prints the stack trace.
                try {
                    JobDetailActivity
                            .Build()
                            .setJobId(form.jobId)
                            .setJobKind(form.jobKind)
                            .setPreview(true)
                            .start(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The parsed time is kept for the cancel deadline check and formatted for display.
        mInterviewTime = Utils.parseTime(form.interviewTime, "yyyyMMddHHmmss");
        String interviewTime = Utils.getInterviewTime(mInterviewTime);
        mInviteTime.setText(interviewTime);
        mInviteAddress.setText(form.address);
        // When the comment is also empty, the comment row and its icon are hidden. For other
        // interview types the comment row stays visible even with no comment.
        if (form.interviewType == 2) {// 此类面试不显示地址
            mAddressIco.setVisibility(View.GONE);
            mInviteAddress.setVisibility(View.GONE);
            if (TextUtils.isEmpty(form.comment)) {
                mInviteInput.setVisibility(View.GONE);
                mInviteInputIco.setVisibility(View.GONE);
            }
        }
        // Text is set only for a non-empty comment, so an empty one leaves the row with the
        // layout's own text.
        if (!TextUtils.isEmpty(form.comment)) {
            mInviteInput.setText(form.comment);
        }


        // The buttons live inside the bar, so they are looked up only after the stub is inflated.
        final LinearLayout group = (LinearLayout) mBottom.inflate();
        final View cancel = findViewById(R.id.cancel);
        final View update = findViewById(R.id.update);
        final View reInterview = findViewById(R.id.reInterview);
        final View video = findViewById(R.id.video);
        // Each flag hides its button only at 0; any non-zero value shows it.
        if (viewCtrlForm.showEditBtn != 0) {
            update.setVisibility(View.VISIBLE);
        } else {
            update.setVisibility(View.GONE);
        }
        if (viewCtrlForm.showRecreateBtn != 0) {
            reInterview.setVisibility(View.VISIBLE);
        } else {
            reInterview.setVisibility(View.GONE);
        }
        if (viewCtrlForm.showCancelBtn != 0) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
        if (viewCtrlForm.showVideoChatBtn != 0) {
            video.setVisibility(View.VISIBLE);
        } else {
            video.setVisibility(View.GONE);
        }

        // When the bar holds a single visible child, that child's margins are cleared.
        int visibleCount = 0;
        View visibleChild = null;
        // Only GONE is excluded, so INVISIBLE children still count. For example, with only cancel
        // shown the count is 1, visibleChild is cancel, and cancel loses its margins.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() != View.GONE) {
                visibleCount++;
                visibleChild = group.getChildAt(i);
            }
        }
        if (1 == visibleCount) {
            View child = visibleChild;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            child.setLayoutParams(params);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The status captured at load time decides whether cancel applies its time rules.
                cancel(form.interviewId, status);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // An interview with status 1 cannot be edited, so the handler shows a toast and
                // returns early. It still calls the exit hook so the enter and exit calls stay
                // paired.
                if ("1".equals(form.status)) {
                    LPToast.normal("已接受面试不可编辑");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Update and reInterview open the same creation screen with the same id; they
                // differ only in the INTERVIEW_TYPE extra, 1 versus 2.
                Intent intent = new Intent(getActivity(), CreateInterviewActivity.class);
                intent.putExtra("INTERVIEW_TYPE", 1);
                intent.putExtra("INTERVIEW_ID", form.interviewId);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        reInterview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                Intent intent = new Intent(getActivity(), CreateInterviewActivity.class);
                intent.putExtra("INTERVIEW_TYPE", 2);
                intent.putExtra("INTERVIEW_ID", form.interviewId);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                toVideoCheck();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 跳转简历详情
        findViewById(R.id.user_info_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The resume screen gets a one-item list at index 0 under this screen's tag. The
                // item carries the candidate id, view scene and name, plus the job id and kind as
                // business data.
                ArrayList<ResumeCardBean> list = new ArrayList<>();
                ResumeCardBean resumeCardBean = new ResumeCardBean();
                resumeCardBean.refer = "";
                resumeCardBean.param.usercId = form.usercId;
                resumeCardBean.param.viewScene = form.resumeViewScene;
                resumeCardBean.userName = form.usercName;
                resumeCardBean.param.bsData = new ResumeDetailParam.BsDataForm();
                resumeCardBean.param.bsData.jobKind = form.jobKind;
                resumeCardBean.param.bsData.jobId = form.jobId;
                list.add(resumeCardBean);
                ResumeManager.Builder builder = new ResumeManager.Builder();
                ResumeManager resumeManager = builder.tag(mResumeViewModelTag).index(0).addAll(list).pageStatus
                        (3).build();
                resumeManager.toResume(getActivity());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //显示提示信息
        String interviewStartTime = form.interviewTime;
        // interTime stays 0 when the string is empty or cannot be parsed, which makes delayMillis
        // negative and leaves video enabled.
        long interTime = 0;
        if (!TextUtils.isEmpty(interviewStartTime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            try {
                interTime = format.parse(interviewStartTime).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The button unlocks ten minutes before the start. An interview 30 minutes away gives 30 -
        // 10 = 20 minutes of delay, while one 5 minutes away gives a negative value and the button
        // is enabled at once.
        long delayMillis = interTime - System.currentTimeMillis() - 10 * 60 * 1000;
        if (delayMillis > 0) {
            video.setEnabled(false);
            mVideoEnableRunnable = new Runnable() {
                @Override
                public void run() {
                    video.setEnabled(true);
                }
            };
            video.postDelayed(mVideoEnableRunnable, delayMillis);

            // The tip appears only while the video button is visible but locked. The stored
            // preference flag limits it to the first such occasion.
            if (video.getVisibility() == View.VISIBLE &&
                    !SPUtils.getBoolean("interview_detail_tips_hint")) {
                mTips.setVisibility(View.VISIBLE);
                mTips.setAutoDismiss(true);
                SPUtils.put("interview_detail_tips_hint", true);
            }
        } else {
            video.setEnabled(true);
        }
    }

    private void toVideoCheck() {
        // Without the other party's IM id there is no one to call, so no request is sent.
        if (mOppositeImId == null) {
            return;
        }
        // The server check runs first with both IM ids, and only onSuccess is overridden here, so
        // only a passing check leads to the permission request.
        new ENet<BaseResult>(getActivity())
                .url("/api/com.calrero.im.crecruit.video.create-check")
                .param(new ToVideoCheckParam(IMInfoManager.getInstance().getImId(), mOppositeImId))
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        toVideo();
                    }
                });
    }

    private void toVideo() {
        RPermission.with(getActivity())
                .permission(Permission.CAMERA, Permission.MICROPHONE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // The granted list is checked again before the pre-check screen opens with
                        // the other IM id, the interview id and the channel.
                        boolean hasPermission = LPPermission.hasPermission(getActivity(), grantPermissions);
                        if (hasPermission) {
                            ChatVideoBeforeCheckActivity.toChatBeforeCheck(getActivity(), mOppositeImId, mInterviewId, mChannel);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean never) {
                        // If camera or microphone access is denied, a dialog lists the denied
                        // permissions.
                        Utils.showAlwaysDeniedPermissionDialog(getActivity(), deniedPermissions);
                    }
                })
                .start();
    }


    private void toIm(String usercId) {
        // The loading overlay is removed in the success, failure and no-network callbacks, so it
        // does not stay up after the lookup ends.
        Loading.getInstance().loading(InterviewDetailActivity.this);
        ImUtils.getImid(usercId, "0", new INet.RequestCallBack<ImidResult>() {
            @Override
            public void onSuccess(ImidResult imidResult) {
                Loading.getInstance().remove();
                // Chat opens only when the lookup returns data, and the IM id it holds becomes the
                // single-chat target.
                if (imidResult.data != null) {
                    ChatOpenHelper.create()
                            .setChatFrom(InterviewDetailActivity.class.getSimpleName())
                            .setToImId(imidResult.data.imId)
                            .setChatType(ChatType.SINGLE)
                            .start(getActivity());
                }
            }

            @Override
            public void onFail(ImidResult imidResult) {
                super.onFail(imidResult);
                Loading.getInstance().remove();
            }

            @Override
            public void noNet(HttpErrorProxy httpErrorProxy) {
                super.noNet(httpErrorProxy);
                Loading.getInstance().remove();
            }
        });
    }

    private void cancel(final long interviewId, String status) {
        // Only status 1 has deadlines; other statuses go straight to the reason dialog.
        if ("1".equals(status)) {
            // One Calendar is reused. After the current time is read, it is moved to the interview
            // time, back one day, and set to hour 20 with minutes and milliseconds cleared, so an
            // interview at 14:30 gets a cutoff at 20:00 the evening before.
            Calendar now = Calendar.getInstance();
            long nowTime = now.getTimeInMillis();
            now.setTimeInMillis(mInterviewTime);
            now.add(Calendar.DAY_OF_MONTH, -1);
            now.set(Calendar.HOUR_OF_DAY, 20);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.MILLISECOND, 0);
            long canceTime = now.getTimeInMillis();

            // A past interview is rejected first, so its message takes priority over the cutoff
            // message.
            if (nowTime > mInterviewTime) {
                LPToast.normal("面试时间已过");
                return;
            }

            if (nowTime > canceTime) {
                LPToast.normal("面试前一天20:00后不可取消");
                return;
            }

        }


        // The dialog caps input at 200 characters. Its confirm button sends the cancel request
        // only for non-empty text, and on success it shows a toast and closes this screen.
        DefaultDialogHelper.getDialogOptimize().setTitle("请填写取消面试的原因")
                .setHint("求职不易，请输入至少5个字的取消原因，当日取消面试达3次后不可发起新的面试")
                .setLeftBtnText("我再想想").setRightBthText("确认取消")
                .setHintCountColor("#FF6400").setInputMaxlength(200).setMultipleLine(true)
                .setClickListener(new OnLPInputDialogClickListenerAdapter<LPInputDialogFragment>() {
                    @Override
                    public void onCLickLeftBtn(LPInputDialogFragment lpInputDialogFragment, View view, String s) {
                        super.onCLickLeftBtn(lpInputDialogFragment, view, s);
                    }

                    @Override
                    public void onCLickRightBtn(LPInputDialogFragment lpInputDialogFragment, View view, String s) {
                        super.onCLickRightBtn(lpInputDialogFragment, view, s);
                        if (!TextUtils.isEmpty(s)) {
                            new ENet<BaseResult>(getActivity())
                                    .url("/api/com.calrero.interview.crecruit.cancel")
                                    .param(new InterviewCancelParam(interviewId, s))
                                    .doRequest(new INet.RequestCallBack<BaseResult>() {
                                        @Override
                                        public void onSuccess(BaseResult baseResult) {
                                            LPToast.normal("取消成功！");
                                            finish();
                                        }
                                    });
                        }
                    }
                })
                .create().safeShow(this);


    }

    /**
     * Binds the fixed views. The bottom buttons are not bound here because they exist only after
     * the stub is inflated.
     */
    private void initView() {
        mStatusView = (StatusView) findViewById(R.id.status_view);

        mStatusImage = (ImageView) findViewById(R.id.interview_status);
        mStatusTitle = (TextView) findViewById(R.id.status_title);
        mStatusHint = (TextView) findViewById(R.id.status_hint);
        mStatusInput = (TextView) findViewById(R.id.status_input);

        mUserIco = (ImageView) findViewById(R.id.user_ico);
        mUserName = (TextView) findViewById(R.id.user_name);
        mUserJob = (TextView) findViewById(R.id.user_job);
        mCall = (TextView) findViewById(R.id.tel);
        mSMS = (TextView) findViewById(R.id.sms);

        mInviteJob = (TextView) findViewById(R.id.invite_job);
        mInviteTime = (TextView) findViewById(R.id.time);
        mInviteAddress = (TextView) findViewById(R.id.address);
        mInviteInput = (TextView) findViewById(R.id.input);
        mInviteInputIco = findViewById(R.id.input_ico);

        // Tapping the status view reruns initData, which is the retry path after an error or
        // no-network state.
        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                initData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mBottom = (ViewStub) findViewById(R.id.bottom_button);

        mAddressIco = findViewById(R.id.address_ico);

        mTips = (RecruitCustomInstructView) findViewById(R.id.tips);
    }

    /**
     * This and the lifecycle overrides below only report to the tracing instrumentation around
     * their super calls.
     */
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
}
