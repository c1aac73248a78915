/*
 * Static helpers used across the app: resource and unit lookups, click debouncing, text checks and
 * colored spans, soft keyboard control, notification and permission prompts, bitmap saving, date
 * parsing and formatting, string filters, and image URL building. Most methods are stateless and
 * independent of each other. Two static fields hold state: lastClickTime, shared by both
 * isFastClick overloads, and CHANNEL_CODE, filled by the first non-empty metadata read. The
 * notification prompts come in pairs: a need... check gates the dialog, and the matching Open...
 * call shows it and then records time, count and key through Global's update methods.
 */
package com.calrero.recruit.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.calrero.permission.LPPermission;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.MarkTextForm;
import com.calrero.recruit.bean.model.user.RecruitAccessModel;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.fragment.SubscribeWXNotificationDialogFragment;
import com.calrero.recruit.presenter.NotifySettingPresenter;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.util.AppUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.calrero.widget.toast.LPToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

public class Utils {

    /**
     * Time of the last click that isFastClick accepted. Both overloads are static synchronized, so
     * the class lock guards reads and writes of this field.
     */
    private static long lastClickTime;

    /**
     * Copies each top-level key into a new HashMap. Values go in exactly as JSONObject.get returns
     * them, so nested objects and arrays stay JSON types. Any exception, including a null json, is
     * printed and null is returned.
     */
    public static Map<String, Object> jsonToMap(JSONObject json) {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            for (Iterator<String> iter = json.keys(); iter.hasNext(); ) {
                String key = iter.next();
                map.put(key, json.get(key));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Multiplies by display density and adds 0.5 before the int cast, which rounds positive
     * results to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so
     * the result is 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses the application context, so it can be called without an activity. Resources.getString
     * throws NotFoundException for an unknown id.
     */
    public static String getResString(int id) {
        return RecruitApplication.getContext().getResources().getString(id);
    }

    public static Drawable getDrawable(int id) {
        return RecruitApplication.getContext().getResources().getDrawable(id);
    }

    /**
     * Returns null both when the array id is not found and when stringPos falls outside [0,
     * length).
     */
    public static String getResArrString(int arrId, int stringPos) {
        try {
            Resources res = RecruitApplication.getContext().getResources();
            String[] str_arr = res.getStringArray(arrId);

            if (str_arr != null && str_arr.length > stringPos && stringPos >= 0) {
                return str_arr[stringPos];
            }
        } catch (Resources.NotFoundException ne) {
            return null;
        }
        return null;
    }

    /**
     * Only 1 stores true; any other value, such as 0 or 2, stores false.
     */
    public static void setSound(int open) {
        SpUtils.putKeyBoolean(SpUtils.SOUND_OPEN, (open == 1));
    }

    /**
     * 是否短时间内快速点击
     *
     * @return 是否快速点击
     */
    public static synchronized boolean isFastClick(){
        return isFastClick(500);
    }

    /**
     * 是否短时间内快速点击
     *
     * @param alertMilliSecond 时间限制
     * @return 是否快速点击
     */
    public static synchronized boolean isFastClick(int alertMilliSecond) {
        // A click inside the window returns true without touching lastClickTime, so the window
        // always counts from the last accepted click. With 500ms, clicks at 0, 300 and 600 give
        // false, true, false, because 600 - 0 >= 500. The first call compares against 0 and so is
        // accepted.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < alertMilliSecond) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Reads the version from manifest meta-data under LP_VERSION_CODE, not from package info. A
     * missing, empty or non-integer value gives -1.
     */
    static int getVersionCode(Context ctx) {
        try {
            String appVersionCode = AppUtils.getMetaDataValue(ctx, "LP_VERSION_CODE", "");
            if(TextUtils.isEmpty(appVersionCode)){
                return -1;
            }
            return Integer.parseInt(appVersionCode);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Deep copy through in-memory serialization: the object is written to bytes and read back.
     * Every object in the graph must be Serializable. Otherwise the exception is logged and null
     * is returned.
     */
    public static Object deepClone(Object cloneObject) {
        Object out = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(byteOut);
            oos.writeObject(cloneObject);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(byteIn);
            out = ois.readObject();

            byteOut.close();
            oos.close();
            ois.close();
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }

        return out;
    }

    /**
     * A null Editable counts as no content; anything else is checked as its string.
     */
    public static boolean editTextHasContent(Editable arg0) {
        if (arg0 == null)
            return false;
        return editTextHasContent(arg0.toString());

    }

    /**
     * 是否有输入在编辑框
     */
    public static boolean editTextHasContent(String arg0) {
        // Only CR, LF and the plain space (U+0020) are removed before the emptiness test, so tabs
        // and other whitespace still count as content. For example, " \n " gives false and "\t"
        // gives true.
        if (arg0 == null) {
            return false;
        }

        //因为编辑框的限制,空格和换行可以过滤掉，所以没必要更替回来
        if (hasBreakLine(arg0)) {
            arg0 = arg0.replaceAll("\r\n", "");
            arg0 = arg0.replaceAll("\r", "");
            arg0 = arg0.replaceAll("\n", "");
            if (!TextUtils.isEmpty(arg0)) {
                arg0 = arg0.replaceAll(" ", "");
                return !TextUtils.isEmpty(arg0);
            } else {
                return false;
            }
        } else {
            // As a regex, " " matches only the plain space character.
            String reg = " ";
            arg0 = arg0.replaceAll(reg, "");
            return !TextUtils.isEmpty(arg0);
        }
    }

    /**
     * 是否包括换行符
     */
    private static boolean hasBreakLine(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return false;
        }
        return txt.contains("\r\n") || txt.contains("\r") || txt.contains("\n");
    }

    /**
     * 判断用户头像是否不是默认头像
     */
    public static boolean hasAvatar(String url) {
        // Empty input and the two fixed file names give false. Any other string gives true,
        // including a longer URL that merely ends in one of those names, since equals needs an
        // exact match.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if ("55557f4f28ee44a8919620d101a.gif".equals(url) || "55557f3b28ee44a8919620ce01a.gif".equals(url)) {
            return false;
        }
        return true;
    }

    /**
     * 返回数据中间添加"|"
     */
    public static String generateMarkString(String... arr) {
        // Joins the values with two spaces, a bar and two more spaces.
        return generateMarkGapString("  |  ", arr);
    }

    /**
     * 返回数据中间添加间隔的标记
     */
    public static String generateMarkGapString(String gap, String... arr) {
        // Null and empty values are skipped, so gaps never double. Each kept value is followed by
        // one gap, and the last gap is cut off at lastIndexOf. For example, ("a", "", "b") with
        // gap "|" builds "a|b|", which becomes "a|b".
        StringBuilder sb = new StringBuilder();

        if (arr != null && arr.length > 0) {
            for (String value : arr) {
                if (!TextUtils.isEmpty(value)) {
                    sb.append(value);
                    sb.append(gap);
                }
            }
        }
        String result = sb.toString();
        if (!TextUtils.isEmpty(result)) {
            int lastGapPos;
            lastGapPos = result.lastIndexOf(gap);
            if (lastGapPos >= 0) {
                result = result.substring(0, lastGapPos);
            }
        }
        return result;
    }

    /**
     * 把源字符串中的目标字符串更改颜色
     */
    public static Spannable getGapColor(String orgString, String match, int color) {
        // Scans left to right, and each match gets its own ForegroundColorSpan. pos jumps past
        // each match, so matches never overlap: "aaa" with "aa" colors only indices 0 to 2.
        SpannableStringBuilder style = new SpannableStringBuilder(orgString);
        int pos = 0;

        // 空的目标字符串不会前进，直接返回
        if (TextUtils.isEmpty(match)) {
            return style;
        }

        while (orgString.indexOf(match, pos) >= 0) {
            int start = orgString.indexOf(match, pos);
            pos = start + match.length();

            style.setSpan(new ForegroundColorSpan(color), start, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return style;
    }

    /**
     * 请求焦点并弹出软键盘
     */
    public static void showSoftInput(final View arg) {
        // The view is focused first, because the input method shows the keyboard for the focused
        // view. Nothing happens for a null view, a null context or a missing InputMethodManager.
        if (arg != null && arg.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) arg.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                arg.requestFocus();
                imm.showSoftInput(arg, 0);
            }
        }
    }

    /**
     * 是否弹出通知栏开启提醒弹窗
     */
    public static boolean needOpenNotificationPermissionDialog(Context context, String currentKey) {
        // False once all three are on: push initialization, the in-app notify switch and system
        // notifications. Otherwise Global decides for currentKey.
        if (SDKSafeSpUtils.isAllowInitLPAppPush() && NotifySettingPresenter.getNotifyMsgOn()
            && NotificationManagerCompat.from(context).areNotificationsEnabled()) {//Push、IM、APP通知均已开启
            return false;
        }
        return Global.isShoeOpenNotificationPermissionDialog(currentKey);
    }

    /**
     * 弹出通知栏开启提醒弹窗
     */
    public static void OpenNotificationPermissionDialog(FragmentManager fm, String lastKey) {
        // The time, count and key are recorded right after the show call, whatever the user then
        // picks in the dialog.
        LPAlert.showGuideOpenNotificationPermissionDialog(fm);
        Global.updateRefuseOpenNotificationPermissionTime();
        Global.updateRefuseOpenNotificationPermissionCount();
        Global.updateRefuseOpenNotificationPermissionKey(lastKey);
    }

    /**
     * 是否弹出开启微信弹窗
     */
    public static boolean needOpenWXNotificationDialog(Context context, String currentKey) {
        // Same three-way gate as needOpenNotificationPermissionDialog, but the final decision uses
        // Global's separate check for this dialog.
        if (SDKSafeSpUtils.isAllowInitLPAppPush() && NotifySettingPresenter.getNotifyMsgOn()
            && NotificationManagerCompat.from(context).areNotificationsEnabled()) {//Push、IM、APP通知均已开启
            return false;
        }
        return Global.isShoeOpenWXNotificationDialog(currentKey);
    }

    /**
     * 弹出开启微信弹窗
     */
    public static void OpenWXNotificationDialog(FragmentManager fm, String lastKey, String wxAppId, String openWxUrl, String meno) {
        // The fragment is configured through chained setters and shown on fm. The time, count and
        // key for this dialog then go to counters separate from the permission dialog's.
        new SubscribeWXNotificationDialogFragment()
            .setWxAppId(wxAppId)
            .setMeno(meno)
            .setOpenWxUrl(openWxUrl)
            .show(fm);
        Global.updateRefuseOpenWXNotificationTime();
        Global.updateRefuseOpenWXNotificationCount();
        Global.updateRefuseOpenWXNotificationKey(lastKey);
    }

    /**
     * 初始化权限
     */
    public static void initRecruitAccess(Activity activity) {
        // A new model is built on each call; what the check does with its result lies inside
        // RecruitAccessModel.
        RecruitAccessModel recruitAccessModel = new RecruitAccessModel(activity);
        recruitAccessModel.checkRecruitAccessable();
    }

    /**
     * 历史信息是否包含职位
     */
    public static String hasPositionInMessageList(List<EMMessage> messages) {
        // messages must be non-null. The result is the job id of the first message with extType
        // 201 whose biz data parses, or "" if none does.
        String id = "";
        if (messages.size() == 0) {
            return id;
        }

        // i stays below size - 1 and checkNum below 10, so only indices 0 through min(size - 2, 9)
        // are read. A list of one message returns "" without reading it.
        for (int i = 0, checkNum = 0, maxCheckPosition = 10; i < messages.size() - 1 && checkNum < maxCheckPosition; i++, checkNum++) {
            EMMessage message = messages.get(i);
            JSONObject extObj = message.getPayLoadExt();
            if (extObj != null) {
                int extType = extObj.optInt("extType");
                if (extType == 201) {
                    try {
                        // A cast or parse failure is printed, and the loop moves on to the next
                        // message.
                        PositionMsgBizDataBean bizdataBean = (PositionMsgBizDataBean) MsgUtil
                            .getBizDataBeanFromMsg(message);
                        if (bizdataBean != null) {
                            id = bizdataBean.getJobId();
                            return TextUtils.isEmpty(id) ? "" : id;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return id;
    }

    /**
     * Maps the numeric codes "1" through "21" to fixed tag strings. Any other non-empty value
     * comes back unchanged, and null or empty gives "".
     */
    public static String getResumeText(String state) {
        if (TextUtils.isEmpty(state)) {
            return "";
        }
        String text;
        switch (state) {
            case "1"://简历推荐
                text = "recom_hp";
                break;
            case "2"://搜索简历
                text = "search_hp";
                break;
            case "3"://提交职位
                text = "job_apply";
                break;
            case "4"://职位浏览点击简历
                text = "job_view";
                break;
            case "5"://app投递记录查看简历
                text = "apply_record";
                break;
            case "6"://IM聊天消息来获取的简历
                text = "im_from";
                break;
            case "7"://IM feeds IM上传简历
                text = "im_feed";
                break;
            case "8"://IM feeds IM通讯录和兴趣列表
                text = "im_interest";
                break;
            case "9"://IM feeds IM添加列表
                text = "im_addlist";
                break;
            case "10"://app我的收藏
                text = "collect_res";
                break;
            case "11"://new简历推荐
                text = "new_recom_hp";
                break;
            case "12"://兴趣人才
                text = "interest_pe";
                break;
            case "13"://APP数据查看待签约
                text = "pend_contract";
                break;
            case "14"://IM视频简历点头像
                text = "im_video";
                break;
            case "15"://邀约面试
                text = "interview";
                break;
            case "16"://下载简历
                text = "download_res";
                break;
            case "17"://收到的订阅点击简历
                text = "subscribed_list";
                break;
            case "18"://浏览过的人
                text = "viewed_res";
                break;
            case "19"://app快速聊(自动匹配)
                text = "app_fast_chat_match";
                break;
            case "20"://App我的订阅
                text = "app_my_subscribe";
                break;
            case "21"://活跃用户
                text = "R_ACTIVEUSER";
                break;
            default:
                text = state;
                break;
        }
        return text;
    }

    /**
     * 通知栏是否开启
     */
    public static boolean isNotificationEnabled(Context context) {
        // Any exception from the compat check is treated as notifications being disabled.
        boolean enabled;
        try {
            enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            enabled = false;
        }
        return enabled;
    }


    /**
     * 跳转到Setting界面打开通知栏
     */
    public static void openNotification(Context context) {
        // API 26 and up pass the package through the public extra. API 21 to 25 use the same
        // action with "app_package" and "app_uid" extras. Older versions open the app details
        // screen by package Uri. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    //DIN Medium 字体
    public static Typeface getDINMedium(Context context) {
        // A new Typeface is loaded from assets on each call. A missing or unreadable font falls
        // back to Typeface.DEFAULT.
        Typeface croupton;
        try {
            croupton = Typeface.createFromAsset(context.getAssets(), "font/din_medium.ttf");
        } catch (Exception e) {
            e.printStackTrace();
            return Typeface.DEFAULT;
        }
        return croupton;
    }

    // My Page
    public static Typeface getMine(Context context) {
        // Returns the same asset font as getShare.
        return getShare(context);
    }

    /**
     * 分享字体样式
     */
    public static Typeface getShare(Context context) {
        Typeface user_font;
        try {
            user_font = Typeface.createFromAsset(context.getAssets(), "font/BarlowCondensed-Medium.ttf");
        } catch (Exception e) {
            e.printStackTrace();
            return Typeface.DEFAULT;
        }
        return user_font;
    }

    /**
     * 职位详情分享字体样式
     */
    public static Typeface getJobDetailShare(Context context) {
        Typeface user_font;
        try {
            user_font = Typeface.createFromAsset(context.getAssets(), "font/job_detail_share.ttf");
        } catch (Exception e) {
            e.printStackTrace();
            return Typeface.DEFAULT;
        }
        return user_font;
    }


    /**
     * 字符串转为整数
     */
    public static int parseInt(String id) {
        // Null, empty, non-numeric and out-of-range input all give 0, so 0 can't be told apart
        // from a real "0".
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * 显示永久拒绝权限弹窗
     */
    public static void showAlwaysDeniedPermissionDialog(Context context, List<String> permissions) {
        // The dialog shows only when LPPermission reports an always-denied permission in the list.
        // Its text begins with the labels from getPermissionText. The right button dismisses the
        // dialog before opening settings.
        if (context == null) {
            return;
        }
        if (LPPermission.hasAlwaysDeniedPermission(context, permissions)) {
            new BaseTwoButtonDialog(context)
                .setCancelOnTouchOutside(false)
                .setContent(getPermissionText(permissions) + "权限获取失败，请去设置开启权限")
                .setLeft("取消")
                .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setRight("去设置")
                .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        LPPermission.openDefineSetting(context).execute();
                    }
                })
                .show();
        }
    }

    /**
     * Each known permission appends its label followed by the separator. Write storage adds the
     * storage label only if it isn't already there, so read plus write gives one storage label.
     * The trailing separator is cut off. For example, [CAMERA, READ, WRITE] gives the camera
     * label, the separator, then the storage label. Unknown permissions add nothing, so the result
     * can be "".
     */
    private static String getPermissionText(List<String> permissions) {
        StringBuilder sb = new StringBuilder();
        for (String permission : permissions) {
            if (Manifest.permission.CAMERA.equals(permission)) {
                sb.append("相机、");
            }
            if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                sb.append("麦克风、");
            }
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                sb.append("手机存储、");
            }
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                if (sb.indexOf("手机存储") < 0) {
                    sb.append("手机存储、");
                }
            }
        }
        if (sb.length() > 0) {
            sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        }
        return sb.toString();
    }

    public static String saveBmp2Temp(Bitmap bmp, String name) {
        // Saves a quality-100 JPEG as name.jpg under getAppSDPath, creating the directory and
        // replacing any old file. Returns the absolute path, or "" if any step throws or compress
        // returns false.
        String dir = getAppSDPath();
        FileOutputStream fos = null;
        File file = null;
        try {
            file = new File(dir);


            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(dir, name + ".jpg");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            file.setReadable(true);
            file.setWritable(true);

            fos = new FileOutputStream(file);
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // A failing close only shows a toast. The path is still returned, since the
                    // write already succeeded.
                    LPToast.normal("保存失败");
                    e.printStackTrace();
                }
            }
        }
        return file != null ? file.getAbsolutePath() : "";
    }

    /**
     * 存到系统相册
     */
    public static Uri saveBmp2Gallery(Context context, Bitmap bmp, String name) {
        // This directory isn't created here. If it is missing, opening the stream fails and
        // photoUrl is set back to null.
        String dir = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        FileOutputStream fos = null;
        File file = null;
        Uri photoUrl = null;
        String photoUrlStr = null;
        try {
            file = new File(dir, name + ".jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N a content URI from the app's ".fileprovider" authority is
                // returned. Older versions return a file Uri.
                photoUrl = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } else {
                photoUrl = Uri.fromFile(file);
            }


            // photoUrlStr is the absolute file path, and it is also passed below as the MediaStore
            // title. It stays null if the Uri lookup throws first.
            photoUrlStr = file.toString();
            fos = new FileOutputStream(photoUrlStr);
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("compress failed");
            }
        } catch (Exception e) {
            // A failed write returns no Uri; the MediaStore insert below may still save the image.
            e.printStackTrace();
            photoUrl = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LPToast.normal("保存失败");
                    e.printStackTrace();
                }
            }

        }
        // Besides the file in DCIM/Camera, the bitmap is also inserted into MediaStore, and a
        // media scan broadcast is sent for the file. With neither saved, a failure toast shows.
        if (MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, photoUrlStr, "app share image") == null
                && photoUrl == null) {
            LPToast.normal("保存失败");
            return null;
        }
        // 通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // This runs when either save worked. The scan is sent for the file path even when only the
        // MediaStore insert succeeded.
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        LPToast.normal("已保存到系统相册");
        return photoUrl;
    }

    public static long parseTime(String time, String format) {
        // Parses with the default locale and time zone into epoch milliseconds. Empty or
        // unparsable input gives 0, so 0 also means failure.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        //注意format的格式要与日期String的格式相匹配
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            Date date = sdf.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }


    public static String getInterviewTime(long interviewTimeLong) {
        // Builds date, weekday label and HH:mm, joined by single spaces, in the default time zone
        // and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Date interviewTime = new Date(interviewTimeLong);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(interviewTimeLong);
        return format.format(interviewTime) + " " + getWeak(calendar.get(Calendar.DAY_OF_WEEK))
            + " " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(interviewTime);
    }

    public static String getInterviewFastTime(long interviewTimeLong) {
        // The seconds are always written as a literal "00", whatever the timestamp's seconds are.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date interviewTime = new Date(interviewTimeLong);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(interviewTimeLong);
        return format.format(interviewTime)
            + " " + new SimpleDateFormat("HH:mm:00", Locale.getDefault()).format(interviewTime);
    }

    /**
     * Maps Calendar day-of-week constants to short weekday labels; any other value gives "".
     */
    private static String getWeak(int key) {
        switch (key) {
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            case Calendar.SATURDAY:
                return "周六";
            case Calendar.SUNDAY:
                return "周日";
        }
        return "";
    }

    public static boolean isSingleB() {
        // Compares the running package name to a fixed package name. The Context overload below
        // does the same without the application context.
        return "com.selvolia.recruit".equals(RecruitApplication.getContext().getPackageName());
    }

    public static boolean isSingleB(Context context) {
        return "com.selvolia.recruit".equals(context.getPackageName());
    }

    public static boolean isSameDay(long oneTime, long anotherTime) {
        // Pairs more than 24 hours apart return false right away. Closer pairs are compared by
        // local day number. For example, in UTC+8, 23:30 and 00:30 the next day are one hour apart
        // but have different day numbers, so the result is false.
        TimeZone tz = TimeZone.getDefault();
        long delta = oneTime - anotherTime;
        if (delta < 1000 * 60 * 60 * 24 && delta > -1000 * 60 * 60 * 24) {
            return millis2Days(oneTime, tz) == millis2Days(anotherTime, tz);
        }
        return false;
    }

    private static long millis2Days(long millis, TimeZone tz) {
        // The zone offset is taken at each instant, so a daylight-saving change between the two
        // times is applied to each one separately.
        return (millis + tz.getOffset(millis)) / (1000L * 60 * 60 * 24);
    }


    public static boolean getMoreThanSevenDay(long oneTime, long anotherTime) {
        // Whole days of anotherTime minus oneTime, truncated. So 6.9 days gives 6 and false, and a
        // later oneTime gives a negative count and false.
        int days = (int) ((anotherTime - oneTime) / (1000 * 60 * 60 * 24));
        return days >= 7;
    }

    public static String getCardNameByType(String type) {
        // Only "12", "13" and "15" have their own labels. Any other value, including null, gets
        // the default ID card label.
        if ("12".equals(type)) {
            return "护照";
        } else if ("13".equals(type)) {
            return "回乡证";
        } else if ("15".equals(type)) {
            return "台胞证";
        }
        return "身份证";
    }


    /**
     * 只能是英文或者数字
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Keeps only ASCII letters and digits. str must be non-null.
        String regEx = "[^a-zA-Z0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 去除字符串中除了数字和x/X之外的所有字符
     */
    public static String idCardStringFilter(String str) throws PatternSyntaxException {
        // Keeps digits and x or X anywhere, without checking length or position. For example, "11
        // 0x-1" gives "110x1".
        String regEx = "[^xX0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 颜色值的字符串是否正确
     */
    public static boolean isColorString(String color) {
        // Accepts '#' followed by exactly 6 or 8 hex digits, since String.matches must match the
        // whole rest. "#FFF" and "FFFFFF" give false. color must be non-null.
        if (color.startsWith("#")) {
            String str = color.substring(1);
            if (str.matches("^[a-f0-9A-F]{6}") || str.matches("^[a-f0-9A-F]{8}")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 替换字符串中所有的白字符
     */
    public static String replaceWhiteCharacters(String characters, String replacemnt, boolean includeSpace) {
        // Each control char 0 to 31 except LF (10) and CR (13), plus DEL (127), becomes one copy
        // of the replacement. Space (32) is replaced too when includeSpace is true. Tab (9) is
        // always replaced.
        if (TextUtils.isEmpty(characters)) {
            return "";
        }

        if (replacemnt == null) {
            replacemnt = "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : characters.toCharArray()) {
            // A null replacement was turned into "" above, so matched characters are then simply
            // dropped.
            if ((c <= 31 && 13 != c && 10 != c) || c == 127 || (includeSpace && c == 32)) {
                sb.append(replacemnt);
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    public static boolean isGifFile(File file) {
        // Reads the first four bytes, uses available() to skip to the final byte, and compares the
        // five against fixed values. A file shorter than that reads -1 and fails the match. Any
        // I/O error gives false.
        try (FileInputStream fs = new FileInputStream(file)) {
            int[] b = new int[5];
            b[0] = fs.read();
            b[1] = fs.read();
            b[2] = fs.read();
            b[3] = fs.read();
            fs.skip(fs.available() - 1);
            b[4] = fs.read();
            fs.close();
            if (b[0] == 71 && b[1] == 73 && b[2] == 70 && b[3] == 56 && b[4] == 59) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getAppSDPath() {
        // Builds a path under the external storage root ending in /cache, named after the package.
        // The directory is not created here.
        return Environment.getExternalStorageDirectory() + "/Android/data/" + RecruitApplication.getContext().getPackageName() + "/cache";
    }

    /**
     * Null or empty gives null. Paths starting with "http" (https too) go through getFilterUrl,
     * and any other path gets Global.IMG as its prefix.
     */
    public static String createImageUrl(String filePath) {
        String result = null;
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        if (filePath.startsWith("http")) {
            result = getFilterUrl(filePath);
        } else {
            result = Global.IMG + filePath;
        }
        return result;
    }

    /**
     * Same as the one-argument form with a caller prefix, except that empty input returns filePath
     * itself, so "" stays "".
     */
    public static String createImageUrl(String prefix, String filePath) {
        String result = null;
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }

        if (filePath.startsWith("http")) {
            result = getFilterUrl(filePath);
        } else {
            result = prefix + filePath;
        }
        return result;
    }

    public static String getFilterUrl(String imgUrl) {
        // find searches anywhere, and $ anchors the match to the end. So a URL on that host
        // pattern whose path ends in "/null" gives null, and any other URL comes back unchanged.
        Pattern p = Pattern.compile("image0.static-cdn.example[^\\s]*/null$");
        Matcher m = p.matcher(imgUrl);
        if (m.find()) {
            return null;
        }
        return imgUrl;
    }

    public static void autoShowKeyBoard(Context context, EditText et) {
        if (context == null || et == null) {
            return;
        }
        // Focusable in touch mode is set first, because requestFocus does nothing on a view that
        // can't take focus.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        showSoftInputKeyBoard(context, et);
    }

    public static void showSoftInputKeyBoard(Context context, EditText et) {
        if (context == null || et == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled with HIDE_NOT_ALWAYS as the hide flag, then shown implicitly for
        // the field.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Skips null and empty parts. The args array itself must be non-null.
     */
    public static String appendText(CharSequence... args) {
        StringBuilder sb = new StringBuilder();
        for (CharSequence charSequence : args) {
            if (charSequence != null && charSequence.length() > 0) {
                sb.append(charSequence);
            }
        }
        return sb.toString();
    }

    /**
     * 将列表合并成合理高亮范围
     */
    public static List<MarkTextForm> mergeMarkTextForm(List<MarkTextForm> tags) {
        // Null, empty and one-element lists are returned as the same instance. Longer lists are
        // sorted in place, which changes the caller's order, and new merged MarkTextForm objects
        // are returned. For example, [5,8], [1,3], [3,4] sorts to [1,3], [3,4], [5,8] and merges
        // to [1,4], [5,8].
        if (tags == null || tags.size() <= 1) {
            return tags;
        }
        List<MarkTextForm> result = new ArrayList<>(tags.size());
        Collections.sort(tags, new Comparator<MarkTextForm>() {
            @Override
            public int compare(MarkTextForm o1, MarkTextForm o2) {
                return o1.start - o2.start;
            }
        });

        int sz = tags.size();
        for (int i = 0; i < sz; i++) {
            int start = tags.get(i).start;
            int end = tags.get(i).end;
            // Touching ranges merge as well, because end >= next start. The inner ++i consumes
            // each merged range, so the outer loop resumes at the next unmerged one.
            while (i < sz - 1 && end >= tags.get(i + 1).start) {
                end = Math.max(end, tags.get(i + 1).end);
                ++i;
            }
            result.add(new MarkTextForm(start, end));
        }
        return result;
    }

    /**
     * An empty value means not yet read. If the metadata has no value, it is read again on every
     * call.
     */
    private static String CHANNEL_CODE = "";

    /**
     * Reads a fixed manifest meta-data key once and keeps it in CHANNEL_CODE. A null context,
     * missing metadata or a missing key gives "".
     */
    public static String getChannelCode(Context context) {
        if (context == null) {
            return "";
        }
        try {
            if (!TextUtils.isEmpty(CHANNEL_CODE)) {
                return CHANNEL_CODE;
            }
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            String code = "";
            if (bundle != null) {
                code = bundle.getString("UMENG_CHANNEL");
            }
            if (code == null) {
                code = "";
            }
            CHANNEL_CODE = code;
            return code;

        } catch (PackageManager.NameNotFoundException e1) {
            LogUtils.e("Exception:" + e1);
            return "";
        }
    }

    /**
     * 电话
     */
    public static void callService(Activity mActivity) {
        // ACTION_DIAL opens the dialer with the fixed number filled in; it doesn't place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + "400-0000-000"));
        mActivity.startActivity(intent);
    }

    public static String getXPah(Class<?> clazz) {
        // Joins the package name and the class's simple name with "/". An anonymous class has an
        // empty simple name, so the result ends in "/".
        return RecruitApplication.getContext().getPackageName() + "/" + clazz.getSimpleName();
    }

    /**
     * Only two-digit strings "01" to "12" map to abbreviations; "1" or "13" give "". May is the
     * only one written without a trailing period.
     */
    public static String getMonthStr(String month) {
        if (TextUtils.isEmpty(month)) {
            return "";
        }
        switch (month) {
            case "01":
                return "Jan.";
            case "02":
                return "Feb.";
            case "03":
                return "Mar.";
            case "04":
                return "Apr.";
            case "05":
                return "May";
            case "06":
                return "Jun.";
            case "07":
                return "Jul.";
            case "08":
                return "Aug.";
            case "09":
                return "Sep.";
            case "10":
                return "Oct.";
            case "11":
                return "Nov.";
            case "12":
                return "Dec.";
        }
        return "";
    }
}
