/*
 * Shows the list of people who viewed the user's resume, with a chart of where those views came
 * from, in a pull-to-refresh list that loads more pages as the user scrolls. onCreateView
 * registers for events and attaches the adapter. The first onResume, or every onResume when the
 * builder asks for auto refresh, calls getData. A refresh resets paging and requests both the
 * chart and page 0, while load-more requests the next page number. The list callback then decides
 * between the empty page, replacing rows and appending rows, using the shared mIsRefresh and
 * mCurPageNum fields.
 */
package com.calrero.apply.inter.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.event.MyHomeEvent;
import com.calrero.apply.inter.view.WhoSeeMeViewNew;
import com.calrero.apply.manager.CompleteResumeDialogManagerNew;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.net.param.WhoSeeMeParamNew;
import com.calrero.apply.net.result.ResumeViewDistributionResult;
import com.calrero.apply.net.result.WhoSeeMeResultNew;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.ApplyRoleTypeBean;
import com.calrero.base.bean.PositionInfoBean;
import com.calrero.base.bean.RecruiterHomePageTLogBean;
import com.calrero.base.bean.ResumeTypeBean;
import com.calrero.base.event.WhoSeeMeRefreshEvent;
import com.calrero.base.event.WhoSeeMeRequestCompleteEvent;
import com.calrero.base.fragment.builder.WhoSeeMeFragmentBuilder;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.CircleImageView;
import com.calrero.base.widget.TextImageMarkerLayout;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.utils.BaseUtils;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.loadmore.LoadMoreContainer;
import com.ellaria.ui.ptr.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the paging state shared between getData and the list callback, plus one-shot flags for
 * events, the resume guide and logging.
 */
public class WhoSeeMePresenter extends ICommonPresenter {
    private Activity activity;
    private WhoSeeMeAdapterNew mAdapter;

    private WhoSeeMeViewNew mView;
    /**
     * Set by getData before each list request so the callback knows whether the response replaces
     * the rows or is appended to them.
     */
    private boolean mIsRefresh = true;
    /**
     * Page number sent with the next list request. It is reset to 0 on refresh and incremented
     * after each successful response that reaches addData, so a refresh sends 0, success makes it
     * 1, and the next load-more sends 1.
     */
    private int mCurPageNum = 0;
    /**
     * Makes the resume-completion guide run only on the first empty response.
     */
    private boolean mIsFirst = true;
    /**
     * Ensures that, without auto refresh, only the first onResume loads data.
     */
    private boolean hasOnResume;
    /**
     * Guards MyHomeEvent so it is posted at most once for this presenter.
     */
    private boolean isPostEvent = false;
    private WhoSeeMeFragmentBuilder builder;

    /**
     * Flipped to true by the first sendTLog call; later calls return early.
     */
    private boolean addTlog = false;

    public WhoSeeMePresenter(WhoSeeMeViewNew view) {
        mView = view;
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // builder stays null until setBuilder is called, so setBuilder must run before onResume
        // for auto refresh or the loading view to take effect.
        if (builder != null && builder.isAutoRefresh()) {
            prepareData();
            return;
        }

        if (!hasOnResume) {
            hasOnResume = true;
            prepareData();
        }
    }

    private void prepareData() {
        // The full-screen loading view is shown only when the builder asks for it; pull-to-refresh
        // and event refreshes call getData directly and skip it.
        if (builder != null && builder.isShowLoading()) {
            mView.showLoadingView();
        }
        getData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }
        // Pairs with the register call in init so refresh events stop arriving after destruction.
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        // Registration lets onEventMainThread receive WhoSeeMeRefreshEvent.
        EventBus.getDefault().register(this);
        // This activity is used for the chart request, the list request and the resume guide
        // dialog.
        activity = getActivity(mView);
        mAdapter = new WhoSeeMeAdapterNew(activity);
        mView.setAdapter(mAdapter);
        mView.setOnPullRefrshLister(mOnPullRefrshLister);
    }

    /**
     * Pull-down restarts from page 0 together with the chart, and scrolling to the bottom requests
     * the page held in mCurPageNum.
     */
    private PullToRefreshListView.OnPullRefrshLister mOnPullRefrshLister = new PullToRefreshListView.OnPullRefrshLister() {

        @Override
        public void onRefresh(PtrFrameLayout view) {
            getData(false);
        }

        @Override
        public void onMore(LoadMoreContainer view) {
            getData(true);
        }
    };

    /**
     * 图表回调
     */
    private final NetOperate.SimpleRequestCallBack<ResumeViewDistributionResult> chartCallback = new NetOperate.SimpleRequestCallBack<ResumeViewDistributionResult>() {
        @Override
        public void onResponse(ResumeViewDistributionResult result) {
            // The error view is shown when the status check fails, when data is missing, or when
            // the views list is empty.
            if (!BaseUtils.handleStatus(activity, result) || result.data == null || ListUtils.isEmpty(result.data.views)) {
                mView.setErrorViewFrom();
            } else {
                mView.setViewFrom(result.data);
            }
        }

        @Override
        public void onErrorResponse(HttpErrorProxy errorProxy) {
            mView.setErrorViewFrom();
        }
    };

    /**
     * 列表回调
     */
    private NetOperate.SimpleRequestCallBack<WhoSeeMeResultNew> mCallback = new NetOperate.SimpleRequestCallBack<WhoSeeMeResultNew>() {
        @Override
        public void onResponse(WhoSeeMeResultNew wsmrn) {
            mView.hideView();
            mView.hideLoadingView();
            // When the filter rejects the response, the else branch shows the error page and skips
            // all list updates.
            if (handlerReqFilter(mView, wsmrn)) {
                List<WhoSeeMeResultNew.UserBrowseResDto> datas = wsmrn.data.datas;
                // Empty data opens the empty page on a refresh or when nothing is loaded yet. An
                // empty later page falls through: addData ignores it, hasNextPage still updates
                // and mCurPageNum still increments.
                if ((datas == null || datas.size() == 0)
                        // 如果已加载的数据已经为0的话，就进入empty页面
                        && (mIsRefresh || mAdapter.getCount() == 0)) {
                    // clear does not notify the list, so notifyDataSetChanged must follow it for
                    // the old rows to disappear.
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    mView.showEmpty();
                    mView.getListView().refreshComplete();
                    mView.getListView().checkHaseNextPage(false);

                    if (mIsFirst) {
                        mIsFirst = false;
                        showWsjl();
                    }
                    return;
                }

                // On a refresh the old rows are dropped first so the new page replaces them; on
                // load-more the rows are appended.
                if (mIsRefresh) {
                    mAdapter.clear();
                }

                mAdapter.addData(datas);

                // The server's hasNextPage flag decides whether the load-more footer keeps asking
                // for pages.
                mView.getListView().checkHaseNextPage(wsmrn.data.hasNextPage);
                mCurPageNum++;

                if (!isPostEvent) {
                    isPostEvent = true;
                    EventBus.getDefault().post(new MyHomeEvent());
                }

            } else {
                mView.showError();
            }
            // Reached for both accepted and rejected responses, so the pull indicator always
            // stops; the empty-page branch stops it itself before returning.
            mView.getListView().refreshComplete();
            sendTLog();

            // 发布请求完成事件
            EventBus.getDefault().post(new WhoSeeMeRequestCompleteEvent());
        }

        @Override
        public void onErrorResponse(HttpErrorProxy errorProxy) {
            mView.hideView();
            mView.hideLoadingView();
            // A failed refresh shows the list's error view. A failed load-more re-enables the next
            // page, and because mCurPageNum was not incremented, the retry asks for the same page.
            if (mIsRefresh) {
                mView.getListView().refreshComplete();
                mView.getListView().showErrorView();
            } else {
                mView.getListView().checkHaseNextPage(true);
            }
            // 发布请求完成事件
            EventBus.getDefault().post(new WhoSeeMeRequestCompleteEvent());
        }
    };

    /**
     * A refresh sends two requests, the chart and list page 0, while load-more sends only the list
     * request for the current page.
     */
    private synchronized void getData(boolean isMore) {
        if (!isMore) {
            mIsRefresh = true;
            // The next-page flag is reset to true so that a list which earlier reached its last
            // page can load more again after a refresh.
            mView.getListView().checkHaseNextPage(true);
            mCurPageNum = 0;
            new ApplyModel(activity).toResumeViewDistribution(chartCallback);
        } else {
            mIsRefresh = false;
        }
        new ApplyModel(getContext(mView)).toWhoSeeMe(new WhoSeeMeParamNew(mCurPageNum), mCallback, activity);
    }

    /**
     * Only records the first call in addTlog; nothing else happens here.
     */
    public void sendTLog() {
        if (addTlog) {
            return;
        }
        addTlog = true;
    }

    /**
     * 引导完善简历
     */
    private void showWsjl() {
        // Asks the resume provider whether the default resume of the default role and type needs
        // completing, and the answer arrives asynchronously in the callback.
        ResumeProviderManager.getInstance().isNeedCompleteResInfo(ApplyRoleTypeBean.getDefaultRoleTypeBean(), ResumeTypeBean.getDefaultResTypeBean(), new ICommonCallback<Boolean>() {
            @Override
            public void onCommonCallback(Boolean data) {
                boolean isNeedRefresh = data;
                if (isNeedRefresh && activity != null) {
                    // The guide dialog needs a FragmentActivity, so other activity types show
                    // nothing.
                    if (activity instanceof FragmentActivity) {
                        CompleteResumeDialogManagerNew.getInstance().guideCompleteResWhenApplySocialPosition((FragmentActivity) activity,
                            ResumeInfoManager.getInstance().isDefaultEnglishRes(),
                            ResumeInfoManager.getInstance().getDefaultResIntegrity(),
                            UserInfoStore.isStudent());
                    }
                }
            }
        });
    }

    public void setBuilder(WhoSeeMeFragmentBuilder builder) {
        this.builder = builder;
    }

    /**
     * 刷新事件
     */
    public void onEventMainThread(WhoSeeMeRefreshEvent event) {
        // A WhoSeeMeRefreshEvent reloads everything exactly as a pull-to-refresh does, without
        // showing the loading view.
        getData(false);
    }

    /**
     * Holds the rows in mData, appended through addData and emptied through clear. Each row binds
     * a viewer, their open positions and exposure tracking, and clicks mark the row as read.
     */
    public static class WhoSeeMeAdapterNew extends BaseAdapter {
        private List<WhoSeeMeResultNew.UserBrowseResDto> mData = new ArrayList<WhoSeeMeResultNew.UserBrowseResDto>();
        private Context context;

        WhoSeeMeAdapterNew(Context context) {
            this.context = context;
        }

        /**
         * Caches the row's child views so recycled rows skip the findViewById lookups.
         */
        protected static class ViewHolder {
            View convertView;
            View rlPersonInfo;

            CircleImageView ivAvatar;
            TextView tvRedPoint;
            TextView tvUserName;
            TextView tvTitle;

            TextView tvTime;
            TextView tvCompany;

            LinearLayout llPositionContainer;
            TextView tvSeeAll;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is passed in, and its holder is
            // stored as the view tag for reuse.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.apply_item_who_see_me_new, null);
                viewHolder = new ViewHolder();
                viewHolder.rlPersonInfo = convertView.findViewById(R.id.rlPersonInfo);
                viewHolder.ivAvatar = (CircleImageView) convertView.findViewById(R.id.ivAvatar);
                viewHolder.tvRedPoint = (TextView) convertView.findViewById(R.id.tvRedPoint);
                viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                viewHolder.tvCompany = (TextView) convertView.findViewById(R.id.tvCompany);
                viewHolder.llPositionContainer = (LinearLayout) convertView.findViewById(R.id.llPositionContainer);
                viewHolder.tvSeeAll = (TextView) convertView.findViewById(R.id.tvSeeAll);

                // The row root is kept so exposure tracking can be attached to the whole row in
                // setValue.
                viewHolder.convertView = convertView;

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            setValue(viewHolder, position);
            return convertView;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public WhoSeeMeResultNew.UserBrowseResDto getItem(int position) {
            // Positions past the end return null instead of throwing.
            if (position < mData.size()) {
                return mData.get(position);

            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void addData(List<WhoSeeMeResultNew.UserBrowseResDto> list) {
            // A null or empty page is ignored without notifying the list.
            if (ListUtils.isEmpty(list)) {
                return;
            }
            mData.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Does not notify the list; callers call notifyDataSetChanged themselves when needed.
         */
        public void clear() {
            mData.clear();
        }

        private void setValue(final ViewHolder viewHolder, final int position) {
            if (ListUtils.isEmpty(mData)) {
                return;
            }
            if (position >= mData.size()) {
                return;
            }
            final WhoSeeMeResultNew.UserBrowseResDto userBrowseResDto = mData.get(position);
            if (userBrowseResDto == null) {
                return;
            }

            // Listeners are set on every bind because rows are recycled; each listener captures
            // the DTO of the row being bound now.
            viewHolder.rlPersonInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toRecruiterHomePage(userBrowseResDto);
                }
            });
            viewHolder.tvSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toRecruiterHomePage(userBrowseResDto);
                }
            });

            // The avatar URL is the global prefix followed by the DTO's photo path.
            ImageLoader.loadImage(Global.sSelvoliaUrlNormal + userBrowseResDto.photo, viewHolder.ivAvatar);
            // The red point shows while readFlag is 0, and afterClick sets it to 1 so the point
            // hides on the next bind.
            viewHolder.tvRedPoint.setVisibility(userBrowseResDto.readFlag == 0 ? View.VISIBLE : View.GONE);
            viewHolder.tvUserName.setText(userBrowseResDto.name);
            viewHolder.tvTitle.setText(userBrowseResDto.jobTitle);

            // viewTime is turned into a string because formatTime takes one.
            viewHolder.tvTime.setText(Utils.formatTime(userBrowseResDto.viewTime + ""));
            viewHolder.tvCompany.setText(userBrowseResDto.compName);

            loadPositionUI(viewHolder.llPositionContainer, userBrowseResDto);

            // "See all" is visible only when runJobCnt exceeds 2, so 5 shows "查看全部5个职位" and 2
            // hides it. The text is set in both cases.
            viewHolder.tvSeeAll.setVisibility(userBrowseResDto.runJobCnt > 2 ? View.VISIBLE : View.GONE);
            viewHolder.tvSeeAll.setText("查看全部" + userBrowseResDto.runJobCnt + "个职位");
            // Builds the job_list value for exposure logging as kind_id pairs joined by "、"; jobs
            // of kind A id 10 and kind B id 11 give "A_10、B_11", with no separator before the
            // first pair.
            StringBuilder jodList = new StringBuilder();
            if (!ListUtils.isEmpty(userBrowseResDto.jobList)) {
                for (PositionInfoBean bean : userBrowseResDto.jobList) {
                    if (!TextUtils.isEmpty(jodList)) {
                        jodList.append("、");
                    }
                    jodList.append(bean.getJobKind()).append("_").append(bean.getJobId());
                }
            }
            // Registers a who_viewed_me exposure for this row with the viewer id, the job list and
            // a 1500 ms threshold.
            AutoTlogHelper.enableExposure(viewHolder.convertView,
                    com.calrero.base.utils.BaseUtils.getQuickMap("as_from", "who_viewed_me",
                            "user_id", userBrowseResDto.userId,
                            "job_list", jodList.toString()), 1500L);
        }

        private void toRecruiterHomePage(WhoSeeMeResultNew.UserBrowseResDto userBrowseResDto) {
            // Without a userId nothing happens, and the row is not marked read either.
            if (userBrowseResDto == null || TextUtils.isEmpty(userBrowseResDto.userId)) {
                return;
            }
            RecruiterHomePageTLogBean recruiterHomePageTLogBean = new RecruiterHomePageTLogBean(userBrowseResDto.userId);
            recruiterHomePageTLogBean.setOwner_id(userBrowseResDto.userId);
            recruiterHomePageTLogBean.setAbtest_flag("1");
            recruiterHomePageTLogBean.setAs_from("who_viewed_me");
            // A userKind other than "1" or "2" opens no page, but the row is still marked read
            // below.
            if ("1".equals(userBrowseResDto.userKind)) {
                //首先判断用户类型，1表示HR，2表示猎头
                SchemeUtils.startHRHomePageActivity(userBrowseResDto.userId, recruiterHomePageTLogBean);
            } else if ("2".equals(userBrowseResDto.userKind)) {
                SchemeUtils.startSelvoLiaHomePageActivity(userBrowseResDto.userId, recruiterHomePageTLogBean);
            }
            afterClick(userBrowseResDto);
        }

        private void loadPositionUI(LinearLayout llPositionContainer, final WhoSeeMeResultNew.UserBrowseResDto userBrowseResDto) {
            if (llPositionContainer == null) {
                return;
            }
            // Recycled rows may still hold a previous viewer's positions, so the container is
            // emptied and hidden before rebuilding.
            llPositionContainer.removeAllViews();
            llPositionContainer.setVisibility(View.GONE);

            if (userBrowseResDto == null || ListUtils.isEmpty(userBrowseResDto.jobList)) {
                return;
            }

            // Null entries are skipped, and the container becomes visible only if at least one
            // position view was added.
            for (PositionInfoBean bean : userBrowseResDto.jobList) {
                if (bean == null) {
                    continue;
                }
                llPositionContainer.addView(createPositionItemView(llPositionContainer, bean, userBrowseResDto));
            }

            if (llPositionContainer.getChildCount() > 0) {
                llPositionContainer.setVisibility(View.VISIBLE);
            }
        }

        private View createPositionItemView(ViewGroup parent, final PositionInfoBean bean, final WhoSeeMeResultNew.UserBrowseResDto userBrowseResDto) {
            // The view is inflated against the parent without attaching it so it gets the parent's
            // layout params; the caller adds it.
            View view = LayoutInflater.from(context).inflate(R.layout.item_position_who_see_me_new, parent, false);

            TextView tvPositionName = (TextView) view.findViewById(R.id.tvPositionName);
            TextView tvSalary = (TextView) view.findViewById(R.id.tvSalary);
            TextImageMarkerLayout llMark = (TextImageMarkerLayout) view.findViewById(R.id.llMark);
            View placeHolder = view.findViewById(R.id.placeHolder);

            tvPositionName.setText(bean.getTitle());
            tvSalary.setText(bean.getSalary());
            llMark.renderUI(bean.getJobCardTags());

            // 最后一条数据隐藏placeHolder
            placeHolder.setVisibility(userBrowseResDto.jobList.indexOf(bean) == userBrowseResDto.jobList.size() - 1 ? View.GONE : View.VISIBLE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening a job detail also marks the viewer's row as read.
                    SchemeUtils.startJobDetailActivity(bean.getJobId(), bean.getJobKind(), "who_viewed_me");
                    afterClick(userBrowseResDto);
                }
            });

            return view;
        }


        private void afterClick(WhoSeeMeResultNew.UserBrowseResDto userBrowseResDto) {
            // Changes the shared DTO in place and notifies the list so the rebind hides the red
            // point.
            userBrowseResDto.readFlag = 1;
            notifyDataSetChanged();
        }
    }
}
