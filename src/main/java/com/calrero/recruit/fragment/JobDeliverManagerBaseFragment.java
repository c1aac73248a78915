/*
 * Shows one job's list of user cards, fetched page by page from an endpoint that each subclass
 * supplies. It keeps a matching list of resume beans in a view model, which RecruitResumeManager
 * holds under a tag taken in onCreate. onViewCreated builds the adapter, reads jobId and jobKind
 * from the arguments and starts the first load. Load-more, loadMore and later resumes call
 * loadData again, and filter events restart it at page 0. Each page of results goes into both the
 * adapter and mResumeList, and the whole list is then pushed to the manager. A click opens the
 * resume viewer over that list, and onSnapshot copies read marks back into the adapter.
 */
package com.calrero.recruit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.SearchActivity;
import com.calrero.recruit.adapter.JobDeliverManagerBaseAdapter;
import com.calrero.recruit.base.store.Observer;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.model.ResumeViewModel;
import com.calrero.recruit.event.JobDeliverFilterEvent;
import com.calrero.recruit.inter.IResumeListOperator;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.net.param.JobDeliverParam;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.net.result.JobDeliverResult;
import com.calrero.recruit.net.result.UserCardForm;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.version.GuideConstantManager;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class JobDeliverManagerBaseFragment extends BaseFragmentV2 implements IResumeListOperator, IResumeViewModelHolder, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Request parameters. curPage goes up by one after each page that reports more data, and
     * applyStatus is set or cleared by filter events. The Bundle constructor creates it, and
     * initData creates it again whenever arguments exist.
     */
    private JobDeliverParam mParam;
    /**
     * Resume beans built from every loaded card, in load order. It is emptied only when a page-0
     * result arrives, and the click handler and the manager always get the whole list.
     */
    private ArrayList<ResumeCardBean> mResumeList = new ArrayList<>();
    protected JobDeliverManagerBaseAdapter mAdapter;
    private RecyclerView recyclerView;
    private StatusView mStatusView;
    /**
     * Tag for this fragment's view model in RecruitResumeManager, passed to every manager call and
     * to the resume viewer.
     */
    private int mResumeViewModelTag;
    /**
     * False until the first onResume, which follows the load that onViewCreated already started,
     * so only later resumes reload.
     */
    private boolean isInit;

    /**
     * Stores the bundle as the fragment arguments so initData can read jobId and jobKind from it.
     */
    public JobDeliverManagerBaseFragment(Bundle bundle){
        mParam = new JobDeliverParam();
        setArguments(bundle);
    }

    public JobDeliverManagerBaseFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so filter events reach onEventMainThread only
        // while the fragment exists.
        EventBus.getDefault().register(this);
        mResumeViewModelTag = RecruitResumeManager.getInstance().getResumeTag();
        // Sets up the view model under the new tag and registers this fragment as both its holder
        // and its data operator.
        RecruitResumeManager.getInstance().initViewModelByTag(mResumeViewModelTag)
                .setModelHolderByTag(mResumeViewModelTag,this)
                .setDataOperatorByTag(mResumeViewModelTag,this);

    }

    @Override
    public LifecycleOwner modelHolder() {
        return null;
    }

    @Override
    public void loadMore() {
        // Fetches the page held in mParam.curPage, the same as a load-more request from the list.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops this tag's view model actions so the manager no longer refers to this fragment.
        RecruitResumeManager.getInstance().removeResumeModelAction(mResumeViewModelTag);
    }

    @Override
    public int modelTag() {
        return mResumeViewModelTag;
    }


    /**
     * Collects the resIds of beans marked read in the snapshot, then sets readFlag to 1 on adapter
     * cards with a matching resId. For example, a read bean with resId 7 marks card 7 as read.
     * Cards are never set back to unread here.
     */
    @Observer(data = ResumeViewModel.Data.class)
    public void onSnapshot(ResumeViewModel.Data snapShot){
        HashMap<Object,Boolean> readMap = new HashMap<>();
        for(ResumeCardBean bean : snapShot.get()){
            if(bean.beenRead){
                readMap.put(bean.param.resId,true);
            }
        }
        for(int i = 0; i<mAdapter.getData().size();i++){
            UserCardForm form = mAdapter.getItem(i);
            // A resId missing from the map gives null, which Boolean.TRUE.equals treats as unread.
            if(Boolean.TRUE.equals(readMap.get(form.resId))){
                form.readFlag = 1;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recruit_fragment_job_deliver_manager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatusView = view.findViewById(R.id.status_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new JobDeliverManagerBaseAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this,recyclerView);
        mStatusView.setEmptyLayout(R.layout.recruit_fragment_job_deliver_manager_empty);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        // initData runs first so that the request carries the job ids from the arguments.
        initData();
        loadData();
    }

    private void initData() {
        Bundle mBundle = getArguments();
        if(mBundle!=null){
            mParam = new JobDeliverParam();
            // A missing jobId key gives 0.
            mParam.jobId = mBundle.getLong("jobId");
            mParam.jobKind = mBundle.getString("jobKind");
        }

    }

    /**
     * Endpoint path that every request in loadData uses.
     */
    abstract String getRequestUrl();

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes start again from page 0. The refresh below redraws read flags that changed
        // while the fragment was hidden.
        if(isInit){
            reloadData();
        }else{
            isInit = true;
        }
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    // A negative index clears the apply status filter
    public void onEventMainThread(JobDeliverFilterEvent event) {
        // A null event also clears the filter, and every branch reloads from page 0.
        if(event !=null){
            if(event.index >= 0){
                mParam.applyStatus = event.index;
                reloadData();
            }else {
                mParam.applyStatus = null;
                reloadData();
            }
        }else{
            mParam.applyStatus = null;
            reloadData();
        }
    }

    public void reloadData(){
        // Clears the tag's view model before restarting at page 0. mResumeList itself is emptied
        // only when the page-0 result arrives.
        RecruitResumeManager.getInstance().clearResumeModelAction(mResumeViewModelTag);
        mParam.curPage = 0;
        loadData();
    }

    private void loadData() {
        // Status 2 is set at the start of every request. The loading view appears only when the
        // list is empty, so paging keeps the current items in view.
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 2);
        if (mAdapter.getData().size() == 0) {
            mStatusView.showLoading();
        }
        new ENet<>(getActivity())
                .url(getRequestUrl())
                .param(mParam)
                .locker(this)
                .doRequest(new INet.RequestCallBack<JobDeliverResult>() {
                    @Override
                    public void onSuccess(JobDeliverResult result) {
                        // A response can arrive after the fragment is destroyed, and returning
                        // here keeps it from touching views.
                        if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
                            return;
                        }
                        mStatusView.showContent();
                        mAdapter.loadMoreComplete();
                        mAdapter.removeAllHeaderView();
                        boolean hasData = false;
                        // Page 0 replaces the adapter data and may add a header with the tip text.
                        // Later pages append to the adapter.
                        if(mParam.curPage == 0){
                            mResumeList.clear();
                            mAdapter.setNewData(result.data.datas);
                            if (!TextUtils.isEmpty(result.data.topTipText)) {
                                View header = View.inflate(getContext(), R.layout.recruit_job_deliver_manager_header, null);
                                TextView textView = header.findViewById(R.id.title);
                                textView.setText(result.data.topTipText);
                                mAdapter.addHeaderView(header);
                            }
                        }else{
                            mAdapter.addData(result.data.datas);
                        }
                        // Each card becomes a ResumeCardBean carrying its read state, the subclass
                        // refer code and this job's ids. The whole accumulated list then replaces
                        // the manager's contents, but only when this page had items.
                        if(result.data != null && result.data.datas !=null && result.data.datas.size() >0){
                            for(UserCardForm FR : result.data.datas){
                                ResumeCardBean bean = new ResumeCardBean();
                                bean.userName = FR.userName;
                                bean.beenRead = (FR.readFlag == 1);
                                bean.refer = getRefer();
                                bean.param.resId = FR.resId;
                                bean.param.usercId = FR.userId;
                                bean.param.sceneId = FR.sceneId;
                                bean.param.viewScene = FR.viewScene;
                                bean.param.bsData = new ResumeDetailParam.BsDataForm();
                                bean.param.bsData.jobId = mParam.jobId;
                                bean.param.bsData.jobKind = mParam.jobKind;
                                mResumeList.add(bean);
                            }
                            RecruitResumeManager.getInstance().replaceAllForResumeViewModelAction(mResumeViewModelTag,mResumeList);
                        }
                        // An empty list after loading sets status 3 and shows the empty layout
                        // with a search button. The tip text becomes the title, or the title is
                        // hidden when there is no tip text.
                        if (mAdapter.getData().size() ==0 ){
                            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 3);
                            mStatusView.showEmpty();
                            mStatusView.addExposureLog("1");
                            mStatusView.showTitleTeno(false);
                            mStatusView.showButtonTeno(true);
                            mStatusView.setContentTeno(GuideConstantManager.getInstance().getGroutBRequirement().content);
                            mStatusView.setImageTeno(R.drawable.recruit_icon_empty_job_connect_teno);
                            mStatusView.setButtonTextTeno("去搜简历");
                            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    goSearchResume();
                                }
                            });
                            View currentView = mStatusView.getCurrentView();
                            TextView title = currentView.findViewById(R.id.title);
                            if (!TextUtils.isEmpty(result.data.topTipText)) {
                                title.setText(result.data.topTipText);
                                title.setVisibility(View.VISIBLE);
                            }else{
                                title.setVisibility(View.GONE);
                            }
                        }else{
                            hasData = true;
                        }
                        // isHaveNext 0 marks the last page: status 3, load-more ends, the subclass
                        // hook runs, and status 1 is skipped. Otherwise curPage moves on, so after
                        // page 0 returns isHaveNext 1, the next load asks for page 1.
                        if(result.data.isHaveNext == 0){
                            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 3);
                            mAdapter.loadMoreEnd(true);
                            loadMoreComplete();
                            hasData = false;
                        }else{
                            mParam.curPage++;
                        }
                        // Status 1 is set only when the list has items and more pages remain.
                        if(hasData){
                            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 1);
                        }
                    }

                    @Override
                    public void onFail(JobDeliverResult result) {
                        super.onFail(result);
                        // The error view with a retry button appears only when nothing is loaded
                        // yet. With existing items the list stays, and only the load-more spinner
                        // stops.
                        mStatusView.showContent();
                        mAdapter.loadMoreComplete();
                        mAdapter.removeAllHeaderView();
                        if(mAdapter.getData().size() ==0 ) {
                            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, -1);
                            mStatusView.showError();
                            mStatusView.addExposureLog("2");
                            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View view) {
                                    reloadData();
                                }
                            });
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy error) {
                        super.noNet(error);
                        mAdapter.loadMoreComplete();
                        // Unlike onFail, status -1 is set here even when items are already shown.
                        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, -1);
                        if(mAdapter.getData().size() ==0 ) {
                            mStatusView.showNoNet();
                            mStatusView.addExposureLog("3");
                            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View view) {
                                    reloadData();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks the card read locally, then opens the resume viewer over mResumeList at the
        // clicked position, under this fragment's tag.
        UserCardForm f = mAdapter.getItem(position);
        if(f!=null){
            f.readFlag = 1;
            ResumeManager.Builder builder = new ResumeManager.Builder();
            builder.tag(mResumeViewModelTag).index(position).addAll(mResumeList,false).build().toResume(getContext());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void goSearchResume() {
        // With status checking turned off, the callback does the check itself: when it passes and
        // the fragment is still attached, it opens SearchActivity, and otherwise it shows the
        // server message, if there is one, as a toast.
        new ENet<>(getContext()).url("/api/com.calrero.searchfront4r.app.before-search").setCheckStatus(false).doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if(NetStatus.checkStatus(result)){
                    if(getActivity()!=null){
                        startActivity(new Intent(getActivity(),SearchActivity.class));
                    }
                }else if(result!=null && !TextUtils.isEmpty(result.msg)){
                    LPToast.normal(result.msg);
                }
            }
        });
    }

    /**
     * Refer code copied onto every resume bean built in loadData.
     */
    protected abstract String getRefer();


    /**
     * Called when the last page arrives. It does nothing by default, and subclasses use it to add
     * a footer.
     */
    protected void loadMoreComplete() {

    }

    /**
     * Inflates the footer layout and sets its hint text, for subclasses to add to the adapter.
     */
    protected View createFooterView(String text){
        View view = View.inflate(getContext(), R.layout.recruit_include_base_system_im_footer, null);
        TextView footer= view.findViewById(R.id.hint);
        footer.setText(text);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
