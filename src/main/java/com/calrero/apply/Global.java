/*
 * Holds app-wide static state and helpers: the application Context, image and web URL prefixes
 * built from the base domains, and many small getters and setters over preference stores (SPUtils,
 * SharedPreferencesManager, UserStore, UserInfoStore, ResumeInfoManager). Most per-account keys
 * are built by joining getUserId() with a fixed suffix, so each logged-in user gets separate
 * values. getUserId() returns "" when no user is stored, so values written before login all share
 * the bare-suffix key. The class also sets up the custom action bar for activities and toggles
 * close buttons across stacked job detail screens. City lists, search history and saved search
 * conditions are kept as Gson JSON in preferences, and city lists are also cached in memory per
 * language.
 */
package com.calrero.apply;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.apply.event.UpdateCloseEvent;
import com.calrero.apply.model.LocationCityForm;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.SearchHistory;
import com.calrero.apply.model.bean.SearchPassParamBean;
import com.calrero.apply.net.result.ApplyPriorData;
import com.calrero.apply.net.result.CityChoiceResult;
import com.calrero.apply.sp.UserStore;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.NetworkWatcher;
import com.calrero.apply.util.Res;
import com.calrero.apply.util.SpUtils;
import com.calrero.apply.util.Utils;
import com.calrero.apply.util.glide.ImageLoader;
import com.calrero.base.bean.userinfo.UserBasicInfoBean;
import com.calrero.base.bean.userinfo.UserWorkInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.CkIdGenerator;
import com.calrero.emchat.wrapper.util.DesPlus;
import com.calrero.base.utils.LPInfo;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.activity.SwiftActivity;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.util.FileUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.SharedPreferencesManager;
import com.calrero.swift.util.TimeUtils;
import com.calrero.td.base.LPTDBaseUtils;
import com.calrero.td.base.utils.SPUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the class is used directly and holds no per-instance state.
 */
public class Global {

    /**
     * Set by init and cleared by destroy; getContext returns null before the first init and after
     * destroy.
     */
    private static Context sContext;

    /**
     * A second init first tears down the previous context through destroy, so NetworkWatcher is
     * released before the new context replaces it; LPInfo is then refreshed from the new context.
     */
    public static void init(Context context) {
        if (sContext != null) {
            destroy(sContext);
        }
        sContext = context;
        LPInfo.updateInfo(context);
    }

    /**
     * The argument is not used; the method acts only on the context held in sContext. It returns
     * early when none is held, so a repeated call does nothing.
     */
    public static void destroy(Context context) {
        synchronized (sLock) {
            if (sContext == null) {
                return;
            }
            // NetworkWatcher is released before the context is cleared, and both steps run under
            // sLock so two destroy calls cannot overlap.
            NetworkWatcher.release();
            sContext = null;
        }
    }

    /**
     * Can return null, so callers that run before init or after destroy must handle that.
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * Each prefix is IMG_DOMAIN followed by a folder name that ends with a slash, so a path can be
     * appended without adding a separator.
     */
    public static final String sSelvoLiaUrl = BaseUrlConstants.IMG_DOMAIN+"big/";
    public static final String sSelvoliaUrlNormal = BaseUrlConstants.IMG_DOMAIN+"middle/";
    public static final String sSmallUrl = BaseUrlConstants.IMG_DOMAIN+"small/";
    public static final String sCompanyUrl = BaseUrlConstants.IMG_DOMAIN+"huge/";
    public static final String sCompanyUrl120x120 = BaseUrlConstants.IMG_DOMAIN+"size_120x120/";
    public static final String sCompanyUrl180x90 = BaseUrlConstants.IMG_DOMAIN+"size_180x90/";
    public static final String DEFAULT_LOGO = BaseUrlConstants.IMG_DOMAIN+"bg_white_400x400/";
    public static final String IMG_URL = BaseUrlConstants.IMG_DOMAIN+"img/";
    /**
     * These two hold the same strings as IMG_URL and sSelvoliaUrlNormal.
     */
    public static final String userUpBasephotoUrl = BaseUrlConstants.IMG_DOMAIN+"img/";
    public static final String userUpBreviaryphotoUrl = BaseUrlConstants.IMG_DOMAIN+"middle/";
    public static final String userUpBreviaryphotoMega = BaseUrlConstants.IMG_DOMAIN+"mega_/";
    /**
     * The URL ends with "uid=", so the uid value is appended straight after it; the four fields
     * below are plain parameter-name strings. None of these five is final, so any caller can
     * reassign them.
     */
    public static String URL_QR_CODE_DETAIL = BaseUrlConstants.API_END_POINT+"/p/user/two-dimension-code?uid=";
    public static String URL_QR_CODE_UID = "uid";
    public static String URL_QR_CODE_UK = "uk";
    public static String URL_QR_CODE_TIMESTAMP = "timeStamp";
    public static String URL_QR_CODE_IDENTITYKIND = "identityKind";

    /**
     * V_GUIDE, V_HELP and TONGDAO_BAODIAN copy this value when the class is initialised, so
     * reassigning this non-final field later does not change them.
     */
    public static String BASE_EVEVT_URL = "https://m-c" + BaseUrlConstants.DOMAIN_LP;
    /**
     * Guards only destroy; init writes sContext without taking this lock.
     */
    private static final Object sLock = new Object();

    /**
     * Always returns false, whatever the build.
     */
    public static boolean isDebug() {
        return false;
    }

    /**
     * In-memory copies of the parsed city lists, one per language; both stay null until setCities,
     * getCities or updateCities fill them.
     */
    private static CityChoiceResult sZhCityData = null, sEnCityData = null;

    private static boolean isDownloading = false;
    /**
     * Built the same way as BASE_EVEVT_URL, from a host prefix followed by DOMAIN_LP.
     */
    public static final String DOWNLOAD_URL = "https://m" + BaseUrlConstants.DOMAIN_LP + "/download/?from=weixin_android";

    public static final String REDIRECT_URL = "https://www" + BaseUrlConstants.DOMAIN_LP;

    public static final String V_GUIDE = BASE_EVEVT_URL + "/v/guide"; //新手必读
    public static final String V_HELP = BASE_EVEVT_URL + "/v/help"; //联系客服
    public static final String TONGDAO_BAODIAN = BASE_EVEVT_URL+ "/v/baodian";
    public static final String JOB_SECRET = "https://m"+BaseUrlConstants.DOMAIN_LP+"/profile4app/editsecret4app/?sfrom=modprofile-7";
    private static String CHANNEL_CODE = "";

    public static final int TAG_TRACE_CODE = 1281043052;

    public static String IS_SHOW_FRIST_ITEM = "isShowFristItem";
    /**
     * These are plain ArrayList and HashMap instances shared through public static fields, with no
     * synchronization, so writers on several threads need to coordinate outside this class.
     */
    public static List<String> localFileList = new ArrayList<String>();
    public static Map<String, File> localFileMap = new HashMap<String, File>();
    public static List<String> WEB_VIEW_URLS = new ArrayList<String>();
    public static boolean WEB_VIEW_SWITCH = false;

    /**
     * A null context returns at once. An empty or null url sets defId on the view without starting
     * a load. Any other url is passed to ImageLoader with defId as its fallback. Exceptions are
     * printed and swallowed, so a failed load leaves the view as it was.
     */
    public static void loadPhoto(final Context con, String url, ImageView ivshow, int defId) {
        if (con == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(url)) {
                if (ivshow != null) {
                    ivshow.setImageResource(defId);
                }
                return;
            }
            ImageLoader.download(con, url, ivshow,defId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getUserId() {
        // UserStore is read through ApplyApplication's context, not sContext, so this works even
        // when Global.init has not run.
        String userId = UserStore.getUserId(ApplyApplication.getAppContext());
        // Maps null to "", so every key that starts with the user id stays a valid string and
        // never contains the word null.
        return userId==null?"":userId;
    }

    public static String getDynamicUserId() {
        // Maps null to "" in the same way as getUserId.
        String dynamicUserId = UserStore.getDynamicUserId(ApplyApplication.getAppContext());
        return dynamicUserId==null?"":dynamicUserId;
    }

    public static String getUserJobTitle() {
        // Stored under a fixed key rather than a per-user one, so the value stays the same across
        // account switches until it is overwritten.
        return SPUtils.getString("user_job_title", "");
    }

    public static void setUserJobTitle(String jobTitle) {
        SPUtils.put("user_job_title", jobTitle);
    }

    public static String getCompanyName() {
        // Uses a fixed key, like the job title, so it is shared by all accounts on the device.
        return SPUtils.getString("company_name", "");
    }

    public static void setCompanyName(String companyName) {
        SPUtils.put("company_name", companyName);
    }

    public static String getSessionKey() {
        // Unlike getUserId, no null-to-empty mapping is applied here; the value comes straight
        // from UserStore.
        return UserStore.getSessionKey(ApplyApplication.getAppContext());

    }

    public static void setSessionKey(String sessionKey) {
        // Writes the key to UserStore first and then hands it to the SwiftApplication listener, so
        // both layers hold the same session key.
        UserStore.setSessionKey(ApplyApplication.getAppContext(),sessionKey);
        SwiftApplication.getUserStoreListener().setSessionKey(sessionKey);
    }

    public static void setActionBarLayout(final Context context, ActionBar bar, String msg, boolean isShow, boolean isShowLogo, final int layoutId) {
        // Shorthand for the full version with isBack set to true, so the back button finishes the
        // activity.
        setActionBarLayout(context,bar,msg,isShow,isShowLogo,layoutId,true);
    }

    public static void setActionBarLayout(final Context context, ActionBar bar, String msg, boolean isShow, boolean isShowLogo, final int layoutId, final boolean isBack) {
        try {
            final Activity activity;
            // Only an Activity can own the back and logo buttons, so any other context makes the
            // method return with no change.
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                return;
            }
            if(bar==null){
                return;
            }
            // Clears the default title and hides the home icon so that only the inflated custom
            // view shows in the bar.
            bar.setTitle("");
            bar.setDisplayShowHomeEnabled(false);
            bar.setDisplayShowCustomEnabled(true);
            // The layout is inflated with no parent, and the bar sizes it through the FILL_PARENT
            // layout params below.
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
            // View.setBackground exists only from API 16, so older versions fall back to the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                view.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
            bar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT));
            // The inflated layout must contain tv_menu_title. If it does not, textView is null,
            // and the NullPointerException is caught at the end with the bar only partly set up.
            TextView textView = view.findViewById(R.id.tv_menu_title);
            textView.setText(msg);
            // The back and logo buttons are looked up through Res.ib with the activity rather than
            // with the inflated view.
            if (isShow) {
                Res.ib(activity, R.id.ib_menu_back).setVisibility(View.VISIBLE);
            } else {
                Res.ib(activity, R.id.ib_menu_back).setVisibility(View.GONE);
            }
            if (isShowLogo) {
                Res.ib(activity, R.id.ib_logo).setVisibility(View.VISIBLE);
            } else {
                Res.ib(activity, R.id.ib_logo).setVisibility(View.GONE);
            }

            Res.ib(activity, R.id.ib_logo).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A logo tap switches the user kind through Utils.changeUserKind.
                    Utils.changeUserKind();
                }
            });
            Res.ib(activity, R.id.ib_menu_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When isBack is false the back button can still be visible, but tapping it
                    // does nothing.
                    if (context instanceof Activity && isBack) {
                        activity.finish();
                        // The exit animation is applied straight after finish so that it replaces
                        // the default transition.
                        IntentUtil.finishActivityAnim((Activity) context);
                    }
                }
            });
            // The bar was already null-checked above; here the code also makes sure a custom view
            // is in place before styling it.
            if(bar==null||bar.getCustomView() == null){
                return;
            }
            View customView = bar.getCustomView();
            // App kind 2 gets the recruit drawable as the bar background; any other kind,
            // including 0 or 1, gets the plain white colour.
            if (Global.getAppKind() == 2) {
                customView.setBackgroundResource(R.drawable.recruit_home_tot_tar_up);
            } else {
                customView.setBackgroundResource(R.color.color_neutrals_FFFFFF);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the seven-argument version, but the app-kind background is applied only when
     * isChangeBg is true. Otherwise the custom view keeps the transparent background set just
     * after it was inflated.
     */
    public static void setActionBarLayout(final Context context, ActionBar bar, String msg, boolean isShow, boolean isShowLogo, final int layoutId, final boolean isBack,boolean isChangeBg) {
        try {
            final Activity activity;
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                return;
            }
            if(bar==null){
                return;
            }
            bar.setTitle("");
            bar.setDisplayShowHomeEnabled(false);
            bar.setDisplayShowCustomEnabled(true);
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
            if (Build.VERSION.SDK_INT < 16) {
                view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                view.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
            bar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT));
            TextView textView = view.findViewById(R.id.tv_menu_title);
            textView.setText(msg);
            if (isShow) {
                Res.ib(activity, R.id.ib_menu_back).setVisibility(View.VISIBLE);
            } else {
                Res.ib(activity, R.id.ib_menu_back).setVisibility(View.GONE);
            }
            if (isShowLogo) {
                Res.ib(activity, R.id.ib_logo).setVisibility(View.VISIBLE);
            } else {
                Res.ib(activity, R.id.ib_logo).setVisibility(View.GONE);
            }

            Res.ib(activity, R.id.ib_logo).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utils.changeUserKind();
                }
            });
            Res.ib(activity, R.id.ib_menu_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof Activity && isBack) {
                        activity.finish();
                        IntentUtil.finishActivityAnim((Activity) context);
                    }
                }
            });
            if(bar==null||bar.getCustomView() == null){
                return;
            }
            View customView = bar.getCustomView();
            if (isChangeBg) {
                // With isChangeBg true the choice matches the seven-argument version: drawable for
                // kind 2, white for all others.
                if (Global.getAppKind() == 2) {
                    customView.setBackgroundResource(R.drawable.recruit_home_tot_tar_up);
                } else {
                    customView.setBackgroundResource(R.color.color_neutrals_FFFFFF);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the activity list from SwiftActivity in its stored order and collects only activities
     * whose class is exactly JobDetailFragmentActivity; subclasses fail the name match. The first
     * two found get isShowClose false and every later one gets true. For example, with three
     * detail screens open, indexes 0 and 1 hide the close button and index 2 shows it. An
     * UpdateCloseEvent is then posted so subscribers can apply the new flags.
     */
    public static void countClose() {
        List<Activity> activities = SwiftActivity.getActivities();
        List<JobDetailFragmentActivity> list = new ArrayList<JobDetailFragmentActivity>();
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(JobDetailFragmentActivity.class.getName())) {
                // The cast cannot fail here, because the class name matched exactly.
                list.add((JobDetailFragmentActivity) activity);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            JobDetailFragmentActivity jobDetailFragmentActivity = list.get(i);
            if (i <= 1) {
                jobDetailFragmentActivity.isShowClose = false;
            } else {
                jobDetailFragmentActivity.isShowClose = true;
            }
        }
        // The event is posted after every flag has been updated, so subscribers see a consistent
        // set.
        EventBus.getDefault().post(new UpdateCloseEvent());
    }

    public static void setCloseBtn(JobDetailFragmentActivity jobDetailFragmentActivity) {
        // A finishing activity is skipped so that it is not restyled while it is closing.
        if (jobDetailFragmentActivity.isFinishing()) {
            return;
        }
        // Needs an action bar whose custom view contains ib_menu_close, as set by
        // setActionBarLayout with such a layout. There is no try/catch here, so a missing bar,
        // custom view or button throws.
        ImageButton ibMenuClose = (ImageButton) jobDetailFragmentActivity.getSupportActionBar().getCustomView().findViewById(R.id.ib_menu_close);
        if (jobDetailFragmentActivity.isShowClose) {
            ibMenuClose.setVisibility(View.VISIBLE);
            ibMenuClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close button finishes every open JobDetailFragmentActivity, not just the
                    // one that owns the button, clearing the whole chain of detail screens at
                    // once.
                    List<Activity> activities = SwiftActivity.getActivities();
                    for (Activity activity : activities) {
                        if (activity.getClass().getName().equals(JobDetailFragmentActivity.class.getName())) {
                            activity.finish();
                        }
                    }
                }
            });

        } else {
            // When the flag is false the button is hidden, and any listener attached earlier stays
            // but cannot be reached.
            ibMenuClose.setVisibility(View.GONE);
        }
    }

    public static void setUserKind(int kind) {
        UserStore.setUserKind(ApplyApplication.getAppContext(),kind);
    }

    public static void setGoldCard(boolean isGoldCard) {
        // The gold-card flag uses a fixed key, not a per-user one, and reads as false until it is
        // first set.
        SPUtils.put("IS_GOLD_CARD", isGoldCard);
    }

    public static boolean isGoldCard() {
        return SPUtils.getBoolean("IS_GOLD_CARD", false);
    }



    public static String getUserName() {
        // Fixed key, shared by all accounts on the device.
        return SPUtils.getString("user_name", "");
    }

    public static void setUserName(String name) {
        SPUtils.put("user_name", name);
    }

    public static String getUserLoginName() {
        return UserInfoStore.getUserLoginName();
    }

    public static String getUserPhoto() {
        return UserStore.getUserPhoto(ApplyApplication.getAppContext());
    }

    public static void setUserPhoto(String photo) {
        UserStore.setUserPhoto(ApplyApplication.getAppContext(),photo);
    }

    public static String getUserLocalAvatarUrl() {
        // The key is the user id followed by a suffix; for user "42" it is "42_local_url_avatar".
        // Before login the key is just "_local_url_avatar".
        return SPUtils.getString(Global.getUserId() + "_local_url_avatar", "");
    }
    public static void setUserLocalAvatarUrl(String localAvatarUrl) {
        SPUtils.put(Global.getUserId() + "_local_url_avatar", localAvatarUrl);
    }

    private static String sDQCode, sDQText;


    public static String getDQCode() {
        return sDQCode;
    }


    public static String getDQText() {
        return sDQText;
    }


    public static String getDefaultResume() {
        // The resume getters below all read from the ResumeInfoManager singleton and keep nothing
        // in this class.
        return ResumeInfoManager.getInstance().getDefaultResumeId();
    }

    public static String getChineseResumeId() {
        return ResumeInfoManager.getInstance().getSocialChineseResumeId();
    }
    public static String getEnglishResumeId() {
        return ResumeInfoManager.getInstance().getSocialEnglishResumeId();
    }
    public static int getIntegrity() {
        return ResumeInfoManager.getInstance().getDefaultResIntegrity();
    }

    public static List<String> getOldList() {

        return BaseUtils.getOldListForBaseModule();
    }



    /**
     * Returns 0 when external storage is not mounted. Only the calrero/cache folder under the
     * external cache dir is counted.
     */
    public static long getCacheSize(Context context) {
        long cacheSize = 0;
        // Only the MEDIA_MOUNTED state counts; any other state, including read-only, leaves the
        // size at 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize = FileUtils.getDirSize(new File(context.getExternalCacheDir() + "/calrero/cache"));
        }
        return cacheSize;
    }


    /**
     * Guide counters kept only in memory and keyed by user id, so they reset when the process dies
     * or clearGuideCount runs.
     */
    public static final Map<String, Integer> sPositionDetails = new HashMap<String, Integer>();
    public static final Map<String, Integer> sPositionCollection = new HashMap<String, Integer>();
    public static final Map<String, Integer> sPositionPersonalCollection = new HashMap<String, Integer>();

    /**
     * from 1 reads sPositionDetails, 2 reads sPositionCollection and 6 reads
     * sPositionPersonalCollection. Any other value, or a user with no entry, returns 0; for
     * example getGuideCount(3) is 0.
     */
    public static int getGuideCount(int from) {
        Integer count = null;
        if (from == 1) {
            count = sPositionDetails.get(getUserId());
        } else if (from == 2) {
            count = sPositionCollection.get(getUserId());
        } else if (from == 6) {
            count = sPositionPersonalCollection.get(getUserId());
        }
        if (count != null) {
            return count;
        } else {
            return 0;
        }
    }

    /**
     * Uses the same from codes as getGuideCount; any other value is ignored and nothing is stored.
     */
    public static void setGuideCount(int from, int count) {
        if (from == 1) {
            sPositionDetails.put(getUserId(), count);
        } else if (from == 2) {
            sPositionCollection.put(getUserId(), count);
        } else if (from == 6) {
            sPositionPersonalCollection.put(getUserId(), count);
        }
    }

    public static void clearGuideCount() {
        sPositionDetails.clear();
        sPositionCollection.clear();
        sPositionPersonalCollection.clear();
    }

    public static void setConnayionOne(String mobile) {
        // Null or empty input skips encryption and is written as it is. Non-empty input is
        // replaced by its DesPlus ciphertext before the write.
        if (!TextUtils.isEmpty(mobile)) {
            try {
                mobile = DesPlus.getInstance().encrypt(mobile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The key is the user id followed by "conntetion_one" with no separator, spelled exactly
        // as it must be read back.
        SPUtils.put(Global.getUserId() + "conntetion_one", mobile);
    }

    public static boolean isTelBind() {
        // Per-user flag; it is false for any user who has never set it.
        return SPUtils.getBoolean(Global.getUserId() + "is_tel_bind", false);
    }

    public static void setTelBind(boolean isTelBind) {
        SPUtils.put(Global.getUserId() + "is_tel_bind", isTelBind);
    }

    public static boolean isCanShowResumeDialog() {
        // True only when a default resume exists, it is the Chinese resume, and its integrity is
        // below 65. For example, integrity 64 gives true and 65 gives false. getDefaultResume is
        // called twice, and each call goes to ResumeInfoManager.
        return getDefaultResume() != null && getDefaultResume().equals(getChineseResumeId())
                && getIntegrity() < 65;
    }

    /**
     * lang "0" reads the Chinese key and "1" reads the English key. Any other lang, an empty
     * stored value, or JSON that Gson cannot parse returns null.
     */
    public static LocationCityForm getLocation(String lang) {
        try {
            if ("0".equals(lang)) {
                String location = SharedPreferencesManager.getString("login_from_zh_new", "");
                if (!TextUtils.isEmpty(location)) {
                    Gson gson = new Gson();
                    return gson.fromJson(location, LocationCityForm.class);
                }
            } else if ("1".equals(lang)) {
                String location = SharedPreferencesManager.getString("login_from_en_new", "");
                if (!TextUtils.isEmpty(location)) {
                    Gson gson = new Gson();
                    return gson.fromJson(location, LocationCityForm.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * "1" goes to the English slot. "0" and any other value, including null, go to the Chinese
     * slot. The memory cache is updated only for non-null input, but the preference is always
     * overwritten. Gson writes the text null for a null argument, so the stored string then
     * becomes "null" while the cache keeps its earlier list.
     */
    public static void setCities(String lang, CityChoiceResult cities) {
        if("1".equals(lang)){
            if (cities != null) {
                sEnCityData = cities;
            }
            Gson gson = new Gson();
            SPUtils.put("local_city_en_v2", gson.toJson(cities));
        }else if("0".equals(lang)){
            if (cities != null) {
                sZhCityData = cities;
            }
            Gson gson = new Gson();
            SPUtils.put("local_city_zh_v2", gson.toJson(cities));
        }else{
            if (cities != null) {
                sZhCityData = cities;
            }
            Gson gson = new Gson();
            SPUtils.put("local_city_zh_v2", gson.toJson(cities));
        }
    }

    /**
     * Mirrors setCities: any lang other than "1" reads the Chinese key.
     */
    private static String getCitiesStr(String lang){
        if("1".equals(lang)){
            return SPUtils.getString("local_city_en_v2", "");
        }else if("0".equals(lang)){
            return SPUtils.getString("local_city_zh_v2", "");
        }else{
            return SPUtils.getString("local_city_zh_v2", "");
        }
    }

    /**
     * Checks only that some text is stored; it does not check that the text parses as a
     * CityChoiceResult.
     */
    public static boolean hasLocalCityData(String lang){
        String citiesStr = getCitiesStr(lang);
        return !TextUtils.isEmpty(citiesStr);
    }

    /**
     * With getNetData true, the list is always parsed fresh from preferences, the memory cache is
     * neither read nor updated, and any lang other than "1" reads the Chinese key. With getNetData
     * false, "1" and "0" return the cached list, or parse and cache it on first use, while any
     * other lang returns null. Gson parses an empty string to null, so an empty store gives null.
     * A parse failure is swallowed and also gives null.
     */
    public static CityChoiceResult getCities(String lang,boolean getNetData){
        CityChoiceResult cityData  = null;
        if (getNetData) {
            try {
                Gson gson = new Gson();
                cityData = gson.fromJson(getCitiesStr(lang), CityChoiceResult.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                if("1".equals(lang)){
                    if (sEnCityData != null) {
                        return sEnCityData;
                    }
                    Gson gson = new Gson();
                    cityData = gson.fromJson(getCitiesStr(lang), CityChoiceResult.class);
                    // A null parse result is cached as null, so the next call reads preferences
                    // again rather than reusing an empty value.
                    sEnCityData = cityData;
                }else if("0".equals(lang)){
                    if (sZhCityData != null) {
                        return sZhCityData;
                    }
                    Gson gson = new Gson();
                    cityData = gson.fromJson(getCitiesStr(lang), CityChoiceResult.class);
                    sZhCityData = cityData;
                }else{
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cityData;
    }
    /**
     * Replaces the cache for "0" or "1" with a fresh parse of the stored JSON, which is null when
     * nothing is stored. Other lang values are ignored. If parsing throws, the assignment never
     * happens and the old cached list is kept.
     */
    public static void updateCities(String lang){
        try {
            if("1".equals(lang)){
                Gson gson = new Gson();
                sEnCityData = gson.fromJson(getCitiesStr(lang), CityChoiceResult.class);
            }else if("0".equals(lang)){
                Gson gson = new Gson();
                sZhCityData = gson.fromJson(getCitiesStr(lang), CityChoiceResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Looks code up in the continents tree of the cached city list for lang. It returns false when
     * code is null, when lang is neither "0" nor "1", or when no continents are loaded.
     */
    public static boolean ensureForeignCountry(String lang,NameCodeForm code) {
        if (code != null) {
            CityChoiceResult cityData = getCities(lang,false);
            if(cityData != null && cityData.data != null && !ListUtils.isEmpty(cityData.data.continents)){
                return ensureForeignCountry(code,cityData.data.continents);
            }
        }
        return false;
    }

    /**
     * Depth-first search: each node's code is compared with code.code, and then that node's
     * children are searched before moving to its next sibling. code.code must not be null, or
     * equals throws. For example, searching for a child of the first continent returns true from
     * inside that continent's children before later continents are checked.
     */
    public static boolean ensureForeignCountry(NameCodeForm code,List<NameCodeForm> codeList) {
        if (code != null) {
            if (!ListUtils.isEmpty(codeList)) {
                for(NameCodeForm list : codeList){
                    if (code.code.equals(list.code)) {
                        return true;
                    }
                    if(!ListUtils.isEmpty(list.children) && ensureForeignCountry(code,list.children)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static List<SearchHistory> getSearchHistory() {
        // History is stored per user under "local_history_list_" followed by the user id, as one
        // JSON array.
        String history = SharedPreferencesManager.getString("local_history_list_" + getUserId(), "");
        if (!TextUtils.isEmpty(history)) {
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<SearchHistory>>() {
                }.getType();
                return gson.fromJson(history, listType);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns null, not an empty list, when nothing is stored or parsing fails;
        // getSearchConditionNew returns an empty list in those cases instead.
        return null;
    }

    public static void clearHistory() {
        // Writes "" rather than removing the key, which getSearchHistory treats the same as no
        // history.
        SharedPreferencesManager.putString(
                "local_history_list_" + getUserId(), "");
    }

    /**
     * Entries whose keyword is blank after trimming are dropped before saving. If none remain, ""
     * is written, so a later getSearchHistory returns null. A null list or a null keyword throws
     * inside the try and nothing is written.
     */
    public static void setSearchHistory(List<SearchHistory> list) {
        try {
            List<SearchHistory> listHistory = new ArrayList<SearchHistory>();
            for (SearchHistory item : list) {
                if (item.keyword.trim().length() > 0) {
                    listHistory.add(item);
                }
            }
            String history = "";
            if (!ListUtils.isEmpty(listHistory)) {
                Gson gson = new Gson();
                history = gson.toJson(listHistory);
            }
            SharedPreferencesManager.putString(
                    "local_history_list_" + getUserId(), history);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<SearchPassParamBean> getSearchConditionNew() {
        // The key joins the fixed prefix and the user id with no separator.
        String savedSearchConditionNew = SharedPreferencesManager.getString("saved_local_history_list_new_3" + getUserId(), "");
        if (!TextUtils.isEmpty(savedSearchConditionNew)) {
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<SearchPassParamBean>>() {
                }.getType();
                return gson.fromJson(savedSearchConditionNew, listType);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty mutable list is returned when nothing is stored or parsing fails, so callers
        // can add to the result without a null check.
        return new ArrayList<SearchPassParamBean>();

    }

    public static void clearSavedHistoryNew() {
        SharedPreferencesManager.putString("saved_local_history_list_new_3" + getUserId(), "");
    }

    /**
     * The list is saved as it is, without the blank-keyword filtering that setSearchHistory
     * applies.
     */
    public static void saveSearchConditionNew(List<SearchPassParamBean> list) {
        try {
            String key = "saved_local_history_list_new_3" + getUserId();
            Gson gson = new Gson();
            SharedPreferencesManager.putString(key, gson.toJson(list));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCityUpdateVersion(String city, int version) {
        // The key is the city string followed by "city_version".
        SPUtils.put(city + "city_version", version);
    }

    public static int getCityUpdateVersion(String city) {
        // -1 means no version has been recorded for that city.
        return SPUtils.getInt(city + "city_version", -1);
    }

    /**
     * Public mutable map with no guarding; clearHeadID empties it in place.
     */
    public static Map<String, String> HEAD_ID = new HashMap<String, String>();

    public static void clearHeadID() {
        HEAD_ID.clear();
    }

    /**
     * Joins the dynamic user id with the current time in milliseconds; for dynamic id "d7" at
     * millis 1000 the result is "d71000". Two calls in the same millisecond return the same
     * string.
     */
    public static String createID() {
        String createdID = System.currentTimeMillis() + "";
        return Global.getDynamicUserId() + createdID;
    }

    public static void putLastShowTime(String key, String value) {
        // Without a key or a logged-in user nothing is stored, so the per-user key is never built
        // with an empty user id.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(Global.getUserId())) {
            return;
        }
        // The stored key is key + "_" + user id; for key "tip" and user "42" it is "tip_42".
        SPUtils.put(key + "_" + Global.getUserId(), value);
    }

    public static String getLastShowTime(String key) {
        String result = "";
        // Same guard as putLastShowTime, returning "" rather than reading a key with no user part.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(Global.getUserId())) {
            return result;
        }
        try {
            result = SPUtils.getString(key + "_" + Global.getUserId(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @param dayNum 间隔数
     */
    public static String checkIsTimeToShow(String key, int dayNum) {
        try {
            Date nowDate = new Date();
            String lastShowTime = getLastShowTime(key);
            if (TextUtils.isEmpty(lastShowTime)) {
                return TimeUtils.dateToStr(nowDate, TimeUtils.DEFAULT_DATE_FORMAT.toPattern());
            }else{
                Date lastDate = TimeUtils.strToDateTime(lastShowTime, TimeUtils.DEFAULT_DATE_FORMAT.toPattern());
                int diffDay = Utils.differentDays(lastDate, nowDate);
                if(diffDay >= dayNum){
                    return TimeUtils.dateToStr(nowDate, TimeUtils.DEFAULT_DATE_FORMAT.toPattern());
                }
            }
        } catch (Exception e) {
            // A time string that cannot be parsed lands here and the method returns "", so the
            // item is not shown.
            e.printStackTrace();
        }
        return "";
    }


    public static void setVip(ApplyPriorData data) {
        // The VIP data object is stored per user through SPUtils.putObject and read back with the
        // same key and class.
        SPUtils.putObject(Global.getUserId()
                + "vip", data);
    }


    public static ApplyPriorData getVip() {
        return SPUtils.getObject(Global.getUserId()
                + "vip", ApplyPriorData.class);
    }

    public static void setDoubleSecret(boolean isDoubleSecret) {
        ResumeInfoManager.getInstance().setDoubleSecret(isDoubleSecret);

    }

    public static boolean getDoubleSecret() {
        return ResumeInfoManager.getInstance().isDoubleSecret();

    }

    public static boolean isStudent() {
        return UserInfoStore.isStudent();
    }

    public static void setFreshResumeTimeInTongDaoMsg(long time){
        // The time is stored per user; nothing in this class reads it back.
        SPUtils.put(Global.getUserId() + "fresh_resume_time_in_tongdao_msg", time);
    }

    private static void setApplyPositionCount(int count){
        SPUtils.put(Global.getUserId() + "apply_position_count", count);
    }

    /**
     * Keeps a per-user daily apply counter. If the recorded last time is today, the count goes up
     * by one. Otherwise the count resets to 1 and the last time becomes now. The default last time
     * of 0 is never today, so the first call for a user starts at 1. For example, two applies
     * today give 2, and the first apply the next day gives 1.
     */
    public static void setApplyCount(){
        boolean isToday = com.calrero.base.utils.TimeUtils.isToday(getApplyPositionLastTime());
        if (isToday) {
            int i = getApplyPositionCount() + 1;
            setApplyPositionCount(i);
        } else {
            setApplyPositionCount(1);
            // The last time is updated only when a new day starts, so it marks the first apply of
            // the day rather than the latest one.
            setApplyPositionLastTime(System.currentTimeMillis());
        }
    }
    public static int getApplyPositionCount(){
        return SPUtils.getInt(Global.getUserId() + "apply_position_count", 0);
    }

    private static long getApplyPositionLastTime(){
        return SPUtils.getLong(Global.getUserId() + "apply_position_last_time", 0L);
    }

    private static void setApplyPositionLastTime(long time){
        SPUtils.put(Global.getUserId() + "apply_position_last_time", time);
    }

    /**
     * A non-zero AppKindV2 value is copied once through setAppKind and then reset to 0, so the
     * copy does not repeat on later calls. The returned value then comes from
     * UserInfoStore.getAppKind.
     */
    public static int getAppKind() {
        if(UserInfoStore.getAppKindV2()!= 0){
            setAppKind(UserInfoStore.getAppKindV2());
            UserInfoStore.setAppKindV2(0);
        }
        return UserInfoStore.getAppKind();
    }

    public static void setAppKind(int appKind) {
        // V2 is cleared before the new kind is written, so a later getAppKind cannot overwrite
        // this value with an older V2 value.
        if(UserInfoStore.getAppKindV2()!= 0){
            UserInfoStore.setAppKindV2(0);
        }
        SPUtils.put(Global.getUserId() + "app_kind", appKind);
        // setAppRole runs after the per-user app_kind key is written.
        BaseUtils.setAppRole();
    }

    public static String getUUID() {
        // Returns "" when no device UUID has been stored, and generateID passes that value on to
        // CkIdGenerator as it is.
        return SharedPreferencesManager.getString(ParamHandler.DEVICE_UUID, "");
    }

    public static String generateID() {
        return CkIdGenerator.createCkId(getUUID());
    }


    public static String Search_IMJOB = "search_feed_imjob_special";
    //首页详情页面申请的首次引导
    public static boolean isShowJobDetailApplyFirstGuide() {
        // Defaults to true, so the guide counts as pending until false is stored; the key is
        // shared by all accounts.
        return SPUtils.getBoolean("guide_jobdetail_apply_first", true);
    }

    //首页详情页面申请的首次引导
    public static void setShowJobDetailApplyFirstGuide(boolean isShow) {
        SPUtils.put("guide_jobdetail_apply_first", isShow);
    }
    //首页详情页面申请的首次引导
    public static boolean canShowJobDetailApplyFirstGuide() {
        // Adds no check of its own and returns exactly the stored flag.
        return isShowJobDetailApplyFirstGuide();
    }


    //判断是否是新用户第一次进入详情页
    public static boolean isNewAppUserFirstInJobDetail(){
        // Defaults to true and uses a device-wide key, so only the first entry on the device reads
        // true once false is stored.
        return SPUtils.getBoolean("new_appuser_first_in_jobdetail", true);
    }
    //判断是否是新用户第一次进入详情页
    public static void setNewAppUserFirstInJobDetail(boolean isFirst){
        SPUtils.put("new_appuser_first_in_jobdetail", isFirst);
    }

    public static boolean isLoginStatus(){
        // Only the stored int 1 counts as logged in; 0, the missing-key default, or any other
        // number returns false.
        return SPUtils.getInt("isLongin", 0) == 1;
    }

    public static boolean getNewUserPush(String pushType) {

        // The key is "newUserPush" followed by pushType, so each push type has its own flag, false
        // by default.
        return SPUtils.getBoolean("newUserPush"+pushType, false);
    }

    public static void setNewUserPush(String pushType,boolean isNewUserPush) {
        SPUtils.put("newUserPush"+pushType, isNewUserPush);
    }
    public static void setLastTimePerfect(long time){
        SPUtils.put(Global.getUserId() + "LAST_PERFECT", time);
    }
    public static long getLastTimePerfect(){
        // 0 means no time has been recorded for the current user.
        return SPUtils.getLong(Global.getUserId() + "LAST_PERFECT", 0L);
    }
    /**
     * Returns null when nothing is stored, when decryption fails (the string becomes ""), or when
     * Gson cannot parse the text, because Gson returns null for empty input.
     */
    public static UserWorkInfoBean getUserWorkInfoBean() {
        try {
            Gson gson = new Gson();
            UserWorkInfoBean userWorkInfoBean = gson.fromJson(getUserWorkInfoString(), UserWorkInfoBean.class);
            return userWorkInfoBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The per-user value is stored DesPlus-encrypted. A decrypt failure is turned into "", so
     * callers see "no data" rather than an exception.
     */
    private static String getUserWorkInfoString() {
        String resultStr = "";
        resultStr = SPUtils.getString(Global.getUserId() + "user_work_info", "");
        if (!TextUtils.isEmpty(resultStr)) {
            try {
                resultStr = DesPlus.getInstance().decrypt(resultStr);
            } catch (Exception e) {
                resultStr = "";
            }
        }
        return resultStr;
    }

    /**
     * The market comment state is one device-wide int: 0 is the default, 1 means a comment should
     * be asked for, and 2 means it has been done. Each query below matches exactly one state.
     */
    public static boolean isNeedToMarketComment(){
        return getToMarketCommentState()==1;
    }
    public static void setNeedToMarketCommented(){
        setToMarketCommentState(1);
    }
    public static boolean isToMarketCommentDefaultState(){
        return getToMarketCommentState()==0;
    }
    public static void setToMarketCommented(){
        setToMarketCommentState(2);
    }

    private static void setToMarketCommentState(int state){
        SPUtils.put("to_market_comment", state);
    }
    private static int getToMarketCommentState(){
        return SPUtils.getInt("to_market_comment", 0);
    }


    /**
     * Follows the same decrypt-then-parse path as getUserWorkInfoBean and returns null in the same
     * cases.
     */
    public static UserBasicInfoBean getUserBasicInfoBean() {
        try {
            Gson gson = new Gson();
            UserBasicInfoBean userBasicInfoBean = gson.fromJson(getUserBasicInfoString(), UserBasicInfoBean.class);
            return userBasicInfoBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Uses the per-user "user_basic_info" key; a decrypt failure gives "".
     */
    private static String getUserBasicInfoString() {
        String resultStr = "";
        resultStr = SPUtils.getString(Global.getUserId() + "user_basic_info", "");
        if (!TextUtils.isEmpty(resultStr)) {
            try {
                resultStr = DesPlus.getInstance().decrypt(resultStr);
            } catch (Exception e) {
                resultStr = "";
            }
        }
        return resultStr;
    }


    public static void setShowRiskAlert(boolean isShow){
        // Per-user flag; it is written under the user id prefix like the other per-account
        // settings.
        SPUtils.put(Global.getUserId() + "show_risk_alert", isShow);
    }

    public static String GOOGLE_PLAY_ACCOUNT_ID = "76e49f564d8e7a76a6faed4256463e62";
    /**
     * True only when the current user id equals the constant exactly; an empty id before login
     * returns false.
     */
    public static boolean isDemoAccount(){
        if(GOOGLE_PLAY_ACCOUNT_ID.equals(getUserId())){
            return true;
        }
        return false;
    }

    /**
     * For normal accounts each view is set VISIBLE, and for the matching account each is set GONE.
     * So views hidden elsewhere are made visible again for everyone else. isDemoAccount is
     * re-evaluated for every view.
     */
    public static void hiddenView(View... views) {
        for (View view : views) {
            if(!isDemoAccount()){
                view.setVisibility(View.VISIBLE);
            }else{
                view.setVisibility(View.GONE);
            }
        }
    }

    public static void setPushToken(String pushToken) {
        // The push token is handed to LPTDBaseUtils and not stored in this class.
        LPTDBaseUtils.setPushToken(pushToken);
    }

    public static boolean isNeedHoverToRecruitMyFragment(){
        // Defaults to true, so the hover applies to each user until false is stored for that user.
        return SPUtils.getBoolean(Global.getUserId()+"_HOVER_TO_RECRUIT_MY_FRAGMENT",true);
    }

    public static void putNeedHoverToRecruitMyFragment(boolean isNeed){
        SPUtils.put(Global.getUserId()+"_HOVER_TO_RECRUIT_MY_FRAGMENT",isNeed);
    }

    public static void setGuideCompleteInfo(long time) {
        // Uses the SpUtils helper, not SPUtils, with the key user id + "_" + GUIDE_COMPLETE_INFO.
        SpUtils.putKeyLong(Global.getUserId() + "_"+ SpUtils.GUIDE_COMPLETE_INFO, time);
    }


    public static void setShowAnswerNewTip() {
        // Only sets the flag to false; this class has no call that sets it back.
        SPUtils.put("answer_tip_new", false);
    }


    public static void setApplyLimitDate() {
        // Stores the current millis per user; getApplyLimitDate returns 0 when none has been
        // stored.
        SPUtils.put("apply_limit_date_" + getUserId(), System.currentTimeMillis());
    }
    public static long getApplyLimitDate(){
        return SPUtils.getLong("apply_limit_date_" + getUserId(), 0L);
    }

    public static boolean hasAsyncPrivacySetting() {
        // Device-wide flag that starts false, and the setter below can only turn it true.
        return SPUtils.getBoolean("KEY_SP_ASYNC_PRIVACY_SETTING", false);
    }

    public static void setPrivacySettingAsync() {
        SPUtils.put("KEY_SP_ASYNC_PRIVACY_SETTING", true);
    }


}
