/*
 * Opens a chat screen through a fluent setter chain that ends in start(Context). start waits for
 * IM account binding when needed and logs an open event. It then routes by type: a nonzero
 * conversation type goes to fixed special screens, single chats go to ChatActivityV2, and group
 * chats go to ChatGroupActivity. An unresolved chat type is settled by fetching group info and
 * calling start again. Before one chat screen opens, the latest open instance of the other kind is
 * finished.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.imdata.inter.IIMInfoBindListener;
import com.calrero.recruit.activity.ChatActivityV2;
import com.calrero.recruit.activity.ChatGroupActivity;
import com.calrero.recruit.activity.IMInterestedInMeActivity;
import com.calrero.recruit.activity.IMNewJoinedPersonActivity;
import com.calrero.recruit.activity.LittleSecretaryActivity;
import com.calrero.recruit.activity.ResumeSubscriberActivity;
import com.calrero.recruit.base.ActivityTaskManager;
import com.calrero.recruit.bean.im.ChatGroupInfo;
import com.calrero.recruit.util.manager.ChatGroupInfoManager;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.swift.emchat.message.ChatType;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatOpenHelper {
    /**
     * Only these two values change the type in setChatType(int); any other int leaves the earlier
     * type.
     */
    public static final int CHAT_TYPE_SINGLE = 0;
    public static final int CHAT_TYPE_GROUP = 1;

    private String mToImId;
    private boolean mIsGoToChatList;
    private String mToChatMessage;
    private long mJobId;
    private ChatType mChatType;
    /**
     * 0 means an ordinary chat; any other value routes to toCustomConversation.
     */
    private int mConversationType;

    private String mChatFrom;

    /**
     * Each open uses its own instance, since the async retries in start re-read these fields.
     */
    public static ChatOpenHelper create() {
        return new ChatOpenHelper();
    }

    public ChatOpenHelper setToImId(String mOppositeImId) {
        this.mToImId = mOppositeImId;
        return this;
    }

    public ChatOpenHelper setChatType(int chatType) {
        if (chatType == CHAT_TYPE_SINGLE) {
            mChatType =  ChatType.SINGLE;
        } else if (chatType == CHAT_TYPE_GROUP) {
            mChatType = ChatType.GROUP;
        }
        return this;
    }

    public ChatOpenHelper setChatType(ChatType mChatType) {
        this.mChatType = mChatType;
        return this;
    }

    public ChatOpenHelper setConversationType(int mConversationType) {
        this.mConversationType = mConversationType;
        return this;
    }

    public ChatOpenHelper setJobId(long mJobId) {
        this.mJobId = mJobId;
        return this;
    }

    public ChatOpenHelper setToChatMessage(String mToChatMessage) {
        this.mToChatMessage = mToChatMessage;
        return this;
    }

    public ChatOpenHelper setGoToChatList(boolean isGoToChatList) {
        this.mIsGoToChatList = isGoToChatList;
        return this;
    }

    public ChatOpenHelper setChatFrom(String mChatFrom) {
        this.mChatFrom = mChatFrom;
        return this;
    }

    public void start(final Context context) {
        if (context == null) {
            return;
        }

        // Also used as the user's own id when the group lookup resolves the chat type.
        final String imId = IMInfoManager.getInstance().getImId();

        // 普通会话且尚未绑定IM账号时，等待绑定完成后再打开
        if (TextUtils.isEmpty(imId) && mConversationType == 0) {
            // The listener removes itself and then calls start again whether or not binding
            // succeeded; if the id is still empty, start registers a new listener.
            IMInfoManager.getInstance().addBindListener(new IIMInfoBindListener() {
                @Override
                public void onBind(boolean isSuccess) {
                    IMInfoManager.getInstance().removeBindListener(this);
                    start(context);
                }
            });
            return;
        }

        // Logging is wrapped so a logging failure never stops the chat from opening.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("from", mChatFrom);//聊天所在的界面的名字
            map.put("imid", mToImId);
            // Sent as "1" or "0" depending on the hope-reply flag for the target id.
            map.put("favor_flag", IMTagManager.getManager().getHopeReplyFlag(mToImId)?"1":"0");//是否hope

            if (mChatType != null) {
                map.put("chatType", mChatType.getValue());
            } else {
                map.put("chatType", "未知");
            }
            LPTLogManager.getInstance().sendTlogC(ChatOpenHelper.class.getName(),"",ChatOpenHelper.class.getName(),map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mConversationType != 0) {
            toCustomConversation(context);
        } else {
            if (mChatType == ChatType.SINGLE) {
                // Finishes the latest group chat screen before the single chat opens.
                clearGroupChat();
                Intent intent = new Intent();
                intent.setClass(context, ChatActivityV2.class);
                intent.putExtra("OPPOSITE_IM_ID", mToImId);// 传入对应的IMID作为两人通话的remoteIMid
                // These extras are added only when set (nonzero job, non-null message, true flag),
                // so the receiving screen sees them as absent otherwise.
                if (mJobId != 0) {
                    intent.putExtra("jobId", mJobId);
                }
                if (mToChatMessage != null) {
                    intent.putExtra("toChatMessage", mToChatMessage);
                }
                if (mIsGoToChatList) {
                    // 标识直接从聊天列表跳转到聊天界面 传入一个值
                    intent.putExtra("isGotoChatList", mIsGoToChatList);
                }
                context.startActivity(intent);

                // The transition animation needs an Activity, so other contexts open without it.
                if (context instanceof Activity) {
                    IntentUtil.openActivityAnim((Activity) context);
                }
            } else if (mChatType == ChatType.GROUP) {
                clearChat();
                Intent intent = new Intent(context, ChatGroupActivity.class);
                intent.putExtra("OPPOSITE_IM_ID", mToImId);
                context.startActivity(intent);
                if (context instanceof Activity) {
                    IntentUtil.openActivityAnim((Activity) context);
                }
            } else {
                // With no chat type, a group with a non-empty member list counts as GROUP and
                // anything else as SINGLE. start then runs again, which logs again and now takes
                // one of the branches above.
                ChatGroupInfoManager.getChatGroupInfo(imId, mToImId, new ChatGroupInfoManager.GetChatInfoListener() {
                    @Override
                    public void getComplete(ChatGroupInfo info) {
                        if (info != null && info.memberInfos != null && info.memberInfos.size() != 0) {
                            mChatType = ChatType.GROUP;
                        } else {
                            mChatType = ChatType.SINGLE;
                        }
                        start(context);
                    }
                });
            }
        }
    }

    private void toCustomConversation(Context context) {
        // Only 6, 9, 10, 11 and 12 open anything; other values, in range or not, do nothing.
        if (mConversationType > 0 && mConversationType <= 12) {
            switch (mConversationType) {
                case 12:
                    // Type 12 goes through the scheme handler with a fixed app URI instead of an
                    // explicit activity.
                    Uri uri = Uri.parse("lpre://lp/p/openMSK?s=app");
                    SchemeManager.getInstance().execute(context, uri);
                    break;
                case 9:
                    context.startActivity(new Intent(context, IMInterestedInMeActivity.class));
                    break;
                case 10:
                    context.startActivity(new Intent(context, IMNewJoinedPersonActivity.class));
                    break;
                case 11:
                    context.startActivity(new Intent(context, ResumeSubscriberActivity.class));
                    break;
                case 6:
                    context.startActivity(new Intent(context, LittleSecretaryActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Scans from the end of the activity list and finishes only the first ChatActivityV2 it finds.
     */
    public void clearChat() {
        List<Activity> list = ActivityTaskManager.getInstance().getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (activity instanceof ChatActivityV2) {
                activity.finish();
                break;
            }
        }
    }

    /**
     * Mirror of clearChat for ChatGroupActivity.
     */
    public void clearGroupChat() {
        List<Activity> list = ActivityTaskManager.getInstance().getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (activity instanceof ChatGroupActivity) {
                activity.finish();
                break;
            }
        }
    }
}
