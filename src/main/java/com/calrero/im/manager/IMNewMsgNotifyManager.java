/*
 * Shows an in-app banner over the top activity when an incoming IM message arrives, unless the
 * user has the recruit role. whenReceiveNewMsg filters the message and then gets the other party's
 * profile, from userInfoCacheMap or through IMModel.getUserIMInfo. renderNotificationUI then
 * inflates a NewMsgNotificationLayout for the activity's decor view and fills it. needShow runs
 * both before the lookup and again at render time, because the network reply can arrive after the
 * user has moved to another page. A banner is marked with a tag under R.id.llNotificationWrapper,
 * and hasAimView looks for that tag so a second banner is not added while one is present.
 */
package com.calrero.im.manager;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.param.IMUserInfoParam;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.provider.manager.CompanyProviderManager;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.provider.manager.RoleProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TimeUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.im.R;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.application.IMApplication;
import com.calrero.im.interview.activity.OnlineInterviewActivity;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.net.result.IMUserInfoResult;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.NewMsgNotificationLayout;
import com.calrero.live.activity.LiveActivity;
import com.calrero.safe.alert.SafeWebViewActivity;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.bradazo.ImageCaptureActivity;
import com.bradazo.PhotoPickerActivity;
import com.bradazo.camera.CameraActivity;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMNewMsgNotifyManager {
    private static IMNewMsgNotifyManager instance = new IMNewMsgNotifyManager();
    /**
     * Profiles keyed by the other party's IM id. Entries come only from successful lookups and are
     * never removed here, so one fetch serves every later message from that party.
     */
    private Map<String, IMUserInfoBean> userInfoCacheMap = new HashMap<>();
    private IMModel imModel;

    private IMNewMsgNotifyManager() {
        imModel = new IMModel();
    }

    public static IMNewMsgNotifyManager getInstance() {
        return instance;
    }

    /**
     * imId is the account the message was received for; a banner is considered only when it equals
     * the client's current IM id. The early returns come first, in order: recruit role, null
     * message, a message this user sent, and an empty current id.
     */
    public void whenReceiveNewMsg(String imId, final EMMessage emMessage) {
        boolean isRecruit = RoleProviderManager.getInstance().isRecruitRole();
        if (isRecruit) {
            return;
        }

        if (emMessage == null) {
            return;
        }

        //是自己发的消息
        if (EMMessage.Direct.SEND == emMessage.getDirection()) {
            return;
        }

        String currentImid = IM.getClient().IMID();
        if (TextUtils.isEmpty(currentImid)) {
            return;
        }

        if (BaseUtils.equals(imId, currentImid)) {
            // First visibility check, made before any network request; renderNotificationUI
            // repeats it.
            if (!needShow(emMessage)) {
                return;
            }

            // On a cache miss each message starts its own request, so two messages that arrive
            // before the first reply fetch twice, and the later reply overwrites the cached entry.
            final String otherImId = emMessage.getToImId();
            IMUserInfoBean userInfoBean = userInfoCacheMap.get(otherImId);
            if (userInfoBean != null) {
                renderNotificationUI(userInfoBean, emMessage);
            } else {
                IMUserInfoParam param = new IMUserInfoParam(otherImId);
                imModel.getUserIMInfo(param, new RequestCallbackAdapter<IMUserInfoResult>() {
                    @Override
                    public void onResponse(IMUserInfoResult response) {
                        super.onResponse(response);
                        if (ApplyProviderManager.getInstance()
                                .filterResult(IMApplication.getInstance().getGlobalContext(),
                                        response)) {
                            // Null data, an empty user list or a null first user shows nothing and
                            // caches nothing; only the first user in the reply is used.
                            if (response.data != null) {
                                if (ListUtils.isEmpty(response.data.users)) {
                                    return;
                                }

                                IMUserInfoBean userInfoBean = response.data.users.get(0);
                                if (userInfoBean == null) {
                                    return;
                                }

                                userInfoCacheMap.put(otherImId, userInfoBean);

                                // May run long after the message arrived; the needShow check
                                // inside renderNotificationUI guards against the page having
                                // changed meanwhile.
                                renderNotificationUI(userInfoBean, emMessage);
                            }
                        }
                    }
                });
            }
        }
    }

    private void renderNotificationUI(IMUserInfoBean userInfoBean, final EMMessage emMessage) {
        if (userInfoBean == null || emMessage == null) {
            return;
        }

        if (!needShow(emMessage)) {
            return;
        }

        // The top activity is read again here rather than passed in, so the banner targets
        // whatever page is on top at render time.
        Activity currentTopActivity = getCurrentActivity();
        ViewGroup topViewGroup = getViewParent(currentTopActivity);
        if (topViewGroup == null) {
            return;
        }

        // Inflated with attachToRoot false, so this call does not add the view to the decor view.
        View rootView = LayoutInflater.from(topViewGroup.getContext())
                .inflate(R.layout.im_layout_notification_new_msg, topViewGroup, false);
        // hasAimView finds a shown banner by this tag; without it, later messages would not see
        // this banner and could add more.
        rootView.setTag(R.id.llNotificationWrapper, emMessage.getToImId()); // 用于识别已显示的通知

        final NewMsgNotificationLayout notificationLayout = (NewMsgNotificationLayout) rootView.findViewById(R.id.llNotification);

        // 获取会话未读数
        IM.getClient().getConversation(emMessage.getToImId(), new LPEMConversationCallback() {
            @Override
            public void onConversation(EMConversation conversation) {
                notificationLayout.renderUnreadCount(conversation.getUnreadCount());
            }
        });

        notificationLayout.setParent(topViewGroup)
                .setEMMessage(emMessage)
                .setBackground()
                .renderAvatar(BaseUrlConstants.IMG_DOMAIN_MIDDLE + userInfoBean.userIcon)
                .renderGender(userInfoBean.gender)
                .renderName(userInfoBean.userName)
                .renderMiddleText(userInfoBean.userTag)
                .renderTime(TimeUtils.formatConversationListTime(emMessage.getMsgTime()))
                .renderMsg(IMUtils.getMessageDigest(emMessage, userInfoBean.userName))
                .setClickLayoutListener(new NewMsgNotificationLayout.OnClickLayoutListener() {
                    @Override
                    public void onClick(View view) {
                        // The analytics call sits in a try with an empty catch, so any exception
                        // it throws cannot stop the chat from opening. Tapping the banner opens
                        // the chat with the other party given by getToImId.
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                        }
                        SchemeUtils.startChatActivity(emMessage.getToImId());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .playEnterAnim();
    }

    /**
     * Returns false when the app is in the background, or when the top activity fails
     * BaseUtils.isActivitySafe. It also returns false when the activity is filtered by
     * ActivityBlackListUtils, when ResumeProviderManager reports a banner, or when the decor view
     * already holds a tagged child.
     */
    private boolean needShow(final EMMessage emMessage) {
        if (LPActivityStackManager.getInstance().isAppOnBackground()) {
            return false;
        }

        final Activity activity = getCurrentActivity();
        if (!isActivitySafe(activity)) {
            return false;
        }

        // 黑名单过滤
        ActivityBlackListUtils blackListUtils = new ActivityBlackListUtils();
        if (blackListUtils.isNeedFilter(activity, emMessage)) {
            return false;
        }

        if (ResumeProviderManager.getInstance().hasNewMsgNotificationView()) {
            return false;
        }

        // Only the direct children of the decor view are scanned, so a banner is found only if it
        // sits directly under the decor view.
        ViewGroup currentTopViewGroup = getViewParent(activity);
        return !hasAimView(currentTopViewGroup);
    }

    private Activity getCurrentActivity() {
        return LPActivityStackManager.getInstance().getTopActivity();
    }

    private boolean isActivitySafe(Activity activity) {
        return BaseUtils.isActivitySafe(activity);
    }

    /**
     * Returns null for an activity that fails the safety check, and callers treat null as nowhere
     * to show.
     */
    private ViewGroup getViewParent(Activity activity) {
        if (!BaseUtils.isActivitySafe(activity)) {
            return null;
        }

        return (ViewGroup) activity.getWindow().getDecorView();
    }

    private boolean hasAimView(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return false;
        }

        View aimView = null;
        int childCount = viewGroup.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child != null && child.getTag(R.id.llNotificationWrapper) != null) {
                aimView = child;
                break;
            }
        }

        return aimView != null;
    }

    /**
     * Applies the same tag scan as needShow to the current top activity's decor view.
     */
    public boolean hasNewMsgNotificationView() {
        ViewGroup currentViewGroup = getViewParent(getCurrentActivity());
        return hasAimView(currentViewGroup);
    }

    /**
     * A new instance is built on each needShow call, so values such as the company video page name
     * are read fresh every time.
     */
    private static class ActivityBlackListUtils {
        private List<String> activityNameList = new ArrayList<String>();

        /**
         * Entries are simple class names, so any activity whose simple name matches an entry is
         * filtered, whatever package it comes from.
         */
        public ActivityBlackListUtils() {
            activityNameList.add(OnlineInterviewActivity.class.getSimpleName());
            activityNameList.add(CompanyProviderManager.getInstance().getCompanyVideoPageName());

            // 相册
            activityNameList.add(PhotoPickerActivity.class.getSimpleName());
            activityNameList.add(ImageCaptureActivity.class.getSimpleName());

            // SafeWebViewActivity
            activityNameList.add(SafeWebViewActivity.class.getSimpleName());

            // 拍照
            activityNameList.add(CameraActivity.class.getSimpleName());
            activityNameList.add(com.calrero.widget.camera.CameraActivity.class.getSimpleName());
        }

        /**
         * Filters a null activity, the chat screen already open with the same other party, and
         * LiveActivity in landscape. It also filters any activity whose simple name is in the
         * list. For example, a ChatActivity with a different person is not filtered unless its
         * simple name is listed.
         */
        public boolean isNeedFilter(Activity filterActivity, EMMessage emMessage) {
            if (filterActivity == null) {
                return true;
            }

            // 当前界面是与此人的聊天界面，则过滤此人消息
            if (filterActivity instanceof ChatActivity) {
                ChatActivity chatActivity = (ChatActivity) filterActivity;
                String currentChatImId = chatActivity.getToImId();
                String toImId = emMessage.getToImId();
                if (BaseUtils.equals(currentChatImId, toImId)) {
                    return true;
                }
            } else if (filterActivity instanceof LiveActivity) {
                // A LiveActivity in portrait is not filtered here; it falls through to the
                // name-list check.
                if (filterActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return true;
                }
            }

            return activityNameList.contains(filterActivity.getClass().getSimpleName());
        }
    }
}
