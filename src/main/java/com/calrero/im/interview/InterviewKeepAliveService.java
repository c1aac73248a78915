/*
 * Promotes this service to the foreground with a notification whose title and text come from the
 * start intent, for the duration of an interview. Callers build that intent with getServiceIntent.
 * onCreate makes sure the notification channel exists before onStartCommand reads the extras and
 * calls startForeground. onDestroy removes the notification, and binding is not supported.
 */
package com.calrero.im.interview;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.calrero.base.application.BaseApplication;
import com.calrero.im.R;
import com.calrero.im.application.IMApplication;
import com.calrero.im.interview.activity.OnlineInterviewActivity;

/**
 * 在线面试保活服务，面试进行中提供 App 保活机制
 */
public class InterviewKeepAliveService extends Service {
    
    /**
     * Overwritten on every onStartCommand from the intent extras and read by sendLocalPush. Either
     * one is null when its extra was not put.
     */
    private String title, content;
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here, before any onStartCommand, ensures that on Android 8+ the channel id
        // used by the notification builder already exists when the notification is posted.
        registerNotificationChannel();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        sendLocalPush();
        // START_NOT_STICKY keeps the system from recreating the service after the process is
        // killed. The service then runs again only when a caller starts it with fresh extras.
        return START_NOT_STICKY;
    }
    
    /**
     * 发送一条本地通知
     */
    private void sendLocalPush() {
        // Casting the millisecond clock to int keeps only its low 32 bits, so the id changes from
        // call to call and can be negative.
        int notifyId = (int) System.currentTimeMillis();
        // The channel id must match the one created in registerNotificationChannel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "NOTIFICATION_CHANNEL");
        builder.setSmallIcon(R.mipmap.ic_launcher);//设置通知小图标
        builder.setContentTitle(title)//设置通知标题
                .setContentText(content)//设置通知内容
                .setAutoCancel(true)//设置点击后取消Notification
                .setShowWhen(true);
        //构造一个Intent,点击通知后打开面试页面
        Intent intent = new Intent();
        intent.setClass(IMApplication.getInstance().getApplication(), OnlineInterviewActivity.class);
        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must state its mutability, or creating it throws. Older
        // versions get only FLAG_CANCEL_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request code is the current time in seconds. FLAG_CANCEL_CURRENT cancels any
            // existing matching PendingIntent before this one is created.
            pendingIntent = PendingIntent.getActivity(this, (int) (System.currentTimeMillis() / 1000), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, (int) (System.currentTimeMillis() / 1000), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        startForeground(notifyId, notification);
    }
    
    /**
     * 注册通道
     */
    private void registerNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // A channel that is already registered is returned here, so later service creations
            // skip recreating it.
            if (notificationManager.getNotificationChannel("NOTIFICATION_CHANNEL") == null) {
                NotificationChannel channel = new NotificationChannel("NOTIFICATION_CHANNEL", "云帆通知",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onDestroy() {
        // Passing true also removes the notification posted by startForeground.
        stopForeground(true);
        super.onDestroy();
    }
    
    /**
     * 提供外界可获取服务类对应 intent
     */
    public static Intent getServiceIntent(String title, String content) {
        // Uses the global application context so the intent can be built without an activity. The
        // extra keys must match those read in onStartCommand.
        Intent intent = new Intent(BaseApplication.getGlobalContext(), InterviewKeepAliveService.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        return intent;
    }
}
