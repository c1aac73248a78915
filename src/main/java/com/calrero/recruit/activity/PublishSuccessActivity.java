/*
 * Shows the screen that follows a job publish, plus a card built from server data. startActivity
 * sends status "09" to an H5 page and otherwise launches this screen with the bean under "data".
 * onCreate runs initView and then initData, which sets the status icon, text and button from the
 * bean, and asks PublishSuccessPresenter for business data for statuses other than "03"/"04". The
 * presenter answers through loadSuccess, which stores exposureDataForm and calls showAd to inflate
 * the card once, fill it, and start the button pulse and progress-tag animations. getDataInfo
 * supplies the page's tracking map, and onDestroy cancels the pulse, which otherwise repeats
 * forever.
 */
package com.calrero.recruit.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.PublishPositionSucceedBean;
import com.calrero.recruit.net.result.PublishSuccessResult;
import com.calrero.recruit.presenter.PublishSuccessPresenter;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.view.PublishSuccessView;
import com.calrero.recruit.widget.PublishSuccessProgressBar;
import com.calrero.widget.popup.util.SimpleAnimationUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;

public class PublishSuccessActivity extends BaseActivityV2 implements PublishSuccessView {
    public NBSTraceUnit _nbs_trace;
    private TextView mButton;
    private ImageView mShare;
    private View mGuide;
    private View mViewPlaceholder;
    /**
     * Created in initData before the status branch that may call getBusinessData on it; the share
     * click also goes through it.
     */
    private PublishSuccessPresenter mPresenter;

    private PublishPositionSucceedBean mData;

    private ImageView mStatusIco;
    private TextView mStatusText;
    private TextView mStatusDetail;

    private AdViewHolder mAdViewHolder;
    /**
     * Set by loadSuccess and read by showAd and by the card button's click listener; the listener
     * reads the field at click time, so a later loadSuccess changes what an earlier listener
     * opens.
     */
    private PublishSuccessResult.ExposureDataForm mExposureDataForm;
    /**
     * Keeps the running pulse so that a repeated showAd or onDestroy can cancel it.
     */
    private AnimatorSet mAdAnimatorSet;

    public static void startActivity(Context context, PublishPositionSucceedBean bean) {
        // Status "09" never opens this activity and goes to the H5 page opened by IntentUtil
        // instead; other statuses pass the bean as a Serializable extra, which initData reads back
        // under the same "data" key.
        if ("09".equals(bean.appJobStatus)) {
            IntentUtil.openHotJobH5(context, bean.jobId, bean.jobKind, "R000189316", true);
        } else {
            Intent intent = new Intent(context, PublishSuccessActivity.class);
            intent.putExtra("data", bean);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());//init tracing
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_publish_success);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        mPresenter = new PublishSuccessPresenter(this, this);
        mData = (PublishPositionSucceedBean) getIntent().getSerializableExtra("data");
        if (mData != null) {
            if (!TextUtils.isEmpty(mData.appJobStatus)) {
                // Statuses "03" and "04" get the pending icon and text, and the main button is
                // rebound from back() to a scheme link; this replaces the listener set in
                // initView, so initView must run first.
                if (TextUtils.equals(mData.appJobStatus, "03") || TextUtils.equals(mData.appJobStatus, "04")) {
                    mStatusIco.setImageResource(R.drawable.recruit_public_job_ing);
                    mStatusText.setText("职位审核中");
                    mButton.setText("立即查看");
                    mButton.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            Uri uri = Uri.parse("lpre://lp/p/manage_job?s=sms&params={\"tab\":1}");
                            SchemeManager.getInstance().execute(getActivity(), uri);
                        }
                    });
                    mShare.setVisibility(View.GONE);
                    mGuide.setVisibility(View.GONE);
                } else {
                    mStatusIco.setImageResource(R.drawable.recruit_public_job_icon_success);
                    mShare.setVisibility(View.VISIBLE);
                    // This is the only business-data request initData makes; an empty status skips
                    // both branches and requests nothing.
                    mPresenter.getBusinessData(mData.jobId, mData.jobKind);
                    mGuide.setVisibility(View.VISIBLE);
                }
            }

            if (!TextUtils.isEmpty(mData.resultMsg)) {
                if (mStatusDetail.getVisibility() != View.VISIBLE) {
                    mStatusDetail.setVisibility(View.VISIBLE);
                }
                mStatusDetail.setText(mData.resultMsg);
            }


            // These two lines run for every non-null bean and overwrite the share and guide
            // visibility set in the status branch, so showJobShareBtn alone decides it.
            mShare.setVisibility(mData.showJobShareBtn ? View.VISIBLE : View.GONE);
            mGuide.setVisibility(mData.showJobShareBtn?View.VISIBLE:View.GONE);
        }
    }

    void showViewPlaceholder(boolean isShow) {
        if (mViewPlaceholder != null) {
            // INVISIBLE rather than GONE hides the placeholder but keeps its space in the layout.
            mViewPlaceholder.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void initView() {
        mShare = findViewById(R.id.share);
        mGuide = findViewById(R.id.iv_guide);

        mStatusIco = findViewById(R.id.status_ico);
        mStatusText = findViewById(R.id.status_text);

        mStatusDetail = findViewById(R.id.status_detail);

        mButton = findViewById(R.id.button);
        mViewPlaceholder = findViewById(R.id.view_placeholder);
        // Stays hidden until loadSuccess reports whether a card is shown.
        showViewPlaceholder(false);
        mButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                back();
            }
        });

        mShare.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes the current bean, which is null if the intent carried none.
                mPresenter.getShareData(mData);
            }
        });
    }

    private void back() {
        Intent intent = new Intent(this, RecruitmentTabHomeActivity.class);
        intent.putExtra("CURRENT_FRAGMENT", 0);
        // CLEAR_TOP finishes the activities above an existing home instance instead of stacking a
        // new one; CURRENT_FRAGMENT 0 goes along as an extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void loadSuccess(PublishSuccessResult.Data data) {
        // The placeholder is shown only when a card is shown, that is, when exposureDataForm is
        // non-null.
        boolean flag = false;
        mExposureDataForm = data.exposureDataForm;
        if (mExposureDataForm != null) {
            flag = true;
            showAd();
        }
        showViewPlaceholder(flag);
    }

    @Override
    public Object getDataInfo() {
        if (mData != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Default "0" covers both an empty status and statuses "03"/"04"; any other non-empty
            // status gives "1", mirroring the branch in initData. Returns null, not an empty map,
            // when there is no bean.
            hashMap.put("jobpage_type", "0");
            if (!TextUtils.isEmpty(mData.appJobStatus)) {
                if ((!TextUtils.equals(mData.appJobStatus, "03") && !TextUtils.equals(mData.appJobStatus, "04"))) {
                    hashMap.put("jobpage_type", "1");
                }
            }
            return hashMap;
        }
        return null;
    }



    void showAd() {
        // The holder is built once and reused, because its constructor inflates a ViewStub that
        // can be inflated only once.
        if (mAdViewHolder == null) {
            mAdViewHolder = new AdViewHolder(this);
        }
        mAdViewHolder.show();
        mAdViewHolder.mADParent.setVisibility(View.VISIBLE);
        mAdViewHolder.mAdTitle.setText(SpannableStringUtils.getHighLightText(this.getActivity(), mExposureDataForm.title, mExposureDataForm.redTitle, getResources().getColor(R.color.color_base_FF6644)));
        mAdViewHolder.mAdConnect.setText(mExposureDataForm.content);
        mAdViewHolder.mAdButton.setText(mExposureDataForm.btnDesc);
        mAdViewHolder.mAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Tracking failures are swallowed so the link below still opens; an empty
                    // linkUrl makes the click do nothing beyond instrumentation.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // click tracking must not break the click
                }
                if (!TextUtils.isEmpty(mExposureDataForm.linkUrl)) {
                    SchemeManager.getInstance().execute(getActivity(), Uri.parse(mExposureDataForm.linkUrl));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("jobpage_button", String.valueOf(mExposureDataForm.guideType));
        AutoTlogHelper.setClickDataInfo(mAdViewHolder.mAdButton, hashMap);
        AutoTlogHelper.enableExposure(mAdViewHolder.mAdButton, hashMap, 1500);
        // The raw rate fills the bar and also selects the tag image and offset below.
        mAdViewHolder.mProgressBar.setProgress(mExposureDataForm.crowdingDegreeRate);

        //button 抖动动画
        AnimatorSet animatorSet = new AnimatorSet();
        // The earlier set is cancelled before its reference is replaced; otherwise its endlessly
        // repeating animators would keep running with nothing left to stop them.
        if (mAdAnimatorSet != null) {
            mAdAnimatorSet.cancel();
        }
        mAdAnimatorSet = animatorSet;
        // 29 keyframes over 2300 ms give 28 equal steps of about 82 ms under the linear
        // interpolator. The first 15 steps (about 1230 ms) dip to 0.94, overshoot to 1.01 and dip
        // again, and the last 13 hold 1.0 as a pause before the next cycle; scaleY uses the same
        // values so the button shrinks evenly.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mAdViewHolder.mAdButton, "scaleX", 1.0f, 0.99f, 0.98f, 0.96f, 0.95f, 0.94f, 0.98f, 1.01f, 1.00f, 0.98f, 0.96f, 0.95f, 0.94f, 0.96f, 0.98f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        scaleX.setDuration(2300);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mAdViewHolder.mAdButton, "scaleY", 1.0f, 0.99f, 0.98f, 0.96f, 0.95f, 0.94f, 0.98f, 1.01f, 1.00f, 0.98f, 0.96f, 0.95f, 0.94f, 0.96f, 0.98f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        scaleY.setDuration(2300);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.play(scaleX).with(scaleY);

        // The 800 ms delay applies once, before the first cycle; the infinite repeats then run
        // back to back.
        animatorSet.setStartDelay(800);

        // AnimatorSet hands this interpolator to both children, which keeps the keyframes evenly
        // spaced in time.
        animatorSet.setInterpolator(new LinearInterpolator());

        animatorSet.start();

        int margin = 0;
        // The bands are <60, 60–69, 70–79, 80–89 and >=90; each picks its own tag image, and only
        // the last moves the tag a further 30dp left. Example: with dp2px(1)=2 and getAnimWidth()
        // 200, a rate of 75 gives 84+200-60=224 px and a rate of 95 gives 84+200-120=164 px.
        if (mExposureDataForm.crowdingDegreeRate < 60) {
            mAdViewHolder.mProgressTag.setImageResource(R.drawable.recruit_publish_success_tag_1);
            margin = SizeUtils.dp2px(42) + mAdViewHolder.mProgressBar.getAnimWidth() - SizeUtils.dp2px(30);
        } else if (mExposureDataForm.crowdingDegreeRate < 70) {
            mAdViewHolder.mProgressTag.setImageResource(R.drawable.recruit_publish_success_tag_2);
            margin = SizeUtils.dp2px(42) + mAdViewHolder.mProgressBar.getAnimWidth() - SizeUtils.dp2px(30);
        } else if (mExposureDataForm.crowdingDegreeRate < 80) {
            mAdViewHolder.mProgressTag.setImageResource(R.drawable.recruit_publish_success_tag_3);
            margin = SizeUtils.dp2px(42) + mAdViewHolder.mProgressBar.getAnimWidth() - SizeUtils.dp2px(30);
        } else if (mExposureDataForm.crowdingDegreeRate < 90) {
            mAdViewHolder.mProgressTag.setImageResource(R.drawable.recruit_publish_success_tag_4);
            margin = SizeUtils.dp2px(42) + mAdViewHolder.mProgressBar.getAnimWidth() - SizeUtils.dp2px(30);
        } else if (mExposureDataForm.crowdingDegreeRate >= 90) {
            mAdViewHolder.mProgressTag.setImageResource(R.drawable.recruit_publish_success_tag_5);
            margin = SizeUtils.dp2px(42) + mAdViewHolder.mProgressBar.getAnimWidth() - SizeUtils.dp2px(60);
        }
        // The cast requires the tag's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAdViewHolder.mProgressTag.getLayoutParams();
        layoutParams.leftMargin = margin;
        mAdViewHolder.mProgressTag.setLayoutParams(layoutParams);

        final AnimationSet setAnimator = new AnimationSet(true);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        setAnimator.addAnimation(alphaAnimation);

        Animation animation;
        // Both scales grow from the bottom edge: from the horizontal centre below 90, and from the
        // right edge at 90 and above.
        if (mExposureDataForm.crowdingDegreeRate < 90) {
            animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        } else {
            animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        }
        animation.setDuration(300);
        setAnimator.addAnimation(animation);
        // FillAfter keeps the tag at full size and opacity once the set ends.
        setAnimator.setFillAfter(true);
        setAnimator.setRepeatCount(1);
        // The set starts 100 ms before the bar's getDuration() has elapsed, counted from the
        // startAnimation call below.
        setAnimator.setStartOffset(mAdViewHolder.mProgressBar.getDuration() - 100);
        setAnimator.setAnimationListener(new SimpleAnimationUtils.AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                // The tag is made visible only when the animation actually starts, after the
                // offset, not when startAnimation is called.
                mAdViewHolder.mProgressTag.setVisibility(View.VISIBLE);
            }
        });
        mAdViewHolder.mProgressTag.startAnimation(setAnimator);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdAnimatorSet != null) {
            mAdAnimatorSet.cancel();
        }
        RecruitApplication.cancel(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each of these overrides brackets its super call with the matching instrumentation calls
        // and adds no behaviour of its own.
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
     * Holds the card's views, looked up inside the inflated stub; showAd reads the package-private
     * fields directly.
     */
    static class AdViewHolder {
        TextView mAdTitle;
        TextView mAdConnect;
        TextView mAdButton;
        PublishSuccessProgressBar mProgressBar;
        ImageView mProgressTag;
        View mADParent;


        AdViewHolder(Activity activity) {
            // Inflating replaces the stub with its layout, so this constructor can run only once
            // per activity: a second lookup of card_hot_vs returns null and the cast call throws.
            View parent = ((ViewStub) activity.findViewById(R.id.card_hot_vs)).inflate();
            mAdTitle = parent.findViewById(R.id.ad_title);
            mAdConnect = parent.findViewById(R.id.ad_connect);
            mAdButton = parent.findViewById(R.id.ad_button);
            mProgressBar = parent.findViewById(R.id.progress_bar);
            mProgressTag = parent.findViewById(R.id.progress_tag);
            mADParent = parent.findViewById(R.id.ad_parent);
        }

        void show() {
            if (mADParent != null) {
                mADParent.setVisibility(View.VISIBLE);
            }
        }
    }

}
