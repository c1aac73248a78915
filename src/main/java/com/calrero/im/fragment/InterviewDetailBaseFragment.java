package com.calrero.im.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.CalendarUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.FolderTextView;
import com.calrero.im.R;
import com.calrero.im.activity.InterviewDetailActivity;
import com.calrero.im.bean.InterviewDetailBean;
import com.calrero.im.mvp.presenter.InterviewDetailFragmentPresenter;
import com.calrero.im.mvp.view.IInterviewDetailFragmentView;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base screen for one interview invitation. setDetailBean must be called before the views are
 * built, because initView, renderUI and initData all read detailBean without a null check.
 * Subclasses supply onDifferUI for type-specific views and onClickRightBtn for the accept button.
 */
public abstract class InterviewDetailBaseFragment extends BaseFragment implements IInterviewDetailFragmentView {

    protected InterviewDetailActivity hostActivity;
    protected InterviewDetailFragmentPresenter presenter;

    protected InterviewDetailBean detailBean;

    protected CustomButton btnRefuse;
    protected CustomButton btnAccept;

    private ImageView ivCompanyLogo;
    private TextView tvCompanyName;
    private TextView tvInterviewStatus;

    protected TextView tvInterviewType;
    protected TextView tvVideoInterviewTip;
    private TextView tvPositionTitle;
    private TextView tvPublisherInfo;
    protected LinearLayout llAddress;
    private TextView tvInterviewAddress;
    private TextView tvPublisherTel;
    private TextView tvInterviewDate;
    protected LinearLayout llExtraInfo;
    private FolderTextView tvExtraInfo;
    private ScrollView scrollView;
    private TextView tvReasonDetail;

    protected abstract void onClickRightBtn();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This field hides the inherited hostActivity with a narrower type. The cast throws
        // ClassCastException if the fragment is attached to any activity other than
        // InterviewDetailActivity.
        hostActivity = (InterviewDetailActivity) super.hostActivity;
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_fragment_base_interview_detail;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivCompanyLogo = (ImageView) findViewById(R.id.ivCompanyLogo);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvInterviewStatus = (TextView) findViewById(R.id.tvInterviewStatus);
        tvPositionTitle = (TextView) findViewById(R.id.tvPositionTitle);
        tvPublisherInfo = (TextView) findViewById(R.id.tvPublisherInfo);
        tvPublisherTel = (TextView) findViewById(R.id.tvPublisherTel);
        tvInterviewDate = (TextView) findViewById(R.id.tvInterviewDate);
        tvInterviewType = (TextView) findViewById(R.id.tvInterviewType);
        tvVideoInterviewTip = (TextView) findViewById(R.id.tvVideoInterviewTip);
        llAddress = (LinearLayout) findViewById(R.id.llAddress);
        tvInterviewAddress = (TextView) findViewById(R.id.tvInterviewAddress);
        tvReasonDetail = (TextView) findViewById(R.id.tvReasonDetail);
        llExtraInfo = (LinearLayout) findViewById(R.id.llExtraInfo);
        tvExtraInfo = (FolderTextView) findViewById(R.id.tvExtraInfo);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        btnRefuse = (CustomButton) findViewById(R.id.btnRefuse);
        btnAccept = (CustomButton) findViewById(R.id.btnAccept);

        // Every click listener follows the same pattern. It enters instrumentation, reports the
        // click for analytics, runs the action, then exits. An exception from the analytics call
        // is swallowed so the action still runs.
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                refuseInterview();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                onClickRightBtn();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvPositionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                toJobDetail();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvPublisherInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                toChatActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvPublisherTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Dialing is allowed only when the bean permits it. Otherwise the bean's own
                // message is shown instead, and the number is not dialed.
                if (detailBean.isCanCallNumber()) {
                    BaseUtils.dialNumber(hostActivity, detailBean.getInterviewerPhone());
                } else LPToast.normal(detailBean.getCallNumberToastMsg());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvInterviewDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                addCalendar();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvExtraInfo.setOnChangeListener(new FolderTextView.LineChange() {
            @Override
            public void onChange() {
                // The scroll waits 100 ms so the expanded or folded text has its new height first.
                // 100000 px overshoots on purpose, because ScrollView clamps to its maximum, so
                // this lands at the bottom. The getActivity check skips the scroll if the fragment
                // was detached during the delay.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null)
                            scrollView.scrollBy(0, 100000);
                    }
                }, 100);
            }
        });

        // Runs last so that every view above is already bound before it is filled.
        renderUI();
    }

    private void toChatActivity(){
        SchemeUtils.startChatActivity(detailBean.getRecruiterImId());
    }

    private void toJobDetail(){
        SchemeUtils.startJobDetailActivity(detailBean.getJobId(), detailBean.getJobKind(), null, "");
    }

    private void addCalendar(){
        // The title joins "面试", company name and job name with single spaces.
        String title = BaseUtils.generateMarkGapString(" ", "面试", detailBean.getCompName(), detailBean.getJobName());
        // The calendar entry covers the two hours before the interview and ends at the interview
        // time. 2 * 60 * 60 * 1000 = 7,200,000 ms, so an interview at 14:00 gives an entry from
        // 12:00 to 14:00.
        long startTime = detailBean.getInterviewTime() - 2 * 60 * 60 * 1000;
        long endTime = detailBean.getInterviewTime();
        CalendarUtils.builder().setTitle(title).setStartTime(startTime).setEndTime(endTime).setListener(new CalendarUtils.CalendarListener() {
            @Override
            public void onSuccess() {
                LPToast.normal("添加日历成功");
            }
        }).create().createCalendar(hostActivity);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter is created only here. The accept and refuse actions dereference it, so
        // they depend on initData having run.
        presenter = new InterviewDetailFragmentPresenter(this);
        // Starts the countdown from the bean's remaining time. onInterviewTimeUp does nothing in
        // this class.
        presenter.startCountDown(detailBean.getRemainTime());
    }

    private void renderUI() {
        // The logo path from the bean is a relative path appended to the image domain prefix. The
        // default company icon stands in until the image loads.
        ImageLoader.loadImage(hostActivity, BaseUrlConstants.IMG_DOMAIN_120 + detailBean.getCompLogo(), ivCompanyLogo, R.drawable.company_default_ico);
        tvCompanyName.setText(detailBean.getCompName());
        tvInterviewStatus.setText(detailBean.getInvitationMsg());
        tvPositionTitle.setText(BaseUtils.generateMarkGapString("   ", detailBean.getJobName(), detailBean.getSalaryName()));
        tvPublisherInfo.setText(BaseUtils.generateMarkGapString("   ", detailBean.getRecruiterName(), detailBean.getRecruiterTitle()));
        tvPublisherTel.setText(detailBean.getInterviewerShowPhone());
        // The date is shown as "yyyy.MM.dd HH:mm" in the device locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        tvInterviewDate.setText(format.format(new Date(detailBean.getInterviewTime())));
        tvInterviewAddress.setText(detailBean.getInterviewAddress());
        // When there is no attached info, the view keeps its layout text and typeface. Real
        // content is switched to the normal default typeface.
        if (!TextUtils.isEmpty(detailBean.getInterviewAttachInfo())) {
            tvExtraInfo.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tvExtraInfo.setText(detailBean.getInterviewAttachInfo());
        }
        // The reason label and text are only ever made visible here, never hidden. Without a
        // cancel reason they keep their layout visibility.
        if (!TextUtils.isEmpty(detailBean.getCancelReason())) {
            findViewById(R.id.tvReason).setVisibility(View.VISIBLE);
            tvReasonDetail.setVisibility(View.VISIBLE);
            tvReasonDetail.setText(detailBean.getCancelReason());
        }
        // onDifferUI runs after all shared rendering, so a subclass can override anything set
        // above.
        renderBtnUI();
        onDifferUI();
    }

    private void renderBtnUI() {
        boolean show = false;
        // A missing button config leaves that button in its layout state and counts it as hidden.
        if (detailBean.getLeftBtn() != null) {
            show = detailBean.getLeftBtn().isVisible();
            btnRefuse.setVisibility(detailBean.getLeftBtn().isVisible() ? View.VISIBLE : View.GONE);
            btnRefuse.setEnabled(detailBean.getLeftBtn().isEnable());
            btnRefuse.setText(detailBean.getLeftBtn().getText());
        }
        boolean show2 = false;
        if (detailBean.getRightBtn() != null) {
            show2 = detailBean.getRightBtn().isVisible();
            btnAccept.setVisibility(detailBean.getRightBtn().isVisible() ? View.VISIBLE : View.GONE);
            btnAccept.setEnabled(detailBean.getRightBtn().isEnable());
            btnAccept.setText(detailBean.getRightBtn().getText());
        }
        // The bottom bar is hidden only when neither button is visible.
        if (!show && !show2) {
            findViewById(R.id.llBottom).setVisibility(View.GONE);
        } else {
            findViewById(R.id.llBottom).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInterviewTimeUp() {
    }

    protected abstract void onDifferUI();

    /**
     * For subclasses whose accept button should call the server.
     */
    protected void acceptInterviewToServer() {
        presenter.acceptInterview(detailBean.getInvitationId());
    }

    /**
     * Refusal always asks for confirmation first. Only the dialog's right button sends the
     * refusal.
     */
    private void refuseInterview() {
        new TDPopupDialogFragment.Builder().setContent("您确定拒绝该面试机会吗？").setClickListener(
                new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                        super.onRightBtnClick(dialogFragment, view);
                        presenter.refuseInterview(detailBean.getInvitationId());
                    }
                }).create().safeShow(hostActivity);
    }

    /**
     * After accepting, the activity reloads the detail, so the status and buttons come from the
     * server.
     */
    @Override
    public void onAcceptSuccess() {
        hostActivity.loadInterviewDetailInfo();
    }

    @Override
    public void onRefuseSuccess() {
        // Same reload as after accepting.
        hostActivity.loadInterviewDetailInfo();
    }

    /**
     * Must be set before the fragment builds its views.
     */
    public void setDetailBean(InterviewDetailBean detailBean) {
        this.detailBean = detailBean;
    }
}
