/*
 * Shows a paged list of users loaded through ResourceManagerUserListBasePresenter, and leaves to
 * subclasses both what a row tap does and the text on each row's button. Views are bound first,
 * then the presenter is created and asked for page 0. Its callbacks (loadComplete, loadError,
 * noNet, showEmpty, loadMoreEnd) drive both the full-screen StatusView and the adapter's load-more
 * footer. mCurrentPage is the shared cursor: it counts pages received, so 0 means nothing has
 * loaded yet, and it decides whether a result replaces the list or is appended to it.
 */
package com.calrero.recruit.fragment.businessmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ResourceManagerUserListBaseAdapter;
import com.calrero.recruit.bean.SelectResourceBean;
import com.calrero.recruit.fragment.BaseFragmentV2;
import com.calrero.recruit.net.result.ResourceManagerUserListResult;
import com.calrero.recruit.presenter.ResourceManagerUserListBasePresenter;
import com.calrero.recruit.util.MyFragmentManager;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.ResourceManagerUserListBaseView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public abstract class ResourceManagerUserListAllBaseFragment
        extends BaseFragmentV2
        implements ResourceManagerUserListBaseView,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private StatusView mStatusView;
    private ResourceManagerUserListBaseAdapter mAdapter;
    private ResourceManagerUserListBasePresenter mPresenter;
    /**
     * Shared with the sibling search fragment; the search click casts index 1 of it to
     * ResourceManagerUserSearchBaseFragment, so that slot must hold one.
     */
    private final MyFragmentManager mManager;
    /**
     * Next page to request. It starts at 0 and only moves forward in loadComplete, so a page that
     * failed is requested again on retry.
     */
    private int mCurrentPage;

    public ResourceManagerUserListAllBaseFragment(MyFragmentManager manager) {
        mManager = manager;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recruit_fragment_resource_manager_user_list_all, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before the presenter's first request, since its callbacks write to
        // mStatusView and mAdapter.
        initView();
        initData();
    }

    private void initData() {
        mPresenter = new ResourceManagerUserListBasePresenter(getContext(), this);
        mPresenter.loadData(mCurrentPage);
    }

    private void initView() {
        TextView search = (TextView) findViewById(R.id.search);
        mStatusView = (StatusView) findViewById(R.id.status_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Switch to the search page (index 1) and open it
        search.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mManager.show(1);
                ((ResourceManagerUserSearchBaseFragment) mManager.get(1)).show();
            }
        });

        mAdapter = new ResourceManagerUserListBaseAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setButtonText(getTextStr());
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Tapping the status view (error, no-net or empty state) restarts from page 0, so
                // the next loadComplete replaces the list rather than appending to it.
                mCurrentPage = 0;
                mPresenter.loadData(mCurrentPage);
            }
        });
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void loadComplete(List<ResourceManagerUserListResult.UserDao> list) {
        mStatusView.showContent();
        if (mCurrentPage == 0) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // Example: the first load moves it from 0 to 1, so the next load-more asks for page 1 and
        // its rows are appended. If the third request fails, it stays at 2 and a retry asks for
        // page 2 again.
        mCurrentPage++;
        mAdapter.loadMoreComplete();
    }

    @Override
    public void loadError() {
        // A first-page failure has no rows to keep, so the whole screen shows the error. A later
        // failure only marks the footer as failed and keeps the rows already loaded.
        if (mCurrentPage == 0) {
            mStatusView.showError();
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void noNet() {
        if (mCurrentPage == 0) {
            mStatusView.showNoNet();
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void showEmpty() {
        if (mCurrentPage == 0) {
            mStatusView.showEmpty();
        } else {
            // An empty page after the first means there are no more rows, so only the footer is
            // ended and the list stays visible.
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void loadMoreEnd() {
        mAdapter.loadMoreEnd(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // mCurrentPage already points one past the last page received, so this asks for the next
        // page.
        mPresenter.loadData(mCurrentPage);
    }

    /**
     * Copies the row's photo, name, group name, login name and id into the bean that the
     * subclasses pass to their selection activity.
     */
    public SelectResourceBean createBean(ResourceManagerUserListResult.UserDao result) {
        SelectResourceBean bean = new SelectResourceBean();
        bean.portrait = result.photo;
        bean.name = result.usereName;
        bean.department = result.compGroupName;
        bean.account = result.loginName;
        bean.encodeAccountId = result.usereId;
        return bean;
    }

    /**
     * Passed to the adapter in initView as the text for each row's button.
     */
    protected abstract String getTextStr();

}
