/*
 * Shows incoming chat messages as a banner in an overlay window on top of the current activity.
 * postMessage queues a message and signals the handler. The handler then takes the newest queued
 * message and fetches its conversation asynchronously. It turns that into a summary and either
 * refreshes the banner already on screen or inflates, adds and slides in a new one. The banner
 * hides after a six-second timeout, on an upward swipe, or on a tap that opens the chat. Hiding
 * slides it up, removes it and clears the queue; isShow and shouldShow are shared by all these
 * paths.
 */
package com.calrero.recruit.util.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.ChatVideoActivity;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.LetterItemFormatFactory;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.push.PushWindowManager;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.widget.circleview.CircleImageView;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.LinkedList;

import org.json.JSONObject;

public class IMMsgPushManager {
    /**
     * Single shared instance created by init and dropped by reset; getManager returns null before
     * init or after reset, so callers must check it.
     */
    private static IMMsgPushManager mManager;
    /**
     * The banner currently added to the window, or null when none exists; set in setViewInfo and
     * cleared only after the hide animation in removeView.
     */
    private View mView;
    /**
     * Kept from the add so that updateView and removeView work on the same window manager and
     * layout params as the banner was added with.
     */
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private final int MAX_MSG_SIZE = 2;
    /**
     * Handler message codes: MSG_NEXT asks to show the newest queued message, MSG_RESET hides the
     * banner; TIMEOUT is the auto-hide delay, 6 * 1000 = 6000 ms.
     */
    private final int MSG_NEXT = 4;
    private final int MSG_RESET = 8;
    private final int TIMEOUT = 6 * 1000;

    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * constructs the manager; all show and hide steps run there.
     */
    private final MyHandler mHandler = new MyHandler();
    /**
     * Pending messages; every access to it is wrapped in a lock on the list itself, because
     * postMessage may be called from other threads.
     */
    private final LinkedList<EMMessage> mMsgList = new LinkedList<>();
    /**
     * isShow is true from the moment a banner is being added until it is detached or removed;
     * shouldShow gates tap, swipe and avatar loading and is cleared on the first dismissal.
     */
    private boolean isShow;
    private boolean shouldShow;

    public IMMsgPushManager() {

    }

    /**
     * Creates the instance only once; repeated calls keep the existing one and its queue.
     */
    public static void init() {
        if (mManager == null) {
            mManager = new IMMsgPushManager();
        }
    }

    /**
     * Drops only the shared reference; a banner on screen and pending handler messages are left as
     * they are.
     */
    public static void reset() {
        mManager = null;
    }

    public static IMMsgPushManager getManager() {
        return mManager;
    }

    /**
     * Null is ignored. Each post sends one MSG_NEXT, and each handling pass shows whichever
     * message is last at that moment, so several quick posts render the newest one several times.
     */
    public void postMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        synchronized (mMsgList) {
            mMsgList.addLast(message);
        }
        mHandler.sendEmptyMessage(MSG_NEXT);
    }

    @Nullable
    private EMMessage currentMessage() {
        // The size check outside the lock is a quick exit; it is repeated inside the lock because
        // the list may change in between. The newest message is returned but not removed, since
        // only removeView empties the list.
        if (mMsgList == null || mMsgList.size() == 0) {
            return null;
        }
        synchronized (mMsgList) {
            EMMessage message = null;
            if (mMsgList.size() > 0) {
                message = mMsgList.getLast();
            }
            return message;
        }
    }

    /**
     * MSG_RESET is the timeout path and hides the banner; MSG_NEXT shows the newest queued message
     * if there is one; other codes do nothing.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (MSG_RESET == msg.what) {
                removeView();
            } else if (MSG_NEXT == msg.what) {
                EMMessage message = currentMessage();
                if (message != null) {
                    showNewPush(message);
                }
            }
        }
    }

    /**
     * Both this method and getUnRead only forward the message to getUserSimpleInfo.
     */
    private void showNewPush(EMMessage message) {
        getUnRead(message);
    }

    private void getUnRead(EMMessage message) {
        getUserSimpleInfo(message);
    }

    /**
     * Looks up the conversation between the own IM id and the message's getToImId; the callback
     * may arrive later, and its result goes to setViewInfo.
     */
    private void getUserSimpleInfo(EMMessage tempMessage) {
        String myImId = IMInfoManager.getInstance().getImId();
        String userImId = tempMessage.getToImId();
        LPEMConversationCallback conversationCallback = new LPEMConversationCallback() {
            @Override
            public void onConversation(EMConversation conversation) {
                // The summary is stripped of its prefix and given the hope-reply flag before
                // validity is checked, so a valid item is shown with its style already decided.
                IBaseConversationInfo item = LetterItemFormatFactory.format(conversation);
                LetterItemFormatFactory.removePrefix(item);
                item.setHopeReply(getHopeReplyStyleFlag(item));
                if (item.isValid()) {
                    setViewInfo(item);
                } else {
                    // An invalid item has its ext data completed asynchronously first; the
                    // completed info is stripped of its prefix again and then shown.
                    LetterItemFormatFactory.checkConversationExt(item, new LetterItemFormatFactory.CheckConversationExtListener() {
                        @Override
                        public void checkComplete(IBaseConversationInfo info) {
                            LetterItemFormatFactory.removePrefix(info);
                            setViewInfo(info);
                        }
                    });
                }
            }
        };
        LPChat.getInstance().getConversation(myImId, userImId, conversationCallback);
    }

    /**
     * Checks run in order: no top activity or a video call screen shows nothing. A banner already
     * attached is refreshed in place, without restarting its auto-hide timer. Another push window
     * being shown blocks this one, and only then is a new banner built.
     */
    private void setViewInfo(IBaseConversationInfo item) {
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof ChatVideoActivity) {
            //顶TAG 为视频呼叫对话页面
            return;
        }
        if (mView != null && mView.isAttachedToWindow() && mView.getParent() != null) {
            updateViewData(item, activity);
            return;
        }
        if (PushWindowManager.getManager().isShow()) {
            return;
        }
        // Set before the view exists so that tap, swipe and the avatar callback act on this
        // banner; the detach listener below clears both.
        isShow = true;
        shouldShow = true;
        mView = View.inflate(RecruitApplication.getContext(), R.layout.recruit_new_im_push_window_optimize, null);
        //添加AttachStateChangeListener ，方便管针对 View 管理
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                IMMsgPushManager.this.isShow = false;
                IMMsgPushManager.this.shouldShow = false;
            }
        });
        // Only the first tap acts, because shouldShow is cleared at once. The pending timeout is
        // cancelled, the banner slides away, and the chat opens on the current top activity with
        // the conversation's type and opposite IM id; then a click event is logged.
        mView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!shouldShow) {
                    return;
                }
                shouldShow = false;
                mHandler.removeMessages(MSG_RESET);
                removeView();
                ChatOpenHelper.create()
                        .setChatFrom(IMMsgPushManager.class.getSimpleName())
                        .setChatType(item.getChatType())
                        .setToImId(item.oppositeImId())
                        .start(RecruitApplication.getInstance().getTopActivity());
                LPTLogManager.getInstance().sendTlogC("", "", "C000232314", null);
            }
        });
        // Every touch cancels the pending auto-hide. MOVE and other actions return at the switch;
        // on DOWN endY equals startY, so the difference is 0 and the 6 s timer is re-armed.
        // Returning false lets the click listener still see the events, so a tap opens the chat.
        mView.setOnTouchListener(new View.OnTouchListener() {
            private float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mHandler.removeMessages(MSG_RESET);
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                    default:
                        return false;
                }
                float endY = event.getY();
                // Only an upward drag of more than 30 dp dismisses. For example, at 3x density 30
                // dp is 90 px, so DOWN at y 200 and UP at y 100 gives 100 > 90 and the banner
                // slides away; a smaller drag re-arms the timer.
                if (startY - endY > SizeUtils.dp2px(30)) {
                    if (shouldShow) {
                        shouldShow = false;
                        removeView();
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_RESET, TIMEOUT);
                }
                return false;
            }
        });
        // The window manager comes from the top activity. FLAG_NOT_FOCUSABLE keeps key input with
        // the activity beneath; the banner is pinned top-start at full screen width, with content
        // height until measured.
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.width = ScreenUtils.getScreenWidth();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Added invisible so it can be laid out and measured before sliding in; if addView throws,
        // both flags are cleared so tap, swipe and avatar handling do nothing.
        try {
            mView.setVisibility(View.INVISIBLE);
            mWindowManager.addView(mView, mParams);
        } catch (Exception e) {
            e.printStackTrace();
            isShow = false;
            shouldShow = false;
        }
        // The avatar loads asynchronously and is applied only while shouldShow is set and the view
        // still exists, so a result arriving after dismissal is dropped.
        Glide.with(activity)
                .asBitmap()
                .load(Utils.createImageUrl(item.userIco()))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (shouldShow) {
                            if(mView == null) {
                                return;
                            }
                            CircleImageView view = mView.findViewById(R.id.iv_avatar);
                            if (view == null) {
                                return;
                            }
                            view.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
        // Fills the texts, arms the 6 s auto-hide, and posts the slide-in to the view's queue so
        // it runs after layout has given the view a height.
        updateViewData(item,activity);
        mHandler.sendEmptyMessageDelayed(MSG_RESET, TIMEOUT);
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (mView == null || !mView.isAttachedToWindow()) {
                    return;
                }
                updateView();
            }
        });
    }

    /**
     * Fills the banner from the summary; a group chat shows only its title, while a single chat
     * also puts the subtitle into the position field.
     */
    private void updateViewData(IBaseConversationInfo item,Activity activity) {
        TextView mName = mView.findViewById(R.id.tv_name);
        //如果消息的类型为group 则不需要设置职位，只把群条目的name 设置为title
        if (item.getChatType() == ChatType.SINGLE) {
            mName.setText(item.title());
            TextView mPosition = mView.findViewById(R.id.tv_position);
            mPosition.setText(item.subTitle());
        } else {
            mName.setText(item.title());
        }
        TextView mMsgContent = mView.findViewById(R.id.tv_msg_content);
        mMsgContent.setText(item.lastMessage());
        // Hope-reply conversations get a different message text colour from normal ones.
        mMsgContent.setTextColor(Color.parseColor(item.isHopeReply() ? "#A15935" : "#617185"));

        TextView mTime = mView.findViewById(R.id.tv_time);
        mTime.setText(item.timeFormat());
        TextView mDot = mView.findViewById(R.id.tv_dot);
        // The badge is hidden at 0 or below, shows the count up to 99 and "99+" from 100 on; for
        // example 57 shows "57" and 120 shows "99+".
        int unReadCount = item.unReadCount();
        if (unReadCount > 0) {
            mDot.setVisibility(View.VISIBLE);
            if (unReadCount >= 100) {
                mDot.setText("99+");
            } else {
                mDot.setText(String.valueOf(unReadCount));
            }
        } else {
            mDot.setVisibility(View.GONE);
        }
        ImageView mSex = mView.findViewById(R.id.iv_sex);
        // The gender icon is hidden in hope-reply style. Otherwise the trimmed gender "0" or "男"
        // shows the man icon and "1" or "女" the woman icon; anything else, or an empty value,
        // hides it.
        if (item.isHopeReply()) {
            mSex.setVisibility(View.GONE);
        }else if (!TextUtils.isEmpty(item.gender())) {
            if ("0".equals(item.gender().trim())||"男".equals(item.gender().trim())) {
                mSex.setVisibility(View.VISIBLE);
                mSex.setBackground(activity.getResources().getDrawable(R.drawable.recruit_user_sex_man));
            } else if ("1".equals(item.gender().trim())||"女".equals(item.gender().trim())) {
                mSex.setVisibility(View.VISIBLE);
                mSex.setBackground(activity.getResources().getDrawable(R.drawable.recruit_user_sex_woman));
            } else {
                mSex.setVisibility(View.GONE);
            }
        } else {
            mSex.setVisibility(View.GONE);
        }
        RelativeLayout rl_container = mView.findViewById(R.id.rl_container);
        RelativeLayout rl_avatar = mView.findViewById(R.id.rl_avatar);
        ImageView im_hope_reply_flag = mView.findViewById(R.id.iv_hope_reply_flag);
        // Hope-reply style swaps the card background, puts a border around the avatar and shows
        // the flag icon. The other branch restores every one of these, because a banner refreshed
        // in place may change style.
        if (item.isHopeReply()) {
            rl_container.setBackgroundResource(R.drawable.recruit_im_hopereply_notification_bg);
            rl_avatar.setBackgroundResource(R.drawable.recruit_bg_border_ef9a6e_oval);
            im_hope_reply_flag.setVisibility(View.VISIBLE);
        } else {
            rl_container.setBackgroundResource(R.drawable.recruit_im_notification_bg);
            rl_avatar.setBackground(null);
            im_hope_reply_flag.setVisibility(View.GONE);
        }
    }

    /**
     * The measured height is written into the params so the window matches its content; the view
     * then slides from -height to 0 over 300 ms. For example, at 240 px translationY goes from
     * -240 to 0. It becomes visible only when the animation starts, which also logs an exposure
     * event.
     */
    private void updateView() {
        int height = mView.getHeight();
        mParams.height = height;
        mWindowManager.updateViewLayout(mView, mParams);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationY", -height, 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mView.setVisibility(View.VISIBLE);
                LPTLogManager.getInstance().sendTlogE("", "", "E000232317", null);
            }
        });
        animator.start();
    }

    /**
     * Returns early with no view, a detached view, or a tag already set; the tag marks a running
     * hide, so timeout, tap and swipe together start only one animation. It is never cleared,
     * because the view is discarded after removal and the next banner is freshly inflated.
     */
    private void removeView() {
        if (mView == null) {
            return;
        }
        if (!mView.isAttachedToWindow()) {
            return;
        }
        if (mView.getTag() != null) {
            return;
        }

        mView.setTag("Animation");

        int height = mView.getHeight();
        // Slides up from 0 to -height over 300 ms; at the end the view is hidden, and removal is
        // posted to the view's queue.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationY", 0, -height);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mView == null || !mView.isAttachedToWindow()) {
                    return;
                }
                mView.setVisibility(View.GONE);
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        // After removal the reference and flags are reset and the whole queue is
                        // cleared, so messages that arrived while the banner was up are dropped
                        // rather than shown next.
                        if (mView != null && mView.isAttachedToWindow()) {
                            mWindowManager.removeView(mView);
                        }
                        mView = null;
                        isShow = false;
                        shouldShow = false;
                        synchronized (mMsgList) {
                            mMsgList.clear();
                        }

                    }
                });
            }
        });
        animator.start();
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Sets both flags; false removes an attached banner at once, without animation, and leaves
     * mView pointing at the detached view and the queue intact. Since that view is no longer
     * attached, the next setViewInfo inflates a new banner.
     */
    public void setShow(boolean show) {
        isShow = show;
        shouldShow = show;
        if (!show && mWindowManager != null) {
            if (mView != null && mView.isAttachedToWindow()) {
                mWindowManager.removeView(mView);
            }
        }
    }

    /**
     * True only when the conversation's last message has a payload ext with extType 1 and its biz
     * type is "5"; a missing conversation, last message or ext gives false.
     */
    private boolean getHopeReplyStyleFlag(IBaseConversationInfo info) {
        EMConversation msg = info.original();
        if (msg == null) {
            return false;
        }
        EMMessage message = msg.getLastMessage();
        if (message == null) {
            return false;
        }
        JSONObject obj = message.getPayLoadExt();
        if (obj != null) {
            int e = obj.optInt("extType", 0);
            if (1 == e) {
                return TextUtils.equals("5", RecruitIMUtils.getBizType(message));
            }
        }
        return false;
    }
}
