/*
 * Lets the user pick colleagues to add to an existing group chat, then submits them through the
 * chat SDK and returns RESULT_OK to the caller. A paged colleague list (via the presenter) feeds
 * the lower list, and a horizontal strip shows the members picked so far. Two shared id sets,
 * current group members and selected ids, are handed to the list adapter so it can render each
 * row's state, and every selection path keeps them in step with the strip's list. A separate
 * search screen can also change the selection and reports back through onActivityResult with
 * request code 1001.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ChatGroupAllMembersAdapter;
import com.calrero.recruit.adapter.ChatGroupWillAddMemberAdapter;
import com.calrero.recruit.bean.im.ChatGroupMemberInfo;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.net.result.ChatGroupColleaguesResult;
import com.calrero.recruit.presenter.ChatGroupAddMemberPresenter;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.manager.ChatGroupInfoManager;
import com.calrero.recruit.view.IChatGroupAddMemberView;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMGroupCommonCallback;
import com.calrero.swift.emchat.request.result.GroupAddMembersData;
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
import java.util.Objects;

/**
 * 群聊添加成员页面
 */
public class ChatGroupAddMembersActivity extends BaseActivityV2 implements IChatGroupAddMemberView {

    /**
     * Intent extra keys used by turnToActivity and read back in initData.
     */
    private static final String GROUP_ID = "GROUP_ID";
    private static final String GROUP_IDS = "GROUP_IDS";
    private static final String MAX_GROUP_NUM = "MAX_GROUP_NUM";
    public NBSTraceUnit _nbs_trace;
    private RecyclerView mRvChooseMember;
    private ChatGroupWillAddMemberAdapter mGroupWillAddMemberAdapter;
    private TextView mTvSearch;
    private RecyclerView mRvAllUsers;
    private ChatGroupAllMembersAdapter mGroupAllMembersAdapter;
    private TextView mTvConfirm;
    private String mConfirmStr = "确认";

    private List<ChatGroupMemberInfo> mWillAddUsersList;
    private List<ChatGroupMemberInfo> mAllUsersList;
    private HashSet<String> mMemberInGroupIdSet;
    private HashSet<String> mSelectedIdSet;
    /**
     * Value 10 only sizes the initial list capacities in the constructor; initData overwrites it
     * with the intent value, or 0 when the extra is missing.
     */
    private int mMaxGroupUserNum = 10;
    /**
     * Zero-based page counter, raised before each load-more request and lowered again in
     * onLoadUserListError.
     */
    private int mPageNum = 0;
    private final int mPageSize = 20;
    private ChatGroupAddMemberPresenter mPresenter;
    private String mGroupId;

    public ChatGroupAddMembersActivity() {
        mWillAddUsersList = new ArrayList<>(mMaxGroupUserNum);
        mAllUsersList = new ArrayList<>(mMaxGroupUserNum);
        mSelectedIdSet = new HashSet<>();
    }

    /**
     * Starts this screen for a result so the caller learns about a successful add, passing the
     * group id, the ids already in the group and the member cap as extras, then plays the opening
     * animation.
     */
    public static void turnToActivity(Activity mActivity, int requestCode, String groupId, HashSet<String> mMemberInGroupIdSet, int mMaxGroupUserNum) {
        Intent intent = new Intent(mActivity, ChatGroupAddMembersActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(GROUP_IDS, mMemberInGroupIdSet);
        intent.putExtra(MAX_GROUP_NUM, mMaxGroupUserNum);
        mActivity.startActivityForResult(intent, requestCode);
        if (mActivity instanceof Activity) {
            IntentUtil.openActivityAnim(mActivity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_chat_group_add_members);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mRvChooseMember = findViewById(R.id.rv_choose_member);
        mTvSearch = findViewById(R.id.tv_search);
        mRvAllUsers = findViewById(R.id.rv_all_users);
        mTvConfirm = findViewById(R.id.tv_confirm);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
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
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                ChatGroupSearchMembersActivity.turnToActivity(ChatGroupAddMembersActivity.this, 1001, null, mMemberInGroupIdSet, mSelectedIdSet, mMaxGroupUserNum);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The button is also made unclickable when nothing is picked, and this early
                // return guards the same case.
                if (ListUtils.isEmpty(mWillAddUsersList)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                List<String> ids = new ArrayList<>();
                for (ChatGroupMemberInfo userInfo : mWillAddUsersList) {
                    ids.add(userInfo.imId);
                }
                // Sends the imIds of the picked members in strip order, on behalf of the logged-in
                // user's imId.
                LPChat.getInstance().addMembersIntoGroup(IMInfoManager.getInstance().getImId(), mGroupId, ids, new LPEMGroupCommonCallback<GroupAddMembersData>() {
                    @Override
                    public void onSuccess(GroupAddMembersData data) {
                        // Refreshes the cached info for this group before returning RESULT_OK so
                        // the caller sees the new membership.
                        ChatGroupInfoManager.updateChatGroupInfo(IMInfoManager.getInstance().getImId(), mGroupId, null);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onException(LPEMException e) {
                        if (Objects.equals(e.getBizCode(), "8000")) {
                            //业务码8000:刷新当前群成员
                            mPresenter.reloadUsersInGroupNow(mGroupId);
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initData() {
        // This set object is shared with the list adapter through setGroupIdsAndSelectIdsSet, so
        // later edits to it change what the adapter shows.
        mMemberInGroupIdSet = (HashSet<String>) getIntent().getSerializableExtra(GROUP_IDS);
        mMaxGroupUserNum = getIntent().getIntExtra(MAX_GROUP_NUM, 0);
        mGroupId = getIntent().getStringExtra(GROUP_ID);
        mPresenter = new ChatGroupAddMemberPresenter(this, this);
        mRvChooseMember.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mGroupWillAddMemberAdapter = new ChatGroupWillAddMemberAdapter(mWillAddUsersList);
        mGroupWillAddMemberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_del) {
                    // Removing the chip here also drops the id from mSelectedIdSet via
                    // refreshUserState; the position passed there is not used by that method.
                    ChatGroupMemberInfo userInfo = mWillAddUsersList.remove(position);
                    // Once the last chip is gone the whole adapter is refreshed and the strip
                    // hidden, matching how refreshAddUserList handles the same case.
                    if (mWillAddUsersList.size() == 0) {
                        mGroupWillAddMemberAdapter.notifyDataSetChanged();
                        mRvChooseMember.setVisibility(View.GONE);
                    } else {
                        mGroupWillAddMemberAdapter.notifyItemRemoved(position);
                    }
                    refreshUserState(userInfo, false, position);
                    refreshConfirmBtnContent();
                }
            }
        });
        mRvChooseMember.setAdapter(mGroupWillAddMemberAdapter);
        mRvAllUsers.setLayoutManager(new LinearLayoutManager(this));
        mGroupAllMembersAdapter = new ChatGroupAllMembersAdapter(mAllUsersList, mMaxGroupUserNum);
        mGroupAllMembersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChatGroupMemberInfo userInfo = mAllUsersList.get(position);
                // The cap counts both existing members and pending picks: with 7 in the group, a
                // cap of 10 and 2 picked, 9 < 10 allows one more pick, after which 10 < 10 fails
                // and the toast is shown.
                if (mMemberInGroupIdSet.contains(userInfo.imId)) {
                    //已经在群里的不进行任何操作

                } else if (mSelectedIdSet.contains(userInfo.imId)) {
                    //更新用户状态为被unselect
                    refreshUserState(userInfo, false, position);
                    //从需要添加的队列中删除
                    refreshAddUserList(userInfo, false);
                } else {
                    //群人数不能超过上限
                    if ((mSelectedIdSet.size() + mMemberInGroupIdSet.size()) < mMaxGroupUserNum) {
                        //更新用户状态为被select
                        refreshUserState(userInfo, true, position);
                        //加入需要添加的队列
                        refreshAddUserList(userInfo, true);
                    } else {
                        LPToast.normal("人数已达上限");
                    }
                }
            }
        });
        mGroupAllMembersAdapter.setEnableLoadMore(true);
        mGroupAllMembersAdapter.setLoadMoreView(new CustomLoadMoreView());
        mGroupAllMembersAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is raised before the request, so the presenter receives the page
                // being asked for.
                mPageNum++;
                mPresenter.loadUsers(null, mPageNum, mPageSize);
            }
        }, mRvAllUsers);
        // Both sets must be attached before the first load, since the adapter reads them to mark
        // rows as in the group or selected.
        mGroupAllMembersAdapter.setGroupIdsAndSelectIdsSet(mMemberInGroupIdSet, mSelectedIdSet);
        mRvAllUsers.setAdapter(mGroupAllMembersAdapter);
        refreshConfirmBtnContent();
        // Loads page 0; its response replaces rather than appends to the list.
        mPresenter.loadUsers(null, mPageNum, mPageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results from the search screen started with request code 1001.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            HashSet<String> ids = (HashSet<String>) data.getSerializableExtra("SELECTED_IDS");
            ChatGroupMemberInfo selectedMember = (ChatGroupMemberInfo) data.getSerializableExtra("SELECTED_USERS");
            if (selectedMember != null) {
                // The returned id set replaces the local selection wholesale, while only the
                // single returned member is appended to the strip, and only when the returned id
                // set is non-empty.
                mSelectedIdSet.clear();
                if (!ids.isEmpty()) {
                    mSelectedIdSet.addAll(ids);
                    mWillAddUsersList.add(selectedMember);
                }
                // The strip's visibility follows the list after the merge, and both adapters are
                // fully refreshed because the change may touch any row.
                mRvChooseMember.setVisibility(mWillAddUsersList.isEmpty() ? View.GONE : View.VISIBLE);
                mGroupWillAddMemberAdapter.notifyDataSetChanged();
                mGroupAllMembersAdapter.notifyDataSetChanged();
                refreshConfirmBtnContent();
            }
        }
    }

    /**
     * 根据用户被选中/未被选中来刷新用户状态
     *
     * @param userInfo
     * @param select   false/取消选中; true/选中
     * @param position
     */
    private void refreshUserState(ChatGroupMemberInfo userInfo, boolean select, int position) {
        // Only the shared id set changes here; a full refresh is needed because the adapter
        // derives each row's selected state from that set.
        if (select) {
            mSelectedIdSet.add(userInfo.imId);
        } else {
            mSelectedIdSet.remove(userInfo.imId);
        }
        mGroupAllMembersAdapter.notifyDataSetChanged();
    }

    /**
     * 需要添加到群聊的用户改变&adapter刷新
     *
     * @param userInfo
     * @param add
     */
    private void refreshAddUserList(ChatGroupMemberInfo userInfo, boolean add) {
        if (add) {
            // The strip is shown before the insert so the first chip has a visible container.
            if (mRvChooseMember.getVisibility() == View.GONE) {
                mRvChooseMember.setVisibility(View.VISIBLE);
            }
            mWillAddUsersList.add(userInfo);
            // For the first chip a full refresh is used, as the strip has just turned visible;
            // later chips use an item insert at the end.
            if (mWillAddUsersList.size() == 1) {
                mGroupWillAddMemberAdapter.notifyDataSetChanged();
            } else {
                mGroupWillAddMemberAdapter.notifyItemInserted(mWillAddUsersList.size() - 1);
            }
            // Scrolls to the newly added chip at the end of the strip.
            mRvChooseMember.smoothScrollToPosition(mWillAddUsersList.size() - 1);
        } else {
            // Finds the chip through indexOf, which relies on the member objects' equals; if no
            // entry matches, the strip is left unchanged.
            int index = mWillAddUsersList.indexOf(userInfo);
            if (index != -1) {
                mWillAddUsersList.remove(index);
                if (mWillAddUsersList.size() == 0) {
                    mGroupWillAddMemberAdapter.notifyDataSetChanged();
                    mRvChooseMember.setVisibility(View.GONE);
                } else {
                    mGroupWillAddMemberAdapter.notifyItemRemoved(index);
                }
            }
        }
        refreshConfirmBtnContent();
    }

    /**
     * 修改确定按钮的样式
     */
    private void refreshConfirmBtnContent() {
        // The button's look and clickability follow the strip's size; for example, 3 picked
        // members give the label "确认（3人）" on the active background.
        if (mWillAddUsersList.size() == 0) {
            mTvConfirm.setBackground(getResources().getDrawable(R.drawable.recruit_bg_f5f5f5_4xr40));
            mTvConfirm.setTextColor(getResources().getColor(R.color.color_babcc5));
            mTvConfirm.setText(mConfirmStr);
            mTvConfirm.setClickable(false);
        } else {
            mTvConfirm.setBackground(getResources().getDrawable(R.drawable.recruit_bg_0058ff_4xr40));
            mTvConfirm.setTextColor(getResources().getColor(R.color.white));
            mTvConfirm.setText(mConfirmStr + "（" + mWillAddUsersList.size() + "人）");
            mTvConfirm.setClickable(true);
        }
    }

    @Override
    public void onLoadUserListResponse(ChatGroupColleaguesResult.Data data) {
        // Ends the footer's loading state before the list changes so another load-more can be
        // triggered.
        mGroupAllMembersAdapter.loadMoreComplete();
        if (!ListUtils.isEmpty(data.list)) {
            // Page 0 replaces the list and later pages append; an empty page leaves existing rows
            // untouched.
            if (mPageNum == 0) {
                mAllUsersList.clear();
            }
            mAllUsersList.addAll(data.list);
        }
        mGroupAllMembersAdapter.notifyDataSetChanged();
        // Load-more stays enabled only while the server reports more pages.
        mGroupAllMembersAdapter.setEnableLoadMore(data.hasMore);
    }

    @Override
    public void onLoadUserListError() {
        // The page counter is rolled back here. The next load-more request asks for the failed
        // page again.
        if (mPageNum > 0) {
            mPageNum--;
        }
        // Ends the loading state so the footer can request the same page again.
        mGroupAllMembersAdapter.loadMoreComplete();
    }

    @Override
    public void onUpdateUsersInGroupsResponse(List<IMUserInfo> currentUsersInGroups) {
        //刷新选择的成员为空
        mSelectedIdSet.clear();
        // The strip list, its adapter and the confirm button are reset together so they agree with
        // the cleared id set.
        mWillAddUsersList.clear();
        mGroupWillAddMemberAdapter.notifyDataSetChanged();
        mRvChooseMember.setVisibility(View.GONE);
        refreshConfirmBtnContent();
        //重新设置在群内的联系人
        mMemberInGroupIdSet.clear();
        for (int i = 0; i < currentUsersInGroups.size(); i++) {
            IMUserInfo imUserInfo = currentUsersInGroups.get(i);
            mMemberInGroupIdSet.add(imUserInfo.imId);
        }
        // Re-attaches both sets so the adapter re-renders rows against the refreshed membership.
        mGroupAllMembersAdapter.setGroupIdsAndSelectIdsSet(mMemberInGroupIdSet, mSelectedIdSet);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation, then defers to the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Instrumentation begin and end calls bracket the superclass restart step.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Instrumentation begin and end calls bracket the superclass resume step.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start to the application state monitor before the superclass runs, then
        // marks the start as ended.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the application state monitor before the superclass stop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
