/*
 * Shows the settings screen for one group chat, whose id comes from the launch intent. On create
 * it builds a five-column member grid and asks the presenter for the pinned state and the menu
 * config. The config callback stores the member limit, then loads the group's members and shows or
 * hides each menu row. The member list and the id set are filled by the loader and read by the
 * grid adapter. While the group is within its limit, a placeholder item is kept in the list, and
 * tapping it opens the add-members screen. Clearing history posts an event on the bus; deleting
 * removes the local history before leaving the group.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ChatGroupMoreAdapter;
import com.calrero.recruit.bean.im.ChatGroupInfo;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.event.ClearChatEvent;
import com.calrero.recruit.net.result.IMMenuInfoResult;
import com.calrero.recruit.presenter.ChatGroupMorePresenter;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.manager.ChatGroupInfoManager;
import com.calrero.recruit.view.IChatGroupMoreView;
import com.calrero.recruit.widget.SwitchButton;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMGroupCommonCallback;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 群聊成员设置（更多）
 */
public class ChatGroupMoreActivity extends BaseActivityV2 implements IChatGroupMoreView {

    /**
     * Tracing handle for the instrumentation calls in the lifecycle methods below.
     */
    public NBSTraceUnit _nbs_trace;

    private RecyclerView mRvUser;
    private FrameLayout mFlChatTop;
    private SwitchButton mSbUpChat;
    private TextView mTvClearChatHistory;
    private TextView mTvDeleteGroup;
    private View mViewChatTopDivider;
    private View mViewClearChatDivider;

    private ChatGroupMorePresenter mPresenter;
    private ChatGroupMoreAdapter mChatGroupMoreAdapter;

    /**
     * Group chat id read from the launch intent; it is passed to the presenter, the member loader,
     * the add-members screen and the delete calls.
     */
    private String mOppsiteImId;
    /**
     * Stays 0 until loadConfigInfoResponse sets it, so the first collectData call in initData
     * compares against 0.
     */
    private int mMaxGroupUserNum;// 最大支持数量
    /**
     * Backing list of the grid adapter, so it must be changed in place (clear and addAll) and
     * never replaced; the adapter is notified after each reload.
     */
    private List<IMUserInfo> mUsersList = new ArrayList<>();// 勿忘清空
    /**
     * A single instance is reused, so the contains check in collectData can find it and avoid
     * adding it twice.
     */
    private IMUserInfo mAddPlaceHolderData = new IMUserInfo("ADD");// 占位数据
    /**
     * Rebuilt from the members on each reload and passed to the add-members screen together with
     * the limit.
     */
    private HashSet<String> mUserIdsInGroup = new HashSet<>();// 保存群成员的id

    private static final String OPPOSITE_IM_ID = "OPPOSITE_IM_ID";

    /**
     * 跳转到群成员设置
     * @param context 上下文
     * @param oppsiteImId 群聊id
     */
    public static void turnToActivity(Context context, String oppsiteImId) {
        // Passes the group id under OPPOSITE_IM_ID; initData reads it back with the same key.
        Intent intent = new Intent(context, ChatGroupMoreActivity.class);
        intent.putExtra(OPPOSITE_IM_ID, oppsiteImId);
        context.startActivity(intent);
        // The open animation is applied only when the caller is an Activity, because other Context
        // types cannot run it.
        if (context instanceof Activity) {
            IntentUtil.openActivityAnim((Activity) context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after initData, so the whole setup is
        // measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_chat_group_more);
        // initView must run first: initData uses mRvUser, and the switch listener set here only
        // uses mPresenter once a change happens, after initData has created it.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mRvUser = (RecyclerView) findViewById(R.id.rv_user);
        mFlChatTop = (FrameLayout) findViewById(R.id.fl_chat_top);
        mSbUpChat = (SwitchButton) findViewById(R.id.sb_up_chat);
        mTvClearChatHistory = (TextView) findViewById(R.id.tv_clear_chat_history);
        mTvDeleteGroup = (TextView) findViewById(R.id.tv_delete_group);
        mViewChatTopDivider = findViewById(R.id.view_chat_top_divider);
        mViewClearChatDivider = findViewById(R.id.view_clear_chat_divider);

        // 返回
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The analytics hook is wrapped in a try block that swallows any exception, so a
                // failure there cannot stop the click from being handled.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                ChatGroupMoreActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 清空记录
        mTvClearChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                showClearChatHistoryHint();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 删除并退出群聊
        mTvDeleteGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                showDeleteConversionHint();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 置顶
        mSbUpChat.setOnChangeListener(new SwitchButton.ChangListener() {
            @Override
            public void onChange(View v, boolean isOpen) {
                // The presenter receives the negation of the isOpen value that the switch reports.
                mPresenter.switchTopConnect(!isOpen);
            }
        });
    }

    private void initData() {
        mOppsiteImId = getIntent().getStringExtra(OPPOSITE_IM_ID);//群聊id
        mPresenter = new ChatGroupMorePresenter(this, this);
        // Five members per row.
        mRvUser.setLayoutManager(new GridLayoutManager(this, 5));
        // Run on the empty list while mMaxGroupUserNum is still 0: 0 <= 0, so the grid first shows
        // only the placeholder.
        collectData(mUsersList);
        mChatGroupMoreAdapter = new ChatGroupMoreAdapter(mUsersList);
        mChatGroupMoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on an item whose userName equals "ADD", the same string the
                // placeholder is built with, opens the add-members screen; taps on member items do
                // nothing.
                if (TextUtils.equals(mUsersList.get(position).userName, "ADD")) {
                    // Request code 1001 must match the check in onActivityResult.
                    ChatGroupAddMembersActivity.turnToActivity(ChatGroupMoreActivity.this, 1001, mOppsiteImId, mUserIdsInGroup, mMaxGroupUserNum);
                }
            }
        });
        mRvUser.setAdapter(mChatGroupMoreAdapter);
        mPresenter.currentChatIsTop(mOppsiteImId);
        // Members load only after this config arrives, because the config supplies the limit that
        // collectData needs.
        mPresenter.getConfigInfo(mOppsiteImId);
    }

    @Override
    public void onChatIsTopResponse(boolean isTop) {
        mSbUpChat.setChange(isTop);
    }

    @Override
    public void loadConfigInfoResponse(IMMenuInfoResult.Data data) {
        // A null config stops here: no members are fetched and the menu rows keep their layout
        // visibility.
        if (data == null) {
            return;
        }
        // Stored before getChatGroupInfo, so the member reload is checked against the real limit.
        mMaxGroupUserNum = data.maxGroupNum;
        getChatGroupInfo();
        if (data.topItem != null) {
            // A row is shown only when its show flag is exactly "1"; any other value or a missing
            // item hides the row and its divider.
            mFlChatTop.setVisibility(TextUtils.equals(data.topItem.show, "1") ? View.VISIBLE : View.GONE);
            mViewChatTopDivider.setVisibility(TextUtils.equals(data.topItem.show, "1") ? View.VISIBLE : View.GONE);
        } else {
            mFlChatTop.setVisibility(View.GONE);
            mViewChatTopDivider.setVisibility(View.GONE);
        }
        if (data.clearChatItem != null) {
            mTvClearChatHistory.setVisibility(TextUtils.equals(data.clearChatItem.show, "1") ? View.VISIBLE : View.GONE);
            mViewClearChatDivider.setVisibility(TextUtils.equals(data.clearChatItem.show, "1") ? View.VISIBLE : View.GONE);
        } else {
            mTvClearChatHistory.setVisibility(View.GONE);
            mViewClearChatDivider.setVisibility(View.GONE);
        }
        if (data.deleteContactItem != null) {
            // The delete row has no divider to toggle.
            mTvDeleteGroup.setVisibility(TextUtils.equals(data.deleteContactItem.show, "1") ? View.VISIBLE : View.GONE);
        } else {
            mTvDeleteGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the add-members screen (request 1001) closes this screen.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // 邀请新成员成功后关闭该界面
            ChatGroupMoreActivity.this.finish();
        }
    }

    /**
     * 清空聊天记录提示框
     */
    private void showClearChatHistoryHint() {
        new BaseTwoButtonDialog(getActivity())
                .setContent("\u786e\u5b9a\u6e05\u7a7a\u804a\u5929\u8bb0\u5f55\uff1f")
                .setLeft("\u53d6\u6d88")
                .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setRight("\u786e\u5b9a")
                .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // Clearing is not done here; the event is posted, and any subscriber that
                        // receives it does the clearing.
                        EventBus.getDefault().post(new ClearChatEvent());
                    }
                })
                .show("0");
    }

    /**
     * 删除并退出群聊提示框
     */
    private void showDeleteConversionHint() {
        new BaseTwoButtonDialog(getActivity())
                .setContent("\u786e\u8ba4\u5220\u9664\u804a\u5929\u8bb0\u5f55\u5e76\u9000\u51fa\u7fa4\u804a\u5417")
                .setLeft("\u53d6\u6d88")
                .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setRight("\u786e\u5b9a")
                .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // Dismisses the dialog before starting the delete.
                        deleteConversion();
                    }
                })
                .show("1");
    }

    /**
     * 删除并退出群聊
     */
    private void deleteConversion() {
        // 先删除本地的聊天记录
        LPChat.getInstance().deleteConversationFromLocal(IMInfoManager.getInstance().getImId(), mOppsiteImId, true);
        // 再将自己从群聊中移除
        LPChat.getInstance().quitGroupConversation(IMInfoManager.getInstance().getImId(), mOppsiteImId, new LPEMGroupCommonCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult response) {
                // Only a successful quit closes the screen; the exception callback leaves it open.
                ChatGroupMoreActivity.this.finish();
            }

            @Override
            public void onException(LPEMException e) {

            }
        });
    }

    /**
     * 获取群聊数据
     */
    private void getChatGroupInfo() {
        ChatGroupInfoManager.getChatGroupInfo(IMInfoManager.getInstance().getImId(), mOppsiteImId, new ChatGroupInfoManager.GetChatInfoListener() {
            @Override
            public void getComplete(ChatGroupInfo chatGroupInfo) {
                // On a null result the old list and id set are kept, and only the placeholder
                // check and the refresh below run.
                if (chatGroupInfo != null) {
                    mUsersList.clear();
                    // The clear above also removes the placeholder, so the id set built next holds
                    // only real member ids.
                    mUsersList.addAll(chatGroupInfo.memberInfos);
                    mUserIdsInGroup.clear();
                    for (IMUserInfo userInfo : mUsersList) {
                        mUserIdsInGroup.add(userInfo.imId);
                    }
                }
                // Adds the placeholder back after a reload if the group is within its limit.
                collectData(mUsersList);
                // The full refresh is needed because the adapter shares mUsersList, which was
                // changed in place.
                mChatGroupMoreAdapter.notifyDataSetChanged();
            }
        });
    }

    private void collectData(List<IMUserInfo> users) {
        /**
         * 1、判断当前群成员是否已经达到支持最大数量
         * 2、未达到就判断集合中是否有加号，若没有就插入
         */
        if (users.size() <= mMaxGroupUserNum && !users.contains(mAddPlaceHolderData)) {
            users.add(mAddPlaceHolderData);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Only records the key event; handling is left to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the super call with begin and end instrumentation calls.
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
        // Reports the start to the state monitor before super.onStart and records its end
        // afterward.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
