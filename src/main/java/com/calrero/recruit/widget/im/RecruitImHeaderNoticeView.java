/*
 * Shows a header strip with two independent panels: a prompt to turn notifications on, and a
 * chat-data loading status. The root view is visible while either panel is shown and is gone only
 * when both are. OnHeaderShowListener is told each time a panel is shown and when the whole strip
 * goes away. refreshNoticeLayout decides from three push and notification settings whether the
 * prompt is needed. showLoadingLayout and showLoadingDoneLayout drive the status panel, and the
 * done state hides itself after two seconds; closing the prompt by hand suppresses it for the life
 * of this view.
 */
package com.calrero.recruit.widget.im;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.core.ui.framelayout.LPBaseFrameLayout;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.NotifySettingActivity;
import com.calrero.recruit.presenter.NotifySettingPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.dialog.DialogUtils;
import com.calrero.recruit.widget.dialog.LPRDialog;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ClickableStyle;

public class RecruitImHeaderNoticeView extends LPBaseFrameLayout {

    private FrameLayout mFlMessageNotice;
    private ImageView mIvClose;
    private TextView mTvNotice;
    private FrameLayout mFlLoading;
    private ImageView mIvLoading;
    private ImageView mIvLoadingDone;
    private TextView mTvLoading;
    private ObjectAnimator mRotationAnimation;
    /**
     * Set only by the close button and never cleared, so after a manual close every refresh keeps
     * the prompt hidden.
     */
    private boolean mNoticeLayoutClose = false;
    private OnHeaderShowListener mOnHeaderShowListener;

    public RecruitImHeaderNoticeView(Context context) {
        super(context);
    }

    public RecruitImHeaderNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitImHeaderNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnHeaderShowListener(OnHeaderShowListener listener) {
        mOnHeaderShowListener = listener;
    }

    @Override
    protected int onLayoutId() {
        return R.layout.layout_recruit_im_header_notice;
    }

    @Override
    protected void initView() {
        mFlMessageNotice = findViewById(R.id.fl_message_notice);
        mIvClose = findViewById(R.id.iv_close);
        mTvNotice = findViewById(R.id.tv_notice);
        mFlLoading = findViewById(R.id.fl_loading);
        mIvLoading = findViewById(R.id.iv_loading);
        mIvLoadingDone = findViewById(R.id.iv_loading_done);
        mTvLoading = findViewById(R.id.tv_loading);

        mIvClose.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mNoticeLayoutClose = true;
                hiddenNoticeLayout();
            }
        });
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        // initData writes into mTvNotice, so it relies on initView having already looked that view
        // up.
        initData();
    }

    private void initData() {
        // A click on the 立即开启 span checks the three settings in order and acts only on the first
        // one found off; once all are on, it just hides the prompt.
        LPSpanStringBuilder.newBuilder("担心错过重要的消息，试试打开通知 立即开启")
                .addSpan(new ClickableStyle(Color.parseColor("#085DFF"), false, new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // 包括三种状态，需要区分情况
                        // 1. isAllowInitLPAppPush 是否允许初始化推送 2. isNotificationEnabled 系统通知是否打开 3. getNotifyMsgOn 应用通知是否打开
                        if (!SDKSafeSpUtils.isAllowInitLPAppPush()) {
                            DialogUtils.showPushAgreement(new LPRDialog.OnClickListener() {
                                @Override
                                public void onClick(int i) {
                                    // Dialog results 1 and 0 both re-evaluate the prompt, and 0
                                    // also saves the notice settings; any other value does
                                    // nothing.
                                    if (1 == i) {
                                        refreshNoticeLayout();
                                    } else if (0 == i) {
                                        refreshNoticeLayout();
                                        new NotifySettingPresenter().saveNoticeSettingOnPushAllowed();
                                    }
                                }
                            });
                        } else if (!Utils.isNotificationEnabled(getContext())) {
                            // The prompt is not refreshed here, so it stays until
                            // refreshNoticeLayout is called again.
                            Utils.openNotification(getContext());
                        } else if (!NotifySettingPresenter.getNotifyMsgOn()) {
                            if (getContext() == null) {
                                return;
                            }
                            Intent intent = new Intent(getContext(), NotifySettingActivity.class);
                            getContext().startActivity(intent);
                        } else {
                            // Hiding here does not set mNoticeLayoutClose, so a later refresh can
                            // show the prompt again if a setting changes.
                            hiddenNoticeLayout();
                        }
                    }
                }), "立即开启", new int[]{Color.TRANSPARENT})
                .bindView(mTvNotice);
    }

    /**
     * 刷新通知设置提示栏
     * 判断用不用提示通知设置
     */
    public void refreshNoticeLayout() {
        if (mNoticeLayoutClose) {
            hiddenNoticeLayout();
            return;
        }
        boolean isNotificationEnabled = Utils.isNotificationEnabled(getContext());
        boolean notifyMsgOn = NotifySettingPresenter.getNotifyMsgOn();
        // Any one setting being off is enough to show the prompt; for example, push allowed and
        // system notifications on but in-app messages off still shows it.
        if (!SDKSafeSpUtils.isAllowInitLPAppPush() || !isNotificationEnabled || !notifyMsgOn) {
            showNoticeLayout();
        } else {
            hiddenNoticeLayout();
        }
    }

    private void showNoticeLayout() {
        setVisibility(VISIBLE);
        mFlMessageNotice.setVisibility(VISIBLE);
        if (mOnHeaderShowListener != null) {
            mOnHeaderShowListener.onVisible(true);
        }
    }

    private void hiddenNoticeLayout() {
        mFlMessageNotice.setVisibility(GONE);
        // The root stays visible while the loading panel is showing, and the listener hears false
        // only when the whole strip goes away.
        if (mFlLoading.getVisibility() == GONE) {
            setVisibility(GONE);
            if (mOnHeaderShowListener != null) {
                mOnHeaderShowListener.onVisible(false);
            }
        }
    }

    public void showLoadingLayout() {
        setVisibility(VISIBLE);
        mFlLoading.setVisibility(VISIBLE);
        mIvLoading.setVisibility(VISIBLE);
        mIvLoadingDone.setVisibility(GONE);
        mTvLoading.setText("聊天数据加载中...");
        // The animator is built once and reused: a linear 0 to 359 degree turn every 600 ms,
        // repeated 1000 times, so 1001 runs, about 600.6 seconds of spinning before it stops on
        // its own.
        if (mRotationAnimation == null) {
            mRotationAnimation = ObjectAnimator.ofFloat(mIvLoading, "rotation", 0f, 359f);
            //设置属性动画速度
            mRotationAnimation.setInterpolator(new LinearInterpolator());
            //设置属性动画时间
            mRotationAnimation.setDuration(600);
            //设置属性动画重复次数
            mRotationAnimation.setRepeatCount(1000);
        }
        mRotationAnimation.start();

        if (mOnHeaderShowListener != null) {
            mOnHeaderShowListener.onVisible(true);
        }
    }

    public void showLoadingDoneLayout() {
        setVisibility(VISIBLE);
        mFlLoading.setVisibility(VISIBLE);
        mIvLoading.setVisibility(GONE);
        mTvLoading.setText("聊天数据同步完成");
        mIvLoadingDone.setVisibility(VISIBLE);
        // The null check covers a done call that arrives without an earlier showLoadingLayout,
        // when no animator exists yet.
        if (mRotationAnimation != null) {
            mRotationAnimation.cancel();
        }
        if (mOnHeaderShowListener != null) {
            mOnHeaderShowListener.onVisible(true);
        }
        // After two seconds the status panel hides, taking the root with it unless the notice
        // prompt is showing.
        mFlLoading.postDelayed(new Runnable() {
            @Override
            public void run() {
                hiddenLoadingLayout();
            }
        }, 2000);
    }

    public void hiddenLoadingLayout() {
        mFlLoading.setVisibility(GONE);
        // Mirrors hiddenNoticeLayout: hiding the root and the false callback wait until the notice
        // panel is gone too.
        if (mFlMessageNotice.getVisibility() == GONE) {
            setVisibility(GONE);
            if (mOnHeaderShowListener != null) {
                mOnHeaderShowListener.onVisible(false);
            }
        }
    }

    public interface OnHeaderShowListener {
        /**
         * Called with true on every show call, even when the strip was already visible, and with
         * false only once both panels are gone.
         */
        void onVisible(boolean isShow);
    }
}
