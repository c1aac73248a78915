/*
 * Routes a clicked push message once it arrives. The top activity is the launch context, analytics
 * are sent for messages with a positive tc, and getType maps the message's mt value to one of the
 * private constants. Job-delivery and job-view pushes open job detail, chat pushes open the chat
 * screen, web pushes open an in-app page, and to-do pushes open the secretary screen. Anything
 * else falls back to the message's link through SchemeManager. An ongoing video call takes
 * priority over all of this.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.ChatVideoActivity;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.activity.JobDetailActivity;
import com.calrero.recruit.activity.LittleSecretaryActivity;
import com.calrero.recruit.bean.JobResponseRn;
import com.calrero.recruit.bean.PushMsg;
import com.calrero.td.base.utils.LPLog;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.ellaria.analytics.PushEnum;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashMap;
import java.util.Map;

public class RecruitmentPushManager {
    /**
     * These constants are internal codes returned by getType, not the mt values in the message;
     * for example, mt 32 becomes 900032.
     */
    private static final int NOTIFICATION_WEBVIEW = 900029;
    private static final int NOTIFICATION_EVENT_CHAT = 90035;
    //待办消息推送
    private static final int MESSAGE_PUSH_B_POSITION = 900018;

    // 收到面试邀请
    private static final int NOTIFICATION_INTERVIEW = 90036 ;

    //有人投递了我的职位
    private static final int NOTIFICATION_EVENT_WHO_DELIVER_MY_JOB =900032 ;

    //谁看过了我的职位
    private static final int NOTIFICATION_EVENT_WHO_SEE_MY_JOB = 900033;


    //处理推送点击后的跳转
    public static void processIntent(PushMsg intent) {
        // Despite its name, the variable holds the top activity. With none, the push is dropped
        // without logging or routing.
        Activity earliestActivity = RecruitApplication.getInstance().getTopActivity();
        if (earliestActivity != null) {
            // During a video call the video screen is brought back and the push is not handled or
            // logged, even when it is null.
            if (ChatVideoActivity.isVideo) {
                Intent intent1 = new Intent(earliestActivity, ChatVideoActivity.class);
                earliestActivity.startActivity(intent1);
                return;//视频通话中直接回到视频页，不处理推送跳转
            }
            if (intent == null || intent.cb == null) {
                return;
            }
            int mt = intent.cb.mt;
            int tc = intent.cb.tc;
            String rc = intent.cb.rc;
            // Analytics run only when tc is positive, and an empty rc is sent as "". With an empty
            // ti, the auto-log is keyed by rc. Otherwise ti is added to the map as pushKey and is
            // also used as the key.
            if (tc > 0) {
                if (TextUtils.isEmpty(rc)) {
                    rc = "";
                }
                String pushKey = intent.cb.ti;
                if (TextUtils.isEmpty(pushKey)) {
                    LPTLogManager.getInstance().sendTlogC("", "", rc, null);
                    LPTLogManager.getInstance().insertAutoTLogWithPushKey(rc, PushEnum.PUSH, false);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("pushKey", pushKey);
                    LPTLogManager.getInstance().sendTlogC("", "", rc, map);
                    LPTLogManager.getInstance().insertAutoTLogWithPushKey(pushKey, PushEnum.PUSH, false);
                }
            }
            // getType is called again in each branch. An unmapped mt yields 0, which matches no
            // branch and reaches the link fallback.
            if (getType(mt) == NOTIFICATION_EVENT_WHO_DELIVER_MY_JOB) {//1.有人投递了我的职位
                int jobId = intent.cb.jid;
                String jobKind =intent.cb.jk;
                // Only the job id and kind are copied into a fresh JobResponseRn, so isPreview and
                // scene keep that class's defaults.
                JobResponseRn jobResponse =new JobResponseRn();
                jobResponse.jobId =jobId;
                jobResponse.jobKind =jobKind;
                JobDetailActivity.Build()
                        .setJobId(jobResponse.jobId)
                        .setJobKind(jobResponse.jobKind)
                        .setPreview(jobResponse.isPreview)
                        .setScene(jobResponse.scene)
                        .start(earliestActivity);
            } else if (getType(mt) == NOTIFICATION_EVENT_WHO_SEE_MY_JOB) {//2.谁看过了我的职位
                int jobId = intent.cb.jid;
                String jobKind =intent.cb.jk;
                JobResponseRn jobResponse =new JobResponseRn();
                jobResponse.jobId =jobId;
                jobResponse.jobKind =jobKind;
                JobDetailActivity.Build()
                        .setJobId(jobResponse.jobId)
                        .setJobKind(jobResponse.jobKind)
                        .setPreview(jobResponse.isPreview)
                        .setScene(jobResponse.scene)
                        .start(earliestActivity);
            } else if (getType(mt) == NOTIFICATION_EVENT_CHAT) {//3.私聊
                // f and chatType are passed on; an empty f opens nothing.
                toChatActivityFromIMPush(earliestActivity, intent.cb.f, intent.cb.chatType);
            } else if (getType(mt) == NOTIFICATION_WEBVIEW) {//单独的h5
                // h5 is handed to the web view screen without any check here.
                CommonWebViewActivity.startActivity(earliestActivity, intent.cb.h5);
            }else if (getType(mt) == MESSAGE_PUSH_B_POSITION){//待办消息推送
                Intent chatIntent = new Intent(earliestActivity, LittleSecretaryActivity.class);
                Map<String, Object> map = new HashMap<>();
                map.put("ti",intent.cb.ti);
                // This extra log comes on top of the general one above, with tc sent as text and
                // ti in the map.
                if (tc > 0) {
                    LPTLogManager.getInstance().sendTlogC("","",tc+"",map);
                }
                earliestActivity.startActivity(chatIntent);
            } else {
                // Fallback for unmatched types: a non-empty link is parsed as a URI and dispatched
                // through SchemeManager. With no link the app stays where it is and only a debug
                // line is written.
                String link = intent.cb.link;
                if (!TextUtils.isEmpty(link)) {
                    Uri uri = Uri.parse(link);
                    SchemeManager.getInstance().execute(earliestActivity, uri);
                    return;
                }
                LPLog.d("push", "招人端  processIntent()  push_flag没有命中 停留在主页");
            }
        }
    }
    /**
     * The chat launch is tagged with this class's simple name as its source.
     */
    private static void toChatActivityFromIMPush(Activity activity, String fid, int chatType) {
        if (!TextUtils.isEmpty(fid)) {
            ChatOpenHelper.create()
                    .setChatFrom(RecruitmentPushManager.class.getSimpleName())//跳转位置
                    .setToImId(fid)//被聊人的IM id
                    .setChatType(chatType)
                    .start(activity);
        }
    }

    /**
     * Known codes are 32, 33, 99, 28, 29 and 35; every other value returns 0.
     */
    private static int getType(int mt) {
        int type = 0;
        switch (mt) {
            case 32:
                type = NOTIFICATION_EVENT_WHO_DELIVER_MY_JOB;
                break;
            case 33:
                type = NOTIFICATION_EVENT_WHO_SEE_MY_JOB;
                break;
            case 99:
                type = NOTIFICATION_EVENT_CHAT;
                break;
            case 28://待办推送
                type = MESSAGE_PUSH_B_POSITION;
                break;
            case 29:
                type = NOTIFICATION_WEBVIEW;
                break;
            case 35:
                type = NOTIFICATION_INTERVIEW;
                break;
            default:
                break;
        }
        return type;
    }


}
