/*
 * Searches colleagues by keyword so the user can pick one to add to a chat group, and returns that
 * pick to the caller. Each edit in the search box is debounced for 200 ms before the presenter is
 * asked for page 0. Results come back through onLoadUserListResponse, which replaces or extends
 * the list the adapter shows, and scrolling to the end asks for the next page. Tapping a row
 * checks the group and selected id sets from the launching intent against the member cap, then
 * finishes with a result intent. Callers start it through turnToActivity so those extras are
 * present.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ChatGroupAllMembersAdapter;
import com.calrero.recruit.bean.im.ChatGroupMemberInfo;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.net.result.ChatGroupColleaguesResult;
import com.calrero.recruit.presenter.ChatGroupAddMemberPresenter;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.view.IChatGroupAddMemberView;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChatGroupSearchMembersActivity extends BaseActivityV2 implements IChatGroupAddMemberView {

    /**
     * SELECTED_IDS and SELECTED_USERS also name the extras of the result intent built in
     * finishActivityForResult.
     */
    private static final String GROUP_IDS = "GROUP_IDS";
    private static final String GROUP_NAME = "GROUP_NAME";
    private static final String MAX_GROUP_NUM = "MAX_GROUP_NUM";
    public static final String SELECTED_IDS = "SELECTED_IDS";
    public static final String SELECTED_USERS = "SELECTED_USERS";
    public NBSTraceUnit _nbs_trace;
    private ChatGroupAllMembersAdapter mGroupAllMembersAdapter;
    private EditText mEtSearch;
    private TextView mTvCancel;
    private RecyclerView mRvAllUsers;
    private TextView mTvEmptyInfo;
    /**
     * Index of the last page requested. It is reset to 0 for each new keyword, raised by one for
     * load-more and lowered by one on error, and 0 decides whether a response replaces or appends
     * rows.
     */
    private int mPageNum = 0;
    private final int mPageSize = 20;
    /**
     * Rows shown by the adapter, which is built over this list; the click handler reads it by
     * adapter position, so its order must match what is displayed.
     */
    private List<ChatGroupMemberInfo> mAllUserList = new ArrayList<>(this.mMaxGroupUserNum);
    private ChatGroupAddMemberPresenter mPresenter;
    private ImageView mIvDelInput;
    /**
     * Ids already in the group, read from the intent; taps on these rows are ignored, and their
     * count counts toward the cap.
     */
    private HashSet<String> mMemberInGroupIdSet;
    /**
     * Ids already picked, read from the intent; each accepted tap adds to it, and the whole set is
     * returned in the result.
     */
    private HashSet<String> mSelectedIdSet;
    /**
     * Cap on group ids plus selected ids, read from the intent with a default of 0; at 0, every
     * tap on an unselected row shows the limit toast.
     */
    private int mMaxGroupUserNum;

    private Handler mHandler = new Handler();
    /**
     * Searches the current trimmed text; the assignment inside the call sets mPageNum to 0 before
     * it is passed, so a new keyword always starts from the first page and replaces the rows.
     */
    private Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.loadUsers(mEtSearch.getText().toString().trim(), mPageNum = 0,
                    mPageSize);
        }
    };

    /**
     * Launches for a result with the four extras initData reads back; the two sets travel as
     * serializable extras.
     */
    public static void turnToActivity(Activity activity, int requestCode, String groupName,
            HashSet<String> groupMemberIds, HashSet<String> selectedIndexSet,
            int iMTextMaxMemberSize) {
        Intent intent = new Intent(activity, ChatGroupSearchMembersActivity.class);
        intent.putExtra(GROUP_NAME, groupName);
        intent.putExtra(GROUP_IDS, groupMemberIds);
        intent.putExtra(SELECTED_IDS, selectedIndexSet);
        intent.putExtra(MAX_GROUP_NUM, iMTextMaxMemberSize);
        activity.startActivityForResult(intent, requestCode);
        if (activity instanceof Activity) {
            IntentUtil.openActivityAnim(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after initData, so the traced span covers
        // layout inflation and setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_chat_group_search_members);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mRvAllUsers = (RecyclerView) findViewById(R.id.rv_all_users);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvEmptyInfo = (TextView) findViewById(R.id.tv_empty_info);
        mIvDelInput = (ImageView) findViewById(R.id.iv_del_input);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 监听输入框
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit first cancels any pending search, so only text left unchanged for 200
                // ms is searched; typing "ab" quickly posts a search for "a", removes it, then
                // posts one for "ab".
                String key = s.toString().trim();
                mGroupAllMembersAdapter.setSearchKeyWord(key);
                mHandler.removeCallbacks(mSearchRunnable);
                // Empty text hides the delete icon and clears the rows without querying, because
                // no runnable is posted again.
                if (key.length() == 0) {
                    if (mIvDelInput.getVisibility() != View.INVISIBLE) {
                        mIvDelInput.setVisibility(View.INVISIBLE);
                    }
                    showEmptyLayout();
                } else {
                    if (mIvDelInput.getVisibility() != View.VISIBLE) {
                        mIvDelInput.setVisibility(View.VISIBLE);
                    }
                    mHandler.postDelayed(mSearchRunnable, 200);
                }
            }
        });

        mIvDelInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Setting the text to null fires afterTextChanged with an empty string, which
                // takes the empty branch above.
                mEtSearch.setText(null);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initData() {
        mPresenter = new ChatGroupAddMemberPresenter(this, this);
        mMemberInGroupIdSet = (HashSet<String>) getIntent().getSerializableExtra(GROUP_IDS);
        mSelectedIdSet = (HashSet<String>) getIntent().getSerializableExtra(SELECTED_IDS);
        mMaxGroupUserNum = getIntent().getIntExtra(MAX_GROUP_NUM, 0);

        mRvAllUsers.setLayoutManager(new LinearLayoutManager(this));
        mGroupAllMembersAdapter = new ChatGroupAllMembersAdapter(mAllUserList,
                mMaxGroupUserNum);
        mGroupAllMembersAdapter.setEnableLoadMore(true);
        mGroupAllMembersAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more raises mPageNum before the call, so the request carries the new page number;
        // onLoadUserListError lowers it again if that page fails.
        mGroupAllMembersAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadUsers(null, ++mPageNum, mPageSize);
            }
        }, mRvAllUsers);
        mRvAllUsers.setAdapter(mGroupAllMembersAdapter);

        mGroupAllMembersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position i indexes mAllUserList directly.
                ChatGroupMemberInfo userInfo = mAllUserList.get(i);
                // 已经在群里的，不能点击
                if (mMemberInGroupIdSet.contains(userInfo.imId)) {
                    return;
                }

                // Tapping a user who is already selected finishes with a null user and the
                // selected set left unchanged.
                if (mSelectedIdSet.contains(userInfo.imId)) {
                    finishActivityForResult(null);
                } else {
                    // With 5 group ids, 3 selected ids and a cap of 10, 8 < 10, so the user is
                    // added and returned; with 7 selected ids, 12 is not below 10, so the toast
                    // shows instead.
                    if (mSelectedIdSet.size() + mMemberInGroupIdSet.size()
                            < mMaxGroupUserNum) {
                        mSelectedIdSet.add(userInfo.imId);
                        finishActivityForResult(userInfo);
                    } else {
                        LPToast.normal("人数已达上限");
                    }

                }

            }
        });
        // Gives the adapter the same set objects that the click handler reads and adds to.
        mGroupAllMembersAdapter.setGroupIdsAndSelectIdsSet(mMemberInGroupIdSet, mSelectedIdSet);
        mRvAllUsers.setAdapter(mGroupAllMembersAdapter);

    }

    @Override
    public void onLoadUserListResponse(ChatGroupColleaguesResult.Data data) {
        // On a non-empty page, page 0 replaces the rows and later pages append to them; page 0
        // with 20 rows, then page 1 with 20 rows, gives 40 rows. An empty page 0 shows the empty
        // state, while an empty later page leaves the rows as they are.
        if (!ListUtils.isEmpty(data.list)) {
            if (mPageNum == 0) {
                mAllUserList.clear();
            }
            mAllUserList.addAll(data.list);
            mGroupAllMembersAdapter.notifyDataSetChanged();
            hideEmptyLayout();
        } else {
            if (mPageNum == 0) {
                showEmptyLayout();
            }
        }

        // The server's hasMore flag turns load-more off after the last page, and loadMoreComplete
        // ends the loading state in both branches.
        mGroupAllMembersAdapter.setEnableLoadMore(data.hasMore);
        mGroupAllMembersAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadUserListError() {
        // Ends the load-more state and steps mPageNum back, so the same page is requested again.
        // The list stays as it was.
        if (mPageNum > 0) {
            mPageNum--;
        }
        mGroupAllMembersAdapter.loadMoreComplete();
    }

    private void showEmptyLayout() {
        // Clears the rows and hides the list; the hint shows only when search text is present, so
        // a cleared box shows neither the list nor the hint.
        mAllUserList.clear();
        mGroupAllMembersAdapter.notifyDataSetChanged();

        mRvAllUsers.setVisibility(View.GONE);
        if (mEtSearch.getText().toString().trim().length() == 0) {
            mTvEmptyInfo.setVisibility(View.INVISIBLE);
        } else {
            mTvEmptyInfo.setVisibility(View.VISIBLE);
        }
    }


    // 显示联系人列表，隐藏搜索提示
    private void hideEmptyLayout() {
        // Visibility is changed only when it differs, so repeated responses leave views that are
        // already shown untouched.
        if (mRvAllUsers.getVisibility() == View.GONE) {
            mRvAllUsers.setVisibility(View.VISIBLE);
        }
        if (mTvEmptyInfo.getVisibility() == View.VISIBLE) {
            mTvEmptyInfo.setVisibility(View.GONE);
        }
    }

    private void finishActivityForResult(ChatGroupMemberInfo userInfo) {
        Intent intent = new Intent();
        // The result always carries the full selected id set; the user extra is null when the
        // tapped user was already selected.
        intent.putExtra(SELECTED_IDS, mSelectedIdSet);
        intent.putExtra(SELECTED_USERS, userInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * This and the lifecycle overrides below wrap the superclass call with instrumentation calls,
     * keeping that call between the begin and end markers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending debounced search, so it cannot call the presenter after the screen
        // is destroyed.
        mHandler.removeCallbacks(mSearchRunnable);
        super.onDestroy();
    }

    /**
     * 群信息变更回调
     *
     * @param users 成员信息
     */
    @Override
    public void onUpdateUsersInGroupsResponse(List<IMUserInfo> users) {

    }


}
