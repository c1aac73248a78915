/*
 * Turns a push message into an Intent that opens TabHomeFragmentActivity, then starts it. If the
 * message or its cb payload is null, or anything throws, it opens Utils.toHomeActivity instead.
 * processReceive calls getIntent, which copies a fixed set of cb fields as extras and maps cb.mt
 * to a type constant with getType. It then switches on that type to add type-specific extras, a
 * push_flag string and often a tag_push_name number. Many branches also have side effects while
 * the intent is being built: a permission-restricted broadcast, an SPUtils timestamp or an
 * EventBus tab event. The class is a stateless singleton created eagerly.
 */
package com.calrero.apply.util;

import android.content.Context;
import android.content.Intent;

import com.calrero.apply.TabHomeFragmentActivity;
import com.calrero.apply.model.PushMsg;
import com.calrero.apply.util.logger.LPLog;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.SPUtils;

public class PushUtil {

    /**
     * Created when the class loads; the class has no instance fields, so this single object
     * carries nothing from one push to the next.
     */
    private static PushUtil pushUtil = new PushUtil();

    private PushUtil() {
    }

    /**
     * Returns the instance built at class load, so there is no lazy creation and no locking.
     */
    public static PushUtil getInstance() {
        return pushUtil;
    }

    /**
     * Entry point for a push. A null message or null cb skips intent building and goes straight to
     * the home screen. Any exception thrown while building or starting the intent is logged and
     * also falls back to the home screen.
     */
    public void processReceive(Context context, PushMsg pushMsg) {
        try {
            if (pushMsg == null || pushMsg.cb == null) {
                LPLog.d("push", "processReceive()：    pushMsg == null  pushMsg.cb == null ");
                Utils.toHomeActivity(context);
                return;
            }
            // getIntent may already have sent broadcasts, written timestamps or posted tab events
            // by now, so those side effects remain even if startActivity then throws.
            Intent intent = getIntent(context, pushMsg);
            context.startActivity(intent);
        } catch (Exception e) {
            LPLog.d("push", "processReceive()：    Exception " + e.getMessage());
            Utils.toHomeActivity(context);
        }
    }

    /**
     * Base flags and the from=push extra are set before anything else, so every type gets them,
     * including unknown types that reach default. The branch for the mapped type then adds extras
     * or overwrites earlier ones. A null cb returns the intent with only these base values.
     */
    private Intent getIntent(Context context, PushMsg pushMsg) {

        LPLog.d("push", "getIntent() 开始执行");

        Intent intent = new Intent(context, TabHomeFragmentActivity.class);
        // startActivity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK. Most
        // branches set the same pair of flags again, and those that skip that call still launch
        // with the flags set here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("from", "push");

        if (null == pushMsg.cb) {
            LPLog.d("push", "getIntent():       null == pushMsg.cb");
            return intent;
        }

        // These seven cb fields are copied for every type, whatever branch runs below. mt is
        // stored as received, not as the mapped type constant.
        intent.putExtra("mt", pushMsg.cb.mt);
        intent.putExtra("oc", pushMsg.cb.oc);
        intent.putExtra("t_ut", pushMsg.cb.t_ut);
        intent.putExtra("jk", pushMsg.cb.jk);
        intent.putExtra("tc", pushMsg.cb.tc);
        intent.putExtra("ti", pushMsg.cb.ti);
        intent.putExtra("rc", pushMsg.cb.rc);

        // e.g. mt 3 maps to 900002 and selects the company message branch, while an unmapped mt
        // such as 10 maps to 0 and falls to default.
        int notificationType = getType(pushMsg.cb.mt);

        LPLog.d("push", "getIntent():       根据不同的业务场景" +
                " 让intent携带不同的参数  notificationType== " + notificationType + pushMsg.cb.mt + " " +
                pushMsg.cb.oc + " " + pushMsg.cb.t_ut + " " + pushMsg.cb.jk + " " +
                pushMsg.cb.tc + " " + pushMsg.cb.ti
        );

        // The action string in each sendBroadCast usually equals the branch's push_flag, but not
        // always. Every broadcast is sent before this method returns, and so before the activity
        // starts.
        switch (notificationType) {
            // mt 1. Passes the sender's uid and uk as push_user_id and push_user_kind.
            case PushUtil.NOTIFICATION_CONNECTION_ID:
                //点击建立链接好友通知
                sendBroadCast(context, "NOTIFICATION_CONNECTION_ID");
                intent.putExtra("push_user_id", pushMsg.cb.uid);
                intent.putExtra("push_user_kind", pushMsg.cb.uk);
                intent.putExtra("push_flag", "NOTIFICATION_CONNECTION_ID");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // tag_push_name is 1000 for most types, 1001 for both mt 2 and mt 3, 1002 for mt
                // 11, and 1003 to 1008 for mt 4 to 9. mt 27, mt 32 to 42, mt 98 and mt 99 set
                // none.
                intent.putExtra("tag_push_name", 1000);
                break;
            // mt 2. Three chat branches differ only in target_user_kind and a few fields: 2 here
            // with uid and name, 1 for mt 3 with uid, ecompId and name, and 0 for mt 11 with uid
            // alone.
            case PushUtil.NOTIFICATION_MESSAGE_ID:
                //点击接收消息时通知
                sendBroadCast(context, "NOTIFICATION_MESSAGE_ID");
                intent.putExtra("push_user_id", pushMsg.cb.uid);
                intent.putExtra("push_user_name", pushMsg.cb.name);
                intent.putExtra("target_user_kind", 2);
                intent.putExtra("push_flag", "NOTIFICATION_MESSAGE_ID");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1001);
                // Stores the current epoch milliseconds under selvolia_last_msg. The company
                // branch writes company_last_msg instead, so the two times are kept under separate
                // keys.
                SPUtils.put("selvolia_last_msg", System.currentTimeMillis());
                break;
            case PushUtil.NOTIFICATION_COMPANY_MESSAGE_ID:
                //点击接收企业消息时通知
                sendBroadCast(context, "NOTIFICATION_COMPANY_MESSAGE_ID");
                intent.putExtra("push_user_id", pushMsg.cb.uid);
                // ecompId is read only in this branch.
                intent.putExtra("push_ecomp_id", pushMsg.cb.ecompId);
                intent.putExtra("push_user_name", pushMsg.cb.name);
                intent.putExtra("target_user_kind", 1);
                intent.putExtra("push_flag", "NOTIFICATION_COMPANY_MESSAGE_ID");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1001);
                SPUtils.put("company_last_msg", System.currentTimeMillis());
                break;
            // mt 4 and mt 7 read no cb fields. They add only push_flag and tag_push_name, 1003
            // here and 1006 for mt 7.
            case PushUtil.NOTIFICATION_VIEWRESUME_ID:
                //点击收到简历通知
                sendBroadCast(context, "NOTIFICATION_VIEWRESUME_ID");
                intent.putExtra("push_flag", "NOTIFICATION_VIEWRESUME_ID");
                intent.putExtra("tag_push_name", 1003);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            // mt 5. Sends no broadcast and sets no push_flag; apart from the base extras it adds
            // only tag_push_name 1004.
            case PushUtil.APP_TIMER:
                //定时推送
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1004);

                break;
            // mt 6. Passes both answerId and questionId and sends no broadcast.
            case PushUtil.NOTIFICATION_QUESTION_ANSWER_PUSH_ID:
                //点击有新答案的提问时通知
                intent.putExtra("push_flag", "NOTIFICATION_QUESTION_ANSWER_PUSH_ID");
                intent.putExtra("answer_id", pushMsg.cb.answerId);
                intent.putExtra("question_id", pushMsg.cb.questionId);
                intent.putExtra("tag_push_name", 1005);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                break;
            case PushUtil.NOTIFICATION_HR_VIEWRESUME_ID:
                //点击收到简历通知
                sendBroadCast(context, "NOTIFICATION_HR_VIEWRESUME_ID");
                intent.putExtra("push_flag", "NOTIFICATION_HR_VIEWRESUME_ID");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("tag_push_name", 1006);

                break;
            // mt 8 and mt 9 both pass cb.jid under the key jobId. Later job branches use cb_jid or
            // jid instead.
            case PushUtil.NOTIFICATION_SELVOLIA_YINGPIN_PROCESS_PUSH_ID:
                //点击猎头应聘流程推送
                sendBroadCast(context, "NOTIFICATION_SELVOLIA_YINGPIN_PROCESS_PUSH_ID");
                intent.putExtra("push_user_id", pushMsg.cb.uid);
                intent.putExtra("push_flag", "NOTIFICATION_SELVOLIA_YINGPIN_PROCESS_PUSH_ID");
                intent.putExtra("tag_push_name", 1007);

                if (pushMsg.cb != null) {
                    intent.putExtra("jobId", pushMsg.cb.jid);
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                break;
            case PushUtil.NOTIFICATION_HR_YINGPIN_PROCESS_PUSH_ID:
                //点击HR应聘流程推送
                sendBroadCast(context, "NOTIFICATION_HR_YINGPIN_PROCESS_PUSH_ID");
                intent.putExtra("push_flag", "NOTIFICATION_HR_YINGPIN_PROCESS_PUSH_ID");

                if (pushMsg.cb != null) {
                    intent.putExtra("jobId", pushMsg.cb.jid);
                }

                intent.putExtra("tag_push_name", 1008);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                break;
            // mt 11. Passes uid but no name, unlike mt 2 and mt 3.
            case PushUtil.NOTIFICATION_C_TO_C_MESSAGE_PUSH_ID:
                sendBroadCast(context, "NOTIFICATION_C_TO_C_MESSAGE_PUSH_ID");
                intent.putExtra("push_user_id", pushMsg.cb.uid);
                intent.putExtra("target_user_kind", 0);
                intent.putExtra("push_flag", "NOTIFICATION_C_TO_C_MESSAGE_PUSH_ID");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1002);
                break;
            case PushUtil.NOTIFICATION_FEED_PUSH_ID:
                sendBroadCast(context, "NOTIFICATION_FEED_PUSH_ID");
                intent.putExtra("push_flag", "NOTIFICATION_FEED_PUSH_ID");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            // mt 13. Carries the same uid and uk extras as mt 1, but under its own push_flag and
            // broadcast action.
            case PushUtil.NEW_ZHUCE_FRIEND_PUSH_ID:
                sendBroadCast(context, "NEW_ZHUCE_FRIEND_PUSH_ID");
                intent.putExtra("push_user_id", pushMsg.cb.uid);
                intent.putExtra("push_user_kind", pushMsg.cb.uk);
                intent.putExtra("push_flag", "NEW_ZHUCE_FRIEND_PUSH_ID");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            // mt 14, 17, 18 and 19 each pass jid and jk as cb_jid and cb_jk. mt 20 and 21 pass
            // only cb_jid.
            case PushUtil.MESSAGE_C2CJOB_TUIJIAN:
                sendBroadCast(context, "MESSAGE_C2CJOB_TUIJIAN");
                intent.putExtra("push_flag", "MESSAGE_C2CJOB_TUIJIAN");
                intent.putExtra("cb_jid", pushMsg.cb.jid);
                intent.putExtra("cb_jk", pushMsg.cb.jk);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            case PushUtil.MESSAGE_C2CJOB_RESUME:
                sendBroadCast(context, "MESSAGE_C2CJOB_RESUME");
                intent.putExtra("push_flag", "MESSAGE_C2CJOB_RESUME");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            // mt 16. The timestamp under system_notification_last_msg is written before the
            // broadcast is sent.
            case PushUtil.MESSAGE_CENTRER:
                long currentTime = System.currentTimeMillis();
                SPUtils.put("system_notification_last_msg", currentTime);
                sendBroadCast(context, "MESSAGE_CENTRER");
                intent.putExtra("push_flag", "MESSAGE_CENTRER");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            case PushUtil.MESSAGE_CENTRER_JOB_UNPASS:
                sendBroadCast(context, "MESSAGE_CENTRER_JOB_UNPASS");
                intent.putExtra("push_flag", "MESSAGE_CENTRER_JOB_UNPASS");
                intent.putExtra("cb_jid", pushMsg.cb.jid);
                intent.putExtra("cb_jk", pushMsg.cb.jk);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            case PushUtil.MESSAGE_PUSH_B_POSITION:
                sendBroadCast(context, "MESSAGE_PUSH_B_POSITION");
                intent.putExtra("push_flag", "MESSAGE_PUSH_B_POSITION");
                intent.putExtra("cb_jid", pushMsg.cb.jid);
                intent.putExtra("cb_jk", pushMsg.cb.jk);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            // Here the broadcast action and push_flag are MESSAGE_PUSH_RENZHENG_TAG, which is
            // spelled differently from the constant name.
            case PushUtil.MESSAGE_PUSH_RENZHENGTAG:
                sendBroadCast(context, "MESSAGE_PUSH_RENZHENG_TAG");
                intent.putExtra("push_flag", "MESSAGE_PUSH_RENZHENG_TAG");
                intent.putExtra("cb_jid", pushMsg.cb.jid);
                intent.putExtra("cb_jk", pushMsg.cb.jk);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            // The action and push_flag are TONGDAO_XMS_TAG, and for mt 21 below they are
            // NEW_VISITE_TAG; neither matches its constant's name.
            case PushUtil.MESSAGE_TONGDAOXMS_TAG:
                sendBroadCast(context, "TONGDAO_XMS_TAG");
                intent.putExtra("push_flag", "TONGDAO_XMS_TAG");
                intent.putExtra("cb_jid", pushMsg.cb.jid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            case PushUtil.NEW_VISITE_PUSH_ID:
                sendBroadCast(context, "NEW_VISITE_TAG");
                intent.putExtra("push_flag", "NEW_VISITE_TAG");
                intent.putExtra("cb_jid", pushMsg.cb.jid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            // mt 22. feedId is its only type-specific extra.
            case PushUtil.FEED_DETAIL:
                sendBroadCast(context, "FEED_DETAIL");
                intent.putExtra("push_flag", "FEED_DETAIL");
                //传递动态id
                intent.putExtra("feedId", pushMsg.cb.feedId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            case PushUtil.UPDATE_RESUME:
                sendBroadCast(context, "UPDATE_RESUME");
                intent.putExtra("push_flag", "UPDATE_RESUME");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            // mt 25. Uses the plain keys jid and jk. The jk put here replaces the base jk extra
            // with the same cb value.
            case PushUtil.NOTIFICATION_JOB_DETAIL_ID:
                sendBroadCast(context, "JOB_DETAIL");
                intent.putExtra("push_flag", "JOB_DETAIL");
                intent.putExtra("jid", pushMsg.cb.jid);
                intent.putExtra("jk", pushMsg.cb.jk);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            // mt 26. No branch from here to the end of the switch sends a broadcast; the tab
            // branches post EventBus events instead.
            case NOTIFICATION_TOPIC_DETAIL_ID:
                intent.putExtra("push_flag", "TOPIC_DETAIL");
                intent.putExtra("tid", pushMsg.cb.tid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            // mt 27. Reuses the push_flag of mt 18 but passes secretary from
            // Constant.SECRETARY_JOB instead of job ids, and sets no tag_push_name.
            case NOTIFICATION_RED_BAG_PUSH_ID:
                intent.putExtra("push_flag", "MESSAGE_PUSH_B_POSITION");
                intent.putExtra("secretary", Constant.SECRETARY_JOB);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            // mt 29. cb.h5 is passed under the key url.
            case NOTIFICATION_WEBVIEW_ID:
                intent.putExtra("push_flag", "NOTIFICATION_WEBVIEW");
                intent.putExtra("url", pushMsg.cb.h5);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            case NOTIFICATION_EVENT_ID:
                intent.putExtra("push_flag", "NOTIFICATION_EVENT");
                intent.putExtra("acId", pushMsg.cb.acId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            // mt 30 and mt 31 both pass cb.acId as acId and differ only in push_flag.
            case NOTIFICATION_EVENT_LIVE_HOME_ID:
                intent.putExtra("push_flag", "NOTIFICATION_EVENT_LIVE_HOME");
                intent.putExtra("acId", pushMsg.cb.acId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tag_push_name", 1000);
                break;
            // mt 32 and mt 33 pass jid without jk.
            case DELIVERMYJOB_ID:
                intent.putExtra("push_flag", "DELIVER_MY_JOB");
                intent.putExtra("jid", pushMsg.cb.jid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case WHOWATCHEDMYJOB_ID:
                intent.putExtra("push_flag", "SEE_MY_JOB");
                intent.putExtra("jid", pushMsg.cb.jid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case APPLY_LIST_ID:
                intent.putExtra("push_flag", "APPLY_LIST");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            // mt 98. Copies the call fields under renamed keys: ch becomes channel, v_uid becomes
            // video_uid, tk becomes token and time becomes pushTime. It does not set flags again,
            // so the base flags apply.
            case MESSAGE_VIDEO_ID:
                //点击接收视频通知
                intent.putExtra("push_flag", "VIDEO_MEETING");
                intent.putExtra("f_uid", pushMsg.cb.f_uid);
                intent.putExtra("channel", pushMsg.cb.ch);
                intent.putExtra("video_uid", pushMsg.cb.v_uid);
                intent.putExtra("token", pushMsg.cb.tk);
                intent.putExtra("pushTime", pushMsg.cb.time);
                intent.putExtra("localInfo", pushMsg.cb.localInfo);
                LPLog.d("push", "getIntent() 视频面试参数：" +
                        "f_uid: " + pushMsg.cb.f_uid + "====" +
                        "  channel: " + pushMsg.cb.ch + "====" +
                        "   video_uid: " + pushMsg.cb.v_uid
                );
                break;
            // mt 99. cb.f and cb.t go out as fromIMId and toImId; the two keys are capitalised
            // differently.
            case MESSAGE_CHAT_ID:
                //点击sdk接收消息时通知
                intent.putExtra("push_flag", "ACTIVITY_CHAT");
                intent.putExtra("fromIMId", pushMsg.cb.f);
                intent.putExtra("toImId", pushMsg.cb.t);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            // mt 42. Adds only push_flag; the flags and other extras come from the base setup.
            case MESSAGE_INVITATION_ID:
                //面试邀请
                intent.putExtra("push_flag", "INVITE_APPLY");

                break;
            // mt 35. cb.ii is passed as interview_id.
            case MESSAGE_INTERVIEW_ID:
                //面试通知
                intent.putExtra("push_flag", "INTERVIEW_DETAIL");
                intent.putExtra("interview_id", pushMsg.cb.ii);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case MESSAGE_WHOSEEME_ID:
                //谁看过我
                intent.putExtra("push_flag", "WHOSEEME_APPLYLIST");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case MESSAGE_WHOSTOREME_ID:
                //谁投过我
                intent.putExtra("push_flag", "WHOSTOREME_APPLYLIST");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            // mt 38 to 41 add nothing to the intent. Instead toTabHome posts a tab event on
            // EventBus at once, before the activity starts with only the base extras.
            case MESSAGE_MAINHOT_ID:
                //首页热招
                toTabHome(0);
                break;
            case MESSAGE_MAINLETTER_ID:
                //信箱
                toTabHome(1);
                break;
            case MESSAGE_MAINFEED_ID:
                //动态
                toTabHome(2);
                break;
            case MESSAGE_MINE_ID:
                //我的
                toTabHome(3);
                break;
            // Type 0 from an unmapped mt, and 900028 from mt 28, land here. The intent is returned
            // with only the base extras.
            default:
                break;
        }

        return intent;
    }

    /**
     * Sends an implicit broadcast whose action is the given string, delivered only to receivers
     * that hold the named permission.
     */
    private void sendBroadCast(Context mContext, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        mContext.sendBroadcast(intent, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST");
    }

    /**
     * Indices 0 to 3 post POSITION_TAB, LETTER_TAB, FEED_TAB and MINE_TAB, and any other index
     * also posts POSITION_TAB. An exception from posting is printed and swallowed, so getIntent
     * still returns its intent.
     */
    private void toTabHome(int mainTabIndex) {
        try {
            switch (mainTabIndex) {
                case 0: {
                    EventBus.getDefault().post(new BaseEvent("POSITION_TAB"));
                }
                break;
                case 1: {
                    EventBus.getDefault().post(new BaseEvent("LETTER_TAB"));
                }
                break;
                case 2: {
                    EventBus.getDefault().post(new BaseEvent("FEED_TAB"));
                }
                break;
                case 3: {
                    EventBus.getDefault().post(new BaseEvent("MINE_TAB"));
                }
                break;
                default:
                    EventBus.getDefault().post(new BaseEvent("POSITION_TAB"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将推送的 mt 映射为通知类型，未知的 mt 返回 0
     */
    private int getType(int mt) {
        // Starts at 0, so any mt not listed keeps 0: 10, 23, 0 or below, 43 to 97, and above 99.
        // No case in getIntent matches 0.
        int type = 0;
        // The offsets vary. mt 1 to 9 give 899999 plus mt, e.g. 2 gives 900001. mt 12 to 34 give
        // 900000 plus mt, e.g. 25 gives 900025. mt 11 gives 900009. mt 35 to 42, 98 and 99 give
        // the five-digit constants, e.g. 38 gives 90040.
        switch (mt) {
            case 1:
                type = NOTIFICATION_CONNECTION_ID;
                break;
            case 2:
                type = NOTIFICATION_MESSAGE_ID;
                break;
            case 3:
                type = NOTIFICATION_COMPANY_MESSAGE_ID;
                break;
            case 4:
                type = NOTIFICATION_VIEWRESUME_ID;
                break;
            case 5:
                type = APP_TIMER;
                break;
            case 6:
                type = NOTIFICATION_QUESTION_ANSWER_PUSH_ID;
                break;
            case 7:
                type = NOTIFICATION_HR_VIEWRESUME_ID;
                break;
            case 8:
                type = NOTIFICATION_SELVOLIA_YINGPIN_PROCESS_PUSH_ID;
                break;
            case 9:
                type = NOTIFICATION_HR_YINGPIN_PROCESS_PUSH_ID;
                break;
            case 11:
                type = NOTIFICATION_C_TO_C_MESSAGE_PUSH_ID;
                break;
            case 12:
                type = NOTIFICATION_FEED_PUSH_ID;
                break;
            case 13:
                type = NEW_ZHUCE_FRIEND_PUSH_ID;
                break;
            case 14:
                type = MESSAGE_C2CJOB_TUIJIAN;
                break;
            case 15:
                type = MESSAGE_C2CJOB_RESUME;
                break;
            case 16:
                type = MESSAGE_CENTRER;
                break;
            case 17:
                type = MESSAGE_CENTRER_JOB_UNPASS;
                break;
            case 18:
                type = MESSAGE_PUSH_B_POSITION;
                break;
            case 19:
                type = MESSAGE_PUSH_RENZHENGTAG;
                break;
            case 20:
                type = MESSAGE_TONGDAOXMS_TAG;
                break;
            case 21:
                type = NEW_VISITE_PUSH_ID;
                break;
            case 22:
                type = FEED_DETAIL;
                break;
            case 24:
                type = UPDATE_RESUME;
                break;
            case 25:
                type = NOTIFICATION_JOB_DETAIL_ID;
                break;
            case 26:
                type = NOTIFICATION_TOPIC_DETAIL_ID;
                break;
            case 27:
                type = NOTIFICATION_RED_BAG_PUSH_ID;
                break;
            case 28:
                // A literal with no matching constant or case in getIntent, so mt 28 takes the
                // default branch.
                type = 900028;
                break;
            case 29:
                type = NOTIFICATION_WEBVIEW_ID;
                break;
            case 30:
                type = NOTIFICATION_EVENT_ID;
                break;
            case 31:
                type = NOTIFICATION_EVENT_LIVE_HOME_ID;
                break;
            case 32:
                type = DELIVERMYJOB_ID;
                break;
            case 33:
                type = WHOWATCHEDMYJOB_ID;
                break;
            case 34:
                type = APPLY_LIST_ID;
                break;
            case 35:
                type = MESSAGE_INTERVIEW_ID;
                break;
            case 36:
                type = MESSAGE_WHOSEEME_ID;
                break;
            case 37:
                type = MESSAGE_WHOSTOREME_ID;
                break;
            case 38:
                type = MESSAGE_MAINHOT_ID;
                break;
            case 39:
                type = MESSAGE_MAINLETTER_ID;
                break;
            case 40:
                type = MESSAGE_MAINFEED_ID;
                break;
            case 41:
                type = MESSAGE_MINE_ID;
                break;
            case 42:
                type = MESSAGE_INVITATION_ID;
                break;
            case 98:
                type = MESSAGE_VIDEO_ID;
                break;
            case 99:
                type = MESSAGE_CHAT_ID;
                break;
        }
        return type;
    }

    /**
     * Types for mt 1 to 9, from 900000 up to 900008; each is one below 900000 plus its mt.
     */
    public static final int NOTIFICATION_CONNECTION_ID = 900000;   //点击建立链接好友通知

    public static final int NOTIFICATION_MESSAGE_ID = 900001;      //点击接收消息时通知

    public static final int NOTIFICATION_COMPANY_MESSAGE_ID = 900002;  //点击接收企业消息时通知

    public static final int NOTIFICATION_VIEWRESUME_ID = 900003;       //点击收到简历通知

    public static final int APP_TIMER = 900004;        //定时推送

    public static final int NOTIFICATION_QUESTION_ANSWER_PUSH_ID = 900005;   //点击有新答案的提问时通知

    public static final int NOTIFICATION_HR_VIEWRESUME_ID = 900006;   //hr浏览简历推送

    public static final int NOTIFICATION_SELVOLIA_YINGPIN_PROCESS_PUSH_ID = 900007;   //C代招应聘流程PUSH

    public static final int NOTIFICATION_HR_YINGPIN_PROCESS_PUSH_ID = 900008;   //HR应聘流程推送

    /**
     * Reached from mt 11, although its value is 900009.
     */
    public static final int NOTIFICATION_C_TO_C_MESSAGE_PUSH_ID = 900009;  //点击接收C聊天消息时通知  11

    /**
     * From here through APPLY_LIST_ID, each value is 900000 plus its mt.
     */
    public static final int NOTIFICATION_FEED_PUSH_ID = 900012;  //Feed推送  12

    public static final int NEW_ZHUCE_FRIEND_PUSH_ID = 900013;  //新注册好友通知  13

    public static final int MESSAGE_C2CJOB_TUIJIAN = 900014;  //C端推荐职位   14

    public static final int MESSAGE_C2CJOB_RESUME = 900015;  //C端用户发一个新简历-push   15

    public static final int MESSAGE_CENTRER = 900016;  //系统公关消息中心   16

    public static final int MESSAGE_CENTRER_JOB_UNPASS = 900017;  //系统公关消息中心   17

    public static final int MESSAGE_PUSH_B_POSITION = 900018;  //系统公关消息中心   18

    public static final int MESSAGE_PUSH_RENZHENGTAG = 900019;   //系统公关消息中心   19

    public static final int MESSAGE_TONGDAOXMS_TAG = 900020;   //系统公关消息中心   20

    public static final int NEW_VISITE_PUSH_ID = 900021;  //点击查看谁访问了我的职位 21

    public static final int FEED_DETAIL = 900022;  //Feed详情   22

    public static final int UPDATE_RESUME = 900024;   //修改简历-push 24

    public static final int NOTIFICATION_JOB_DETAIL_ID = 900025;   //职位详情 push 25

    public static final int NOTIFICATION_TOPIC_DETAIL_ID = 900026;   //话题详情 push 26

    public static final int NOTIFICATION_RED_BAG_PUSH_ID = 900027;   //职位秘书 push 27

    public static final int NOTIFICATION_WEBVIEW_ID = 900029;   //去H5界面 push

    public static final int NOTIFICATION_EVENT_ID = 900030;   //去活动 push

    public static final int NOTIFICATION_EVENT_LIVE_HOME_ID = 900031;   //去活动直播间 push 31

    public static final int DELIVERMYJOB_ID = 900032;   //投递了我的职位 32

    public static final int WHOWATCHEDMYJOB_ID = 900033;   //看过我的职位 33

    public static final int APPLY_LIST_ID = 900034;

    /**
     * These five-digit values are declared out of numeric order. Each differs from every value
     * above, so the switch cases in getIntent stay distinct.
     */
    public static final int MESSAGE_VIDEO_ID = 90039;  //视频面试通知
    public static final int MESSAGE_INVITATION_ID = 90044;  //有面试邀请
    public static final int MESSAGE_CHAT_ID = 90035;  //有新消息
    public static final int MESSAGE_INTERVIEW_ID = 90036;  //面试通知
    public static final int MESSAGE_WHOSEEME_ID = 90037;  //谁看过我
    public static final int MESSAGE_WHOSTOREME_ID = 90038;  //谁投过我
    public static final int MESSAGE_MAINHOT_ID = 90040;  //首页热招
    public static final int MESSAGE_MAINLETTER_ID = 90041;  //信箱
    public static final int MESSAGE_MAINFEED_ID = 90042;  //动态
    public static final int MESSAGE_MINE_ID = 90043;  //我的

}
