/*
 * Shows a paged list of subscribed resume cards under a header that states the subscription
 * condition, both fetched through MySubscriptionPresenter. Request code 81 loads list pages and
 * code 82 loads the condition, and the presenter reports back through onSuccess, onDataFail and
 * onFail. Each list page is split into typed rows for the adapter and also turned into
 * ResumeCardBean entries, which are stored on the base fragment and pushed to the shared resume
 * view model under modelTag(). The view must be built in onViewCreated before onResume calls init,
 * and mParam.curPage is the paging state shared by loading, load-more and retry.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.MySubscriptionAdapter;
import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.dialog.SubscriberConditionDetailDialog;
import com.calrero.recruit.inter.IResumeListOperator;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.net.param.MySubscriptionParam;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.net.param.SubscriptionConditionParam;
import com.calrero.recruit.net.result.MySubscriptionData;
import com.calrero.recruit.net.result.MySubscriptionResult;
import com.calrero.recruit.net.result.SubscriptionConditionResult;
import com.calrero.recruit.net.result.UserCardForm;
import com.calrero.recruit.presenter.MySubscriptionPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.ReadStatusCacheHelper;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, the list operator the resume view model calls for more data, and
 * the holder that supplies the model's tag and lifecycle owner.
 */
public class MySubscriptionFragment extends BaseSubscriberFragment
        implements IView<Object, Object, HttpErrorProxy>, 
        IResumeListOperator,
        IResumeViewModelHolder,
        BaseQuickAdapter.OnItemClickListener {
    private MySubscriptionPresenter mPresenter;
    /**
     * Created lazily by takeParam. loadMore checks it for null so that a load-more request can
     * only run after init has set up the first page.
     */
    private MySubscriptionParam mParam;

    private StatusView mStatusView;
    private MySubscriptionAdapter mAdapter;
    /**
     * Cached condition response. initData reuses it when the view is rebuilt, and the header click
     * reads its mappers.
     */
    private SubscriptionConditionResult mSubscriptionConditionResult;
    private RecyclerView mRecyclerView;

    /**
     * Set on the first onResume after a view is created and cleared in onDestroyView, so a rebuilt
     * view reloads from page 0.
     */
    private boolean mIsInit;

    /**
     * This registers this fragment as holder and data operator under modelTag(), which is
     * resumeTag(). onDestroy removes the model under that same key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //model
        RecruitResumeManager.getInstance()
                .initViewModelByTag(modelTag())
                .setModelHolderByTag(modelTag(), this)
                .setDataOperatorByTag(modelTag(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recruit_fragment_my_subscription, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made for each view and detached in onDestroyView, so callbacks only
        // reach a live view.
        mPresenter = new MySubscriptionPresenter();
        mPresenter.takeView(this);
        initView(view);
    }

    private void initView(View parent) {
        // Without a context nothing is built, and the views and adapter stay null.
        if (getContext() == null) {
            return;
        }

        mStatusView = parent.findViewById(R.id.status_view);
        mRecyclerView = parent.findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MySubscriptionAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Load-more is tied to this RecyclerView and calls loadMore, which fetches the page in
        // mParam.curPage.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The header is added at once but stays hidden until a condition response with data
        // arrives.
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.getHeaderLayout().setVisibility(View.GONE);
    }

    private void initData() {
        mPresenter.subscriptionList(81, takeParam());
        // The condition is fetched only when no usable cached copy exists. Otherwise the cached
        // notice text is shown straight away.
        if (mSubscriptionConditionResult == null || mSubscriptionConditionResult.data == null) {
            SubscriptionConditionParam param = new SubscriptionConditionParam();
            param.cscId = getCscId();
            mPresenter.subscriptionCondition(82, param);
        } else {
            mAdapter.getHeaderLayout().setVisibility(View.VISIBLE);
            TextView condition = mAdapter.getHeaderLayout().findViewById(R.id.my_subscription_condition);
            condition.setText(mSubscriptionConditionResult.data.noticeText);
        }
    }

    private View getHeaderView() {
        View view = View.inflate(getContext(), R.layout.recruit_my_subscription_head, null);
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The dialog opens only when there is at least one key/value mapper to show.
                if (mSubscriptionConditionResult != null
                        && mSubscriptionConditionResult.data != null
                        && mSubscriptionConditionResult.data.mappers != null
                        && mSubscriptionConditionResult.data.mappers.size() > 0) {
                    new SubscriberConditionDetailDialog()
                            .setData(new SubscriberConditionDetailDialog.IModel() {
                                // The dialog reads the mappers through these callbacks each time,
                                // so it always sees the current mSubscriptionConditionResult.
                                @Override
                                public CharSequence keyOf(int index) {
                                    return mSubscriptionConditionResult.data.mappers.get(index).key;
                                }

                                @Override
                                public CharSequence valueOf(int index) {
                                    return mSubscriptionConditionResult.data.mappers.get(index).value;
                                }

                                @Override
                                public int size() {
                                    return mSubscriptionConditionResult.data.mappers.size();
                                }
                            })
                            .show(getContext());
                }

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    /**
     * The first call after the view is created shows the loading state and requests page 0. Later
     * calls only redraw rows when ReadStatusCacheHelper reports a change, for example so that read
     * marks update after returning from a resume.
     */
    public void init() {
        if (!mIsInit) {
            mIsInit = true;
            mStatusView.showLoading();
            takeParam().curPage = 0;
            initData();
        } else {
            if (ReadStatusCacheHelper.getInstance().isChange()) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the one shared param object and refreshes cscId from getCscId() on every call, so
     * each request carries the current value.
     */
    private MySubscriptionParam takeParam() {
        if (mParam == null) {
            mParam = new MySubscriptionParam();
        }
        mParam.cscId = getCscId();
        return mParam;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Counts the type-0 (today) rows at indices 0..position to find the clicked card's place
        // in the resume card list, which only holds type-0 rows. For rows [0,0,2,1], clicking 1
        // gives -1→0→1 = 1, and clicking 3 also gives 1.
        int indexOfResuem = -1;
        if (adapter instanceof MySubscriptionAdapter) {
            List<MySubscriptionData> list = ((MySubscriptionAdapter) adapter).getData();
            // count today's resume items up to the clicked position
            for (int index = 0; index <= position; index++) {
                if (list.get(index).getItemType() == 0) {
                    indexOfResuem++;
                }
            }
        }
        // When no type-0 row is at or before the click, for example rows [2,1] with position 1,
        // the index stays -1 and is clamped to the first card.
        if (indexOfResuem < 0) {
            indexOfResuem = 0;
        }
        // Opens the resume screen with every stored card and the computed start index, under the
        // same tag as the view model.
        new ResumeManager.Builder()
                .tag(resumeTag())
                .index(indexOfResuem)
                .addAll(getResumeCards(), false)
                .build()
                .toResume(getActivity());
    }

    @Override
    public void loadMore() {
        if (mParam != null && mPresenter != null) {
            // Reports status 2 to the view model before the request. onSuccess later reports 1 or
            // 3, and the failure callbacks report -1.
            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(modelTag(), 2);
            mPresenter.subscriptionList(81, takeParam());
        }
    }

    @Override
    public void onSuccess(int code, Object extra, Object response) {
        switch (code) {
            case 81:
                // The pending load-more is always completed first, even if the response is not
                // usable.
                mAdapter.loadMoreComplete();
                if (response instanceof MySubscriptionResult) {
                    MySubscriptionResult result = (MySubscriptionResult) response;
                    if (result.data != null) {
                        handleSubscriptionResult(result.data);
                        // With no next page, load-more is ended on the adapter and status 3 is
                        // sent. Otherwise status 1 is sent.
                        if (!result.data.hasNext) {
                            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(modelTag(), 3);
                            mAdapter.loadMoreEnd();
                        } else {
                            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(modelTag(), 1);
                        }
                    }
                }
                // The page advances after every successful response, even one with null data. The
                // failure paths leave it unchanged, so a retry asks for the same page.
                takeParam().curPage++;
                break;
            case 82:
                if (response instanceof SubscriptionConditionResult) {
                    // The response is cached even when its data is null. In that case initData
                    // will request the condition again next time.
                    mSubscriptionConditionResult = (SubscriptionConditionResult) response;
                    if (mSubscriptionConditionResult.data != null) {
                        mAdapter.getHeaderLayout().setVisibility(View.VISIBLE);
                        TextView condition = mAdapter.getHeaderLayout().findViewById(R.id.my_subscription_condition);
                        condition.setText(mSubscriptionConditionResult.data.noticeText);
                    } else {
                        mAdapter.getHeaderLayout().setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Page 0 replaces everything: today rows (type 0), then a type-2 title row with historyText
     * and history rows (type 1) if there is any history. The card list and the view model are
     * rebuilt only from type-0 rows. Later pages append history rows.
     */
    private void handleSubscriptionResult(MySubscriptionResult.Data data) {
        List<MySubscriptionData> listDatas = new ArrayList<>();
        if (takeParam().curPage == 0) {
            // The content state appears when either list has at least one entry. Otherwise the
            // empty state is shown and the adapter is given an empty list.
            if ((data.todayRecommends != null && data.todayRecommends.size() > 0)
                    || (data.historyRecommends != null && data.historyRecommends.size() > 0)) {
                mStatusView.showContent();
                List<UserCardForm> todayRecommends = data.todayRecommends;
                if (todayRecommends != null && todayRecommends.size() > 0) {
                    for (UserCardForm itemData : todayRecommends) {
                        // Null entries are skipped so that every type-0 or type-1 row holds a
                        // card.
                        if (itemData != null) {
                            listDatas.add(new MySubscriptionData(0, itemData));
                        }
                    }
                }
                List<UserCardForm> historyRecommends = data.historyRecommends;
                if (historyRecommends != null && historyRecommends.size() > 0) {
                    listDatas.add(new MySubscriptionData(2, data.historyText));
                    for (UserCardForm itemData : historyRecommends) {
                        if (itemData != null) {
                            listDatas.add(new MySubscriptionData(1, itemData));
                        }
                    }
                }
            } else {
                mStatusView.showEmpty();
            }
            // setNewData replaces all rows, including any left from an earlier load, which keeps
            // the row order aligned with the card list.
            mAdapter.setNewData(listDatas);
            List<ResumeCardBean> list = new ArrayList<>();
            for (MySubscriptionData itemData : listDatas) {
                if (itemData.getItemType() == 0) {
                    ResumeCardBean bean = new ResumeCardBean();
                    bean.refer = "20";
                    bean.userName = null;
                    bean.param.resId = itemData.getResumeData().resId;
                    bean.param.usercId = itemData.getResumeData().userId;
                    bean.param.viewScene = itemData.getResumeData().viewScene;
                    bean.param.bsData = new ResumeDetailParam.BsDataForm();
                    bean.param.bsData.jobKind = null;
                    bean.param.bsData.jobId = 0L;
                    list.add(bean);
                }
            }
            // The base fragment's card list is replaced first, and then the same list is given to
            // the view model for this tag.
            setResumeCards(list);
            //model
            RecruitResumeManager.getInstance().replaceAllForResumeViewModelAction(modelTag(), list);
        } else {
            // Later pages add only history rows, with no title row and no null check.
            List<UserCardForm> historyRecommends = data.historyRecommends;
            if (historyRecommends != null && historyRecommends.size() > 0) {
                for (UserCardForm itemData : historyRecommends) {
                    listDatas.add(new MySubscriptionData(1, itemData));
                }
            }
            mAdapter.addData(listDatas);
            List<ResumeCardBean> list = new ArrayList<>();
            for (MySubscriptionData itemData : listDatas) {
                if (itemData.getItemType() == 0) {
                    ResumeCardBean bean = new ResumeCardBean();
                    bean.refer = "20";
                    bean.userName = null;
                    bean.param.usercId = itemData.getResumeData().userId;
                    bean.param.viewScene = itemData.getResumeData().viewScene;
                    bean.param.bsData = new ResumeDetailParam.BsDataForm();
                    bean.param.bsData.jobKind = null;
                    bean.param.bsData.jobId = 0L;
                    list.add(bean);
                }
            }
            // After appending, the view model gets the whole accumulated card list from
            // getResumeCards(), not only the new cards.
            appendResumeCards(list);
            //model
            RecruitResumeManager.getInstance().replaceAllForResumeViewModelAction(modelTag(), getResumeCards());
        }
    }

    @Override
    public void onDataFail(int code, Object extra, Object response) {
        switch (code) {
            case 81:
                // A failed load-more shows the adapter's retry footer. A failed first page shows
                // the error state, and tapping it requests the same page again because curPage was
                // not advanced.
                if (takeParam().curPage > 0) {
                    mAdapter.loadMoreFail();
                } else {
                    mStatusView.showError();
                    mStatusView.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            mPresenter.subscriptionList(81, takeParam());
                        }
                    });
                }
                //model
                RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(modelTag(), -1);
                break;
            case 82:
                // When the condition request fails, the header stays hidden.
                mAdapter.getHeaderLayout().setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int code, Object extra, HttpErrorProxy error) {
        switch (code) {
            case 81:
                // Same split as onDataFail, but a first-page failure shows the no-network state
                // instead of the error state.
                if (takeParam().curPage > 0) {
                    mAdapter.loadMoreFail();
                } else {
                    mStatusView.showNoNet();
                    mStatusView.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            mPresenter.subscriptionList(81, takeParam());
                        }
                    });
                }
                //model
                RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(modelTag(), -1);
                break;
            case 82:
                mAdapter.getHeaderLayout().setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mIsInit is cleared so that the next onResume with a new view runs the first-page load
        // again. The presenter for the new view is created in onViewCreated.
        mPresenter.dropView();
        mIsInit = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //model
        RecruitResumeManager.getInstance().removeResumeModelAction(resumeTag());
    }


    @Override
    public int modelTag() {
        // The view model key is the same resume tag that onItemClick passes to ResumeManager and
        // that onDestroy removes.
        return resumeTag();
    }

    @Override
    public LifecycleOwner modelHolder() {
        return this;
    }

}
