/*
 * Renders a row of contact-exchange buttons above a chat and drives each button's request flow.
 * resetView builds one button per ExchangeTopBtnBean and keys both the bean and its view by
 * bizType. Taps, server replies and pushed command messages all look the bean up by that key,
 * change its status and redraw the icon, title and color from the same status tables. Each
 * constructor registers the bar with CMDMsgManager, so removeCMDFloatBtnListener must be called to
 * undo that. setHostActivity, setOppositeImId and setChatPresenter must run before any tap,
 * because dialogs, request params and resume analytics depend on them.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.im.R;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.ExchangeTopBtnBean;
import com.calrero.im.bean.bizData.CMDFloatBtnBizDataBean;
import com.calrero.im.manager.CMDMsgManager;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.mvp.presenter.ChatPresenter;
import com.calrero.im.net.param.ExchangeAcceptOrRefuseParam;
import com.calrero.im.net.param.ExchangeContactInfoParam;
import com.calrero.im.net.param.InviteStatusParam;
import com.calrero.im.net.param.SaveWeChatParam;
import com.calrero.im.net.result.ExchangeContactInfoResult;
import com.calrero.im.net.result.InviteInterviewStatusResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.LPInputDialogFragment;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.dialog.interfaces.OnLPInputDialogClickListenerAdapter;
import com.calrero.td.base.utils.LPLog;
import com.calrero.widget.toast.LPToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for pushed command messages whose payload is a CMDFloatBtnBizDataBean, so server-side
 * status changes reach the buttons without a tap.
 */
public class IMChatTopBar extends LinearLayout implements ICMDMsgResultListener<CMDFloatBtnBizDataBean> {

    /**
     * Container for the button views; its padding and weight sum are recomputed on every
     * resetView.
     */
    private LinearLayout llContent;

    /**
     * Read only by sendClickResumeLog, so it must be set before a resume (bizType 3) button can be
     * tapped.
     */
    private ChatPresenter chatPresenter;

    /**
     * Peer id sent in every request and compared with incoming command messages; a message for
     * another peer is ignored.
     */
    private String oppositeImId;
    /**
     * Created lazily by each request method on first use and then shared by all later requests.
     */
    private IMModel imModel;

    /**
     * Current state per bizType; taps read it at click time, so a status change made after the
     * view was built is honored. With duplicate bizTypes in one list, the last bean wins.
     */
    private SparseArray<ExchangeTopBtnBean> exchangeTopBtnBeanArray = new SparseArray<>();

    /**
     * The view to redraw for each bizType; with duplicate bizTypes only the last view built is
     * kept here, although every view stays in llContent.
     */
    private SparseArray<View> topBtnViewRootMap = new SparseArray<>();

    /**
     * Receives the confirmation from the resume dialog; when it is null, confirming does nothing.
     */
    private OnSendResumeListener listener;

    /**
     * Anchor for every dialog and for the interview link jump; it must be set before any button is
     * tapped.
     */
    private FragmentActivity hostActivity;

    /**
     * Chains to the three-argument constructor so that every way of building the view inflates the
     * layout and registers the listener exactly once.
     */
    public IMChatTopBar(Context context) {
        this(context, null);
    }

    public IMChatTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The view is inflated before the listener is registered, so llContent already exists when the
     * first command message arrives, although no buttons exist until resetView.
     */
    public IMChatTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

        initData();
    }

    private void initView(){
        // Attaches the inflated layout directly to this LinearLayout, which is why llContent can
        // be found on this view right afterward.
        LayoutInflater.from(getContext()).inflate(R.layout.im_layout_chat_top_bar,this);
        llContent = findViewById(R.id.ll_content);
    }

    private void initData(){
        // Registers this view with a process-wide manager, so it stays referenced until
        // removeCMDFloatBtnListener is called.
        CMDMsgManager.getInstance().addCMDListener(this);
    }

    /**
     * Rebuilds all buttons from scratch. A null or empty list returns early and leaves the
     * previous buttons, state and visibility untouched.
     */
    public void resetView(List<ExchangeTopBtnBean> exchangeTopBtnBeanList){

        if(ListUtils.isEmpty(exchangeTopBtnBeanList)){
            return;
        };

        // Padding is zeroed first so that a short list from an earlier call does not leave its
        // side padding on a longer list.
        llContent.setPadding(0,0,0,0);
        llContent.removeAllViews();
        exchangeTopBtnBeanArray.clear();
        topBtnViewRootMap.clear();

        // Null entries are skipped, and each bean is stored before its view is built so that
        // lookups by bizType already find it.
        for(ExchangeTopBtnBean exchangeTopBtnBean : exchangeTopBtnBeanList){
            if(exchangeTopBtnBean != null){
                exchangeTopBtnBeanArray.put(exchangeTopBtnBean.getBizType(),exchangeTopBtnBean);
                View item = createExchangeView(exchangeTopBtnBean.getBizType(),exchangeTopBtnBean.getStatus());
                llContent.addView(item);
            }
        }

        // Three or fewer buttons get 30dp side padding so they are not stretched across the full
        // width. A list of only nulls also lands here, with zero children.
        if(llContent.getChildCount() <= 3){
            llContent.setPadding(BaseUtils.dp2px(30),llContent.getPaddingTop(),BaseUtils.dp2px(30),llContent.getPaddingBottom());
        }

        // The bar is only ever made visible here, never hidden. The weight sum equals the child
        // count, for example 4 buttons give a weight sum of 4.
        if(llContent.getChildCount() > 0){
            setVisibility(VISIBLE);
            llContent.setWeightSum(llContent.getChildCount());
        }

    }


    /**
     * Builds one button and wires its tap. bizType is captured by the click listener, but status
     * is only used for the first render.
     */
    private View createExchangeView(final int bizType,int status){
        // Inflated with attachToRoot false so that llContent's layout params apply while resetView
        // still adds the view itself.
        View topBtnRoot = LayoutInflater.from(getContext()).inflate(R.layout.im_item_chat_top_bar,llContent,false);
        ImageView ivLogo = topBtnRoot.findViewById(R.id.iv_logo);
        TextView tvTitle = topBtnRoot.findViewById(R.id.tv_title);

        // Registered before the first render so that later status updates can find this view by
        // bizType.
        topBtnViewRootMap.put(bizType,topBtnRoot);

        internalSetExchangeViewStatus(bizType,status,ivLogo,tvTitle);

        topBtnRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the bizType; the current status is read from exchangeTopBtnBeanArray
                // when the tap happens.
                clickToCheckShowExchangeStatusNotice(bizType);
            }
        });

        return topBtnRoot;
    }

    /**
     * Applies a status change that came from a server reply or a pushed message, and redraws only
     * when the stored status actually changed.
     */
    private void setExchangeViewStatus(int bizType, int status,String msg){
        // When the status is unchanged, the stored msg is left as it was, so the text shown on the
        // next tap is the old one.
        boolean statusChange = internalUpdateExchangeData(bizType, status, msg);
        if(statusChange){
            View topBtnRoot = topBtnViewRootMap.get(bizType);
            // A bizType whose bean exists but whose view is gone is updated in data only.
            if(topBtnRoot != null){
                ImageView ivLogo = topBtnRoot.findViewById(R.id.iv_logo);
                TextView tvTitle = topBtnRoot.findViewById(R.id.tv_title);
                internalSetExchangeViewStatus(bizType, status, ivLogo, tvTitle);
            }
        }
    }

    /**
     * Returns true only when a bean exists for bizType and its status differs. An unknown bizType
     * returns false and stores nothing.
     */
    private boolean internalUpdateExchangeData(int bizType, int status,String msg){
        ExchangeTopBtnBean exchangeTopBtnBean = exchangeTopBtnBeanArray.get(bizType);
        if(exchangeTopBtnBean != null){
            if(exchangeTopBtnBean.getStatus() != status){
                exchangeTopBtnBean.setStatus(status);
                exchangeTopBtnBean.setMsg(msg);
                return true;
            }
        }
        return false;
    }

    /**
     * Icon, title text and title color are derived from the same (bizType, status) pair, so the
     * three always agree.
     */
    private void internalSetExchangeViewStatus(int bizType, int status,ImageView ivLogo,TextView tvTitle){
        ivLogo.setImageResource(getExchangeIconRes(bizType, status));
        tvTitle.setText(getExchangeTitleText(bizType, status));
        tvTitle.setTextColor(getExchangeTitleColorInt(bizType,status));
    }

    // bizType: 1 微信, 2 手机号, 3 简历, 4 面试
    private int getExchangeTitleColorInt(int bizType,int status){

        // WeChat and phone are grey only in the noBilateralChat state, the resume button is always
        // dark, and the interview button is dark only when an invitation is pending or accepted.
        switch (bizType){
            case 1:
            case 2:
                if(ExchangeTopBtnBean.ExchangeStatusPattern.noBilateralChat(bizType) == status){
                    return getResources().getColor(R.color.base_color_A6B1BF);
                }else{
                    return getResources().getColor(R.color.color_07132B);
                }
            case 3:
                return getResources().getColor(R.color.color_07132B);
            case 4:
                if(ExchangeTopBtnBean.ExchangeStatusPattern.receivedInterviewInvitation(bizType) == status){
                    return getResources().getColor(R.color.color_07132B);
                }else if(ExchangeTopBtnBean.ExchangeStatusPattern.interviewInvitationAgreed(bizType) == status){
                    return getResources().getColor(R.color.color_07132B);
                }else{
                    return getResources().getColor(R.color.base_color_A6B1BF);
                }
            default:
                // An unknown bizType is logged and falls back to the dark color instead of
                // failing.
                LPLog.e("IMChatTopBar","getExchangeTitleColorInt error called with: bizType = [" + bizType + "], status = [" + status + "]");
                return getResources().getColor(R.color.color_07132B);
        }

    }

    /**
     * The resume button's title is fixed. WeChat and phone show 交换中 ("exchanging") while the
     * exchange is pending. The interview button shows 待接受 ("pending") or 已接受 ("accepted"),
     * otherwise 面试 ("interview").
     */
    private String getExchangeTitleText(int bizType, int status){
        switch (bizType){
            case 3:
                return "发简历";
            case 1:
                if(ExchangeTopBtnBean.ExchangeStatusPattern.inExchange(bizType) == status){
                    return "交换中";
                }else{
                    return "微信号";
                }
            case 2:
                if(ExchangeTopBtnBean.ExchangeStatusPattern.inExchange(bizType) == status){
                    return "交换中";
                }else{
                    return "手机号";
                }
            case 4:
                if(ExchangeTopBtnBean.ExchangeStatusPattern.receivedInterviewInvitation(bizType) == status){
                    return "待接受";
                }else if(ExchangeTopBtnBean.ExchangeStatusPattern.interviewInvitationAgreed(bizType) == status){
                    return "已接受";
                }else{
                    return "面试";
                }
            default:
                // An unknown bizType yields an empty title after logging.
                LPLog.e("IMChatTopBar","getExchangeTitleText error called with: bizType = [" + bizType + "], status = [" + status + "]");
                return "";
        }
    }

    /**
     * Each known bizType has a fallback icon for a status outside its listed patterns, logged for
     * WeChat, phone and resume. Only an unknown bizType returns 0, which is no drawable.
     */
    private int getExchangeIconRes(int bizType, int status){
        switch (bizType){
            case 3:
                // Only the received state has its own resume icon; the four other listed states
                // share the enabled icon.
                if(ExchangeTopBtnBean.ExchangeStatusPattern.receivedExchange(bizType) == status){
                    return R.drawable.im_icon_chat_top_resume_exchange_notice;
                }else if(ExchangeTopBtnBean.ExchangeStatusPattern.noBilateralChat(bizType) == status
                        ||ExchangeTopBtnBean.ExchangeStatusPattern.bilateralChatNoExchange(bizType) == status
                        ||ExchangeTopBtnBean.ExchangeStatusPattern.inExchange(bizType) == status
                        ||ExchangeTopBtnBean.ExchangeStatusPattern.exchangeAgreed(bizType) == status){
                    return R.drawable.im_icon_chat_top_resume_enable;
                }else{
                    LPLog.e("IMChatTopBar","getExchangeIconRes error called with: bizType = [" + bizType + "], status = [" + status + "]");
                    return R.drawable.im_icon_chat_top_resume_enable;
                }
            case 1:
                if(ExchangeTopBtnBean.ExchangeStatusPattern.noBilateralChat(bizType) == status){
                    return R.drawable.im_icon_chat_top_wechat_disable;
                }else if(ExchangeTopBtnBean.ExchangeStatusPattern.bilateralChatNoExchange(bizType) == status){
                    return R.drawable.im_icon_chat_top_wechat_enable;
                }else if(ExchangeTopBtnBean.ExchangeStatusPattern.inExchange(bizType) == status){
                    return R.drawable.im_icon_chat_top_wechat_disable;
                }else if(ExchangeTopBtnBean.ExchangeStatusPattern.receivedExchange(bizType) == status){
                    return R.drawable.im_icon_chat_top_wechat_exchange_notice;
                }else if(ExchangeTopBtnBean.ExchangeStatusPattern.exchangeAgreed(bizType) == status){
                    return R.drawable.im_icon_chat_top_wechat_exchange_ok;
                }else{
                    LPLog.e("IMChatTopBar","getExchangeIconRes error called with: bizType = [" + bizType + "], status = [" + status + "]");
                    return R.drawable.im_icon_chat_top_wechat_enable;
                }
            case 2:
                if(ExchangeTopBtnBean.ExchangeStatusPattern.noBilateralChat(bizType) == status){
                    return R.drawable.im_icon_chat_top_phone_disable;
                }else if(ExchangeTopBtnBean.ExchangeStatusPattern.bilateralChatNoExchange(bizType) == status){
                    return R.drawable.im_icon_chat_top_phone_enable;
                }else if(ExchangeTopBtnBean.ExchangeStatusPattern.inExchange(bizType) == status){
                    return R.drawable.im_icon_chat_top_phone_disable;
                }else if(ExchangeTopBtnBean.ExchangeStatusPattern.receivedExchange(bizType) == status){
                    return R.drawable.im_icon_chat_top_phone_exchange_notice;
                }else if(ExchangeTopBtnBean.ExchangeStatusPattern.exchangeAgreed(bizType) == status){
                    return R.drawable.im_icon_chat_top_phone_exchange_ok;
                }else{
                    LPLog.e("IMChatTopBar","getExchangeIconRes error called with: bizType = [" + bizType + "], status = [" + status + "]");
                    return R.drawable.im_icon_chat_top_phone_enable;
                }
            case 4:
                if(ExchangeTopBtnBean.ExchangeStatusPattern.receivedInterviewInvitation(bizType) == status){
                    return R.drawable.im_icon_chat_top_interview_notice;
                }else if(ExchangeTopBtnBean.ExchangeStatusPattern.interviewInvitationAgreed(bizType) == status){
                    return R.drawable.im_icon_chat_top_interview_enable;
                }else{
                    return R.drawable.im_icon_chat_top_interview_disable;
                }
            default:
                LPLog.e("IMChatTopBar","getExchangeIconRes error called with: bizType = [" + bizType + "], status = [" + status + "]");
                return 0;
        }
    }

    /**
     * Lets callers trigger the same handling as a tap, for example from outside the bar. A bizType
     * with no stored bean is ignored.
     */
    public void checkShowExchangeStatusNotice(int bizType){
        clickToCheckShowExchangeStatusNotice(bizType);
    }

    private void clickToCheckShowExchangeStatusNotice(int bizType){
        ExchangeTopBtnBean exchangeTopBtnBean = exchangeTopBtnBeanArray.get(bizType);

        if(exchangeTopBtnBean == null){
            return;
        }

        // WeChat and phone dispatch on five states: a toast for no chat or pending, a request
        // dialog, an accept or refuse dialog, and a resend once agreed. Any other status does
        // nothing.
        switch (bizType){
            case 1:
            case 2:
                if(exchangeTopBtnBean.getStatus() == ExchangeTopBtnBean.ExchangeStatusPattern.noBilateralChat(bizType)){
                    LPToast.normal(exchangeTopBtnBean.getMsg());
                }else if(exchangeTopBtnBean.getStatus() == ExchangeTopBtnBean.ExchangeStatusPattern.bilateralChatNoExchange(bizType)){
                    showRequestExchangeDialog(exchangeTopBtnBean);
                }else if(exchangeTopBtnBean.getStatus() == ExchangeTopBtnBean.ExchangeStatusPattern.inExchange(bizType)){
                    LPToast.normal(exchangeTopBtnBean.getMsg());
                }else if(exchangeTopBtnBean.getStatus() == ExchangeTopBtnBean.ExchangeStatusPattern.receivedExchange(bizType)){
                    checkShowReceivedExchangeDialog(exchangeTopBtnBean);
                }else if(exchangeTopBtnBean.getStatus() == ExchangeTopBtnBean.ExchangeStatusPattern.exchangeAgreed(bizType)){
                    resendExchangedContactInfo(bizType);
                }
                break;
            case 3:
                // The analytics event is sent for every resume tap, before the status is checked,
                // and it dereferences chatPresenter.
                sendClickResumeLog();
                if(exchangeTopBtnBean.getStatus() == ExchangeTopBtnBean.ExchangeStatusPattern.receivedExchange(bizType)){
                    checkShowReceivedExchangeDialog(exchangeTopBtnBean);
                }else{
                    showRequestExchangeDialog(exchangeTopBtnBean);
                }
                break;
            case 4:
                // The interview details are fetched only when an invitation is pending or
                // accepted; other states just toast the server message.
                if(exchangeTopBtnBean.getStatus() == ExchangeTopBtnBean.ExchangeStatusPattern.receivedInterviewInvitation(bizType)
                        || exchangeTopBtnBean.getStatus() == ExchangeTopBtnBean.ExchangeStatusPattern.interviewInvitationAgreed(bizType)){
                    requestInterviewDetail();
                }else{
                    LPToast.normal(exchangeTopBtnBean.getMsg());
                }
                break;
            default:
        }
    }

    /**
     * Shows the counterpart's request with 同意 ("agree") on the right and 拒绝 ("refuse") on the
     * left. Both buttons send the bean's own bizType.
     */
    private void checkShowReceivedExchangeDialog(final ExchangeTopBtnBean exchangeTopBtnBean){
        new TDPopupDialogFragment.Builder()
                .setContent(exchangeTopBtnBean.getMsg())
                .setRightBtnContent("同意")
                .setLeftBtnContent("拒绝")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>(){
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                        super.onRightBtnClick(dialog, view);
                        requestAcceptOrRefuseExchangeContactInfo(exchangeTopBtnBean.getBizType(),true);
                    }
                    @Override
                    public void onLeftBtnClick(TDPopupDialogFragment dialog, View view) {
                        super.onLeftBtnClick(dialog, view);
                        requestAcceptOrRefuseExchangeContactInfo(exchangeTopBtnBean.getBizType(),false);
                    }
                })
                .create()
                .safeShow(hostActivity);
    }

    /**
     * Confirming sends a WeChat or phone request to the server, while confirming the resume dialog
     * hands off to the listener. Interview and unknown types show nothing.
     */
    private void showRequestExchangeDialog(final ExchangeTopBtnBean exchangeTopBtnBean){
        switch (exchangeTopBtnBean.getBizType()){
            case 1:
            case 2:
                new TDPopupDialogFragment.Builder()
                        .setContent(exchangeTopBtnBean.getMsg())
                        .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>(){
                            @Override
                            public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                                super.onRightBtnClick(dialog, view);
                                requestExchangeContactInfo(exchangeTopBtnBean.getBizType());
                            }
                        })
                        .create()
                        .safeShow(hostActivity);
                break;
            case 3:
                new TDPopupDialogFragment.Builder()
                        .setContent(exchangeTopBtnBean.getMsg())
                        .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>(){
                            @Override
                            public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                                super.onRightBtnClick(dialog, view);
                                if(listener != null){
                                    listener.onSendResumeToRecruit();
                                }
                            }
                        })
                        .create()
                        .safeShow(hostActivity);
                break;
            default:
                break;
        }

    }

    /**
     * Records the resume tap with the current job. A job id of zero or less is sent as -1 and an
     * empty job kind as "", for example a job id of 0 is logged as -1 and 42 as 42.
     */
    private void sendClickResumeLog(){
        Map<String,Object> logs = new HashMap<>();
        logs.put("job_id",chatPresenter.getTalkingJobId() <= 0? -1L : chatPresenter.getTalkingJobId());
        logs.put("job_kind",TextUtils.isEmpty(chatPresenter.getTalkingJobKind()) ? "" : chatPresenter.getTalkingJobKind());
        TDAnalyticsUtils.addLogRequest("C000013443",logs);
    }


    /**
     * 同意/拒绝交换联系方式
     */
    private void requestAcceptOrRefuseExchangeContactInfo(final int bizType,boolean isAccept){
        // Runs only when the params pass isParamValid; otherwise nothing is sent and the user gets
        // no feedback.
        if(imModel == null){
            imModel = new IMModel();
        }

        ExchangeAcceptOrRefuseParam param = new ExchangeAcceptOrRefuseParam();
        param.oppositeImId = oppositeImId;
        param.bizType = bizType;
        param.accept = isAccept;

        if(param.isParamValid()){
            imModel.exchangeAcceptOrRefuse(param, new RequestCallbackAdapter<BaseResult>(){
                @Override
                public void onResponse(BaseResult response) {
                    // Reply code "30001" is checked without handleStatus, and only a WeChat reply
                    // leads to the WeChat-number dialog with isActiveExchange false. After the
                    // number is saved, guideFillWeChatNumber re-sends this call with accept set to
                    // true.
                    if(response != null && "30001".equals(response.code)){
                        //引导用户填写微信号
                        if(1 == bizType){
                            guideFillWeChatNumber(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Used once an exchange is agreed. It is sent without an isParamValid check, and the result is
     * only logged, with no change to state or view.
     */
    private void resendExchangedContactInfo(final int bizType){
        if(imModel == null){
            imModel = new IMModel();
        }

        ExchangeContactInfoParam param = new ExchangeContactInfoParam();
        param.oppositeImId = oppositeImId;
        param.bizType = bizType;

        imModel.resendExchangedContactInfo(param,
                new RequestCallbackAdapter<BaseResult>(){
                    @Override
                    public void onResponse(BaseResult response) {
                        if (com.calrero.td.base.utils.BaseUtils.handleStatus(IMApplication.getInstance().getApplication(),response)) {
                            LPLog.d("IMChatTopBar","resendExchangedContactInfo with type " + bizType + " succeed");
                        }else{
                            LPLog.d("IMChatTopBar","resendExchangedContactInfo with type " + bizType + " failed : " + response);
                        }
                    }
                }
        );
    }

    /**
     * 发起交换联系方式
     */
    private void requestExchangeContactInfo(final int bizType){
        // Only WeChat and phone can be requested; any other bizType returns before any request is
        // built.
        if(bizType != 1 && bizType != 2){
            return;
        }

        if(imModel == null){
            imModel = new IMModel();
        }

        ExchangeContactInfoParam param = new ExchangeContactInfoParam();
        param.oppositeImId = oppositeImId;
        param.bizType = bizType;

        if(param.isParamValid()){
            imModel.exchangeContactInfo(param,
                    new RequestCallbackAdapter<ExchangeContactInfoResult>(){
                        @Override
                        public void onResponse(ExchangeContactInfoResult response) {
                            super.onResponse(response);
                            // On success the view is updated from the reply's own bizType, status
                            // and msg, so the button that changes is the one the server names.
                            if (com.calrero.td.base.utils.BaseUtils.handleStatus(IMApplication.getInstance().getApplication(),response)) {
                                if(response.data != null){
                                    setExchangeViewStatus(response.data.getBizType(), response.data.getStatus(),response.data.getMsg());
                                }
                            }else if(response != null && "30001".equals(response.code)){
                                //引导用户填写微信号
                                if(1 == bizType){
                                    guideFillWeChatNumber(true);//由引导用户填写微信号 再触发发起交换微信号的调用
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Asks the server for the interview invitation's status using the peer id. A non-empty link in
     * the reply is opened through SchemeUtils with hostActivity.
     */
    private void requestInterviewDetail(){
        if(imModel == null){
            imModel = new IMModel();
        }
        InviteStatusParam param = new InviteStatusParam(oppositeImId);
        imModel.setIMID(param,new RequestCallbackAdapter<InviteInterviewStatusResult>(){
            @Override
            public void onResponse(InviteInterviewStatusResult response) {
                super.onResponse(response);
                // This call passes the view's context to handleStatus, where the other requests
                // pass the application.
                if(com.calrero.td.base.utils.BaseUtils.handleStatus(IMChatTopBar.this.getContext(),response)){
                    InviteInterviewStatusResult.Data data = response.data;
                    if(data != null && !TextUtils.isEmpty(data.getLink())){
                        SchemeUtils.routerManagerJumpTo(data.getLink(),IMChatTopBar.this.hostActivity);
                    }
                }
            }
        });
    }

    /**
     * Prompts for a WeChat number, saves it, and then retries whichever WeChat action was blocked.
     * isActiveExchange picks between the request and the accept.
     */
    private void guideFillWeChatNumber(boolean isActiveExchange){
        // Created before the dialog is shown so that the save callback can use imModel without a
        // null check.
        if(imModel == null){
            imModel = new IMModel();
        }
        LPInputDialogFragment fragment = new LPInputDialogFragment.Builder()
                .setTitle("请先填写你的微信号")
                .setRightBthText("确定")
                .setRightBtnDisableColor("#BABCC5")
                .setRightBtnEnableColor("#FF6400")
                .setMultipleLine(false)
                .setClickListener(new OnLPInputDialogClickListenerAdapter<LPInputDialogFragment>(){
                    @Override
                    public void onCLickRightBtn(LPInputDialogFragment dialog, View view, String content) {
                        super.onCLickRightBtn(dialog, view, content);
                        // Input that editTextHasContent rejects shows a toast asking for a valid
                        // WeChat number, and no save is sent.
                        if(com.calrero.td.base.utils.BaseUtils.editTextHasContent(content)){
                            //保存用户微信号
                            SaveWeChatParam param = new SaveWeChatParam(content);
                            imModel.saveWeChat(param, new RequestCallbackAdapter<BaseResult>(){
                                @Override
                                public void onResponse(BaseResult response) {
                                    super.onResponse(response);
                                    // The retry runs only when the save succeeds; a failed save
                                    // leaves the original action undone.
                                    if(com.calrero.td.base.utils.BaseUtils.handleStatus(IMApplication.getInstance().getApplication(),response)){
                                        if(isActiveExchange){
                                            requestExchangeContactInfo(1);
                                        }else{
                                            requestAcceptOrRefuseExchangeContactInfo(1,true);
                                        }
                                    }
                                }
                            });
                        }else{
                            LPToast.normal("请输入正确的微信号码");
                        }
                    }
                })
                .create();

        fragment.safeShow(hostActivity );
    }

    /**
     * Needed before any dialog or link jump, because each of them is shown on this activity.
     */
    public void setHostActivity(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * Also used to filter pushed command messages, so it should be set before messages for this
     * chat can arrive.
     */
    public void setOppositeImId(String oppositeImId) {
        this.oppositeImId = oppositeImId;
    }

    public void setListener(OnSendResumeListener listener) {
        this.listener = listener;
    }

    public void setChatPresenter(ChatPresenter chatPresenter) {
        this.chatPresenter = chatPresenter;
    }

    /**
     * Callback for the resume flow; the bar only signals that the user confirmed and does not send
     * the resume itself.
     */
    public interface OnSendResumeListener{
        void onSendResumeToRecruit();
    }

    @Override
    public void onCMDMsgResult(CMDFloatBtnBizDataBean result) {
        // TextUtils.equals compares null safely, so a message with no target id matches only while
        // oppositeImId is also null. The message's type field is used as the bizType.
        if(result != null && TextUtils.equals(result.getToImId(),oppositeImId)){
            setExchangeViewStatus(result.getType(), result.getStatus(),result.getMsg());
        }
    }

    /**
     * Undoes the registration made by the constructor; until it runs, the manager keeps a
     * reference to this view.
     */
    public void removeCMDFloatBtnListener(){
        CMDMsgManager.getInstance().removeCMDListener(this);
    }

    @Override
    public String onBizType() {
        // Constant reported through the listener interface along with onCMDType.
        return "1004";
    }

    @Override
    public int onCMDType() {
        return 10;
    }
}
