/*
 * Filters a colleague list, handed over in a Bundle, by name as the user types, and shares a
 * resume with a chosen match. Each non-empty query is matched on a single background worker. The
 * matches are then posted to the UI thread, where they are dropped unless the query still equals
 * the latest text. Sharing fetches the resume for the bundle's resId once and caches it. The share
 * dialog gets that resume plus the comment tags requested when the presenter is built.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.bean.model.user.RecommendWorkMateModel;
import com.calrero.recruit.net.param.BasicResumeInfoParam;
import com.calrero.recruit.net.result.BasicResumeInfoResult;
import com.calrero.recruit.net.result.ColleagueListResult;
import com.calrero.recruit.net.result.ResumeEstimateTagResult;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IRecommendWorkMateSearchActivityView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RecommendWorkMateSearchActivityPresenter {
    private IRecommendWorkMateSearchActivityView mView;

    private String mInviteUrl;
    private List<ColleagueListResult.ColleagueInfoForm> mList;
    /**
     * Holds the search results currently shown. Positions passed to shareToMate index this list,
     * not mList.
     */
    private List<ColleagueListResult.ColleagueInfoForm> mListSearch = new ArrayList<ColleagueListResult.ColleagueInfoForm>();
    private RecommendWorkMateModel mModel;
    /**
     * 线程池最大线程数
     */
    private int mMaximumPoolSize = 1;
    /**
     * With a core size of 0, a maximum of 1 and an unbounded queue, the executor runs searches one
     * at a time in submission order. It uses at most one thread, which exits after mTime seconds
     * idle.
     */
    private int mCorePoolSize = 0;
    /**
     * 存活的时间限制
     */
    private long mTime = 60;
    /**
     * 线程池
     */
    private ExecutorService mExecutorService;

    private String mResId;

    /**
     * Holds the resume for mResId, cached after the first successful fetch and reused for every
     * later share.
     */
    private BasicResumeInfoResult.ResumeForm resumeInfo;
    /**
     * 最新的搜索条件字符
     */
    private String mStringEdText;
    /**
     * 评论内容标签
     */
    private List<String> mCommentLabels;

    /**
     * Comment tags are requested right away. Until that request succeeds, mCommentLabels stays
     * null and shares pass null labels.
     */
    public RecommendWorkMateSearchActivityPresenter(Context context, IRecommendWorkMateSearchActivityView view) {
        this.mView = view;
        mModel = new RecommendWorkMateModel(context);
        getCommentTags();
    }

    public void initParams(Bundle bundle) {
        if (bundle != null) {
            mList = (List<ColleagueListResult.ColleagueInfoForm>) bundle.getSerializable("WorkMateSearchList");
            mInviteUrl = bundle.getString("inviteUrl");
            mResId = bundle.getString("resId");
        }
    }

    public void afterTextChanged(Editable editable) {
        // Whitespace is trimmed, so a query of only spaces counts as empty and clears the results.
        mStringEdText = TextUtils.isEmpty(editable) ? "" : editable.toString().trim();
        if (TextUtils.isEmpty(mStringEdText)) {
            mListSearch.clear();
            mView.isShowClearView(false);
            // true tells the view the list is empty because the query was cleared, not because
            // nothing matched.
            refreshView(true, mStringEdText);
        } else {
            mView.isShowClearView(true);
            if (mExecutorService == null) {
                mExecutorService = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mTime, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            }
            // Every keystroke queues a search. For example, typing "ab" then "abc" runs both in
            // order, but the "ab" result is discarded on arrival because the latest text is then
            // "abc".
            mExecutorService.execute(new SearchRunnable(mStringEdText, mView.getActivity()));
        }
    }

    public void inviteUrl() {
        if (!TextUtils.isEmpty(mInviteUrl)) {
            mView.inviteMate(mInviteUrl);
        }
    }

    public void clear() {
        mView.clearEdText();
    }

    public void cannel() {
        mView.cannel();
    }

    public void destoryView() {
        if (mExecutorService != null) {
            // shutdownNow interrupts a running search and drops queued ones. Nothing is done if no
            // search was ever started.
            mExecutorService.shutdownNow();
        }
    }

    public void shareToMate(int position) {
        ColleagueListResult.ColleagueInfoForm form = mListSearch.get(position);
        // No request or dialog follows when resId, the colleague name or the colleague user id is
        // empty.
        if (!TextUtils.isEmpty(mResId) && !TextUtils.isEmpty(form.name) && !TextUtils.isEmpty(form.colleagueUserId)) {
            // Only the first share fetches the resume; later shares open the dialog at once with
            // the cached copy.
            if (resumeInfo == null) {
                getResumeInfo(mResId, form);
            } else {
                mView.showShareDialog(form.name, form.colleagueUserId, resumeInfo, mResId,mCommentLabels);
            }
        }
    }

    private void getResumeInfo(String resid, final ColleagueListResult.ColleagueInfoForm form) {
        mModel.getResumeInfo(new BasicResumeInfoParam(resid), new INet.RequestCallBack<BasicResumeInfoResult>() {
            @Override
            public void onSuccess(BasicResumeInfoResult result) {
                // Missing data, failure and lost network all end in showErrorNet. On success the
                // resume is cached before the dialog opens for the captured colleague.
                if (result.data == null || result.data.resumeInfo == null) {
                    mView.showErrorNet();
                } else {
                    resumeInfo = result.data.resumeInfo;
                    mView.showShareDialog(form.name, form.colleagueUserId, resumeInfo, mResId,mCommentLabels);
                }
            }

            @Override
            public void onFail(BasicResumeInfoResult result) {
                super.onFail(result);
                mView.showErrorNet();
            }

            @Override
            public void noNet(HttpErrorProxy error) {
                super.noNet(error);
                mView.showErrorNet();
            }
        });
    }

    /**
     * 根据数据是否为空，如果不为空则显示刷新的listview数据，为空判断是否显示其他的推荐同事
     *
     * @param isNoResultTags 没有搜索结果时传给视图的标记
     */
    private void refreshView(boolean isNoResultTags, String dateText) {
        // Non-empty results are shown with the query text; otherwise the view picks what to show
        // from the flag.
        if (mListSearch != null && mListSearch.size() > 0) {
            mView.upDateListUi(mListSearch, dateText);
        } else {
            mView.upDateShowOther(isNoResultTags);
        }
    }

    /**
     * Only success is handled, so a failed request leaves mCommentLabels unchanged.
     */
    private void getCommentTags() {
        mModel.getCommentTags(new INet.RequestCallBack<ResumeEstimateTagResult>() {
            @Override
            public void onSuccess(ResumeEstimateTagResult result) {
                if (result != null && result.data != null) {
                    mCommentLabels = result.data.commentLabels;
                }
            }
        });
    }

    /**
     * Filters mList off the UI thread. The activity is held weakly so a queued search does not
     * keep a closed screen alive; if the activity has been collected, the results are dropped.
     */
    private class SearchRunnable implements Runnable {
        String message = "";
        List<ColleagueListResult.ColleagueInfoForm> list = new ArrayList<>();

        WeakReference<FragmentActivity> weakReference;

        private SearchRunnable(String message, FragmentActivity activity) {
            this.message = message;
            this.weakReference = new WeakReference<FragmentActivity>(activity);
        }

        @Override
        public void run() {
            list.clear();
            for (ColleagueListResult.ColleagueInfoForm form : mList) {
                // Matches names case-insensitively by substring and skips forms with an empty
                // name. For example, the query "Li" matches "Ali" and "lily".
                if (!TextUtils.isEmpty(form.name) && form.name.toLowerCase().contains(message.toLowerCase())) {
                    list.add(form);
                }
            }
            final FragmentActivity activity = weakReference.get();
            if (activity != null) {
                // The list object itself is passed on, not a copy; each SearchRunnable owns its
                // own list.
                activity.runOnUiThread(new UIRunnable(message, list));
            }
        }
    }

    private class UIRunnable implements Runnable {
        String message = "";
        List<ColleagueListResult.ColleagueInfoForm> mLists;

        private UIRunnable(String message, List<ColleagueListResult.ColleagueInfoForm> mLists) {
            this.message = message;
            this.mLists = mLists;
        }

        @Override
        public void run() {
            // 只显示与当前输入一致的搜索结果，丢弃过期的结果
            if (mStringEdText != null && mStringEdText.equals(message)) {
                // This runs on the UI thread, like afterTextChanged, so mListSearch is only
                // replaced there.
                // The forms are shared by every search. isCloseLine is reset on each match, so
                // only the last match of this search ends up marked.
                for (ColleagueListResult.ColleagueInfoForm form : mLists) {
                    form.isCloseLine = false;
                }
                if (mLists.size() > 0) {
                    mLists.get(mLists.size() - 1).isCloseLine = true;
                }
                mListSearch.clear();
                mListSearch.addAll(mLists);
                // false marks this as a search that found nothing, used when the list is empty.
                refreshView(false, message);
            }
        }
    }

}
