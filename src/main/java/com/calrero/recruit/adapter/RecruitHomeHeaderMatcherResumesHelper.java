/*
 * Drives a rotating header card of matched resumes. updateData tags the view for analytics, binds
 * the current entry, stacks avatars of the entries after the first, and starts a four-second
 * countdown that fills a round progress bar. When the countdown finishes, the card fades out and
 * back in; the index advances at the midpoint and the timer restarts, wrapping to the first entry
 * after the last. The resume list is static, so every instance shares it. bindData or clearData
 * stop the rotation. openDetail rotates the list so the shown entry comes first, then opens the
 * list screen with the job extras.
 */
package com.calrero.recruit.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.QuickMatchListActivity;
import com.calrero.recruit.bean.MatchResumeModel;
import com.calrero.recruit.event.RemoveQuickList;
import com.calrero.recruit.net.param.QuickStartParam;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.RoundProgressBar;
import com.calrero.swift.event.EventBus;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecruitHomeHeaderMatcherResumesHelper {

    /**
     * Each entry stays for 4000 ms. The progress bar's max is this value, and it is refreshed
     * about every 30 ms by the tick interval below.
     */
    private final int MAX_TIME = 4000;
    private final int STEP_TIME = 30;
    private final Activity mContext;

    private RoundProgressBar mProgress;
    private CircleImageView mUserIcon;
    private LinearLayout mHeaderList;
    private TextView mUserName;
    private TextView mJobInfo;

    private CountDownTimer mCountDownTimer;
    /**
     * Static, so one list is shared by every helper instance. reSortData replaces it with a new
     * list.
     */
    public static List<MatchResumeModel> mDatas;
    /**
     * May run past the end after nextStep. getCurrentItemData wraps it back to 0.
     */
    private int mCurrentItem;

    private View mView;
    private long mJobId;
    private String mJobKind, mHeadId, mSayHello, mSFrom;
    private boolean mNewTag;


    public RecruitHomeHeaderMatcherResumesHelper(Activity context) {
        this.mContext = context;
    }

    /**
     * Requires bindData and the setters to have been called first, since the analytics maps and
     * the displayed entry read those fields.
     */
    public void updateData(@NonNull View view) {
        mView = view;
        //普通点击埋点
        HashMap<String, String> map = new HashMap<>();
        map.put("job_id", String.valueOf(mJobId));
        map.put("job_kind", mJobKind);
        map.put("head_id", mHeadId);
        AutoTlogHelper.setClickDataInfo(view, map);

        //曝光埋点
        HashMap<String, String> sMap = new HashMap<>();
        sMap.put("job_id", String.valueOf(mJobId));
        sMap.put("job_kind", mJobKind);
        sMap.put("head_id", mHeadId);
        AutoTlogHelper.enableExposure(view, sMap, 1500);

        // initView must run first because updateView and addHeaderList use the views it looks up.
        initView();
        updateView(getCurrentItemData());
        addHeaderList();
        // An already running timer is left alone, so rebinding the same list does not restart the
        // countdown. bindData clears the timer, so a new list does start one.
        if (mCountDownTimer == null) {
            addTimer();
        }
    }


    private void initView() {
        mProgress = (RoundProgressBar) findViewById(R.id.progress);
        mUserIcon = (CircleImageView) findViewById(R.id.user_icon);
        mHeaderList = (LinearLayout) findViewById(R.id.header_list);
        mUserName = (TextView) findViewById(R.id.user_name);
        mJobInfo = (TextView) findViewById(R.id.job_info);
    }

    /**
     * 初始化快速匹配完成Header的UI。
     */
    public void initQuickFinishView(@NonNull View view) {
        // The cancel icon posts a RemoveQuickList event with this job's id and kind, then sends
        // the same pair in a request.
        mView = view;
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        AutoTlogHelper.setClickDataInfo(ivCancel, getDataInfo());

        ivCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                EventBus.getDefault().post(new RemoveQuickList(mJobId, mJobKind));
                ENet.OnlyParamRequest(new QuickStartParam(mJobId, mJobKind),
                        "/api/com.calrero.app.recommend.quick-match-browning");
            }
        });
    }


    /**
     * Shows avatars for entries 1..maxCount, always counted from the list head rather than from
     * the current entry. Six entries give entries 1-3, three entries give 1-2, and one entry gives
     * none.
     */
    private void addHeaderList() {
        mHeaderList.removeAllViews();
        if (mDatas != null && mDatas.size() > 1) {
            // finalCount starts at 1 so the first entry, which the main card shows, is skipped.
            int maxCount, finalCount = 1;
            if (mDatas.size() > 4) {
                maxCount = 3;
            } else {
                maxCount = mDatas.size() - 1;
            }
            List<MatchResumeModel> dataList = new ArrayList<>(maxCount);

            for (; finalCount <= maxCount; finalCount++) {
                dataList.add(mDatas.get(finalCount));
            }


            int size = SizeUtils.dp2px(20f);
            int borderWidth = SizeUtils.dp2px(1);
            for (int i = 0; i < dataList.size(); i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    /*Android S 以上仅在 UI Context 中创建头像*/
                    if (!mContext.isUiContext()){
                        break;
                    }
                }
                CircleImageView head = new CircleImageView(mContext);
                head.setMaxWidth(size);
                head.setMaxHeight(size);
                head.setMinimumWidth(size);
                head.setMinimumHeight(size);
                head.setBorderColor(Color.WHITE);
                head.setBorderWidth(borderWidth);
                mHeaderList.addView(head);
                Glide.with(mContext)
                        .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, dataList.get(i).icon))
                        .into(head);

                //偏移
                if (i != 0) {
                    // The cast holds because LinearLayout.addView gives the child
                    // LinearLayout.LayoutParams.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head.getLayoutParams();
                    layoutParams.leftMargin = SizeUtils.dp2px(-3);
                    head.setLayoutParams(layoutParams);
                    head.setAlpha(1 - i * 0.2f);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        head.setZ(-i);
                    }
                }
            }
        }
    }


    private void updateView(MatchResumeModel model) {

        // Returns silently when there is no entry or no bound view, so the card keeps whatever it
        // showed before.
        if (model == null || mView == null) {
            return;
        }

        // Glide refuses loads for a destroyed activity, so only the image load is skipped in that
        // case. The texts still update.
        if (mContext != null && !mContext.isDestroyed()) {
            Glide.with(mContext)
                    .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, model.icon))
                    .into(mUserIcon);
        }
        mUserName.setText(model.userName);
        // The job line is the wanted status, a comma, then location and job title joined through
        // Utils.generateMarkGapString with "·".
        String name = model.jobWantedStatus + "," + Utils.generateMarkGapString("·", model.wantDqName, model.wantJobTitle);
        mJobInfo.setText(name);
    }

    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Cancels any previous timer and zeroes the bar. The countdown starts only with two or more
     * entries, so a single entry stays still with an empty bar.
     */
    private synchronized void addTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        mProgress.setMax(MAX_TIME);
        mProgress.setProgress(0);
        mCountDownTimer = new CountDownTimer(MAX_TIME, STEP_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress updates are skipped while the card is detached from the window. The
                // timer itself keeps running.
                if (mView.isAttachedToWindow()) {
                    // The bar shows elapsed time. With 1000 ms left, progress is 3000 of 4000.
                    mProgress.setProgress((int) (MAX_TIME - millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                nextStep();
            }
        };
        if (mDatas != null)
            if (mDatas.size() > 1) {
                mCountDownTimer.start();
            }
    }

    private void nextStep() {
        // Alpha goes 1→0→1 over 1000 ms. The interpolator is symmetric, so the card is fully faded
        // at about 500 ms.
        final ValueAnimator animator = ValueAnimator.ofFloat(1, 0, 1);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mUserIcon.setAlpha(value);
                mUserName.setAlpha(value);
                mJobInfo.setAlpha(value);
                mProgress.setAlpha(value);
            }
        });


        // The switch to the next entry is posted at 500 ms so it happens while the card is
        // invisible. addTimer then starts the next countdown.
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCurrentItem++;
                updateView(getCurrentItemData());
                addTimer();
            }
        }, 500);

        animator.start();
    }

    /**
     * Rotates the shared list so the given index comes first. For example, [A,B,C,D] with index 2
     * becomes [C,D,A,B]. Nothing happens for index 0, an out-of-range index, or an empty list.
     */
    private void reSortData(int currentItem) {
        if (mDatas == null || mDatas.size() == 0 || currentItem >= mDatas.size() || currentItem == 0) {
            return;
        }

        List<MatchResumeModel> datas = new ArrayList<>();
        datas.addAll(mDatas.subList(currentItem, mDatas.size()));
        datas.addAll(mDatas.subList(0, currentItem));
        mDatas = datas;
    }

    private MatchResumeModel getCurrentItemData() {
        if (mDatas == null) {
            return null;
        }

        // The index is wrapped before the empty check, so an empty list also leaves it at 0.
        if (mCurrentItem >= mDatas.size()) {
            mCurrentItem = 0;
        }
        if (mDatas.size() == 0) {
            return null;
        }
        return mDatas.get(mCurrentItem);
    }

    private View findViewById(int id) {
        return mView.findViewById(id);
    }


    /**
     * Resetting the index and clearing the timer lets the next updateData start a fresh rotation
     * from the new list's head.
     */
    public void bindData(List<MatchResumeModel> list) {

        mCurrentItem = 0;
        mDatas = list;
        stopTimer();
    }

    public void clearData() {
        mDatas = null;
        stopTimer();
    }


    /**
     * Extra keys written by openDetail.
     */
    public final static String JOB_ID = "JOB_ID";
    public final static String JOB_KIND = "JOB_KIND";
    public final static String HEAD_ID = "HEAD_ID";
    public final static String SAY_HELLO = "SAY_HELLO";
    public final static String AS_FROM = "AS_FROM";
    public final static String CURRENT_ITEM = "CURRENT_ITEM";

    public void setJobId(long mJobId) {
        this.mJobId = mJobId;
    }

    public void setJobKind(String mJobKind) {
        this.mJobKind = mJobKind;
    }

    public void setSayHello(String mSayHello) {
        this.mSayHello = mSayHello;
    }

    public void setHeadId(String mHeadId) {
        this.mHeadId = mHeadId;
    }

    public void setSFrom(String mSFrom) {
        this.mSFrom = mSFrom;
    }

    public void setNewTag(boolean mNewTag) {
        this.mNewTag = mNewTag;
    }

    /**
     * After the rotation, the entry that was showing sits at index 0. The extra still carries the
     * index from before the rotation, and the field is then reset to 0. The rotation stays stopped
     * until updateData runs again.
     */
    public void openDetail() {
        reSortData(mCurrentItem);
        stopTimer();
        Intent intent = new Intent(mContext, QuickMatchListActivity.class);
        intent.putExtra(JOB_ID, mJobId);
        intent.putExtra(JOB_KIND, mJobKind);
        intent.putExtra(HEAD_ID, mHeadId);
        intent.putExtra(SAY_HELLO, mSayHello);
        intent.putExtra(AS_FROM, mSFrom);
        intent.putExtra(CURRENT_ITEM, mCurrentItem);
        mCurrentItem = 0;
        mContext.startActivity(intent);
    }

    /**
     * Uses the same keys as the click map in updateData, plus a fixed title tag. The cancel icon
     * in initQuickFinishView uses this map.
     */
    public HashMap<String, String> getDataInfo() {

        HashMap<String, String> map = new HashMap<>();
        map.put("job_id", String.valueOf(mJobId));
        map.put("job_kind", mJobKind);
        map.put("head_id", mHeadId);
        map.put("title", "syjrspkp");

        return map;
    }
}
