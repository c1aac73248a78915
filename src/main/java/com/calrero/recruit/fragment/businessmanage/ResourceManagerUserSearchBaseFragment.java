/*
 * Runs a keyword search over user accounts and pages through the results from
 * ResourceManagerUserListBasePresenter. The IME search action starts a new search at page 0, and
 * the adapter's load-more callback asks for the next page with the same key. The presenter answers
 * through the view callbacks, which check mCurrentPage: the first page drives the StatusView, and
 * later pages drive the adapter's load-more footer. Row clicks are passed to the fragment at index
 * 0 of MyFragmentManager if it implements the item-click listener. Cancel hides the keyboard and
 * switches back to index 0.
 */
package com.calrero.recruit.fragment.businessmanage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ResourceManagerUserListBaseAdapter;
import com.calrero.recruit.fragment.BaseFragmentV2;
import com.calrero.recruit.net.result.ResourceManagerUserListResult;
import com.calrero.recruit.presenter.ResourceManagerUserListBasePresenter;
import com.calrero.recruit.util.MyFragmentManager;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.ResourceManagerUserListBaseView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * 资源分配/回收-按姓名或账号搜索账号（MyFragmentManager 的第 1 页）。点一行与列表页（第 0 页）点一行相同
 */
public class ResourceManagerUserSearchBaseFragment extends BaseFragmentV2 implements ResourceManagerUserListBaseView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private final MyFragmentManager mManager;
    private final String mButtonText;
    private EditText mInput;
    private StatusView mStatusView;
    private ResourceManagerUserListBaseAdapter mAdapter;
    private ResourceManagerUserListBasePresenter mPresenter;
    /**
     * Null until a search starts, and reset to null by show(). While it is null, load-more
     * requests nothing.
     */
    private String mKey;
    /**
     * The next page to request. Only loadComplete increments it, so an empty, failed or no-network
     * reply leaves it unchanged and a retry asks for the same page. After two successful replies
     * it is 2.
     */
    private int mCurrentPage;

    /**
     * @param buttonText 每行按钮的文字（“分配”或“回收”）
     */
    public ResourceManagerUserSearchBaseFragment(MyFragmentManager manager, String buttonText) {
        mManager = manager;
        mButtonText = buttonText;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recruit_fragment_resource_manager_user_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new ResourceManagerUserListBasePresenter(getContext(), this);
        mInput = findViewById(R.id.input);
        mStatusView = findViewById(R.id.status_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new ResourceManagerUserListBaseAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setButtonText(mButtonText);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemClickListener(this);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideKeyboard();
                mManager.show(0);
            }
        });
        mStatusView.showContent();
    }

    /**
     * 切到搜索页时调用：清空上次的搜索并弹出键盘
     */
    public void show() {
        // show() can run before onViewCreated has found the views. In that case it does nothing
        // and leaves the state as it was.
        if (mInput == null) {
            return;
        }
        mKey = null;
        mCurrentPage = 0;
        mInput.setText("");
        // Empties the list so results for the previous key don't stay on screen behind the new
        // input.
        mAdapter.setNewData(null);
        mStatusView.showContent();
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) mInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

    private void search(String key) {
        // The caller trims the text first, so blank input starts nothing and the previous results
        // stay.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        hideKeyboard();
        mKey = key;
        // Going back to page 0 makes loadComplete replace the list instead of appending to it, and
        // makes errors show on the StatusView.
        mCurrentPage = 0;
        mStatusView.showLoading();
        mPresenter.search(mCurrentPage, mKey);
    }

    @Override
    public void onLoadMoreRequested() {
        if (mKey != null) {
            mPresenter.search(mCurrentPage, mKey);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter passed on is this page's adapter, so position indexes the search results,
        // not the list page's rows.
        Fragment list = mManager.get(0);
        if (list instanceof BaseQuickAdapter.OnItemClickListener) {
            ((BaseQuickAdapter.OnItemClickListener) list).onItemClick(adapter, view, position);
        }
    }

    @Override
    public void loadComplete(List<ResourceManagerUserListResult.UserDao> datas) {
        mStatusView.showContent();
        // Page 0 replaces the data and later pages append. For example, the first reply sets the
        // rows and moves the page to 1, and the next reply appends its rows and moves it to 2.
        if (mCurrentPage == 0) {
            mAdapter.setNewData(datas);
        } else {
            mAdapter.addData(datas);
        }
        mCurrentPage++;
        mAdapter.loadMoreComplete();
    }

    @Override
    public void showEmpty() {
        // An empty first page means no matches, so the list is cleared and the empty state shows.
        // An empty later page only ends load-more.
        if (mCurrentPage == 0) {
            mAdapter.setNewData(null);
            mStatusView.showEmpty();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadError() {
        // Errors on the first page replace the content with the error state. Later pages only mark
        // the footer as failed, so rows already loaded stay and can be retried.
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
    public void loadMoreEnd() {
        mAdapter.loadMoreEnd();
    }
}
