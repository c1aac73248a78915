/*
 * Shows the recruiters who contacted the user, filled through ContactGuideFragmentPresenter, which
 * reports back through the IContactPhoneListView methods. initUI binds the views and hands the
 * adapter mlist, the one list that addListData appends to, that item clicks read from, and that
 * onResume, showNoNetwork and showErrorTips test for emptiness. onResume asks the presenter for
 * loadData(0) only while mlist is empty, so coming back to a filled list just refreshes the
 * adapter. The reload button hides the status view, clears mlist and requests loadData(0) again.
 */
package com.calrero.apply.activity.contacts.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrero.apply.BaseFragment;
import com.calrero.apply.R;
import com.calrero.apply.activity.contacts.adapter.ContactListAdapter;
import com.calrero.apply.inter.presenter.ContactGuideFragmentPresenter;
import com.calrero.apply.inter.view.IContactPhoneListView;
import com.calrero.apply.model.bean.ContactRecruiterInfoVoBean;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the recruiters who contacted the user, plus an empty, no-network or error state in
 * contact_empty_view. type is kept in the arguments, so a fragment the fragment manager restores
 * through the no-argument constructor still returns it through getType.
 */
public class ContactListFragment extends BaseFragment implements View.OnClickListener, IContactPhoneListView {

    private XRecyclerView mRecyclerView;
    public View mView;
    public IndicatorChangeInter changeInter;
    private ContactListAdapter adapter;
    private List<ContactRecruiterInfoVoBean> mlist;
    private TextView no_more_item_tv;
    private RelativeLayout contact_empty_view;
    private ImageView contact_empty_iv;
    private TextView contact_empty_tv;
    /**
     * Stays 0 for a fragment made through the no-argument constructor; the other constructor also
     * copies it into the arguments under "type".
     */
    private int type = 0;
    private TextView tv_reload;
    /**
     * Created lazily by initContactData, so it stays null until the first onResume that finds
     * mlist empty.
     */
    private ContactGuideFragmentPresenter presenter;

    public ContactListFragment() {
    }

    public ContactListFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    protected int onLayoutId() {
        return R.layout.fragment_contact_list;
    }

    public void initContactData(){
        // Reusing one presenter means repeated empty-list resumes do not create a new presenter
        // each time.
        if (presenter == null) {
            presenter = new ContactGuideFragmentPresenter(this);
        }
        presenter.loadData(0);
    }

    private void initAdapter() {
        mlist = new ArrayList<>();
        adapter = new ContactListAdapter(activity);
        //设置数据
        adapter.setData(mlist);
        //设置适配器
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ContactListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View v, int position) {
                // The click position indexes mlist directly, so mlist has to stay in step with the
                // rows the adapter shows.
                ContactRecruiterInfoVoBean contactRecruiterListVoBean = mlist.get(position);
                // userKind 1 opens one home page with recruiterId and 2, userKind 2 opens another
                // with recruiterId alone, and any other kind does nothing.
                if (1 == contactRecruiterListVoBean.userKind) {
                    SchemeUtils.startOtherHomePageActivity(contactRecruiterListVoBean.recruiterId, 2);
                }
                if (2 == contactRecruiterListVoBean.userKind) {
                    SchemeUtils.startSelvoLiaHomePageActivity(contactRecruiterListVoBean.recruiterId);
                }
            }
        });
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //是否启动下拉刷新功能
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(-1);
        mRecyclerView.setArrowImageView(R.drawable.ic_xrecycler_down_grey);
        // Pull-to-refresh is off but loading more is on, so the list can grow through load-more
        // but not be refreshed by pulling down.
        mRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void addListData(List<ContactRecruiterInfoVoBean> list) {
        // The indicator callback fires only when data lands in an empty list. A fragment the
        // fragment manager restores has no changeInter, as only the host's own new fragments get one.
        if (0 == mlist.size() && changeInter != null) {
            changeInter.setIndicatorVisible();
        }
        // The check above must run before addAll, since after it mlist is no longer empty.
        mlist.addAll(list);
    }

    @Override
    public void showEmpty() {
        // Ends any running load-more indicator before the empty view covers the list.
        mRecyclerView.loadMoreComplete();
        showEmptyTips();
    }

    /**显示空界面*/
    public void showEmptyTips() {
        contact_empty_view.setVisibility(View.VISIBLE);
        contact_empty_iv.setImageResource(R.drawable.icon_status_no_data);
        contact_empty_tv.setText("暂时没有人通过云电话联系您");
        // The empty-data state hides the reload button, unlike showNoNet, which shows it.
        tv_reload.setVisibility(View.GONE);
    }

    @Override
    public void showNoLoadDataView() {
        no_more_item_tv.setVisibility(View.VISIBLE);
    }
    @Override
    public void hideNoLoadDataView() {
        no_more_item_tv.setVisibility(View.GONE);
    }

    @Override
    public int getType() {
        // Reads the value from the arguments when they exist and falls back to the field; getInt
        // returns 0 if the key is missing.
        return getArguments() != null ? getArguments().getInt("type") : type;
    }

    @Override
    public void showNoNetwork(String message) {
        // Does nothing once there is no activity or when a network is present; only a confirmed
        // lack of network changes the screen.
        if (getActivity() != null) {
            if (!NetWorkUtils.hasNet(getActivity())) {
                // With no rows loaded, the full no-network view with its reload button appears;
                // with rows on screen they stay and only the message is toasted.
                if (null != mlist && 0 == mlist.size()) {
                    showNoNet();
                } else {
                    LPToast.normal(message);
                }
            }
        }
    }

    @Override
    public View initUI(LayoutInflater inflater, ViewGroup container) {
        // Inflating with attachToRoot false leaves adding mView to container to the caller.
        mView = inflater.inflate(onLayoutId(), container, false);
        //初始化mRecyclerView
        mRecyclerView = mView.findViewById(R.id.contact_recycler);
        no_more_item_tv = mView.findViewById(R.id.no_more_item_tv);
        contact_empty_view = mView.findViewById(R.id.contact_empty_view);
        contact_empty_iv = mView.findViewById(R.id.contact_empty_iv);
        contact_empty_tv = mView.findViewById(R.id.contact_empty_tv);
        tv_reload = mView.findViewById(R.id.tv_reload);
        tv_reload.setOnClickListener(this);
        // initRecycleView sets the layout manager before initAdapter attaches the adapter, and
        // mlist is only created in initAdapter, so onResume and the presenter callbacks need
        // initUI to have run first.
        initRecycleView();
        initAdapter();
        return mView;
    }

    /**显示无网界面*/
    public void showNoNet() {
        contact_empty_view.setVisibility(View.VISIBLE);
        contact_empty_iv.setImageResource(R.drawable.icon_status_no_net);
        contact_empty_tv.setText(getString(R.string.common_not_network_message));
        tv_reload.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorTips(String message) {
        // A null or empty message becomes the default failure text.
        if (TextUtils.isEmpty(message)) {
            message = "加载失败";
        }
        // With rows already shown, they are kept and a fixed-text toast appears, so message
        // reaches the screen only when the list is empty.
        if (null != mlist && 0 < mlist.size()) {
            LPToast.normal("加载错误");
        } else {
            contact_empty_view.setVisibility(View.VISIBLE);
            contact_empty_iv.setImageResource(R.drawable.ic_load_error);
            contact_empty_tv.setText(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: a first resume with 0 rows hides the status view and starts loading, while
        // returning with 5 rows skips loading and only calls notifyDataSetChanged.
        if (0 == mlist.size()) {
            contact_empty_view.setVisibility(View.GONE);
            initContactData();
        }

        if (0 != mlist.size()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Optional; when it is unset, addListData skips the indicator callback.
     */
    public void setIndicatorChangeInter(IndicatorChangeInter changeInter) {
        this.changeInter = changeInter;
    }

    /**
     * Called by addListData when the first data arrives in an empty list.
     */
    public interface IndicatorChangeInter {
        void setIndicatorVisible();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Errors from the analytics hook are swallowed so they cannot stop the reload handling
        // below.
        try{
            AspectExecution.onViewClick(v);
        }catch(Exception e){
        }
        // presenter is null until initContactData has run, so reload does nothing before the first
        // load.
        if (v.getId() == R.id.tv_reload && presenter != null) {
            contact_empty_view.setVisibility(View.GONE);
            // Clearing first keeps the reloaded data from being appended after stale rows, and
            // lets addListData see an empty list and fire the indicator callback again.
            mlist.clear();
            presenter.loadData(0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
