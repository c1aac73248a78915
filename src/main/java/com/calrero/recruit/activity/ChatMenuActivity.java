/*
 * Shows the settings menu for one IM conversation, identified by the other party's IM id passed in
 * the launching intent. onCreate builds the views and asks ChatMenuPresenter for the menu info.
 * The presenter hands the result to loadComplete, which stores it in mData and reveals only the
 * rows whose item is present with show equal to "1". Click handlers then act on mData and on the
 * LPChat conversation: open the peer's resume, pin or unpin the chat, clear its history through
 * ClearChatEvent, toggle the blacklist over ENet, delete the conversation, share a resume or open
 * greeting settings. Several handlers read mData fields directly, so they need loadComplete to
 * have run first.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.NewShareInfo;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.UserSimpleInfo;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.event.ClearChatEvent;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.net.param.BlackListParam;
import com.calrero.recruit.net.result.IMMenuInfoResult;
import com.calrero.recruit.presenter.ChatMenuPresenter;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ChatMenuView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.dialog.LPRDialog;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

public class ChatMenuActivity extends BaseActivityV2 implements IResumeViewModelHolder, ChatMenuView {
    /**
     * Intent extra key under which startActivity stores the other party's IM id and initData reads
     * it back.
     */
    private static final String OPPOSITE_IMID = "OPPOSITE_IMID";
    public NBSTraceUnit _nbs_trace;

    /**
     * Launch helper. The id passed here becomes mOppsiteImId, which keys the presenter request and
     * every LPChat call made from this screen.
     */
    public static void startActivity(Activity activity, String oppsiteImId) {
        Intent intent = new Intent(activity, ChatMenuActivity.class);
        intent.putExtra(OPPOSITE_IMID, oppsiteImId);
        activity.startActivity(intent);
    }

    private View mVUserParent;
    private ImageView mVUserIco;
    private TextView mVUserName;
    private TextView mVUserPosition;

    private FrameLayout mVTopConnect;
    private ImageView mVTopConnectButton;

    private View mVShare;
    private TextView mChatWordTv;
    private TextView mVDeleteChat;

    private View mVBlackMenuLine;
    private FrameLayout mVBlackMenu;
    private TextView mVBlackMenuHint;
    private ImageView mVBlackMenuButton;

    private TextView mVDeleteConversion;
    /**
     * Menu info delivered by loadComplete and null until then. switchBackMenu also changes its
     * blacklist flag in place, so this object tracks the current blacklist state.
     */
    private IMMenuInfoResult.Data mData;
    /**
     * Tag from RecruitResumeManager for this screen's resume model. It is returned by modelTag,
     * passed to ResumeManager when a resume is opened, and removed again in onDestroy.
     */
    private int mResumeViewModelTag;
    private String mOppsiteImId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end,
        // so it spans the whole creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_chat_menu);
        mResumeViewModelTag = RecruitResumeManager.getInstance().getResumeTag();
        // Views are looked up before initData because the presenter's answer arrives in
        // loadComplete, which changes their visibility and content.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        mOppsiteImId = getIntent().getStringExtra(OPPOSITE_IMID);
        // The activity is passed twice, once as the host and once as the ChatMenuView that
        // receives loadComplete.
        new ChatMenuPresenter(this, this).getInfo(mOppsiteImId);
    }

    private void initView() {
        mVUserParent = findViewById(R.id.user_parent);
        mVUserIco = findViewById(R.id.user_ico);
        mVUserName = findViewById(R.id.user_name);
        mVUserPosition = findViewById(R.id.user_position);
        mVTopConnect = findViewById(R.id.top_connect);
        mVTopConnectButton = findViewById(R.id.top_connect_button);
        mVShare = findViewById(R.id.share_to_friend);
        mChatWordTv = findViewById(R.id.tv_chat_word);
        mVDeleteChat = findViewById(R.id.delete_chat);
        mVBlackMenuLine = findViewById(R.id.black_menu_line);
        mVBlackMenu = findViewById(R.id.black_menu);
        mVBlackMenuHint = findViewById(R.id.black_menu_hint);
        mVBlackMenuButton = findViewById(R.id.black_menu_switch_button);
        mVDeleteConversion = findViewById(R.id.delete_conversion);

        mVUserParent.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 查看简历
                ArrayList<ResumeCardBean> resumeCardBeanArrayList = new ArrayList<>();
                // A one-card list opens the resume viewer at index 0 with only this peer's resume.
                // The user id comes from mData.userItem, and loadComplete shows this row only when
                // userItem is non-null.
                ResumeCardBean resumeCardBean = new ResumeCardBean();
                String refer = "6";
                resumeCardBean.refer = refer;
                resumeCardBean.param.usercId = mData.userItem.userId;
                resumeCardBean.param.viewScene = "3";

                resumeCardBeanArrayList.add(resumeCardBean);

                // Tagging the builder with modelTag() ties the opened resume to the model
                // registered under this activity's tag, which onDestroy later removes.
                ResumeManager resumeManager = new ResumeManager.Builder().tag(modelTag())
                        .index(0)
                        .addAll(resumeCardBeanArrayList)
                        .pageStatus(3)
                        .build();
                resumeManager.toResume(getActivity());
            }
        });
        mVTopConnectButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switchTopConnect();
            }
        });
        mVDeleteChat.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With a user item the user first confirms in a dialog that shows the peer's name.
                // Without one, ClearChatEvent is posted at once. Either way this screen only posts
                // the event; the clearing itself is done by the event's subscribers.
                if (mData.userItem != null) {
                    showDeleteHint();
                } else {
                    EventBus.getDefault().post(new ClearChatEvent());
                }
            }
        });
        mVBlackMenuButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switchBackMenu();
            }
        });
        mVDeleteConversion.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showDeleteConversionHint();
            }
        });
        mVShare.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showShare();
            }
        });
        mChatWordTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(getActivity(), SayHelloSettingActivity.class));
            }
        });
    }

    @Override
    public int modelTag() {
        return mResumeViewModelTag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the resume model registered under this activity's tag once the screen is
        // destroyed.
        RecruitResumeManager.getInstance().removeResumeModelAction(mResumeViewModelTag);
    }

    private void showShare() {
        // Both checks make sharing do nothing until menu data with a forwardResume item has
        // arrived.
        if (mData == null) return;
        if (mData.forwardResume == null) return;
        NewShareInfo newShareInfo = new NewShareInfo(mData.forwardResume.oppositeUserId, mData.forwardResume.resumeId);
        RecruitResumeManager.getInstance().startOtherResumeShare(newShareInfo);
    }

    private void showDeleteConversionHint() {
        // Confirmation dialog. Only the right button goes on to deleteConversion; the left one
        // just dismisses.
        new BaseTwoButtonDialog(getActivity())
                .setContent("将对方从消息列表删除，同时删除聊天记录")
                .setLeft("取消")
                .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setRight("确定")
                .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        deleteConversion();
                    }
                }).show("1");
    }

    private void deleteConversion() {
        // The local conversation is deleted before the server call returns, so it is gone locally
        // even if the server delete fails. In that case onFailed shows the error message and this
        // screen stays open.
        LPChat.getInstance().deleteConversationFromLocal(IMInfoManager.getInstance().getImId(), mOppsiteImId, true);
        LPChat.getInstance().deleteConversationFromServer(IMInfoManager.getInstance().getImId(), mOppsiteImId, new LPEMCommonCallback() {
            @Override
            public void onSuccess() {
                // Scans the app's open activities for the chat screen. If several ChatActivityV2
                // instances are open, the last one in list order is kept. This menu finishes
                // first, and then that chat screen.
                Activity chatActivity = null;
                for (Activity activity : RecruitApplication.getActivityList()) {
                    if (activity instanceof ChatActivityV2) {
                        chatActivity = activity;
                    }
                }
                finish();
                if (chatActivity != null) {
                    chatActivity.finish();
                }
            }

            @Override
            public void onFailed(LPEMException e) {
                // The error is shown only when the exception carries a non-empty message;
                // otherwise the failure is silent.
                String message = e.getMsg();
                if (!TextUtils.isEmpty(message)) {
                    LPToast.normal(message);
                }
            }
        });
    }

    private void switchBackMenu() {
        // No blacklist request is made until the menu data has both a user item and a blacklist
        // item.
        if (mData.userItem == null) return;
        if (mData.blackListItem == null) return;

        // The current flag picks the endpoint: remove when already blacklisted, add otherwise. The
        // flag and the switch icon change only in onSuccess, so a failed request leaves both as
        // they were.
        if (mData.blackListItem.inBlackList) {
            new ENet<BaseResult>(getActivity())
                    .param(new BlackListParam(mData.userItem.userId))
                    .url("/api/com.calrero.im.contact.remove-user-black")
                    .doRequest(new INet.RequestCallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult) {
                            // Keeps the flag in step with the server so that the next tap calls
                            // the opposite endpoint. The closed icon means the peer is not
                            // blacklisted.
                            mData.blackListItem.inBlackList = false;
                            mVBlackMenuButton.setImageResource(R.drawable.recruit_switch_button_close);
                        }
                    });
        } else {
            new ENet<BaseResult>(getActivity())
                    .param(new BlackListParam(mData.userItem.userId))
                    .url("/api/com.calrero.im.contact.add-user-black")
                    .doRequest(new INet.RequestCallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult) {
                            // Marks the peer as blacklisted and shows the open icon, matching how
                            // loadComplete draws the same state.
                            mData.blackListItem.inBlackList = true;
                            mVBlackMenuButton.setImageResource(R.drawable.recruit_switch_button_open);
                        }
                    });
        }
    }

    private void showDeleteHint() {
        // If the server sent no name, the cached simple info for the IM id is used instead. If
        // that lookup also returns null, the dialog text is built from whatever the name already
        // holds.
        String name = mData.userItem.name;
        if (TextUtils.isEmpty(name)) {
            UserSimpleInfo simpleInfo = LPUtilities.getUserSimpleByImid(mOppsiteImId);
            if (simpleInfo != null) {
                name = simpleInfo.name;
            }
        }
        new BaseTwoButtonDialog(getActivity())
                .setContent("确定清空与" + name + "的聊天记录？")
                .setLeft("取消")
                .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setRight("确定")
                .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // Confirming posts ClearChatEvent, the same event the no-user branch of
                        // the click handler posts without asking.
                        EventBus.getDefault().post(new ClearChatEvent());
                    }
                }).show("0");
    }

    /**
     * Changes only the switch icon: open for pinned, closed for not pinned. The pin state itself
     * lives in the LPChat conversation.
     */
    private void switchTopConversation(boolean isTop) {
        mVTopConnectButton.setImageResource(isTop ? R.drawable.recruit_switch_button_open : R.drawable.recruit_switch_button_close);
    }

    private void switchTopConnect() {

        // The conversation is read fresh on each tap, so the decision follows its current topTime.
        // A topTime of 0 means not pinned, and any other value means pinned.
        LPChat.getInstance().getConversation(IMInfoManager.getInstance().getImId(), mOppsiteImId, new LPEMConversationCallback() {
            @Override
            public void onConversation(EMConversation emConversation) {
                // Saved before any request so that a failed unpin can restore the original pin
                // time.
                final long lastTopTime = emConversation.getTopTime();
                if (emConversation.getTopTime() == 0) {
                    // The loading overlay is shown before each pin or unpin request, and each
                    // success and failure branch removes it.
                    Loading.getInstance().loading(ChatMenuActivity.this, null);
                    LPChat.getInstance().addTopConversation(emConversation.getImId(), emConversation.getToImId(), new LPEMCommonCallback() {
                        @Override
                        public void onSuccess() {
                            // On success the pin time is set to now and the conversation is
                            // written back through updateConversations, so the stored copy carries
                            // the new pin time before the icon flips.
                            emConversation.setTopTime(System.currentTimeMillis());
                            List<EMConversation> value = new ArrayList<>();
                            value.add(emConversation);
                            LPChat.getInstance().updateConversations(emConversation.getImId(), value);
                            Loading.getInstance().remove();
                            switchTopConversation(true);
                        }

                        @Override
                        public void onFailed(LPEMException e) {
                            // A failed pin resets topTime to 0 and writes it back, so the stored
                            // conversation ends up unpinned and the icon is left unchanged.
                            emConversation.setTopTime(0);
                            List<EMConversation> value = new ArrayList<>();
                            value.add(emConversation);
                            LPChat.getInstance().updateConversations(emConversation.getImId(), value);
                            Loading.getInstance().remove();
                            // One specific business code is shown in a dialog with the server's
                            // message and a single acknowledge button. Any other error becomes a
                            // toast, and only when a message is present.
                            if (TextUtils.equals(e.getBizCode(), "102464500")) {
                                new LPRDialog.Builder()
                                        .content(e.getMsg())
                                        .primary("我知道了", null)
                                        .build(ChatMenuActivity.this)
                                        .show();
                            } else {
                                String message = e.getMsg();
                                if (!TextUtils.isEmpty(message)) {
                                    LPToast.normal(message);
                                }
                            }
                        }
                    });
                } else {
                    Loading.getInstance().loading(ChatMenuActivity.this, null);
                    LPChat.getInstance().deleteTopConversation(emConversation.getImId(), emConversation.getToImId(), new LPEMCommonCallback() {
                        @Override
                        public void onSuccess() {
                            // A successful unpin stores topTime 0 through updateConversations and
                            // then switches the icon to closed.
                            emConversation.setTopTime(0);
                            List<EMConversation> value = new ArrayList<>();
                            value.add(emConversation);
                            LPChat.getInstance().updateConversations(emConversation.getImId(), value);
                            Loading.getInstance().remove();
                            switchTopConversation(false);
                        }

                        @Override
                        public void onFailed(LPEMException e) {
                            // A failed unpin puts back the time captured before the request, so
                            // the conversation keeps its original pin time rather than a new one.
                            emConversation.setTopTime(lastTopTime);
                            List<EMConversation> value = new ArrayList<>();
                            value.add(emConversation);
                            LPChat.getInstance().updateConversations(emConversation.getImId(), value);
                            Loading.getInstance().remove();
                            String message = e.getMsg();
                            if (!TextUtils.isEmpty(message)) {
                                LPToast.normal(message);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void loadComplete(IMMenuInfoResult.Data data) {
        this.mData = data;
        if (data == null) return;
        if (data.userItem != null && "1".equals(data.userItem.show)) {
            mVUserParent.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, data.userItem.photo)).into(mVUserIco);
            mVUserName.setText(data.userItem.name);
            mVUserPosition.setText(data.userItem.job);
        }
        if (data.topItem != null && "1".equals(data.topItem.show)) {
            mVTopConnect.setVisibility(View.VISIBLE);
            // The pin switch reflects the local conversation's topTime rather than anything in the
            // menu data. A non-zero topTime draws it as on.
            LPChat.getInstance().getConversation(IMInfoManager.getInstance().getImId(), mOppsiteImId, new LPEMConversationCallback() {
                @Override
                public void onConversation(EMConversation conversation) {
                    switchTopConversation(conversation.getTopTime() == 0 ? false : true);
                }
            });

        }
        if (data.clearChatItem != null && "1".equals(data.clearChatItem.show)) {
            mVDeleteChat.setVisibility(View.VISIBLE);
        }
        if (data.blackListItem != null && "1".equals(data.blackListItem.show)) {
            mVBlackMenu.setVisibility(View.VISIBLE);
            mVBlackMenuHint.setVisibility(View.VISIBLE);
            // The blacklist icon starts from the server flag: open when the peer is blacklisted,
            // closed otherwise.
            if (data.blackListItem.inBlackList) {
                mVBlackMenuButton.setImageResource(R.drawable.recruit_switch_button_open);
            } else {
                mVBlackMenuButton.setImageResource(R.drawable.recruit_switch_button_close);
            }

        }
        if (data.deleteContactItem != null && "1".equals(data.deleteContactItem.show)) {
            mVDeleteConversion.setVisibility(View.VISIBLE);
        }
        // The divider shows only when both the blacklist row and the clear-chat row are visible.
        // It has to run after the blocks above have set those two visibilities.
        if (mVBlackMenu.getVisibility() == View.VISIBLE && mVDeleteChat.getVisibility() == View.VISIBLE) {
            mVBlackMenuLine.setVisibility(View.VISIBLE);
        }

        // mData is the same object as data at this point. The share and greeting rows follow the
        // same show equal to "1" rule as the rows above.
        if (mData.forwardResume != null && "1".equals(mData.forwardResume.show)) {
            mVShare.setVisibility(View.VISIBLE);
        }

        if (mData.sayHiItem != null && "1".equals(mData.sayHiItem.show)) {
            mChatWordTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public LifecycleOwner modelHolder() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to NBS, then keeps the normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The NBS begin and end hooks wrap the super call so the restart is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // The NBS begin and end hooks wrap super.onResume so the resume is measured.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start is reported to the NBS state monitor before super.onStart, and the start-end
        // hook runs after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported to the NBS state monitor before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
