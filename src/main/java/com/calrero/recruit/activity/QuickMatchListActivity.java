/*
 * Shows quick-match resume cards one per page in a horizontal pager and lets the recruiter start a
 * chat with, or dismiss, the card in view. Cards come from a static list on the home header
 * helper, copied once at creation. Chat and dismiss go through the presenter, whose callbacks
 * remove the card acted on and close the screen when none remain. That card is remembered in
 * mActedModel, so swiping during a request does not remove a different card.
 */
package com.calrero.recruit.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.QuickMatchListAdapter;
import com.calrero.recruit.adapter.RecruitHomeHeaderMatcherResumesHelper;
import com.calrero.recruit.bean.MatchResumeModel;
import com.calrero.recruit.net.param.QuickMatchFeedbackParam;
import com.calrero.recruit.net.param.QuickStartSmsParam;
import com.calrero.recruit.net.result.QuickMatchFeedbackListResult;
import com.calrero.recruit.presenter.QuickMatchListPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.QuickMatchListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页快速匹配的简历卡片（左右翻看）：可对当前一张“立即沟通”或“不感兴趣”，处理过的卡片移出
 */
public class QuickMatchListActivity extends BaseActivityV2 implements QuickMatchListView {

    /**
     * The adapter is built on this same list, and every position lookup here indexes into it.
     */
    private final List<MatchResumeModel> mDatas = new ArrayList<>();
    private QuickMatchListAdapter mAdapter;
    private QuickMatchListPresenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    private long mJobId;
    private String mJobKind;
    /**
     * Card a chat or feedback request was sent for; set just before the request and cleared by the
     * next removal, so removal targets it instead of whatever page is showing by then.
     */
    private MatchResumeModel mActedModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_quick_match_list);
        mJobId = getIntent().getLongExtra(RecruitHomeHeaderMatcherResumesHelper.JOB_ID, 0);
        mJobKind = getIntent().getStringExtra(RecruitHomeHeaderMatcherResumesHelper.JOB_KIND);
        // The helper's list is copied, not referenced, so later changes to it do not reach this
        // screen.
        if (RecruitHomeHeaderMatcherResumesHelper.mDatas != null) {
            mDatas.addAll(RecruitHomeHeaderMatcherResumesHelper.mDatas);
        }
        mPresenter = new QuickMatchListPresenter(this, this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Snaps scrolling to one whole card per page, which currentPosition relies on to name a
        // single card.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        mAdapter = new QuickMatchListAdapter(this, mDatas);
        mAdapter.setJobId(mJobId);
        mAdapter.setJobKind(mJobKind);
        mAdapter.setHead(getIntent().getStringExtra(RecruitHomeHeaderMatcherResumesHelper.HEAD_ID));
        mAdapter.setSFrom(getIntent().getStringExtra(RecruitHomeHeaderMatcherResumesHelper.AS_FROM));
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.unlike).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (currentModel() != null) {
                    // Only the reason list is requested here; the card is read again when the list
                    // arrives in getFeedbackList.
                    mPresenter.getFeedbackList();
                }
            }
        });
        findViewById(R.id.chat).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                MatchResumeModel model = currentModel();
                if (model != null) {
                    // Remembered before the request so the success callback removes this card even
                    // if the user has swiped on.
                    mActedModel = model;
                    mPresenter.sendSms(new QuickStartSmsParam(model.userId, mJobId, mJobKind));
                }
            }
        });
    }

    private int currentPosition() {
        // While a swipe is in progress no card is fully visible, so the first partly visible one
        // is used; -1 means nothing is shown.
        int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        return position < 0 ? mLayoutManager.findFirstVisibleItemPosition() : position;
    }

    private MatchResumeModel currentModel() {
        int position = currentPosition();
        // Rejects -1 and a position left over from before the list shrank.
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    private void removeCurrent() {
        // Example: list A, B, C, chat sent for B, user swipes to C; indexOf gives 1, so B is
        // removed. If the remembered card is gone, indexOf gives -1 and nothing is removed.
        int position = mActedModel != null ? mDatas.indexOf(mActedModel) : currentPosition();
        mActedModel = null;
        if (position >= 0 && position < mDatas.size()) {
            mAdapter.remove(position);
        }
        // Checked after every removal attempt, so the screen closes once the last card is gone.
        if (mDatas.isEmpty()) {
            finish();
        }
    }

    @Override
    public void deleteItemToSms() {
        removeCurrent();
    }

    @Override
    public void deleteItemToUnlike(boolean isSuccess) {
        // The card is removed whatever isSuccess is.
        removeCurrent();
    }

    /**
     * 选一个不感兴趣的原因后提交
     */
    @Override
    public void getFeedbackList(final List<QuickMatchFeedbackListResult.QuickMatchFeedbackEntity> entities) {
        // The card is read at the time the reasons arrive; nothing is shown if there are no
        // reasons, no card is in view, or the screen is finishing.
        final MatchResumeModel model = currentModel();
        if (entities == null || entities.isEmpty() || model == null || isFinishing()) {
            return;
        }
        String[] names = new String[entities.size()];
        for (int i = 0; i < entities.size(); i++) {
            names[i] = entities.get(i).name;
        }
        new AlertDialog.Builder(this)
                .setTitle("不感兴趣的原因")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the card captured when the dialog opened, not the current page;
                        // which indexes entities in the same order as names, so the chosen name
                        // maps to its own code.
                        mActedModel = model;
                        mPresenter.commitFeedBack(new QuickMatchFeedbackParam(mJobId, mJobKind, model.resId, entities.get(which).code), true);
                    }
                })
                .show();
    }

    @Override
    public boolean showFullScreen() {
        return false;
    }
}
