/*
 * Turns incoming push-flagged IM messages into system notifications. onNewMsg filters each message
 * through the DecisionProvider, looks up the message's conversation, and passes both to
 * sendNotification. sendNotification asks the InfoProvider for the title, text, icons, channel ids
 * and tap target, then posts the notification. Both providers have to be set before messages
 * arrive, because onNewMsg calls the decision provider without a null check. On Flyme each message
 * is posted under its own string tag. On other systems the id is a number derived from the message
 * id, falling back to one id per conversation kept in ids.
 */
package com.calrero.im.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.calrero.emchat.wrapper.util.ImAppContextHolder;
import com.calrero.im.bean.ConversationExt;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.model.user.login.MD5;
import com.calrero.widget.popup.util.RomUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知栏工具类
 * Flyme 系统使用字符串标示发送通知
 */
public class IMNotificationUtil {

    private Context mAppContext;// 应用上下文
    /**
     * Maps a conversation id (the message's toImId) to the notification id given to it, so later
     * messages in that conversation replace its notification instead of stacking. It is only used
     * when the numeric tag can't be derived.
     */
    private Map<String, Integer> ids = new HashMap<>();
    private NotificationManager notificationManager = null;
    private String packageName;
    private AudioManager audioManager;
    private Vibrator vibrator;
    private Ringtone ringtone = null;
    /**
     * Static, so numbering continues across instances: the first conversation gets 341, the next
     * 342, and so on.
     */
    private static int sInitialId = 341;// 按会话分配的通知id起始值

    private DecisionProvider mDecisionProvider;// 决策者
    private InfoProvider mInfoProvider;// 信息提供者

    /**
     * Default InfoProvider whose methods return null, 0 or an empty string. Because getContent
     * returns an empty string rather than null, sendNotification takes that empty text as its
     * default content. A 0 from getSmallIcon leaves the getAppIconResId icon in place.
     */
    public static class InfoAdapter implements InfoProvider {

        @Override
        public String getNotificationChannel() {
            return null;
        }

        @Override
        public String getNotificationName() {
            return null;
        }

        @Override
        public String getTitle(EMMessage message, ConversationExt conversationExt) {
            return null;
        }

        @Override
        public int getSmallIcon(EMMessage message) {
            return 0;
        }

        @Override
        public int getAppIconResId() {
            return 0;
        }


        @Override
        public String getContent(EMMessage message, ConversationExt conversationExt) {
            return "";
        }

        @Override
        public Intent getLaunchIntent(EMMessage message) {
            return null;
        }

        @Override
        public String getNotificationChannelNoSound() {
            return null;
        }

        @Override
        public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
            return null;
        }
    }

    /**
     * 信息提供者，通常由业务层（UI层）来实现
     */
    public interface InfoProvider {
        /**
         * 获取通知栏推送的 渠道Id  ，需唯一值
         */
        String getNotificationChannel();

        /**
         * 获取通知栏推送的 渠道名称
         */
        String getNotificationName();

        /**
         * 获取 title 内容
         */
        String getTitle(EMMessage message, ConversationExt conversationExt);

        /**
         * 获取小图标
         */
        int getSmallIcon(EMMessage message);

        /**
         * 获取应用 图标  R.mipmap
         */
        int getAppIconResId();

        /**
         * 获取 content 内容
         */
        String getContent(EMMessage message, ConversationExt conversationExt);


        /**
         * 获取点击通知栏后，所要跳转的页面Intent
         */
        Intent getLaunchIntent(EMMessage message);

        /**
         * 获取通知栏推送的 渠道Id ，不带消息提示音，需唯一值
         */
        String getNotificationChannelNoSound();

        /**
         * 获取通知栏显示的详细文本，返回 null 时使用默认内容
         */
        String getLatestText(EMMessage message, int messageNum, int redTip);
    }

    /**
     * 决策者，通常由业务层（UI层）来实现
     */
    public interface DecisionProvider {
        /**
         * onNewMsg checks this only after isTimeValid returned true, and both must be true for a
         * notification to be sent.
         */
        boolean isPushOpen();

        //返回值为true时 才发送通知
        boolean isTimeValid();

        //该条消息是否允许通知
        boolean isNotifyAllowed(EMMessage message);

        //是否使用带提示音的通知渠道
        boolean isSoundAllowed(EMMessage message);

    }

    /**
     * 决策者实现的适配
     */
    public static class DecisionAdapter implements DecisionProvider {

        @Override
        public boolean isPushOpen() {
            return true;
        }

        /**
         * Returning false here makes onNewMsg drop every message, so a subclass has to override
         * this for anything to be posted.
         */
        @Override
        public boolean isTimeValid() {
            return false;
        }

        @Override
        public boolean isNotifyAllowed(EMMessage message) {
            return true;
        }


        /**
         * False selects the silent, low-importance channel on API 26 and above.
         */
        @Override
        public boolean isSoundAllowed(EMMessage message) {
            return false;
        }
    }

    /**
     * Returns this so the setters and init can be chained.
     */
    public IMNotificationUtil setInfoProvider(InfoProvider provider) {
        this.mInfoProvider = provider;
        return this;
    }

    public IMNotificationUtil setDecisionProvider(DecisionProvider provider) {
        this.mDecisionProvider = provider;
        return this;
    }

    /**
     * Uses the holder's application context only when none is set yet, then fetches the system
     * services from the context. The constructor already calls this, so a later call only
     * refreshes them.
     */
    public IMNotificationUtil init() {
        if (mAppContext == null) {
            mAppContext = ImAppContextHolder.getAppContext();
        }
        notificationManager = (NotificationManager) mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
        packageName = mAppContext.getApplicationInfo().packageName;
        audioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) mAppContext.getSystemService(Context.VIBRATOR_SERVICE);
        return this;
    }

    public IMNotificationUtil() {
        init();
    }

    /**
     * Synchronized on this instance. A null message, a message not marked for push, or a veto from
     * isNotifyAllowed stops it before the conversation is looked up. The notification itself is
     * built inside the conversation callback.
     */
    public synchronized void onNewMsg(final EMMessage message) {

        if (message == null) return;

        if (!message.isPush()) {
            return;
        }
        if (!mDecisionProvider.isNotifyAllowed(message)) {
            return;
        }
        if (mDecisionProvider.isTimeValid() && mDecisionProvider.isPushOpen()) {
            IM.getClient().getConversation(message.getToImId(), new LPEMConversationCallback() {
                @Override
                public void onConversation(EMConversation conversation) {
                    // Wraps the looked-up conversation so the info provider can use it for the
                    // title and text.
                    ConversationExt conversationExt = ConversationExt.fromConversation(conversation);
                    sendNotification(message, conversationExt);
                }
            });
        }
    }

    /**
     * Any exception, including one thrown by a provider, is caught at the end and printed, so a
     * failure posts nothing and never reaches the caller.
     */
    protected void sendNotification(EMMessage message, ConversationExt conversationExt) {
        String toImId = message.getToImId();

        try {
            String defaultContent = "您收到一条新消息，点击查看";
            String content = null;
            // The title defaults to the app's label. content starts as null, and defaultContent
            // starts as the built-in text.
            String title = (String) mAppContext.getPackageManager().getApplicationLabel(mAppContext.getApplicationInfo());


            //由信息提供者提供内容与标题
            if (mInfoProvider != null) {
                // A non-null getContent replaces the default text used for the ticker and as the
                // fallback body. A non-null getTitle replaces the app label.
                content = mInfoProvider.getContent(message, conversationExt);
                final String info = mInfoProvider.getTitle(message, conversationExt);

                if (content != null) {
                    defaultContent = content;
                }
                if (info != null) {
                    title = info;
                }
            }

            NotificationCompat.Builder builder;
            // From API 26 a notification needs a channel. The sound decision picks a
            // high-importance channel or a low-importance one with its sound cleared, and each is
            // created before the builder refers to its id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (mDecisionProvider != null && mDecisionProvider.isSoundAllowed(message)) {
                    NotificationChannel channel = new NotificationChannel(mInfoProvider.getNotificationChannel(), mInfoProvider.getNotificationName(), NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    builder = new NotificationCompat.Builder(mAppContext, mInfoProvider.getNotificationChannel());
                } else {
                    // 不带消息提示音
                    NotificationChannel channel = new NotificationChannel(mInfoProvider.getNotificationChannelNoSound(), mInfoProvider.getNotificationName(), NotificationManager.IMPORTANCE_LOW);
                    channel.setSound(null, null);
                    notificationManager.createNotificationChannel(channel);
                    builder = new NotificationCompat.Builder(mAppContext, mInfoProvider.getNotificationChannelNoSound());
                }
            } else {
                // Below API 26 there are no channels, so the builder without a channel id is used.
                builder = new NotificationCompat.Builder(mAppContext);
            }

            // The app icon is set first and is replaced below when getSmallIcon returns a non-zero
            // resource.
            builder.setSmallIcon(mInfoProvider.getAppIconResId()).setWhen(System.currentTimeMillis()).setAutoCancel(true);

            //点击跳转
            Intent launchIntent = mAppContext.getPackageManager().getLaunchIntentForPackage(packageName);
            // The provider's intent wins; otherwise the package's launcher intent opens the app.
            if (mInfoProvider != null && mInfoProvider.getLaunchIntent(message) != null) {//由信息提供者决定跳转页面
                launchIntent = mInfoProvider.getLaunchIntent(message);
            }

            // 点击的意图PendingIntent
            int uniqueCode = (int) System.currentTimeMillis();
            // The request code is the current time cut to an int, so each notification gets its
            // own PendingIntent. FLAG_CANCEL_CURRENT then doesn't cancel the PendingIntent behind
            // an earlier notification that is still shown.
            PendingIntent pendingIntent;
            // API 31 and above reject a PendingIntent that declares neither FLAG_MUTABLE nor
            // FLAG_IMMUTABLE, so the mutable flag is added there.
            if (Build.VERSION.SDK_INT >= 31) {
                pendingIntent = PendingIntent.getActivity(mAppContext, uniqueCode, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(mAppContext, uniqueCode, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            }

            //显示详细信息 内容
            if (mInfoProvider != null) {
                //内容
                int redStatus = 0;
                // The body comes from getLatestText with both counts 0. A null result falls back
                // to defaultContent, which is the provider's getContent result if that was
                // non-null.
                content = mInfoProvider.getLatestText(message, redStatus, 0);
                if (content == null) {
                    content = defaultContent;
                }
                int contentIcon = mInfoProvider.getSmallIcon(message);
                if (contentIcon != 0) {
                    builder.setSmallIcon(contentIcon);
                }
            } else {
                content = defaultContent;
            }

            builder.setDefaults(6);
            builder.setContentTitle(title);
            builder.setTicker(defaultContent);//Ticker是状态栏显示的提示
            builder.setContentText(content);
            builder.setContentIntent(pendingIntent);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            Notification notification = builder.build();

            // 决策通知标示
            if (RomUtil.isFlyme()) {
                // On Flyme, the message's string tag is paired with a fixed id, so each message id
                // gives a distinct tag-and-id pair and its own notification.
                String stringTag = getStringTag(message);
                notificationManager.notify(stringTag, 523, notification);
                IMLog.i("string类型标示：" + stringTag);
            } else {
                // Seven hex digits parse to at most 0xFFFFFFF (268435455), so a non-negative value
                // is a usable id and -1 only signals a failed parse.
                int integerTag = getIntegerTag(message);
                IMLog.i("Integer类型标示：" + integerTag);
                if (integerTag < 0) {
                    // 标示无效时按会话分配通知id
                    Integer notificationId = ids.get(toImId);
                    // The first message of a conversation takes the next counter value and stores
                    // it, and later messages reuse it. For example, conversation A gets 341 and B
                    // gets 342, and a second message in A replaces the notification with id 341.
                    if (notificationId == null) {
                        notificationId = sInitialId++;
                        ids.put(toImId, notificationId);
                    }
                    notificationManager.notify(notificationId, notification);
                } else {
                    notificationManager.notify(integerTag, notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取标示的整型，解析失败时返回 -1
     */
    private static int getIntegerTag(EMMessage message) {
        // Parses the string tag as base 16; a tag that isn't hex text throws and yields -1.
        String stringTag = getStringTag(message);
        try {
            return Integer.parseInt(stringTag, 16);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取标示的字符串：msgId 的 MD5 前 7 位
     */
    private static String getStringTag(EMMessage message) {
        // A null message gives the empty tag. Otherwise the msgId is hashed as its decimal text
        // and cut to at most 7 characters, so a hex digest stays within int range when
        // getIntegerTag parses it.
        if (message == null) return "";
        long msgId = message.getMsgId();
        IMLog.i("getStringTag：msgId：" + msgId);
        String md5 = MD5.Md5("" + msgId);
        if (md5.length() > 7) {
            md5 = md5.substring(0, 7);
        }
        return md5;
    }
}
