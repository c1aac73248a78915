/*
 * Runs as a foreground service while the screen is being shared, posting its notification as soon
 * as it is created. A static reference to the live instance lets static stop() end it without a
 * binding or Intent. The notification channel is created before the notification is built, since
 * the builder refers to the channel by id.
 */
package calrero.rtc.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import calrero.rtc.common.R;

public class ScreenForegroundService extends Service {
    /**
     * Set in onCreate and cleared by onDestroy or stop(); read by stop() to reach the running
     * service.
     */
    private static ScreenForegroundService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Recorded before startForeground so stop() can find the service from this point on.
        instance = this;
        int NOTIFICATION_ID = 1001;
        Notification notification = createForegroundNotification();
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public void onDestroy() {
        // Clears the reference only if it still points here, so a newer instance that replaced it
        // stays reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns a plain Binder that exposes no methods, so binding gives clients no handle on
        // the service.
        return new Binder();
    }

    /**
     * Only on API 28 and above does this remove the notification and stop the service; below that,
     * the call does nothing.
     */
    public static void stop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (instance != null) {
                instance.stopForeground(true);
                instance.stopSelf();
                instance = null;
            }
        }
    }

    private Notification createForegroundNotification() {
        final String CHANNEL_ID = "LP_TRTC_CHANNEL_ID";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26, so older devices skip channel setup and the
        // builder's channel id has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence CHANNEL_NAME = "LP TRTC Foreground Service Notification";
            String CHANNEL_DESCRIPTION = "Channel description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationChannel.setDescription(CHANNEL_DESCRIPTION);
            // Android reads the array as alternating off and on durations in milliseconds: wait 0,
            // vibrate 1000, pause 500, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle("屏幕分享中");
        builder.setContentText("您正在屏幕分享中...");
        builder.setWhen(System.currentTimeMillis());
        return builder.build();
    }
}
