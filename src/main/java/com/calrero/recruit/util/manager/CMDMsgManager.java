/*
 * Dispatches incoming command (CMD) messages to app-wide actions. receiveCMDMsg reads the numeric
 * "extType" from the payload extension, parses the "extBody" string into a JSON object and takes
 * its "bizType" and "bizData". The extType and bizType pair picks a branch that posts an EventBus
 * event, queues a push model with PushHandleManager, updates user, tag or avatar state, or forces
 * a logout. Combinations with no branch do nothing, and any exception thrown during the
 * synchronous handling is printed and swallowed. The manager is an eager singleton whose
 * JsonParser is reused for every message.
 */
package com.calrero.recruit.util.manager;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.base.store.Store;
import com.calrero.recruit.bean.EmtionPopBean;
import com.calrero.recruit.bean.IMLabelCMDModel;
import com.calrero.recruit.bean.OpenChatPushModel;
import com.calrero.recruit.bean.PushModel;
import com.calrero.recruit.bean.QuickStartPushModel;
import com.calrero.recruit.bean.UserBasicInfoBean;
import com.calrero.recruit.bean.model.LivePushModel;
import com.calrero.recruit.bean.model.UserModel;
import com.calrero.recruit.event.CancelVideoChatActivity;
import com.calrero.recruit.event.RefreshIMTopBar;
import com.calrero.recruit.event.ReloadMainJobs;
import com.calrero.recruit.util.AuthHintDialogHelper;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.IMTagManager;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.td.base.utils.LPLog;
import com.calrero.recruit.util.push.PushHandleManager;
import com.calrero.recruit.util.share.PosterShareUtils;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.event.EventBus;

import org.json.JSONObject;

public class CMDMsgManager extends BaseManager {
    private static final CMDMsgManager instance = new CMDMsgManager();
    private final JsonParser mJsonParser = new JsonParser();

    private CMDMsgManager() {

    }

    public static CMDMsgManager getInstance() {
        return instance;
    }

    public void receiveCMDMsg(EMMessage message) {
        // Null and non-CMD messages are ignored, so callers may pass every received message here.
        if (message == null || !EMMessage.Type.CMD.equals(message.getMsgType())) {
            return;
        }

        try {
            JSONObject payloadExt = message.getPayLoadExt();
            // A missing extType defaults to 0, which matches no branch below, so such a message is
            // only logged.
            int extType = payloadExt.optInt("extType", 0);
            //获取extBody
            JsonElement jsonElement = mJsonParser.parse(payloadExt.optString("extBody"));
            // If extBody is not a JSON object this throws and the catch ends handling, so the null
            // check below only guards the normal case.
            JsonObject msgExtBodyObj = jsonElement.getAsJsonObject();
            if (msgExtBodyObj != null) {
                LPLog.d("CMDMessageManager", msgExtBodyObj.toString());
                String bizType = GsonUtils.optString(msgExtBodyObj, "bizType");
                JsonObject bizData = GsonUtils.optJsonObject(msgExtBodyObj, "bizData");

                // 处理如下：
                // 1.extType == 4       强制下线
                // 2.extType == 9       音视频直聊
                // 3.extType == 5       bizType 3 职位在线/下线 4 已沟通改为想要 5 im收藏求简历push .8 表情包设置弹窗  9 标签记录
                // 4.extType == 10      bizType 1004
                if (extType == 4) {  // 4
                    // The Recruit user data and the IM conversation session are cleared only after
                    // toRecruit reports loadComplete, not at the moment the command arrives.
                    RecruitDispatchManager.toRecruit(RecruitApplication.getContext(), new RecruitDispatchManager.ToRecruitListener() {
                        @Override
                        public void loadComplete() {
                            //下线时把Recruit部分的数据都清除掉
                            REUserInfoManager.getInstance().destroy();
                            com.calrero.imdata.core.ConversationManager.get().logout();
                        }
                    });
                } else if (extType == 5) {  // 5
                    if (TextUtils.equals("3", bizType)) {  // 3 运营职位发布事件
                        EventBus.getDefault().post(new ReloadMainJobs());
                    } else if (TextUtils.equals("4", bizType)) { // 4
                        // Types 4 here and 1004 under extType 10 read their data through
                        // RecruitIMUtils.getBizData instead of the parsed bizData, and both post
                        // the same RefreshIMTopBar event.
                        RefreshIMTopBar refreshIMTopBar = (RefreshIMTopBar) RecruitIMUtils.getBizData(message, RefreshIMTopBar.class);
                        EventBus.getDefault().post(refreshIMTopBar);
                    } else if (TextUtils.equals("5", bizType)) { // 5 求简历推送
                        // Types 5, 1002, 1005 and 11 each deserialize bizData into their own push
                        // model and hand it to PushHandleManager; type 9 uses bizData for a tag
                        // instead.
                        PushModel pushModel = GsonUtils.jsonToBean(bizData.toString(), PushModel.class);
                        PushHandleManager.getInstance().addNewMessage(pushModel);
                    } else if (TextUtils.equals("6", bizType)) { // 6 头像挂件更新
                        // Refreshes the stored basic user info first; a null bean, an empty
                        // yxFrame or a failed load leaves the avatar widget in the UserModel store
                        // unchanged.
                        UserInfoManager.getInstance().updateLocalUserBasicInfo(new UserInfoManager.LoadInfoListener() {
                            @Override
                            public void loadComplete(UserBasicInfoBean bean) {
                                if (bean == null) {
                                    return;
                                }
                                String yxFrame = bean.yxFrame;
                                if (TextUtils.isEmpty(yxFrame)) {
                                    return;
                                }
                                Store.get().get(UserModel.class).getActions().setAvatarWidget(yxFrame);
                            }

                            @Override
                            public void loadFail() {
                            }
                        });
                    } else if (TextUtils.equals("8", bizType)) {  //8
                        // These defaults are passed on when the biz data cannot be read, so the
                        // poster share call is made in either case.
                        int jobId = 0;
                        String jobKind = "";
                        EmtionPopBean emtionPopBean = (EmtionPopBean) RecruitIMUtils.getBizData(message, EmtionPopBean.class);
                        if (emtionPopBean != null) {
                            jobId = emtionPopBean.jobId;
                            jobKind = emtionPopBean.jobKind;
                        }
                        PosterShareUtils.getPEmtionPopPosterShare(jobId, jobKind);
                    } else if (TextUtils.equals("9", bizType)) {
                        IMLabelCMDModel model = GsonUtils.jsonToBean(bizData.toString(), IMLabelCMDModel.class);
                        // Stores the interactive label against the opposite IM id carried in the
                        // command.
                        IMTagManager.getManager().setTag(model.oppositeImId, model.interactiveLabel);
                    } else if (TextUtils.equals("1001",bizType)) {
                        Global.updateCL();
                    } else if (TextUtils.equals("1002", bizType)) {
                        QuickStartPushModel pushModel = GsonUtils.jsonToBean(bizData.toString(), QuickStartPushModel.class);
                        PushHandleManager.getInstance().addNewMessage(pushModel);
                    } else if (TextUtils.equals("1003", bizType)) {
                        AuthHintDialogHelper.show();
                    } else if (TextUtils.equals("1005", bizType)) {//1005 开聊时机推送
                        OpenChatPushModel pushModel = GsonUtils.jsonToBean(bizData.toString(), OpenChatPushModel.class);
                        PushHandleManager.getInstance().addNewMessage(pushModel);
                    } else if (TextUtils.equals("11", bizType)) {
                        LivePushModel pushModel = GsonUtils.jsonToBean(bizData.toString(), LivePushModel.class);
                        // Without cardBgUrl the push is queued at once. Otherwise it waits for
                        // Glide: onResourceReady queues it with the drawable attached, and
                        // onLoadFailed or onLoadCleared queues it without one.
                        if (TextUtils.isEmpty(pushModel.cardBgUrl)) {
                            PushHandleManager.getInstance().addNewMessage(pushModel);
                        } else {
                            // The image URL is built from Global.IMG and the relative cardBgUrl.
                            // Queuing now happens inside Glide callbacks, after receiveCMDMsg has
                            // returned, so exceptions there are outside the try block below.
                            Glide.with(RecruitApplication.getContext())
                                    .load(Utils.createImageUrl(Global.IMG, pushModel.cardBgUrl))
                                    .into(new CustomTarget<Drawable>() {

                                        @Override
                                        public void onResourceReady(Drawable bgDrawableResource, Transition<? super Drawable> transition) {
                                            // The drawable is attached before queuing so whatever
                                            // consumes the push already has its background.
                                            pushModel.cardBgDrawableResource = bgDrawableResource;
                                            PushHandleManager.getInstance().addNewMessage(pushModel);
                                        }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            PushHandleManager.getInstance().addNewMessage(pushModel);
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {
                                            PushHandleManager.getInstance().addNewMessage(pushModel);
                                        }
                                    });
                        }

                    }
                } else if (extType == 9) {   // 9
                    // Under extType 9 only bizType "100" is handled: it cancels the video chat
                    // screen, passing the channel and responseStatus strings from bizData.
                    if ("100".equals(bizType)) {

                        EventBus.getDefault().post(new CancelVideoChatActivity(
                                GsonUtils.optString(bizData, "channel"),
                                GsonUtils.optString(bizData, "responseStatus")));

                    }
                } else if (extType == 10) {  //10
                    // Under extType 10 only bizType "1004" is handled; other values fall through
                    // silently.
                    if ("1004".equals(bizType)) { //1004
                        RefreshIMTopBar refreshIMTopBar = (RefreshIMTopBar) RecruitIMUtils.getBizData(message, RefreshIMTopBar.class);
                        EventBus.getDefault().post(refreshIMTopBar);
                    }
                }
            }

        } catch (Exception e) {
            // Catches failures from parsing, casts and the handlers that run synchronously in this
            // call.
            e.printStackTrace();
        }
    }

}
