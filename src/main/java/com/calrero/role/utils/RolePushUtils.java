/*
 * Builds and posts a system notification for a push message, shaped by the push config of the side
 * currently active. showNotification validates the message and picks the recruit or apply config
 * from the current role, which may veto display. It then gets the Notification from
 * getNotification and attaches a PendingIntent to PushNotificationActivity that carries the
 * message as JSON plus the callback, and posts it under an id taken from the clock.
 * getNotification sets the channel, text, large icon, vibration and sound. getNetBitmap downloads
 * the icon through Glide's blocking get(), which Glide rejects on the main thread; any failure
 * falls back to the launcher icon, which is then given rounded corners.
 */
package com.calrero.role.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.google.gson.Gson;
import com.calrero.role.R;
import com.calrero.role.activity.PushNotificationActivity;
import com.calrero.role.bean.PushInfoBean;
import com.calrero.role.interfaces.IPushConfig;
import com.calrero.role.manager.ApplyRoleProviderManager;
import com.calrero.role.manager.RecruitRoleProviderManager;
import com.calrero.swift.util.LogUtils;
import com.calrero.td.base.been.PushMsgBean;
import com.calrero.td.base.interfaces.IProcessResultListener;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.File;
import java.net.URL;

public class RolePushUtils {


    /**
     * 显示推送消息通知栏推送
     */
    public static void showNotification(final Context context, final PushMsgBean msgBean, final IProcessResultListener processResultListener) {
        // An invalid message returns quietly, with no notification and no call to
        // processResultListener.
        if (!RoleUtils.isPushMsgValid(msgBean)) {//当前的push是否是标准的push
            return;
        }
        // Stays null when the current role is in neither series. The notification is still shown,
        // and only the stored sound setting decides its defaults.
        IPushConfig pushConfig = null;
        if (RoleBeanUtils.isRecruitSeriesRoleNow()) {
            RoleLog.log("showNotification 当前在招人端");
            pushConfig = RecruitRoleProviderManager.getInstance().getRecruitPushConfig();
        } else if (RoleBeanUtils.isApplySeriesRoleNow()) {
            RoleLog.log("showNotification 当前在求职端");
            pushConfig = ApplyRoleProviderManager.getInstance().getApplyPushConfig();
        }

        // Only a non-null config can suppress the notification; a null config never blocks it.
        if (pushConfig != null && !pushConfig.isNeedShowNotification(msgBean)) {
            RoleLog.log("showNotification 当前端的push配置里不需要弹出push");
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = getNotification(notificationManager, msgBean, pushConfig, context);

        PendingIntent pendingIntent;
        // The millisecond clock is cast to int, keeping its low 32 bits. The same value is the
        // notification id and the PendingIntent request code, so pushes posted in different
        // milliseconds get separate intents, and one push's extras do not replace another's.
        int notificationId = (int) System.currentTimeMillis();
        Intent intent = new Intent(context, PushNotificationActivity.class);
        Gson gson = new Gson();
        // The whole message travels as a JSON string under "pushInfo", built through
        // NBSGsonInstrumentation's wrapper around Gson.
        intent.putExtra("pushInfo", NBSGsonInstrumentation.toJson(gson, msgBean));
        // The listener is put on the Intent as an extra, so its type must be one that putExtra
        // accepts, such as Serializable or Parcelable.
        intent.putExtra("callback", processResultListener);
        try {
            // On API 31 and above, an extra flag bit, 1<<25, is combined with FLAG_UPDATE_CURRENT;
            // lower versions pass FLAG_UPDATE_CURRENT alone.
            if (Build.VERSION.SDK_INT >= 31) {
                pendingIntent = PendingIntent.getActivity(context, notificationId, intent,1<<25 |PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            RoleLog.log("showNotification：pendingIntent初始化完成");
            // Set after the build, so tapping the notification opens PushNotificationActivity with
            // the extras above.
            notification.contentIntent = pendingIntent;

            if (null != notificationManager) {
                RoleLog.log("showNotification：notificationManager != null 开始展示push");
                // Cancelling first removes any notification already shown under this id, so the
                // new one takes its place.
                notificationManager.cancel(notificationId);
                notificationManager.notify(notificationId, notification);
            } else {
                RoleLog.log("showNotification：notificationManager == null");
            }
        } catch (Exception e) {
            RoleLog.log("showNotification：Exception: "+e.toString());
        }
    }

    /**
     * Builds the Notification without an intent; showNotification adds the tap action afterwards.
     */
    private static Notification getNotification(NotificationManager notificationManager, PushMsgBean msgBean, IPushConfig pushConfig, Context context) {

        NotificationCompat.Builder builder;
        // From API 26 a channel is required. The same channel id is registered on every call,
        // which the platform treats as an update of the existing channel. Older versions use the
        // builder without a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("NOTIFICATION_CHANNEL", "应用通知", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, "NOTIFICATION_CHANNEL");
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        PushInfoBean infoBean = RoleUtils.getPushInfoFromPushMsg(msgBean);
        // A null infoBean gives an empty title and text. getNetBitmap then hits an exception on
        // it, catches it, and falls back to the launcher icon.
        builder.setContentTitle(infoBean == null ? "" : infoBean.getTl())
                .setContentText(infoBean == null ? "" : infoBean.getMc())
                .setLargeIcon(getNetBitmap(infoBean, context))
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(false);

        RoleLog.log("getNotification 当前端的push配置里需要播放声音吗？"+(pushConfig != null && pushConfig.isNeedPlaySound(msgBean)));
        // Vibration depends only on the config; with a null config there is none.
        if ( pushConfig != null && pushConfig.isNeedPlaySound(msgBean)) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }

        builder.setSmallIcon( R.mipmap.ic_launcher);
        Notification notification = builder.build();
        notification.icon = R.mipmap.ic_launcher;
        // Set after build(), so tapping clears the notification as well as opening the activity.
        notification.flags |= Notification.FLAG_AUTO_CANCEL; // 自动消除
        // Sound ignores the push config and follows the stored "sound_open" setting, which
        // defaults to on. It is OR-ed into defaults, so it adds to the vibration set on the
        // builder.
        boolean isopen = SPUtils.getBoolean("sound_open", true);
        if (isopen) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        return notification;
    }

    /**
     * 获取大图
     *
     * @param infoBean
     * @param context
     * @return
     */
    private static Bitmap getNetBitmap(PushInfoBean infoBean, Context context) {
        // The result is never null: a missing icon, a failed download or any exception ends in the
        // launcher icon.
        Bitmap bitmap = null;
        try {
            String result = infoBean.getCb() == null ? null : infoBean.getCb().getIcon();
            if (TextUtils.isEmpty(result)) {
                Drawable drawable = context.getResources().getDrawable( R.mipmap.ic_launcher);
                // A drawable that is not opaque gets ARGB_8888 so its transparency is kept; an
                // opaque one uses RGB_565.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
            } else {
                // uk selects the size path: 0 or 2 give "big", 1 gives "huge". Any other number
                // leaves the path empty, so dealUrl returns "" and getBitmap returns null. A
                // non-numeric or null uk throws, and the catch below leads to the fallback.
                int uk = Integer.parseInt(infoBean.getCb().getUk());
                String jsonFilePath = "";
                String icon = infoBean.getCb().getIcon();
                switch (uk) {
                    case 0:
                        jsonFilePath = "https://img.static.example/big/" + icon;
                        break;
                    case 1:
                        jsonFilePath = "https://img.static.example/huge/" + icon;
                        break;
                    case 2:
                        jsonFilePath = "https://img.static.example/big/" + icon;
                        break;
                }
                bitmap = getBitmap(context, jsonFilePath);
            }
        } catch (Exception e) {
            RoleLog.log("getNetBitmap：Exception"+ e.toString());

        }
        // Covers every failed case from above by drawing the launcher icon the same way as the
        // empty-icon branch.
        if (bitmap == null) {
            Drawable drawable = context.getResources().getDrawable( R.mipmap.ic_launcher);
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }

        // Both downloaded and fallback bitmaps go through rounding, so the large icon always gets
        // the same treatment.
        return getRoundedCornerBitmap(bitmap);
    }

    private static Bitmap getBitmap(Context context, String content) {
        Bitmap bitmap = null;
        try {
            // A string that java.net.URL rejects becomes "", which stops here before Glide is
            // called.
            String url = dealUrl(content);
            if (TextUtils.isEmpty(url))
                return null;
            GlideUrl glideUrl = new GlideUrl(url, Headers.NONE);
            // get() blocks until the download finishes. On the main thread Glide throws instead,
            // and the catch below turns that into a null bitmap.
            File file = Glide.with(context)
                    .load(glideUrl)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            // Decodes the cached file at full size through the NBSBitmapFactoryInstrumentation
            // wrapper; a file that cannot be decoded yields null.
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 处理url URL编码
     *
     * @param content 内容
     * @return 处理后的内容
     */
    private static String dealUrl(String content) {
        // The URL check runs on the raw string, so null is rejected here as well, since new
        // URL(null) throws.
        if (!isURL(content))
            return "";
        if (TextUtils.isEmpty(content))
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        // Trimming happens after validation, and only spaces are percent-encoded: for example, a
        // path ending in "a b.png" becomes "a%20b.png". Other characters are left as they are.
        content = content.trim();
        if (content.contains(" ")) {
            content = content.replace(" ", "%20");
        }
        stringBuilder.append(content);
        return stringBuilder.toString();
    }

    /**
     * Check if UrlString is a URL by creating URL type
     * Return true , if create successfully, because it is a URL
     * Return false, if creating it throws an Exception
     *
     * @param UrlString
     * @return
     */
    private static boolean isURL(String UrlString) {
        // Building a java.net.URL only parses the string and checks for a known protocol; it does
        // not open a connection.
        boolean bIsURL;
        try {
            URL url = new URL(UrlString);

            bIsURL = true;
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.toString());
            bIsURL = false;
        }
        return bIsURL;
    }

    /**================================================= assist function ============================**/


    /***
     * 图片的圆角处理
     *
     * @param bitmap
     * @return
     */

    private static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        // Draws a black rounded rectangle with 8 px corners, then draws the source with SRC_IN.
        // SRC_IN keeps source pixels only where the rectangle is opaque, so the corners become
        // transparent.
        try {
            // The output is always ARGB_8888, whatever the input's config, because transparent
            // corners need an alpha channel.
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));

            final float roundPx = 8;

            paint.setAntiAlias(true);
            // Clears the new canvas to fully transparent so that nothing outside the rounded shape
            // survives the SRC_IN step.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);

            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

            return output;
        } catch (Exception e) {
            // On an exception the original bitmap is returned without rounding, so the caller
            // still gets a usable icon.
            return bitmap;
        }
    }
}
