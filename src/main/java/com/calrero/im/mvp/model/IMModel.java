/*
 * Gathers the chat module's gateway requests: chat config, IM ids and user info, resume sending,
 * contact-card exchange, interviews, evaluations, stored common phrases, conversation pinning,
 * typing reports, favor checks and blacklist removal. Each method builds a new NetOperate, sets an
 * endpoint from a BaseUrlConstants constant or by appending a literal path to
 * API_END_POINT_GATEWAY, and attaches the parameter object when there is one. It then starts the
 * request with doRequestV1, passing the callback and result class either directly or through an
 * earlier callBack call. No fields are kept, so the methods can be called in any order, and each
 * result arrives only through its callback.
 */
package com.calrero.im.mvp.model;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.base.net.param.IMIdParam;
import com.calrero.base.net.param.IMUserInfoParam;
import com.calrero.base.net.param.ResumePreviewParam;
import com.calrero.base.net.result.ImidResult;
import com.calrero.base.net.result.ResumePreviewResult;
import com.calrero.im.net.param.AcceptInterviewParam;
import com.calrero.im.net.param.BeforeChatCheckParam;
import com.calrero.im.net.param.BlackListParam;
import com.calrero.im.net.param.CommonAgreeRefuseParam;
import com.calrero.im.net.param.CommonWordAddParam;
import com.calrero.im.net.param.CommonWordDeleteParam;
import com.calrero.im.net.param.CommonWordUpdateParam;
import com.calrero.im.net.param.ConversationAsyncParam;
import com.calrero.im.net.param.DoubleChatCheckParam;
import com.calrero.im.net.param.EvaluationSubmitParam;
import com.calrero.im.net.param.ExchangeAcceptOrRefuseParam;
import com.calrero.im.net.param.ExchangeContactInfoParam;
import com.calrero.im.net.param.ExchangeInfoParam;
import com.calrero.im.net.param.HunterEvaluationInfoParam;
import com.calrero.im.net.param.IMSendResumeToRecruitParam;
import com.calrero.im.net.param.InputtingReportParam;
import com.calrero.im.net.param.InteractiveLabelAndFavorParam;
import com.calrero.im.net.param.InteractiveLabelAndFavorResult;
import com.calrero.im.net.param.InterviewDetailParam;
import com.calrero.im.net.param.InterviewListParam;
import com.calrero.im.net.param.InviteStatusParam;
import com.calrero.im.net.param.LoadEvaluationInfoParam;
import com.calrero.im.net.param.RefuseInterviewParam;
import com.calrero.im.net.param.SaveWeChatParam;
import com.calrero.im.net.param.SensitiveClickParam;
import com.calrero.im.net.param.SpecFavorStartParam;
import com.calrero.im.net.param.SpecialFavorCheckParam;
import com.calrero.im.net.param.SubmitEvaluationInfoParam;
import com.calrero.im.net.result.CommonWordAddResult;
import com.calrero.im.net.result.CommonWordListResult;
import com.calrero.im.net.result.ConversationAsyncResult;
import com.calrero.im.net.result.DoubleChatCheckResult;
import com.calrero.im.net.result.ExchangeContactInfoResult;
import com.calrero.im.net.result.ExchangeTopBtnResult;
import com.calrero.im.net.result.HunterEvaluationConfigResult;
import com.calrero.im.net.result.HunterEvaluationInfoResult;
import com.calrero.im.net.result.IMConfigResult;
import com.calrero.im.net.result.IMUserInfoResult;
import com.calrero.im.net.result.InterviewDetailResult;
import com.calrero.im.net.result.InterviewListResult;
import com.calrero.im.net.result.InviteInterviewStatusResult;
import com.calrero.im.net.result.LoadEvaluationInfoResult;
import com.calrero.im.net.result.SpecialFavorCheckResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class IMModel extends BaseModel {

    /**
     * Takes no parameter object; the endpoint is a literal path appended to the gateway base, and
     * the reply is parsed into IMConfigResult.
     */
    public void loadIMConfig(RequestCallbackAdapter<IMConfigResult> callback) {
        new NetOperate<IMConfigResult>(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.im.td.chat.im-config")
                .doRequestV1(callback, IMConfigResult.class);
    }


    /**
     * Shares its endpoint and parameter type with loadUserIco below, but takes a
     * SimpleRequestCallBack and uses the four-argument doRequestV1, passing null and false as the
     * extra arguments.
     */
    public void getUserIMInfo(IMUserInfoParam param, NetOperate.SimpleRequestCallBack<IMUserInfoResult> callback) {
        new NetOperate<IMUserInfoResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_IM_USER_INFO)
                .param(param).doRequestV1(callback, IMUserInfoResult.class, null, false);
    }


    /**
     * 获取自己的im id
     */
    public void getSelfImId(String chatId, NetOperate.SimpleRequestCallBack<ImidResult> callBack) {
        // Wraps the chat id in a new IMIdParam and delegates to getImId, so both methods reach the
        // same endpoint and differ only in how the parameter is supplied.
        getImId(new IMIdParam(chatId), callBack);
    }

    /**
     * Sends the given IMIdParam to the get-IM-id endpoint and parses the reply into ImidResult;
     * getSelfImId also ends up here.
     */
    public void getImId(IMIdParam param, NetOperate.SimpleRequestCallBack<ImidResult> callBack) {
        new NetOperate<ImidResult>(getContext()).urlV1(BaseUrlConstants.GATE_WAY_GET_IM_ID)
                .param(param).doRequestV1(callBack, ImidResult.class);
    }

    // 立即申请
    public void sendResumeAndApplyToRecruit(IMSendResumeToRecruitParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        // Registers the callback and result class with callBack before the parameter is set, then
        // starts the request with the no-argument doRequestV1; the reply is read only as a
        // BaseResult.
        new NetOperate<BaseResult>(getContext()).urlV1(BaseUrlConstants.GATE_WAY_IM_SEND_RESUME_TO_RECRUIT).callBack(callBack, BaseResult.class).param(param).doRequestV1();
    }


    // 查询交换按钮信息
    public void getExchangeTopBtnInfo(ExchangeInfoParam param, RequestCallbackAdapter<ExchangeTopBtnResult> callback) {
        // The endpoint is a literal path appended to the gateway base rather than a constant, and
        // the reply is parsed into ExchangeTopBtnResult for a RequestCallbackAdapter.
        new NetOperate<ExchangeTopBtnResult>(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.im.td.exchangenew.top-buttons")
                .callBack(callback, ExchangeTopBtnResult.class).param(param).doRequestV1();
    }


    // 交换名片
    public void exchangeContactInfo(ExchangeContactInfoParam param, NetOperate.SimpleRequestCallBack<ExchangeContactInfoResult> callback) {
        // The only contact-card exchange call whose reply is parsed into a richer type,
        // ExchangeContactInfoResult; the resend and accept-or-refuse calls below read only
        // BaseResult.
        new NetOperate<ExchangeContactInfoResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_IM_EXCHANGE_CONTACT_INFO)
                .callBack(callback, ExchangeContactInfoResult.class).param(param).doRequestV1();
    }

    // 交换名片  - 补发消息
    public void resendExchangedContactInfo(ExchangeContactInfoParam param, NetOperate.SimpleRequestCallBack<BaseResult> callback) {
        // Takes the same ExchangeContactInfoParam as exchangeContactInfo but posts it to a
        // separate resend endpoint.
        new NetOperate<BaseResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_IM_EXCHANGE_RESEND_CONTACT_INFO)
                .callBack(callback, BaseResult.class).param(param).doRequestV1();
    }

    // 交换名片接受或拒绝
    public void exchangeAcceptOrRefuse(ExchangeAcceptOrRefuseParam param, NetOperate.SimpleRequestCallBack<BaseResult> callback) {
        // Uses its own parameter type and endpoint, separate from the card-exchange request, and
        // reports back only a BaseResult.
        new NetOperate<BaseResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_IM_EXCHANGE_ACCEPT_OR_REFUSE)
                .callBack(callback, BaseResult.class).param(param).doRequestV1();
    }

    // 保存微信号
    public void saveWeChat(SaveWeChatParam param, NetOperate.SimpleRequestCallBack<BaseResult> callback) {
        // The WeChat id travels inside SaveWeChatParam; the callback receives only a BaseResult.
        new NetOperate<BaseResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_IM_SAVE_WE_CHAT)
                .callBack(callback, BaseResult.class).param(param).doRequestV1();
    }

    // 通用同意或拒绝
    public void commonAgreeRefuse(CommonAgreeRefuseParam param, NetOperate.SimpleRequestCallBack<BaseResult> callback) {
        // Posts CommonAgreeRefuseParam to a shared agree-or-refuse endpoint and reads the reply as
        // a BaseResult.
        new NetOperate<BaseResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_IM_COMMON_AGREE_REFUSE)
                .callBack(callback, BaseResult.class).param(param).doRequestV1();
    }

    // 检测是否可以发钟情
    public void checkSpecialFavor(SpecialFavorCheckParam param, RequestCallbackAdapter<SpecialFavorCheckResult> callback) {
        // The reply is parsed into SpecialFavorCheckResult; the favor itself is reported
        // separately by startSpecFavor further down.
        new NetOperate<SpecialFavorCheckResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_SPECIAL_FAVOR_CHECK)
                .callBack(callback, SpecialFavorCheckResult.class).param(param).doRequestV1();
    }

    // 面试详情
    public void getInterviewDetailInfo(InterviewDetailParam param, RequestCallbackAdapter<InterviewDetailResult> callback) {
        // Returns the detail of one interview as InterviewDetailResult, while getInterviewList
        // below returns the list as InterviewListResult.
        new NetOperate<InterviewDetailResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_INTERVIEW_DETAIL)
                .callBack(callback, InterviewDetailResult.class).param(param).doRequestV1();
    }

    // 面试邀约列表
    public void getInterviewList(InterviewListParam param, RequestCallbackAdapter<InterviewListResult> callback) {
        // Same callBack-then-param chain as the detail call, with its own endpoint and result
        // type.
        new NetOperate<InterviewListResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_INTERVIEW_LIST)
                .callBack(callback, InterviewListResult.class).param(param).doRequestV1();
    }

    // 接受面试
    public void acceptInterview(AcceptInterviewParam param, RequestCallbackAdapter<BaseResult> callback) {
        // Accepting and refusing use separate endpoints and parameter types, and both read only a
        // BaseResult.
        new NetOperate<BaseResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_ACCEPT_INTERVIEW)
                .callBack(callback, BaseResult.class).param(param).doRequestV1();
    }

    // 拒绝面试
    public void refuseInterview(RefuseInterviewParam param, RequestCallbackAdapter<BaseResult> callback) {
        // Counterpart of acceptInterview, sending RefuseInterviewParam to the refuse endpoint.
        new NetOperate<BaseResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_REFUSE_INTERVIEW)
                .callBack(callback, BaseResult.class).param(param).doRequestV1();
    }

    // 评价信息查询
    public void loadEvaluationInfo(LoadEvaluationInfoParam param, RequestCallbackAdapter<LoadEvaluationInfoResult> callback) {
        // From here to the end of the class, every method sets the parameter (when there is one)
        // and passes the callback straight to doRequestV1 instead of calling callBack first.
        new NetOperate<LoadEvaluationInfoResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_LOAD_EVALUATION_INFO)
                .param(param)
                .doRequestV1(callback, LoadEvaluationInfoResult.class);
    }

    // 评价信息提交
    public void submitEvaluationInfo(SubmitEvaluationInfoParam param, RequestCallbackAdapter<BaseResult> callback) {
        // Submits to a different endpoint from submitEvaluation further down, which sends an
        // EvaluationSubmitParam to the hunter evaluation endpoint.
        new NetOperate<BaseResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_SUBMIT_EVALUATION_INFO)
                .param(param)
                .doRequestV1(callback, BaseResult.class);
    }


    // 常用语列表
    public void loadCommonWordList(RequestCallbackAdapter<CommonWordListResult> callback) {
        // Takes no parameter object; the list is fetched from a literal path appended to the
        // gateway base.
        new NetOperate<CommonWordListResult>(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.im.td.commonlanguage.common-language-list")
                .doRequestV1(callback, CommonWordListResult.class);
    }

    // 添加常用语
    public void addCommonWord(CommonWordAddParam param, RequestCallbackAdapter<CommonWordAddResult> callback) {
        // The reply is parsed into CommonWordAddResult, unlike update and delete below, which read
        // only BaseResult.
        new NetOperate<CommonWordAddResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_IM_COMMON_WORD_ADD)
                .doRequestV1(callback, CommonWordAddResult.class);
    }


    // 修改常用语
    public void updateCommonWord(CommonWordUpdateParam param, RequestCallbackAdapter<BaseResult> callback) {
        // The parameter is set before the endpoint; the order of these builder calls differs
        // across methods and the request starts only at doRequestV1.
        new NetOperate<BaseResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_IM_COMMON_WORD_UPDATE)
                .doRequestV1(callback, BaseResult.class);
    }

    // 删除常用语
    public void deleteCommonWord(CommonWordDeleteParam param, RequestCallbackAdapter<BaseResult> callback) {
        // Sends CommonWordDeleteParam to the delete endpoint, and the callback receives only a
        // BaseResult.
        new NetOperate<BaseResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_IM_COMMON_WORD_DELETE)
                .doRequestV1(callback, BaseResult.class);
    }


    // 置顶
    public void asyncTopConversation(ConversationAsyncParam param, RequestCallbackAdapter<ConversationAsyncResult> callback) {
        // The reply is parsed into ConversationAsyncResult rather than BaseResult.
        new NetOperate<ConversationAsyncResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_IM_ASYNC_TOP_CONVERSATION)
                .doRequestV1(callback, ConversationAsyncResult.class);
    }


    // 输入状态上报
    public void reportInputting(InputtingReportParam param, RequestCallbackAdapter<BaseResult> callback) {
        // The typing-state report reads its reply only as a BaseResult.
        new NetOperate<BaseResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_IM_INPUTTING_REPORT)
                .doRequestV1(callback, BaseResult.class);
    }

    /**
     * Same endpoint and parameter type as getUserIMInfo, but takes a RequestCallbackAdapter and
     * uses the two-argument doRequestV1.
     */
    public void loadUserIco(IMUserInfoParam param, RequestCallbackAdapter<IMUserInfoResult> callback) {
        new NetOperate<IMUserInfoResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_IM_USER_INFO)
                .param(param)
                .doRequestV1(callback, IMUserInfoResult.class);
    }

    /**
     * Reaches the same remove endpoint as BlackList.removeBlackList, but sends a BlackListParam
     * instead of a RemoveBlackListParam and takes a RequestCallbackAdapter.
     */
    public void removeBlackList(BlackListParam param, RequestCallbackAdapter<BaseResult> callback) {
        new NetOperate<BaseResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_REMOVE_BLACK_LIST)
                .param(param)
                .doRequestV1(callback, BaseResult.class);
    }


    // 发出邀约的状态
    public void setIMID(InviteStatusParam param, RequestCallbackAdapter<InviteInterviewStatusResult> callback) {
        // Posts InviteStatusParam to the interview status-bar endpoint and parses the reply into
        // InviteInterviewStatusResult.
        new NetOperate<InviteInterviewStatusResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_INTERVIEW_STATUS_BAR)
                .param(param)
                .doRequestV1(callback, InviteInterviewStatusResult.class);
    }

    // 评价配置
    public void loadEvaluationConfig(RequestCallbackAdapter<HunterEvaluationConfigResult> callback) {
        // No parameter object is attached; only the endpoint is set before the request.
        new NetOperate<HunterEvaluationConfigResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_HUNTER_EVALUATION_CONFIG)
                .doRequestV1(callback, HunterEvaluationConfigResult.class);
    }

    // 评价详情
    public void loadEvaluationDetail(HunterEvaluationInfoParam param, RequestCallbackAdapter<HunterEvaluationInfoResult> callback) {
        // Uses the hunter evaluation endpoint, which is separate from loadEvaluationInfo above,
        // and parses into HunterEvaluationInfoResult.
        new NetOperate<HunterEvaluationInfoResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_HUNTER_EVALUATION_INFO)
                .doRequestV1(callback, HunterEvaluationInfoResult.class);
    }

    // 提交评价
    public void submitEvaluation(EvaluationSubmitParam param, RequestCallbackAdapter<BaseResult> callback) {
        // Pairs with loadEvaluationDetail and loadEvaluationConfig on the hunter evaluation
        // endpoints, and the reply is read only as a BaseResult.
        new NetOperate<BaseResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_HUNTER_EVALUATION_SUBMIT)
                .doRequestV1(callback, BaseResult.class);
    }

    // 双向交互
    public void checkDoubleChat(DoubleChatCheckParam param, RequestCallbackAdapter<DoubleChatCheckResult> callback) {
        // The reply is parsed into DoubleChatCheckResult for the callback.
        new NetOperate<DoubleChatCheckResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_IM_DOUBLE_CHECK)
                .doRequestV1(callback, DoubleChatCheckResult.class);
    }

    public void checkInteractiveLabel(InteractiveLabelAndFavorParam param, RequestCallbackAdapter<InteractiveLabelAndFavorResult> callback) {
        // The only request in this class that calls repeat(false); its endpoint is a literal path
        // appended to the gateway base.
        new NetOperate<InteractiveLabelAndFavorResult>(getContext())
                .param(param)
                .repeat(false)
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.im.td.contact.time-contact-ext")
                .doRequestV1(callback, InteractiveLabelAndFavorResult.class);
    }

    // 敏感词
    public void reportSensitiveClick(SensitiveClickParam param, RequestCallbackAdapter<BaseResult> callback) {
        // Reports the sensitive-word click, and the callback receives only a BaseResult.
        new NetOperate<BaseResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_REPORT_CLICK_SENSITIVE)
                .doRequestV1(callback, BaseResult.class);
    }

    // 检测是否可聊
    public void checkBeforeChat(BeforeChatCheckParam param, RequestCallbackAdapter<BaseResult> callback) {
        // The endpoint is a literal path on the gateway base, and the callback gets only a
        // BaseResult from the check.
        new NetOperate<BaseResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.im.td.chat.before-chat")
                .doRequestV1(callback, BaseResult.class);
    }

    // 钟情上报
    public void startSpecFavor(SpecFavorStartParam param, RequestCallbackAdapter<BaseResult> callback) {
        // Sends SpecFavorStartParam to a literal send-favor path; checkSpecialFavor above is the
        // separate check request.
        new NetOperate<BaseResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.im.td.favor.send-favor")
                .doRequestV1(callback, BaseResult.class);
    }

    // 简历预览
    public void getResumePreview(ResumePreviewParam param, RequestCallbackAdapter<ResumePreviewResult> callback) {
        // Builds NetOperate from BaseApplication.getGlobalContext() rather than getContext(), the
        // only method in this class to do so.
        new NetOperate<ResumePreviewResult>(BaseApplication.getGlobalContext())
                .urlV1(BaseUrlConstants.GATE_WAY_GET_PREVIEW_CONFIG)
                .param(param)
                .doRequestV1(callback, ResumePreviewResult.class);
    }
}
