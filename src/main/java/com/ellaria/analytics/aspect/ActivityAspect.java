/*
 * Tracks one activity's page identity and reports its lifecycle to LPTLogManager, sharing the
 * activity count, current activity and alert list through the AspectWindowManager singleton. Calls
 * are expected in lifecycle order. activityCreate counts the activity and reads the launch intent.
 * activityResume builds pageId once and a fresh pageMd5 on every resume before sending, and
 * activityPause sends with that same pageMd5. activityDestroy sends sendTlogO when the last
 * counted activity goes away, and the session's sendTlogI goes out once, on the first resume or,
 * if none happened, at that final destroy.
 */
package com.ellaria.analytics.aspect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.swift.util.StringUtils;
import com.ellaria.analytics.aspect.inter.ActivityAspectInterface;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.request.TLogInfoManager;
import com.ellaria.analytics.util.TLogUtils;

public class ActivityAspect {

    private AspectWindowManager manager;
    private Object pageDataInfo;
    private boolean isResume;
    private String tlogUniquePageId;
    private String mscId;
    private String param;
    protected String pageId;
    private String pageMd5;
    /**
     * 与pageId 区别是,pageId 包含 tlogUniquePageId 的值 , pPagePath 则没有包含
     */
    private String pPagePath;
    /**
     * Set only when this activity was created while no other activity was counted, and cleared
     * once sendTlogI has been sent.
     */
    private boolean shouldSendI;

    public ActivityAspect() {
        super();
        manager = AspectWindowManager.getInstance();
    }

    public Object getPageDataInfo() {
        return pageDataInfo;
    }

    public String getTlogUniquePageId() {
        return tlogUniquePageId;
    }

    public void setTlogUniquePageId(String tlogUniquePageId) {
        this.tlogUniquePageId = tlogUniquePageId;
    }

    public void activityCreate(ActivityAspectInterface activity) {
        manager.setRNActivityOrFragment("Activity");
        // A zero count means no tracked activity is alive, so a new session starts here. The check
        // must run before increaseActivityCount, which also empties the shared fragment and alert
        // lists at zero.
        if (manager.getActivityCount() == 0) {
            TLogInfoManager.getInstance().initSession();
            shouldSendI = true;
        }
        manager.increaseActivityCount();

        // The cast requires the object passed in to be an android Activity.
        Intent intent = ((Activity) activity).getIntent();

        setOutMsCid(intent);

        param = AspectExecution.getParams(intent);
    }

    public void onNewIntent(ActivityAspectInterface activity, Intent intent) {
        setOutMsCid(intent);
    }

    public void activityStart(ActivityAspectInterface activity) {
        isResume = false;
    }

    public void activityResume(ActivityAspectInterface activity) {
        if (activity != null) {
            pageDataInfo = activity.getDataInfo();
            TLogUtils.setPageDataInfo(pageDataInfo);
        }
        isResume = true;
        TLogInfoManager.getInstance().seqIncrease();
        manager.setCurrentActivity(activity);

        // pageId is built only once per instance, so a tlogUniquePageId set after the first resume
        // is not picked up. Later resumes only refresh pageMd5 with the current time.
        if (TextUtils.isEmpty(pageId)) {
            initPagePageId(activity);
        } else {
//            重新获取 md5
            initMd5(System.currentTimeMillis());
        }

        //first page in application
        if (shouldSendI) {
            LPTLogManager.getInstance().sendTlogI(pageId, pageMd5);
            shouldSendI = false;
        }
        // Ignored activities still get the session handling and the alert check; only the page
        // event is skipped.
        if (!activity.isIgnore()) {
            LPTLogManager.getInstance().sendTlogP(pageId, pageMd5, activity.getDataInfo());
        }
        //check alert in activity container
        manager.checkAlertPath(activity);
    }

    private void initPagePageId(ActivityAspectInterface activity) {
        String pageName = "";
        if (activity != null) {
            pageName = "/" + activity.getClass().getName();
            pPagePath = activity.getClass().getName();
        }

        // Example: class com.a.Main gives "/com/a/Main", which becomes "/com/a/Main/7" when
        // tlogUniquePageId is "7". A null activity leaves pageId empty.
        pageId = pageName.replaceAll("\\.", "/");
        if (!StringUtils.isBlank(tlogUniquePageId)) {
            pageId = pageId + "/" + getTlogUniquePageId();
        }

        initMd5(System.currentTimeMillis());
    }

    private void initMd5(long timestamp) {
        // Adding the timestamp makes pageMd5 differ between calls even when pageId stays the same.
        pageMd5 = TLogUtils.md5(pageId + timestamp);
    }

    public String getpPagePath() {
        return pPagePath;
    }

    public void activityPause(ActivityAspectInterface activity) {
        isResume = false;
        // Sends nothing while no resume has built a pageId yet.
        if (!activity.isIgnore() && !TextUtils.isEmpty(pageId)) {
            LPTLogManager.getInstance().sendTlogV(pageId, pageMd5, activity.getDataInfo());
        }
    }

    public void setRNActivity(String activity) {
        //标记rn
        manager.setRNActivityOrFragment(activity);
    }

    public void activityStop(ActivityAspectInterface activity) {
    }

    public void activityDestroy(ActivityAspectInterface activity) {
        manager.decreaseActivityCount();
        // Only the last counted activity sends sendTlogO, and its pageId is built here if it was
        // never resumed.
        if (manager.getActivityCount() == 0) {
            if (TextUtils.isEmpty(pageId)) {
                initPagePageId(activity);
            }
            if (shouldSendI) {
                LPTLogManager.getInstance().sendTlogI(pageId, pageMd5);
                shouldSendI = false;
            }
            LPTLogManager.getInstance().sendTlogO(pageId, pageMd5);
        }
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageMd5() {
        return pageMd5;
    }

    private void setOutMsCid(Intent intent) {
        // Opaque URIs, such as "mailto:x", are skipped and leave every id unchanged.
        Uri uri = intent.getData();
        if (uri != null && !uri.isOpaque()) {
            String uriString = uri.toString();
            String outMsCid = TLogUtils.getOutMscid(uriString);
            // The outer id is stored even when empty or null, replacing any earlier one. The inner
            // id replaces an earlier value only when it is non-empty.
            TLogInfoManager.getInstance().setOutMscId(outMsCid);
            String innerMscid = TLogUtils.getInnerMscid(uriString);
            if (innerMscid != null && !"".equals(innerMscid)) {
                TLogInfoManager.getInstance().setInnerMscId(innerMscid);
            }
            mscId = outMsCid;
        }
    }

    public String getmscId() {
        return mscId;
    }

    public String getParam() {
        return param;
    }

    public boolean isResume() {
        return isResume;
    }

}
