/*
 * Shows a home-page card that holds one of three panels: a list of resume diagnosis cards, a plain
 * prompt, or a loading animation while a diagnosis reload runs. A reload tap hides the result
 * panels and starts the wave, bubble and Lottie animations. It records the start time and asks
 * providerListener to reload. The result comes back through refreshDiagnosisDetail or
 * dealRefreshFail, which hold it in a delayed Handler message until the animation has run at least
 * DIAGNOSE_ANIMATOR_MIN_DURATION milliseconds, then swap panels and stop the animations. A
 * Timekeeper built with 3 runs while the prompt panel shows, and the inner adapter reports ignored
 * cards back to the listener.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.commtool.SizeUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.resume.R;
import com.calrero.resume.dialog.ResumeDiagnosisDateDialogFragment;
import com.calrero.resume.model.bean.DiagnosisCardBean;
import com.calrero.resume.model.bean.DiagnosisDateCardBean;
import com.calrero.resume.model.bean.ResumeDiagnosisDetailBean;
import com.calrero.resume.utils.DiagnoseBubbleAnimation;
import com.calrero.resume.utils.Timekeeper;
import com.calrero.resume.widget.WaveView;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.ToastUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnTiming so that the Timekeeper created in the constructor can report its ticks and
 * its end back to this view.
 */
public class ResumeHomeInfoNoticeLayout extends ResumeHomeBaseLayout implements View.OnClickListener, Timekeeper.OnTiming {

    private DiagnoseBubbleAnimation diagnoseBubbleAnimation;
    RecyclerView recyclerView;
    private TextView mTvResumeDiagnosisCount;
    private RelativeLayout mRlDiagnosisNomal;
    private RelativeLayout mRlDiagnosisLoading;
    private RelativeLayout mRlDiagnosisShown;
    private TextView mTvResumeDiagnosisReload;
    /**
     * Takes diagnosisCount on a successful refresh and is lowered by renderNoticeUI.
     * dealRefreshFail checks whether it is above zero to choose which panel to restore.
     */
    public int localCount;  //当前诊断多少项
    private LottieAnimationView mIvResumeDiagnosis;
    /**
     * Three bubble views used in rotation; onAnimationPlayStarted picks one by play count modulo
     * the array length.
     */
    private TextView[] mTvDiagnoseBubbles;
    private WaveView mWvLeft;
    private WaveView mWvRight;
    /**
     * The what codes of the delayed result messages. The FAIL message calls dealRefreshFail again,
     * and the SUCCESS message carries the detail bean in obj back into refreshDiagnosisDetail.
     */
    private final int MSG_DIAGNOSE_FAIL = -1;
    private final int MSG_DIAGNOSE_SUCCESS = 0;
    /**
     * Minimum time in milliseconds that the loading animation stays up after startDiagnoseBubble
     * before a result or failure may replace it.
     */
    private final int DIAGNOSE_ANIMATOR_MIN_DURATION = 4000;
    /**
     * Six labels spread over the three bubbles. For example, play count 4 gives text index 4 and
     * bubble index 1, so each bubble shows two different texts in turn.
     */
    private final String[] DIAGNOSE_BUBBLE_TEXTS = new String[]{"正在诊断基本信息", "正在诊断优势亮点", "正在诊断教育经历", "正在诊断⼯作经历", "正在诊断职业意向", "正在诊断项⽬经历"};
    private Adapter adapter;
    private TextView mTvDiagnosisReload;

    public ResumeHomeInfoNoticeLayout(Context context) {
        this(context, null);
    }

    public ResumeHomeInfoNoticeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeInfoNoticeLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The same value 3 is restored through resetTime(3) in each refresh path. Ticks and the
        // end come back through onTiming and onTimingEnd.
        timekeeper = new Timekeeper(3, this);
        // Handler created with the constructing thread's Looper. It replays results that arrived
        // before the minimum animation time. The callback returns false, so Handler's own
        // handleMessage still runs afterwards.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_DIAGNOSE_FAIL:
                        dealRefreshFail();
                        break;
                    case MSG_DIAGNOSE_SUCCESS:
                        // obj holds the bean that refreshDiagnosisDetail posted. It may be null,
                        // which that method shows as the no-cards prompt.
                        ResumeDiagnosisDetailBean detailBean = (ResumeDiagnosisDetailBean) msg.obj;
                        refreshDiagnosisDetail(detailBean);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_layout_home_info_notice;
    }

    @Override
    protected void initView() {
        mTvDiagnosisReload = (TextView) findViewById(R.id.tv_diagnosis_reload);
        mTvDiagnosisReload.setOnClickListener(this);
        mTvResumeDiagnosisReload = (TextView) findViewById(R.id.tv_resume_diagnosis_reload);
        mTvResumeDiagnosisReload.setOnClickListener(this);

        mRlDiagnosisNomal = (RelativeLayout) findViewById(R.id.rl_diagnosis_nomal);
        mRlDiagnosisLoading = (RelativeLayout) findViewById(R.id.rl_diagnosis_loading);
        mRlDiagnosisShown = (RelativeLayout) findViewById(R.id.rl_diagnosis_shown);
        mTvResumeDiagnosisCount = (TextView) findViewById(R.id.tv_resume_diagnosis_count);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        BaseUtils.initRecyclerView(recyclerView, true);
        SimpleItemViewDecoration verticalSpace = new SimpleItemViewDecoration(16, 16, 16, false);
        recyclerView.addItemDecoration(verticalSpace);
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        initDiagnoseBubble();
    }

    /**
     * 诊断泡泡
     */
    private void initDiagnoseBubble() {

        mWvLeft = (WaveView) findViewById(R.id.wv_left);
        mWvRight = (WaveView) findViewById(R.id.wv_right);
        mIvResumeDiagnosis = (LottieAnimationView) findViewById(R.id.iv_resume_diagnosis);
        mIvResumeDiagnosis.setOnClickListener(this);

        // The three bubbles go to DiagnoseBubbleAnimation together with 0, 1.0f and the sizes
        // 115dp and 45dp converted to pixels.
        mTvDiagnoseBubbles = new TextView[3];
        mTvDiagnoseBubbles[0] = (TextView) findViewById(R.id.tv_diagnose_bubble1);
        mTvDiagnoseBubbles[1] = (TextView) findViewById(R.id.tv_diagnose_bubble2);
        mTvDiagnoseBubbles[2] = (TextView) findViewById(R.id.tv_diagnose_bubble3);

        diagnoseBubbleAnimation = new DiagnoseBubbleAnimation(mTvDiagnoseBubbles, 0, 1.0f, SizeUtils.dp2px(115), SizeUtils.dp2px(45));
        diagnoseBubbleAnimation.setAnimationPlayListener(new DiagnoseBubbleAnimation.OnAnimationPlayListener() {
            @Override
            public void onAnimationPlayStarted(int count) {
                // The text and the bubble are chosen independently from the same count, so the six
                // texts cycle across the three views.
                String text = DIAGNOSE_BUBBLE_TEXTS[count % DIAGNOSE_BUBBLE_TEXTS.length];
                TextView textView = mTvDiagnoseBubbles[count % mTvDiagnoseBubbles.length];
                textView.setText(text);
            }

            @Override
            public void onAnimationPlayStopped() {
                // Forwarded to the provider each time the bubble animation reports that it has
                // stopped.
                providerListener.onDiagnoseBubbleEnd();
            }
        });
    }


    /**
     * Re-renders from the stored diagnosisDetailBean. It first stops and resets the timer. If
     * isShowNoticeLayout is false, the view hides and the provider hears false. Otherwise the view
     * shows, the provider hears true, and the panels refresh, which may be deferred if a reload
     * animation is still young.
     */
    public void rendDiagnosisUI() {
        timekeeper.stopTiming();
        timekeeper.resetTime(3);
        if (!isShowNoticeLayout()) {
            setVisibility(View.GONE);
            providerListener.onDiagnoseLayoutState(false);
            return;
        }
        providerListener.onDiagnoseLayoutState(true);
        setVisibility(View.VISIBLE);
        refreshDiagnosisDetail(diagnosisDetailBean);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending delayed result messages so they cannot change views after detach, then
        // stops the bubble and wave animations.
        handler.removeCallbacksAndMessages(null);
        stopDiagnoseAnimation();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // Each of the three reload controls, the two reload texts and the Lottie icon, starts the
        // same reload.
        int id = v.getId();
        if (id == R.id.tv_diagnosis_reload) {
            processReload();
        } else if (id == R.id.tv_resume_diagnosis_reload) {
            processReload();
        } else if (id == R.id.iv_resume_diagnosis) {
            processReload();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Called when one item has been handled. For example, localCount 2 becomes 1 and the counter
     * shows 1. At zero or below, the plain prompt panel shows, currentState becomes 1 and the
     * timer starts.
     */
    public void renderNoticeUI() {
        localCount = localCount - 1;
        if (localCount > 0) {
            mTvResumeDiagnosisCount.setText("有" + localCount + "个待优化项哦~");
        } else {
            mRlDiagnosisNomal.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mRlDiagnosisShown.setVisibility(View.GONE);
            currentState = 1;
            timekeeper.startTiming();
        }
    }

    public void setCurrentLayoutState(int diagnosis_state) {
        this.currentState = diagnosis_state;
    }

    /**
     * Passes the bean and the refresh flag on to initDiagnosisBean.
     */
    public void setDiagnosisBean(ResumeDiagnosisDetailBean detailBean, boolean refresh) {
        initDiagnosisBean(detailBean, refresh);
    }

    /**
     * If less than the minimum has passed since the animation started, the bean is reposted as a
     * SUCCESS message delayed by the remaining time. For example, a start 1500 ms ago gives a 2500
     * ms delay, after which this check passes. Before any reload animatorStartTime is 0, so the
     * check passes at once.
     */
    public void refreshDiagnosisDetail(ResumeDiagnosisDetailBean detailBean) {
        if (!isDiagnoseAnimatorCanStop()) {
            Message message = Message.obtain();
            message.what = MSG_DIAGNOSE_SUCCESS;
            message.obj = detailBean;
            handler.sendMessageDelayed(message, sendDiagnoseResultDelayTime());
            return;
        }
        timekeeper.resetTime(3);
        // A null bean or an empty card list shows the plain prompt and starts the timer. Otherwise
        // the timer stops, localCount takes diagnosisCount, and the cards go to the adapter.
        if (detailBean == null || ListUtils.isEmpty(detailBean.diagnosisCards)) {
            mRlDiagnosisNomal.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mRlDiagnosisShown.setVisibility(View.GONE);
            timekeeper.startTiming();
        } else {
            timekeeper.stopTiming();
            localCount = detailBean.diagnosisCount;
            mTvResumeDiagnosisCount.setText("有" + detailBean.diagnosisCount + "个待优化项哦~");
            mRlDiagnosisNomal.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mRlDiagnosisShown.setVisibility(View.VISIBLE);
            adapter.setNewData(detailBean.diagnosisCards);
        }
        //刷新诊断现场
        mRlDiagnosisLoading.setVisibility(GONE);
        // Ends the animations and makes the Lottie icon clickable again after processReload
        // disabled it.
        stopDiagnoseBubble();
    }

    @Override
    public void renderUI() {

    }

    /**
     * 点击刷新
     */
    public void processReload() {
        // Makes the icon unclickable so that tapping it cannot start another reload while loading.
        // A later result or failure restores it through stopDiagnoseBubble.
        mIvResumeDiagnosis.setClickable(false);
        timekeeper.stopTiming();
        mRlDiagnosisNomal.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        mRlDiagnosisShown.setVisibility(View.GONE);
        mRlDiagnosisLoading.setVisibility(View.VISIBLE);
        // Starting the animation records animatorStartTime before the provider is asked to reload,
        // so the minimum-duration check measures from this point.
        startDiagnoseBubble();
        providerListener.onReloadResumeDiagnosis();
    }

    /**
     * Works like refreshDiagnosisDetail. When it is too early, an empty FAIL message is delayed by
     * the remaining time. Otherwise a toast shows and localCount chooses the panel: above zero
     * keeps the previous card list, and zero or less shows the prompt and starts the timer.
     */
    public void dealRefreshFail(){
        if (!isDiagnoseAnimatorCanStop()) {
            handler.sendEmptyMessageDelayed(MSG_DIAGNOSE_FAIL, sendDiagnoseResultDelayTime());
            return;
        }
        ToastUtils.show(getContext(),"诊断失败，请稍后重试");
        timekeeper.resetTime(3);
        if (!(localCount > 0)) {
            mRlDiagnosisNomal.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mRlDiagnosisShown.setVisibility(View.GONE);
            timekeeper.startTiming();
        } else {
            mRlDiagnosisNomal.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mRlDiagnosisShown.setVisibility(View.VISIBLE);
        }
        mRlDiagnosisLoading.setVisibility(GONE);
        stopDiagnoseBubble();
    }

    /***诊断动画开始时间**/
    private long animatorStartTime;
    /**
     * Remaining milliseconds of the minimum duration; a start 1000 ms ago gives 3000. It is called
     * only after isDiagnoseAnimatorCanStop returned false, so the result is above zero.
     */
    private long sendDiagnoseResultDelayTime() {
        return DIAGNOSE_ANIMATOR_MIN_DURATION - (System.currentTimeMillis() - animatorStartTime);
    }
    /**
     * True once at least DIAGNOSE_ANIMATOR_MIN_DURATION milliseconds have passed since
     * animatorStartTime.
     */
    private boolean isDiagnoseAnimatorCanStop(){
        return System.currentTimeMillis() - animatorStartTime >= DIAGNOSE_ANIMATOR_MIN_DURATION;
    }
    /**
     * Stops the waves and bubbles, cancels the Lottie animation and makes the icon clickable
     * again.
     */
    private void stopDiagnoseBubble(){
        stopDiagnoseAnimation();
        mIvResumeDiagnosis.cancelAnimation();
        mIvResumeDiagnosis.setClickable(true);
    }
    /**
     * Shared by stopDiagnoseBubble and onDetachedFromWindow. The bubbles are stopped only once
     * they have been created, and the two wave views are stopped after them.
     */
    private void stopDiagnoseAnimation(){
        if (diagnoseBubbleAnimation != null) {
            diagnoseBubbleAnimation.stop();
        }
        mWvRight.stopAnimation();
        mWvLeft.stopAnimation();
    }
    /**
     * Does nothing until initDiagnoseBubble has created the bubble animation. In that case
     * animatorStartTime keeps its earlier value.
     */
    private void startDiagnoseBubble() {
        if (diagnoseBubbleAnimation != null) {
            animatorStartTime = System.currentTimeMillis();
            mWvRight.startAnimation();
            mWvLeft.startAnimation();
            diagnoseBubbleAnimation.start();
            mIvResumeDiagnosis.playAnimation();
        }
    }

    /********************** 计时 **************************/
    Timekeeper timekeeper;
    private Handler handler;

    /**
     * Stops the timer on any tick while the view is not shown, so a hidden card does not reach the
     * provider call in onTimingEnd.
     */
    @Override
    public void onTiming(int count) {
        if (!isShown()) {
            timekeeper.stopTiming();
        }
    }

    /**
     * When the timer ends while the view is visible, the timer stops and the provider is asked to
     * show the diagnosis layout.
     */
    @Override
    public void onTimingEnd() {
        if (isShown()) {
            timekeeper.stopTiming();
            providerListener.onClickShowDiagnosisLayout();
        }
    }
    /********************** adapter  **************************/

    private class Adapter extends BaseQuickAdapter<DiagnosisCardBean, BaseViewHolder> {

        /**
         * Each DiagnosisCardBean is bound into a resume_item_home_notice row.
         */
        public Adapter() {
            super(R.layout.resume_item_home_notice);
        }

        /**
         * The close listener is set before the null check, so a row with a null bean still gets
         * it, while its texts and other buttons are left as they were last bound.
         */
        @Override
        protected void convert(final BaseViewHolder holder, final DiagnosisCardBean infoBean) {
            TextView tvCardTitleClass = (TextView) holder.getView(R.id.tv_card_title_class);
            TextView tvCardTitleCompany = (TextView) holder.getView(R.id.tv_card_title_company);
            TextView tvCardReason = (TextView) holder.getView(R.id.tv_card_reason);
            TextView tvCardContent = (TextView) holder.getView(R.id.tv_card_content);
            TextView tvActionEdit = (TextView) holder.getView(R.id.tv_action_edit);
            TextView tvActionAdviser = (TextView) holder.getView(R.id.tv_action_adviser);
            ImageView ivCardClose = (ImageView) holder.getView(R.id.iv_card_close);

            ivCardClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // Asks for confirmation before a card is ignored. The right button carries the
                    // tracking map from getExposureItem.
                    new TDPopupDialogFragment.Builder()
                            .setTitle(ResumeHomeInfoNoticeLayout.this.getString(R.string.dialog_diagnosis_title))
                            .setContent(ResumeHomeInfoNoticeLayout.this.getString(R.string.dialog_diagnosis_content))
                            .setRightBtnContent("确认")
                            .setCancelable(true)
                            .setRightClickAutoTLogDataInfo(getExposureItem(infoBean))
                            .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                                @Override
                                public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                                    super.onRightBtnClick(dialogFragment, view);
                                    // The position is read from the holder when the button is
                                    // clicked, so the removed row is the one at that moment. Its
                                    // ignoreType is then passed to the provider.
                                    Adapter.this.remove(holder.getAdapterPosition());
                                    providerListener.onIgnoreDiagnosisCard(infoBean.ignoreType);
                                }
                            }).create().safeShow(hostActivity);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            if (infoBean == null) {
                return;
            }
            tvCardTitleClass.setText(infoBean.modelName);
            tvCardContent.setText(infoBean.content);
            tvActionEdit.setText(infoBean.completeButton);
            BaseUtils.showTextViewByContent(tvCardReason, infoBean.reasonName);

            // An empty itemName hides the company text; otherwise it shows with a "·" prefix.
            if (TextUtils.isEmpty(infoBean.itemName)) {
                tvCardTitleCompany.setVisibility(View.GONE);
            } else {
                tvCardTitleCompany.setVisibility(View.VISIBLE);
                tvCardTitleCompany.setText("·" + infoBean.itemName);
            }
            if (infoBean.resumeAdviser == null) {
                tvActionAdviser.setVisibility(View.GONE);
            } else {
                tvActionAdviser.setVisibility(View.VISIBLE);
                tvActionAdviser.setText(infoBean.resumeAdviser.text);
            }
            // Any ignoreType other than 0 shows the close icon.
            if (infoBean.ignoreType == 0) {  //不可关闭
                ivCardClose.setVisibility(View.GONE);
            } else {
                ivCardClose.setVisibility(View.VISIBLE);
            }


            AutoTlogHelper.setClickDataInfo(tvActionEdit, getExposureItem(infoBean));
            tvActionEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // A date card opens the date dialog first. Only a card without one routes
                    // completeLink from the top activity.
                    if (infoBean.dateCard != null) {
                        showDiagnosisDateDialog(infoBean.dateCard);
                    } else if (infoBean.completeLink != null) {
                        ApplyProviderManager.getInstance().dispatchRouter(LPActivityStackManager.getInstance().getTopActivity(), infoBean.completeLink);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            AutoTlogHelper.setClickDataInfo(tvActionAdviser, getExposureItem(infoBean));
            tvActionAdviser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // Reached only when resumeAdviser was non-null at bind time, because the
                    // adviser button is hidden otherwise.
                    if (infoBean.resumeAdviser.link != null) {
                        ApplyProviderManager.getInstance().dispatchRouter(LPActivityStackManager.getInstance().getTopActivity(), infoBean.resumeAdviser.link);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        /**
         * Builds a tracking map from the model and reason codes and names. A null bean throws
         * inside the try, and the catch returns an empty map.
         */
        @Override
        public Object getExposureItem(DiagnosisCardBean infoBean) {
            Map<String, Object> tlogBusJsonObject = new HashMap<>();
            try {
                tlogBusJsonObject.put("modelCode", infoBean.modelCode);
                tlogBusJsonObject.put("modelName", infoBean.modelName);
                tlogBusJsonObject.put("reasonCode", infoBean.reasonCode);
                tlogBusJsonObject.put("reasonName", infoBean.reasonName);
            } catch (Exception e) {

            }
            return tlogBusJsonObject;
        }

        @Override
        public boolean canExposure() {
            return true;
        }

        @Override
        public long getExposureDelayTime() {
            return 1500;
        }

        /**
         * Shows a cancelable date dialog for the card on hostActivity.
         */
        public void showDiagnosisDateDialog(DiagnosisDateCardBean dateCardBean) {
            new ResumeDiagnosisDateDialogFragment.Builder()
                    .setResultInfo(dateCardBean)
                    .setCancelable(true)
                    .create().safeShow(hostActivity);
        }
    }
}
