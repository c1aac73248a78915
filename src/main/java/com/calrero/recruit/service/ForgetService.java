/*
 * Keeps a foreground notification up during a voice call or a video interview. onStartCommand
 * reads the integer TYPE extra: 0 or a missing extra means a voice call, and any other value means
 * a video interview. The matching title and text are stored in fields before the notification is
 * built. On API 26 and above, a low-importance channel is created and the service goes to the
 * foreground with a NotificationCompat notification. Older versions use a plain notification that
 * opens ChatVideoActivity. START_STICKY asks the system to restart the service after it is killed,
 * and onDestroy removes the notification.
 */
package com.calrero.recruit.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.ChatVideoActivity;

/**
 * 语音通话或视频面试期间保持前台通知
 */
public class ForgetService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The same id is used to create the channel and to build the notification, so the two must
     * stay identical or the notification has no channel.
     */
    private static final String CHANNEL_ID = "com.selvolia.recruit.channel";
    /**
     * Name of the int extra a starter sets to choose the voice or the video text.
     */
    public static final String TYPE = "TYPE";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Both fields are filled by onStartCommand before setForegroundService reads them; calling
     * that method first would post a notification with null title and text.
     */
    private String title;
    private String connect;

    /**
     * Only callable on API 26 and above because NotificationChannel exists from that version; it
     * uses notification id 192, while the older path uses 110.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setForegroundService() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "com.selvolia.recruit",NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("description");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.share_default_icon)//设置小图标。
                .setContentTitle(title).setContentText(connect)//文本
                .setAutoCancel(true)
                .setOngoing(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);//获取通知管理的系统服务
        notificationManager.createNotificationChannel(channel);
        startForeground(192, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system receives a null intent; the service then stays
        // alive but posts no notification on this call.
        if (intent == null) return START_STICKY;
        int type = intent.getIntExtra(TYPE,0);

        // For example, an intent with no TYPE extra reads 0 and shows the voice-call text, while
        // TYPE 1 shows the video-interview text.
        if(type == 0){
            title = "语音通话中";
            connect = "您正在语音通话中...";
        }else {
            title = "视频面试中";
            connect = "您正在视频面试中...";
        }

        if (Build.VERSION.SDK_INT >= 26) {
            setForegroundService();
        } else {
            Notification.Builder builder=new Notification.Builder(getApplicationContext());
            Intent intentCha = new Intent(this, ChatVideoActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentCha, 0);
            builder.setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.share_default_icon))//设置大图标
                    .setContentTitle(title)//设置标题
                    .setContentText(connect)//设置内容
                    .setWhen(System.currentTimeMillis());//通知产生的时间，会在通知信息里显示
            Notification notification=builder.build();
            // Assigning defaults after build makes the pre-O notification play the default sound.
            notification.defaults = Notification.DEFAULT_SOUND;//设置为默认的声音
            startForeground(110,notification);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the ongoing notification, so it does not outlive the call.
        stopForeground(true);
    }
}
