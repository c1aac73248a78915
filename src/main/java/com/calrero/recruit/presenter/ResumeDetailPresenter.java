/*
 * Drives the resume detail screen by loading the resume through ResumeInfoModel and sending
 * analytics events. It then turns each user action into network and IM calls and hands the results
 * back to IResumeDetailView. Starting a chat runs sms, then checkEquity (a rights check) or
 * straight to checkChat, then the to-chat request, then handleNetStatusResult, which either
 * fetches the counterpart's IM id and opens the chat or passes error codes to
 * handleNetErrorStatus. Marking a resume unsuitable, calling, collecting, sharing, reporting and
 * buying the phone contact are separate flows that share only the view getters and the context.
 * State shared across calls: resumeViewDetailResult is stored by loadData and read by share,
 * mToChatInfo is stored by sms and read later in the chat flow, and mChatStr must be set through
 * setChatString before a type 3 sms.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.activity.CreateJobActivity;
import com.calrero.recruit.activity.ProductPayActivity;
import com.calrero.recruit.activity.SelectToChatJobWithResumeActivityV5;
import com.calrero.recruit.bean.LPTLogConstants;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.ResumeViewDetailBean;
import com.calrero.recruit.bean.UserCardItemBean;
import com.calrero.recruit.bean.data.RevokableConfig;
import com.calrero.recruit.bean.model.ResumeInfoModel;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.dialog.SelectInappropriateInfo;
import com.calrero.recruit.fragment.PhoneNumDialogFragment;
import com.calrero.recruit.net.param.BigBBuyParam;
import com.calrero.recruit.net.param.BuyPhoneOrderParam;
import com.calrero.recruit.net.param.BuyPhoneParam;
import com.calrero.recruit.net.param.FavoriteParam;
import com.calrero.recruit.net.param.ImidParam;
import com.calrero.recruit.net.param.OtherResumeNeedChooseJobParam;
import com.calrero.recruit.net.param.UnReadDetailParam;
import com.calrero.recruit.net.param.UnsuitableParam;
import com.calrero.recruit.net.request.IResponse;
import com.calrero.recruit.net.request.VIPCanChatCheck;
import com.calrero.recruit.net.result.BigBBuyResult;
import com.calrero.recruit.net.result.BuyPhoneOrderResult;
import com.calrero.recruit.net.result.BuyPhoneResult;
import com.calrero.recruit.net.result.ChatCheckResult;
import com.calrero.recruit.net.result.HobbiesPeopleResult;
import com.calrero.recruit.net.result.ImidResult;
import com.calrero.recruit.net.result.OtherResumeNeedChooseJobResult;
import com.calrero.recruit.net.result.ResumeViewDetailResult;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.JumpRecordManager;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.share.OtherResumeShareUtils;
import com.calrero.recruit.view.IResumeDetailView;
import com.calrero.recruit.view.IResumeUnReadView;
import com.calrero.recruit.widget.dialog.LPRDialog;
import com.calrero.recruit.widget.dialog.ResumeDetailPayUnlockDialog;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMMessageSendListener;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.param.TextMsgParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeDetailPresenter {

    /**
     * Built in the constructor from the same context; only loadData and loadRecommendUsers go
     * through it, while every other flow builds its own ENet request.
     */
    private final ResumeInfoModel mModel;
    /**
     * Serves as the context for every ENet request and resource lookup, and for the
     * destroyed-activity check in loadData.
     */
    private final Context mContext;
    private final IResumeDetailView mView;
    /**
     * Optional; only sendInappropriate(String, EMConversation) reads it, and only after a null
     * check, so it may stay unset on the plain detail screen.
     */
    private IResumeUnReadView mUnReadView;

    /**
     * Last successful detail result, written in loadData before the view is told. It stays null
     * until the first success, in which case share logs empty res_type and res_snapshot_id.
     */
    ResumeViewDetailResult resumeViewDetailResult;

    public ResumeDetailPresenter(Context context, IResumeDetailView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new ResumeInfoModel(context);
    }

    /**
     * 获取简历详情
     */
    public void loadData(final ResumeCardBean cardBean){
        // Needs a card with param and at least one of usercId or resId. Otherwise the method
        // returns without a request, and the view gets no callback of any kind, not even
        // loadInfoFail.
        if(cardBean == null || cardBean.param == null || (cardBean.param.usercId == null && cardBean.param.resId == null)){
            return;
        }
        mModel.loadResumeDetail(cardBean, new INet.RequestCallBack<ResumeViewDetailResult>() {
            @Override
            public void onSuccess(ResumeViewDetailResult result) {
                // A result that arrives after the hosting Activity is destroyed is dropped
                // entirely: it is not stored, not logged and not sent to the view. onFail and
                // noNet below have no such guard.
                if(mContext == null || ((mContext instanceof Activity) && ((Activity)mContext).isDestroyed())){
                    return;
                }
                // Stored before the view callback, so a share triggered from loadInfoComplete
                // already sees resType and snapResId.
                resumeViewDetailResult = result;
                //简历详情加载成功后，上报tlog
                sendResumeTLog(cardBean, result);
                mView.loadInfoComplete(result);
            }

            @Override
            public void onFail(ResumeViewDetailResult result) {
                super.onFail(result);
                mView.loadInfoFail(result);
            }

            @Override
            public void noNet(HttpErrorProxy httpErrorProxy) {
                super.noNet(httpErrorProxy);
                mView.loadInfoNoNet();
            }
        });
    }

    /**
     * 简历详情加载成功后，上报tlog数据
     */
    private void sendResumeTLog(ResumeCardBean cardBean, ResumeViewDetailResult result){
        Map<String, String> maps = new HashMap<String, String>();
        // userc_id and res_id are added only when non-empty, so an empty id leaves the key out
        // instead of sending an empty value.
        if(result.data != null && result.data.resume != null && !TextUtils.isEmpty(result.data.resume.usercId)){
            maps.put("userc_id", result.data.resume.usercId);
        }
        if(result.data != null && result.data.resume != null && !TextUtils.isEmpty(result.data.resume.resId)){
            maps.put("res_id",result.data.resume.resId);
        }
        // as_from is the text form of the view's refer code, converted through
        // Utils.getResumeText. The same conversion is used in every event in this class.
        maps.put("as_from", Utils.getResumeText(mView.getRefer()));
        maps.put("job_id",String.valueOf(mView.getJobId()));
        maps.put("job_kind",mView.getJobKind());
        maps.put("head_id",mView.getHeadId());
        // 简历快照id res_snapshot_id
        if(result.data != null && result.data.resume != null){
            // Added whenever a resume object is present, even if snapResId itself is null.
            maps.put("res_snapshot_id", result.data.resume.snapResId);
            // Appending "" turns the numeric resType into its decimal text, for example 2 becomes
            // "2".
            maps.put("res_type", result.data.resume.resType + "");
        }
        maps.put("res_source", "1");
        // The sk, fk and ck ids are copied as they are, so a null field goes in as a null map
        // value.
        maps.put("sk_id", cardBean.skId);
        maps.put("fk_id", cardBean.fkId);
        maps.put("ck_id", cardBean.ckId);
        if(cardBean.param != null && cardBean.param.bsData != null){
            if(!TextUtils.isEmpty(cardBean.param.bsData.bsSource)){
                // bsSource and bsInfo are optional and are written only when the card carries
                // non-empty bsData values.
                maps.put("bsSource", cardBean.param.bsData.bsSource);
            }
            if(!TextUtils.isEmpty(cardBean.param.bsData.bsInfo)){
                maps.put("bsInfo", cardBean.param.bsData.bsInfo);
            }
        }

        if(!TextUtils.isEmpty(cardBean.sfrom)){
            maps.put("sfrom", cardBean.sfrom);
        }

        // Exposure event S000023312, sent once for each successful detail load that is not dropped
        // by the destroyed-activity guard.
        LPTLogManager.getInstance().sendTlogS("", "", "S000023312", maps);
    }

    /**
     * 获取推荐人数据
     */
    public void loadRecommendUsers() {
        // Uses the view's current resId, not the loaded result, so it can be called independently
        // of loadData.
        mModel.loadRecommendUsers(mView.getResId(), new INet.RequestCallBack<HobbiesPeopleResult>() {
            @Override
            public void onSuccess(HobbiesPeopleResult result) {
                // coverRecommendList turns a null similarUsers list into an empty list, so the
                // view receives an empty list rather than null.
                List<UserCardItemBean> recommendResList = coverRecommendList(result.data.similarUsers);
                mView.loadRecommendUsers(recommendResList);
            }

            @Override
            public void onFail(HobbiesPeopleResult result) {
                super.onFail(result);
            }
        });
    }

    //开聊
    public void sms(final ResumeViewDetailBean.ResumeViewCtrlForm ctrlData, final ResumeViewDetailBean.ResumeForm resumeData, final ResumeCardBean cardBean, int type) {
        // This short form passes a null ToChatInfo, which clears any message left in mToChatInfo
        // by an earlier call.
        sms(ctrlData, resumeData, null, cardBean, type);
    }

    /**
     * Opening message supplied by the caller. It is overwritten on every sms call, even with null,
     * and later read by checkEquity, handleNetStatusResult and handleNetErrorStatus when they pick
     * the chat text.
     */
    private ResumeViewDetailBean.ToChatInfo mToChatInfo;

    public void sms(final ResumeViewDetailBean.ResumeViewCtrlForm ctrlData, final ResumeViewDetailBean.ResumeForm resumeData, ResumeViewDetailBean.ToChatInfo toChatInfo, final ResumeCardBean cardBean, int type) {
        // Assigned before the null check, so even a call rejected for a null ctrlData resets the
        // stored message.
        mToChatInfo = toChatInfo;
        if (ctrlData == null) {
            return;
        }

        // When ctrlData.chat is 1, the rights check is skipped and checkChat receives null rights
        // data, so a later 7005 response takes the no-hint branch.
        if (ctrlData.chat == 1) {
            checkChat(ctrlData, resumeData, null, cardBean, type);
            return;
        }

        // Any other chat value goes through the VIP rights check first, and only reaches checkChat
        // if that check allows it.
        checkEquity(ctrlData, resumeData, cardBean, type);
    }

    /**
     * Maps the rights-check result into the shape handleNetErrorStatus reads. needRights is true
     * only when the code is neither can_chat nor need_cost; for example need_cost with costCount 1
     * and leftCount 5 gives needRights false, costRights 1 and leftRights 5.
     */
    private ChatCheckResult.Data newCanChatData(VIPCanChatCheck.Data data) {
        ChatCheckResult.Data data1 = new ChatCheckResult.Data();
        data1.needRights = !TextUtils.equals("can_chat", data.chatCheckResultCode) && !TextUtils.equals("need_cost", data.chatCheckResultCode);
        data1.costRights = data.costCount;
        data1.leftRights = data.leftCount;
        return data1;
    }

    /**
     * Custom chat text for type 3. Set it through setChatString before calling sms, because
     * checkEquity, checkChat and handleNetErrorStatus all read it at request time.
     */
    private String mChatStr;

    public void setChatString(String str) {
        mChatStr = str;
    }

    private void checkEquity(final ResumeViewDetailBean.ResumeViewCtrlForm ctrlData, final ResumeViewDetailBean.ResumeForm resumeData, final ResumeCardBean cardBean, final int type) {
        // Event fields match the ones checkChat builds. The same C000023425 event is sent here and
        // again in checkChat when the check passes, so one passed check reports it twice.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("as_from", Utils.getResumeText(mView.getRefer()));
        maps.put("userc_id", mView.getUserId());
        maps.put("res_id", mView.getResId());
        maps.put("job_id", String.valueOf(mView.getJobId()));
        maps.put("job_kind", mView.getJobKind());
        maps.put("head_id", mView.getHeadId());
        // resumeData may be null for the event fields, but the request builder below reads
        // resumeData.usercId without a check.
        maps.put("res_type", resumeData != null ? resumeData.resType + "" : "");
        maps.put("res_snapshot_id", resumeData != null ? resumeData.snapResId : "");

        if (cardBean != null) {
            maps.put("sk_id", cardBean.skId);
            maps.put("fk_id", cardBean.fkId);
            maps.put("ck_id", cardBean.ckId);
        }

        // chat_text is included only for type 3, the custom-text chat.
        if (type == 3) {
            maps.put("chat_text", mChatStr);
        }


        // Records the current activity with JumpRecordManager, after setting the replace flag,
        // before the request that may open a chat, a payment dialog or a web page.
        JumpRecordManager.get().setReplaceJumpRecord(true);
        JumpRecordManager.get().recordJump(mView.getActivity());
        LPTLogManager.getInstance().sendTlogC("", "", "C000023425", maps);

        IResponse iResponse = new IResponse<VIPCanChatCheck.Data>() {
            @Override
            public void onSuccess(VIPCanChatCheck.Data data) {
                // can_chat and need_cost both continue to checkChat with converted rights data;
                // any other code is treated as needing to buy rights.
                if (TextUtils.equals("can_chat", data.chatCheckResultCode)) {
                    //可以开聊，继续走开聊流程
                    ResumeDetailPresenter.this.checkChat(ctrlData, resumeData, newCanChatData(data), cardBean, type);
                } else if (TextUtils.equals("need_cost", data.chatCheckResultCode)) {
                    //继续走开聊流程
                    ResumeDetailPresenter.this.checkChat(ctrlData, resumeData, newCanChatData(data), cardBean, type);
                } else {
                    //引导购买权益
                    String url = data.url;
                    // The same url goes either to an in-app unlock dialog or to a full web view,
                    // depending on showVipGuide.
                    if (data.showVipGuide) {
                        ResumeDetailPayUnlockDialog dialog = new ResumeDetailPayUnlockDialog();
                        dialog.show(mView.getActivity(), url);
                    } else {
                        CommonWebViewActivity.startActivity(mView.getActivity(), url);
                    }

                }
            }

            @Override
            public void onException(String code, CharSequence msg) {
                // No exception code is handled; a cancel code is singled out but also does
                // nothing.
                if (TextUtils.equals("cancel", code)) {
                    //不处理
                }
            }
        };

        // Picks the message in this order: the ToChatInfo message, then mChatStr for type 3, or
        // the configured works word for type 2, each later rule overriding the earlier one. For
        // example, type 2 with a ToChatInfo message of "hi" sends the works word.
        String chatStr = null;
        if (mToChatInfo != null) {
            chatStr = mToChatInfo.message;
        }

        if (type == 3) {
            chatStr = mChatStr;
        }

        if (type == 2) {
            chatStr = RevokableConfig.getWorksChatWord();
        }


        // resumeData must be non-null here, since usercId is read directly to identify the other
        // user.
        VIPCanChatCheck.Builder build = new VIPCanChatCheck.Builder().encodeOppositeUserId(resumeData.usercId)
                .jobId(mView.getJobId())
                .jobKind(mView.getJobKind())
                .setChatType(type)
                .refer(mView.getRefer())
                .callback(iResponse);
        // An empty or null message is not sent, so the request carries no message field in that
        // case.
        if (!TextUtils.isEmpty(chatStr)) {
            build.setToChatMessage(chatStr);
        }

        build.build().request();
    }

    /**
     * data is either null, on the direct chat == 1 path, or the converted rights result from
     * checkEquity. It only affects which 7005 hint is shown.
     */
    private void checkChat(final ResumeViewDetailBean.ResumeViewCtrlForm ctrlData, final ResumeViewDetailBean.ResumeForm resumeData, final ChatCheckResult.Data data, final ResumeCardBean cardBean, final int type) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("as_from", Utils.getResumeText(mView.getRefer()));
        maps.put("userc_id", mView.getUserId());
        maps.put("res_id", mView.getResId());
        maps.put("job_id", String.valueOf(mView.getJobId()));
        maps.put("job_kind", mView.getJobKind());
        maps.put("head_id", mView.getHeadId());
        maps.put("res_type", resumeData != null ? resumeData.resType + "" : "");
        maps.put("res_snapshot_id", resumeData != null ? resumeData.snapResId : "");

        if (cardBean != null) {
            maps.put("sk_id", cardBean.skId);
            maps.put("fk_id", cardBean.fkId);
            maps.put("ck_id", cardBean.ckId);
        }

        if (type == 3) {
            maps.put("chat_text", mChatStr);
        }

        LPTLogManager.getInstance().sendTlogC("", "", "C000023425", maps);

        // extMap carries chatType 1 only for type 2; for other types it goes out empty.
        HashMap<String, Object> extMap = new HashMap<>();
        if (type == 2) {
            extMap.put("chatType", 1);
        }

        // Status checking is switched off for this request, and handleNetStatusResult runs
        // NetStatus.checkStatus itself to route error codes such as 7004 and 7005.
        INet ENet = new ENet<>(mContext).url("/api/com.calrero.im.crecruit.chat.to-chat").setCheckStatus(false);
        OtherResumeNeedChooseJobParam param = null;
        // The three branches build the same parameters except for the boolean: type 2 passes
        // false, types 3 and any other value pass true.
        if (type == 2) {
            param = new OtherResumeNeedChooseJobParam(mView.getJobId(), mView.getJobKind(), mView.getUserId(),
                    Utils.getResumeText(mView.getRefer()), false, mChatStr, extMap);
        } else if (type == 3) {
            param = new OtherResumeNeedChooseJobParam(mView.getJobId(), mView.getJobKind(), mView.getUserId(),
                    Utils.getResumeText(mView.getRefer()), true, mChatStr, extMap);
        } else {
            param =
                    new OtherResumeNeedChooseJobParam(mView.getJobId(), mView.getJobKind(), mView.getUserId(), Utils.getResumeText(mView.getRefer()), true, mChatStr, extMap);
        }

        ENet.param(param)
                .doRequest(new INet.RequestCallBack<OtherResumeNeedChooseJobResult>() {
                    @Override
                    public void onSuccess(OtherResumeNeedChooseJobResult result) {
                        handleNetStatusResult(data, result, ctrlData, resumeData, type);
                    }
                });
    }

    /**
     * 状态码正常时的处理
     */
    private void handleNetStatusResult(ChatCheckResult.Data data, OtherResumeNeedChooseJobResult result, final ResumeViewDetailBean.ResumeViewCtrlForm ctrlData, final ResumeViewDetailBean.ResumeForm resumeData, final int type) {
        // A normal status means the chat may start. The counterpart's IM id is fetched by usercId,
        // then the chat screen is opened with it.
        if (NetStatus.checkStatus(result, false)) {
            INet ENetImid = new ENet<>(mContext).url("/api/com.calrero.im.crecruit.base.imid");
            ENetImid.param(new ImidParam(resumeData.usercId)).doRequest(new INet.RequestCallBack<ImidResult>() {
                @Override
                public void onSuccess(ImidResult imIdResult) {
                    if (imIdResult.data != null) {
                        String chatStr = null;
                        // Only type 1 with a non-empty ToChatInfo message, or type 2 with a
                        // non-empty configured word, sends an opening message; type 3 and
                        // everything else open the chat with a null message.
                        if (type == 1 && mToChatInfo != null && !TextUtils.isEmpty(mToChatInfo.message)) {
                            chatStr = mToChatInfo.message;
                        } else if (type == 2 && !TextUtils.isEmpty(RevokableConfig.getWorksChatWord())) {
                            //开聊文案使用可配置的文案
                            chatStr = RevokableConfig.getWorksChatWord();
                        }

                        // The simple name of this presenter class is used as the chat-from tag,
                        // and the chat is opened as a single chat in the view's activity.
                        ChatOpenHelper.create()
                                .setChatFrom(ResumeDetailPresenter.class.getSimpleName())
                                .setToImId(imIdResult.data.imId)
                                .setChatType(ChatType.SINGLE)
                                .setToChatMessage(chatStr)
                                .start(mView.getActivity());
                    }
                }
            });
        } else {
            //状态码异常，处理
            handleNetErrorStatus(result, data, resumeData, type);
        }
    }

    /**
     * 状态码异常， 按返回处理
     */
    private void handleNetErrorStatus(OtherResumeNeedChooseJobResult result, ChatCheckResult.Data data, final ResumeViewDetailBean.ResumeForm resumeData, int type) {
        // A null result does nothing, with no toast and no navigation.
        if (result == null) {
            return;
        }

        // 7004 with a message asks the user to publish a job. 7004 with an empty message falls
        // through to the last branch, which also needs a message, so nothing is shown.
        if ("7004".equals(result.code) && !TextUtils.isEmpty(result.msg)) {
            //提示发布职位
            sendNewPosition(result.msg);
        } else if ("7005".equals(result.code)) {
            //选择职位
            if (data != null && data.needRights) {
                //需要消耗权益，提示消耗次数
                if (mView.getActivity() != null) {
                    // For example, costRights 1 and leftRights 4 give "本次开聊将消耗 1 次开聊权益，当前剩余 4 次";
                    // the next two calls highlight the cost number and then the remaining number
                    // in the same colour.
                    String tipsAllStr = String.format("本次开聊将消耗 %d 次开聊权益，当前剩余 %d 次", data.costRights, data.leftRights);
                    SpannableString tipsCostRightsStr =
                            SpannableStringUtils.getHighLightText(mContext, tipsAllStr, String.valueOf(data.costRights),
                                    mContext.getResources().getColor(R.color.color_base_FF6644));
                    SpannableString tipsLeftRightsStr =
                            SpannableStringUtils.getHighLightText(mContext, tipsCostRightsStr, String.valueOf(data.leftRights),
                                    mContext.getResources().getColor(R.color.color_base_FF6644));

                    // Same message order as checkEquity: the ToChatInfo message, replaced by the
                    // works word for type 2 or by mChatStr for type 3.
                    String chatStr = null;
                    if (mToChatInfo != null) {
                        chatStr = mToChatInfo.message;
                    }

                    if (type == 2) {
                        //开聊文案使用可配置的文案
                        chatStr = RevokableConfig.getWorksChatWord();
                    } else if (type == 3) {
                        chatStr = mChatStr;
                    }
                    //跳转选择开聊职位界面
                    SelectToChatJobWithResumeActivityV5.builder()
                            .setRefer(mView.getRefer())
                            .setUserId(resumeData.usercId)
                            .setTitle("选择开聊职位")
                            .setHint(tipsLeftRightsStr)
                            .setChatType(type)
                            .setToChatMessage(chatStr)
                            .startActivity(mView.getActivity());
                }
            } else {
                //不需要消耗权益，不用提示
                if (mView.getActivity() != null) {
                    // Without a rights cost, the job picker shows the server's msg as its hint
                    // instead of a cost line.
                    String chatStr = null;
                    if (mToChatInfo != null) {
                        chatStr = mToChatInfo.message;
                    }
                    if (type == 2) {
                        //开聊文案使用可配置的文案
                        chatStr = RevokableConfig.getWorksChatWord();
                    } else if (type == 3) {
                        chatStr = mChatStr;
                    }
                    //跳转选择开聊职位界面
                    SelectToChatJobWithResumeActivityV5.builder()
                            .setRefer(mView.getRefer())
                            .setUserId(resumeData.usercId)
                            .setTitle("选择开聊职位")
                            .setHint(result.msg)
                            .setChatType(type)
                            .setToChatMessage(chatStr)
                            .startActivity(mView.getActivity());
                }
            }
        } else if (!TextUtils.isEmpty(result.msg)) {//其他异常情况提示返回信息
            // Any other non-normal code is shown as a toast of the server message when there is
            // one, and ignored otherwise.
            LPToast.normal(result.msg);
        }
    }

    /**
     * Does nothing if the view has no activity. The right button closes the dialog and opens job
     * creation, and the left button only closes it.
     */
    private void sendNewPosition(String msg) {
        if (mView.getActivity() != null) {
            new BaseTwoButtonDialog(mView.getActivity())
                    .setContent(msg)
                    .setLeft("取消")
                    .setRight("发布职位")
                    .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            dialog.dismiss();
                            CreateJobActivity.startActivity(mView.getActivity());
                        }
                    }).show();
        }
    }

    /**
     * Logs C000259282 on every call, then branches on optBtn: 1 fetches the IM id and shows the
     * reason picker, 2 only shows a toast, and any other value does nothing more. ctrlData and
     * resumeForm must be non-null.
     */
    public void inappropriate(final ResumeViewDetailBean.ResumeViewCtrlForm ctrlData, final ResumeViewDetailBean.ResumeForm resumeForm) {
        //不合适简历上报tlog
        //as_from	来源	String
        //job_id	职位id	String
        LPTLogConstants.TYPE_C.log("C000259282",
                "as_from", Utils.getResumeText(mView.getRefer()),
                "job_id", String.valueOf(mView.getJobId()),
                "job_kind", mView.getJobKind());
        if (ctrlData.optBtn == 1) {
            INet ENetImid = new ENet<>(mContext).url("/api/com.calrero.im.crecruit.base.imid");
            ENetImid.param(new ImidParam(resumeForm.usercId)).doRequest(new INet.RequestCallBack<ImidResult>() {
                @Override
                public void onSuccess(final ImidResult result) {
                    if (result.data != null) {
                        if (mView.getActivity() != null) {
                            SelectInappropriateInfo dialogFragment = new SelectInappropriateInfo();
                            dialogFragment.setListener(new SelectInappropriateInfo.SelectInappropriateListener() {
                                @Override
                                public void onSelected(String text) {
                                    // The reason text chosen in the picker becomes the optional
                                    // message sent to the candidate after the server accepts the
                                    // change.
                                    sendInappropriate(ctrlData, result.data.imId, text);
                                }
                            });
                            BaseDialogActivity.showDialog(dialogFragment, mView.getActivity());
                        }
                    }
                }
            });
        } else if (ctrlData.optBtn == 2) {
            LPToast.normal("已将对方设置为不合适");
        }
    }

    /**
     * The conversation is marked read before the request, so it stays marked read even if the
     * unsuitable request fails.
     */
    private void sendInappropriate(ResumeViewDetailBean.ResumeViewCtrlForm ctrlData, String imId, String text) {
        UnsuitableParam param = new UnsuitableParam();
        param.jobId = mView.getJobId();
        param.jobKind = mView.getJobKind();
        param.applyUserId = mView.getUserId();
        param.resId = mView.getResId();
        LPChat.getInstance().markAllMessageFromConversationAsRead(IMInfoManager.getInstance().getImId(), imId);
        // After the server accepts, a non-empty reason is sent as a text message and the
        // conversation is deleted on both server and device, whether the send succeeds or fails.
        // An empty reason deletes the conversation at once.
        new ENet<>(mContext).param(param).url("/api/com.calrero.rapply.recruite.modify-to-unfit").doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if (!TextUtils.isEmpty(text)) {
                    TextMsgParam msgParam = new TextMsgParam();
                    msgParam.setText(text);
                    msgParam.setImId(IMInfoManager.getInstance().getImId());
                    msgParam.setToImId(imId);

                    try {
                        EMMessage message = EMMessage.createTextMessage(msgParam);
                        message.setSendListener(new LPEMMessageSendListener() {
                            @Override
                            public void onPrepareSend(EMMessage message) {

                            }

                            @Override
                            public void onProgress(EMMessage message, int progress) {

                            }

                            @Override
                            public void onSuccess(EMMessage message) {
                                LPChat.getInstance().deleteConversationFromServer(message.getImId(), message.getToImId(), null);
                                LPChat.getInstance().deleteConversationFromLocal(message.getImId(), message.getToImId());
                            }

                            @Override
                            public void onError(EMMessage message, LPEMException exception) {
                                LPChat.getInstance().deleteConversationFromServer(message.getImId(), message.getToImId(), null);
                                LPChat.getInstance().deleteConversationFromLocal(message.getImId(), message.getToImId());
                            }
                        });
                        // The payload carries extType 1 to mark this text as an unsuitable notice.
                        JSONObject jsonObject = new JSONObject();
                        message.setPayLoadExt(jsonObject);
                        jsonObject.put("extType", 1);
                        LPChat.getInstance().sendMessage(message);
                    } catch (EMMessageException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    LPChat.getInstance().deleteConversationFromServer(IMInfoManager.getInstance().getImId(), imId, null);
                    LPChat.getInstance().deleteConversationFromLocal(IMInfoManager.getInstance().getImId(), imId);
                }
                LPToast.normal(mContext.getResources().getString(R.string.recruit_apply_unsuitable));
                // Changes the caller's ctrlData in place, so a later inappropriate call on the
                // same object only shows the already-unsuitable toast.
                ctrlData.optBtn = 2;
            }
        });
    }

    public void call(ResumeViewDetailBean.ResumeViewCtrlForm ctrlData, ResumeViewDetailBean.ResumeForm resumeData) {
        if (ctrlData == null) {
            return;
        }

        // Event C000023316 is sent for every call with a non-null ctrlData, before phoneBtn
        // decides what happens.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("as_from", Utils.getResumeText(mView.getRefer()));
        maps.put("userc_id", mView.getUserId());
        maps.put("res_id", mView.getResId());
        maps.put("job_id", String.valueOf(mView.getJobId()));
        maps.put("job_kind", mView.getJobKind());
        maps.put("head_id", mView.getHeadId());
        // resumeData must be non-null; unlike checkEquity, this method does not guard it.
        maps.put("res_type", resumeData.resType + "");
        maps.put("res_snapshot_id", resumeData.snapResId);
        LPTLogManager.getInstance().sendTlogC("", "", "C000023316", maps);

        // phoneBtn 1 opens the phone dialog, which also receives the event map. phoneBtn 2 shows
        // the server notice if there is one, and any other value only logs.
        if (ctrlData.phoneBtn == 1) {
            showCallDialog(resumeData, maps);
        } else if (ctrlData.phoneBtn == 2 && !TextUtils.isEmpty(ctrlData.phoneBtnNotic)) {
            LPToast.normal(ctrlData.phoneBtnNotic);
        }
    }

    private void showCallDialog(ResumeViewDetailBean.ResumeForm resumeData, Map<String, String> buttonDataInfo) {
        // Both phone and userName are needed; if either is empty, no dialog appears and nothing is
        // shown.
        if (TextUtils.isEmpty(resumeData.phone) || TextUtils.isEmpty(resumeData.userName)) {
            return;
        }
        // An existing dialog with the same tag is removed in the same transaction that adds the
        // new one, so repeated taps leave a single phone dialog.
        Fragment fragment = mView.getSupportFragmentManager().findFragmentByTag(PhoneNumDialogFragment.class.getName());
        FragmentTransaction transaction = mView.getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment);
        }
        PhoneNumDialogFragment dialog = new PhoneNumDialogFragment();
        dialog.setData(resumeData.userName, resumeData.phone, resumeData.phoneShow);
        dialog.setButtonDataInfo(buttonDataInfo);
        transaction.add(dialog, PhoneNumDialogFragment.class.getName());
        // Allows the commit after the activity has saved its state instead of throwing; the dialog
        // may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Copies each similar-user form field by field. jobId and jobKind come from the current view
     * rather than the form, so every card points at the job being viewed.
     */
    private List<UserCardItemBean> coverRecommendList(List<HobbiesPeopleResult.UserCardSimilarForm> original) {
        List<UserCardItemBean> target = new ArrayList<>();
        if (original != null) {
            for (HobbiesPeopleResult.UserCardSimilarForm form : original) {
                UserCardItemBean bean = new UserCardItemBean();
                bean.resId = form.resId;
                bean.userId = form.userId;
                bean.userName = form.userName;
                bean.sexCode = form.sexCode;
                bean.icon = form.icon;
                bean.compName = form.compName;
                bean.curJobPosition = form.curJobPosition;
                bean.dqName = form.dqName;
                bean.ageDesc = form.ageDesc;
                bean.eduLevelDesc = form.eduLevelDesc;
                bean.workYearDesc = form.workYearDesc;
                bean.salaryDesc = form.salaryDesc;
                bean.viewScene = form.viewScene;
                bean.recommendText = form.recommendText;
                bean.jobId = mView.getJobId();
                bean.jobKind = mView.getJobKind();
                bean.headId = form.headId;
                target.add(bean);
            }
        }
        return target;
    }

    /**
     * Status 2 means already collected, so the resume is removed; any other value adds it. The
     * view is set to 2 after an add and to 1 after a remove.
     */
    public void collect(int status) {
        if (status == 2) {
            removeCollect();
        } else {
            addCollect();
        }
    }

    private void addCollect() {
        // Only the add path logs C000259281; removal sends no event.
        LPTLogConstants.TYPE_C.log("C000259281", "as_from", Utils.getResumeText(mView.getRefer()), "job_id"
                , String.valueOf(mView.getJobId()), "job_kind", mView.getJobKind());
        INet ENet = new ENet<>(mContext).url("/api/com.calrero.resmgt.crecruit.favorite.add");
        ENet.param(new FavoriteParam(mView.getResId())).doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                LPToast.normal("收藏成功");
                mView.updateCollectStatus(2);
            }
        });
    }

    private void removeCollect() {
        INet ENet = new ENet<>(mContext).url("/api/com.calrero.resmgt.crecruit.favorite.del");
        ENet.param(new FavoriteParam(mView.getResId())).doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                mView.updateCollectStatus(1);
            }
        });
    }

    public void report() {
        // Opens the report web page with type "1" plus the current user and resume ids.
        IntentUtil.startReportWebPage(mContext, "1", mView.getUserId(), mView.getResId());
    }

    public void share(ResumeCardBean resumeCardBean) {
        share(resumeCardBean, null);
    }

    public void share(ResumeCardBean resumeCardBean, OtherResumeShareUtils.ErrorListener shareErrorListener) {
        String resType = "";
        String snapResId = "";
        // resType and snapResId come from the last detail loaded by loadData, and stay empty
        // strings before that.
        if (resumeViewDetailResult != null && resumeViewDetailResult.data != null && resumeViewDetailResult.data.resume != null) {
            resType = resumeViewDetailResult.data.resume.resType + "";
            snapResId = resumeViewDetailResult.data.resume.snapResId;
        }

        try {
            // The card's sk, fk and ck ids are logged only when a card is given; both branches
            // otherwise send the same fields.
            if (resumeCardBean != null) {
                LPTLogConstants.TYPE_C.log("C000023315", "userc_id", mView.getUserId(), "res_id", mView.getResId(), "as_from",
                        Utils.getResumeText(mView.getRefer())
                        , "job_id", String.valueOf(mView.getJobId())
                        , "job_kind", mView.getJobKind(), "head_id", mView.getHeadId(),
                        "sk_id", resumeCardBean.skId, "fk_id", resumeCardBean.fkId, "ck_id", resumeCardBean.ckId,
                        "res_type", resType, "res_snapshot_id", snapResId);
            } else {
                LPTLogConstants.TYPE_C.log("C000023315", "userc_id", mView.getUserId(), "res_id", mView.getResId(), "as_from",
                        Utils.getResumeText(mView.getRefer())
                        , "job_id", String.valueOf(mView.getJobId())
                        , "job_kind", mView.getJobKind(), "head_id", mView.getHeadId(),
                        "res_type", resType, "res_snapshot_id", snapResId);
            }

            // The view's activity is cast to FragmentActivity; any exception here, including a
            // failed cast, is caught below and only printed.
            if (shareErrorListener != null) {
                new OtherResumeShareUtils((FragmentActivity) mView.getActivity()).setData(mView.getUserId(), mView.getResId()).share(shareErrorListener);
            } else {
                new OtherResumeShareUtils((FragmentActivity) mView.getActivity()).setData(mView.getUserId(), mView.getResId()).share();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置未读消息页面
     */
    public void setUnReadView(IResumeUnReadView unReadView) {
        mUnReadView = unReadView;
    }

    /**
     * 在未读消息直接发不合适
     */
    public void sendInappropriate(String text, final EMConversation conversation) {
        // Marks the conversation read and notifies the server through the unread-list endpoint,
        // keyed by the view's user id, rather than the resume unsuitable endpoint.
        LPChat.getInstance().markAllMessageFromConversationAsRead(IMInfoManager.getInstance().getImId(), conversation.getToImId());
        INet ENet = new ENet<>(mContext).url("/api/com.calrero.im.crecruit.common.not-fit-wait-process");
        ENet.param(new UnReadDetailParam(mView.getUserId())).doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // Same message-then-delete sequence as the private sendInappropriate, but the
                // toast appears only when the message was sent without throwing.
                if (!TextUtils.isEmpty(text)) {
                    TextMsgParam msgParam = new TextMsgParam();
                    msgParam.setText(text);
                    msgParam.setImId(IMInfoManager.getInstance().getImId());
                    msgParam.setToImId(conversation.getToImId());

                    try {
                        EMMessage message = EMMessage.createTextMessage(msgParam);
                        message.setSendListener(new LPEMMessageSendListener() {
                            @Override
                            public void onPrepareSend(EMMessage message) {

                            }

                            @Override
                            public void onProgress(EMMessage message, int progress) {

                            }

                            @Override
                            public void onSuccess(EMMessage message) {
                                LPChat.getInstance().deleteConversationFromServer(message.getImId(), message.getToImId(), null);
                                LPChat.getInstance().deleteConversationFromLocal(message.getImId(), message.getToImId());
                            }

                            @Override
                            public void onError(EMMessage message, LPEMException exception) {
                                LPChat.getInstance().deleteConversationFromServer(message.getImId(), message.getToImId(), null);
                                LPChat.getInstance().deleteConversationFromLocal(message.getImId(), message.getToImId());
                            }
                        });
                        JSONObject jsonObject = new JSONObject();
                        message.setPayLoadExt(jsonObject);
                        jsonObject.put("extType", 1);
                        LPChat.getInstance().sendMessage(message);
                        LPToast.normal("将用户标记为不合适");
                    } catch (EMMessageException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    LPChat.getInstance().deleteConversationFromServer(IMInfoManager.getInstance().getImId(),
                            conversation.getToImId(), null);
                    LPChat.getInstance().deleteConversationFromLocal(IMInfoManager.getInstance().getImId(),
                            conversation.getToImId());
                }

                // The unread view is told about success after every accepted request, even when
                // sending the message threw an exception.
                if (mUnReadView != null) {
                    mUnReadView.notifySendMessageSuccess();
                }
            }

            @Override
            public void onFail(BaseResult result) {
                super.onFail(result);
            }

            @Override
            public void noNet(HttpErrorProxy httpErrorProxy) {
                super.noNet(httpErrorProxy);
            }
        });
    }


    /**
     * Asks the server what the phone purchase will cost, shows a confirmation dialog, and on
     * confirm buys directly or starts a paid order depending on resourceType.
     */
    public void checkBeforeBuy(final String resId) {
        INet ENet = new ENet<>(mContext).url("/api/com.calrero.cvbusiness.download.crecruit.before-buy");
        ENet.param(new BigBBuyParam(resId)).doRequest(new INet.RequestCallBack<BigBBuyResult>() {

            @Override
            public void onSuccess(final BigBBuyResult result) {
                if (result == null || result.data == null) {
                    return;
                }

                // needPayCntStr is the part highlighted in the tip. For example, resourceType 1
                // with needPayCnt 1 and leftCnt 0 gives "本次获取电话将消耗1精英卡（剩余0张可用）是否去充值？", with
                // "1精英卡（剩余0张可用）" in blue.
                String needPayCntStr;
                String buyPhoneTips;
                if (result.data.resourceType == 1) {
                    //精英卡购买
                    needPayCntStr = result.data.needPayCnt + "精英卡（剩余" + result.data.leftCnt + "张可用）";
                    buyPhoneTips = "本次获取电话将消耗" + needPayCntStr;
                } else if (result.data.resourceType == 2) {
                    needPayCntStr = result.data.needPayCnt + "猎币（剩余" + result.data.leftCnt + "个可用）";
                    buyPhoneTips = "本次获取电话将消耗" + needPayCntStr;
                } else if (result.data.resourceType == 3) {
                    // For type 3, only the number is highlighted, because the unit and remaining
                    // count sit outside needPayCntStr.
                    needPayCntStr = String.valueOf(result.data.needPayCnt);
                    buyPhoneTips = "本次获取电话将消耗" + needPayCntStr + "次主动电话数（剩余 " + result.data.leftCnt + " 次可用）";
                } else {
                    needPayCntStr = result.data.needPayCnt + "（剩余" + result.data.leftCnt + "可用）";
                    buyPhoneTips = "本次获取电话将消耗" + needPayCntStr;
                }

                //needPayCnt > leftCnt 时再拼接“是否去充值？”
                if (result.data.needPayCnt > result.data.leftCnt) {
                    buyPhoneTips = buyPhoneTips + "是否去充值？";
                }
                SpannableString content = SpannableStringUtils.getHighLightText(RecruitApplication.getContext(), buyPhoneTips,
                        needPayCntStr, RecruitApplication.getContext().getResources().getColor(R.color.recruit_color_0058FF));

                LPRDialog dialog = new LPRDialog.Builder()
                        .content(content)
                        .primary("确认", new LPRDialog.OnClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Resource type 2 needs a payment order; every other type buys at
                                // once, passing its resourceType to the server.
                                if (result.data.resourceType == 2) {
                                    //猎币购买
                                    String sceneTrace = "{\"il_mscid\":\"R000290570\",\"rechargeScene\":\"13\"}";
                                    // The scene trace is a fixed JSON string sent with the order
                                    // request.
                                    buyPhoneOrder(resId, sceneTrace);
                                } else {
                                    buy(resId, result.data.resourceType);
                                }
                            }
                        })
                        .secondary(Utils.getResString(R.string.cancel), new LPRDialog.OnClickListener() {
                            @Override
                            public void onClick(int which) {
                            }
                        })
                        .build(mContext);
                dialog.show();
            }

            @Override
            public void onFail(BigBBuyResult result) {
                super.onFail(result);
                // Failures are passed to the view as code and msg so it can react to specific
                // codes.
                mView.exceptionCode(result.code, result.msg);
            }

            @Override
            public void noNet(HttpErrorProxy httpErrorProxy) {
                super.noNet(httpErrorProxy);
            }
        });
    }

    public void buy(final String resId, final int resourceType) {
        INet ENet = new ENet<>(mContext).url("/api/com.calrero.cvbusiness.download.crecruit.buy-tel-v1");
        // A success shows a toast and tells the view to refresh; failure and no-network only run
        // the default callback behaviour.
        ENet.param(new BuyPhoneParam(resId, resourceType)).doRequest(new INet.RequestCallBack<BuyPhoneResult>() {

            @Override
            public void onSuccess(BuyPhoneResult result) {
                LPToast.normal("获取成功");
                mView.buySuccess();
            }

            @Override
            public void onFail(BuyPhoneResult result) {
                super.onFail(result);
            }

            @Override
            public void noNet(HttpErrorProxy httpErrorProxy) {
                super.noNet(httpErrorProxy);
            }
        });
    }

    public void buyPhoneOrder(final String resId, String sceneTrace) {
        INet ENet = new ENet<>(mContext).url("/api/com.calrero.cvbusiness.download.crecruit.generate-business-order");
        ENet.param(new BuyPhoneOrderParam(resId, sceneTrace)).doRequest(new INet.RequestCallBack<BuyPhoneOrderResult>() {
            @Override
            public void onSuccess(BuyPhoneOrderResult result) {
                if (result.data != null) {
                    // The pay parameter is built as JSON by string concatenation. For example,
                    // orderId A, rechargeScene 13 and traceCode T give
                    // {"orderId":"A","rechargeScene":"13","traceCode":"T"}; a null field becomes
                    // the text null.
                    String payParam = "{\"orderId\":\"" + result.data.orderId + "\"," +
                            "\"rechargeScene\":\"" + result.data.rechargeScene + "\"," +
                            "\"traceCode\":\"" + result.data.traceCode + "\"}";
                    // Nothing happens when the order result has no data.
                    ProductPayActivity.startActivity(mContext, payParam);
                }
            }

            @Override
            public void onFail(BuyPhoneOrderResult result) {
                super.onFail(result);

            }

            @Override
            public void noNet(HttpErrorProxy httpErrorProxy) {
                super.noNet(httpErrorProxy);
            }
        });
    }

    public void freeBuyPhoneContact(final String resId) {
        // Uses the same parameter type as the pre-buy check and ends the same way as buy, with a
        // toast and buySuccess, but shows no cost dialog.
        INet ENet = new ENet<>(mContext).url("/api/com.calrero.cvbusiness.download.app.free-buy");
        ENet.param(new BigBBuyParam(resId))
                .doRequest(new INet.RequestCallBack<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        LPToast.normal("获取成功");
                        mView.buySuccess();
                    }

                    @Override
                    public void onFail(BaseResult result) {
                        super.onFail(result);
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        super.noNet(httpErrorProxy);
                    }
                });
    }
}
