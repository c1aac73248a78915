/*
 * Backs a chat settings screen in several ways. It refreshes the peer's user info, checks, adds
 * and removes blacklist entries through BlackList, pins and unpins conversations through the IM
 * client, and deletes contacts. Each server request checks its parameter first and toasts an
 * invalid-parameter message when the check fails. Results reach IChatSettingView only after
 * BaseUtils.handleStatus passes against the owning model's context. Blacklist network errors toast
 * the error message, or a connect-to-network prompt when it is blank. A successful pin or unpin
 * also posts ConversationSortUpdate on the EventBus, after the view has been told.
 */
package com.calrero.im.mvp.presenter;

import android.text.TextUtils;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.net.param.IMUserInfoParam;
import com.calrero.im.event.ConversationSortUpdate;
import com.calrero.im.interfaces.OnAddTopConversationListenerAdapter;
import com.calrero.im.interfaces.OnDeleteTopConversationListenerAdapter;
import com.calrero.im.mvp.model.BlackList;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.mvp.model.SayHelloModel;
import com.calrero.im.mvp.view.IChatSettingView;
import com.calrero.im.net.param.AddBlackListParam;
import com.calrero.im.net.param.CheckBlackListParam;
import com.calrero.im.net.param.RemoveBlackListParam;
import com.calrero.im.net.result.CheckBlackListResult;
import com.calrero.im.net.result.IMUserInfoResult;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.toast.LPToast;

import java.util.List;

/**
 * 对话设置业务 Presenter
 */

public class ChatSettingPresenter {
    /**
     * Receives every result; callbacks may arrive after the screen has gone, since no detach step
     * exists here.
     */
    private IChatSettingView iChatSettingView;
    /**
     * The three models are created once in the constructor and reused for every call; each one's
     * getContext is what handleStatus gets.
     */
    private BlackList blackList;
    private SayHelloModel sayHelloModel;
    private IMModel imModel;

    public ChatSettingPresenter(IChatSettingView view) {
        this.iChatSettingView = view;
        this.blackList = new BlackList();
        this.sayHelloModel = new SayHelloModel();
        this.imModel = new IMModel();
    }

    /**
     * 请求用户最新信息（新的im_id）
     *
     * @param imUserId
     */
    public void freshUserInfo(String imUserId) {
        // Only the first user in the returned list is used; a null data field, an empty list or a
        // null first element means the view gets no callback.
        final IMUserInfoParam param = new IMUserInfoParam(imUserId);
        if (!param.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        imModel.getUserIMInfo(param, new NetOperate.SimpleRequestCallBack<IMUserInfoResult>() {
            @Override
            public void onResponse(IMUserInfoResult response) {
                if (BaseUtils.handleStatus(imModel.getContext(), response)) {
                    if (response.data != null) {
                        List<IMUserInfoBean> imUserList = response.data.users;
                        if (!ListUtils.isEmpty(imUserList)) {
                            IMUserInfoBean updateUser = imUserList.get(0);
                            if (updateUser != null) {
                                iChatSettingView.onFreshUserInfoSuccess(updateUser);
                            }
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {

            }
        });
    }

    /**
     * 检查是否已加入黑名单
     *
     * @param userId
     */
    public void checkBlackList(String userId) {
        CheckBlackListParam checkBlackListParam = new CheckBlackListParam();
        checkBlackListParam.toUserId = userId;
        if (!checkBlackListParam.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        blackList.checkBlackList(checkBlackListParam, new NetOperate.SimpleRequestCallBack<CheckBlackListResult>() {
            @Override
            public void onResponse(CheckBlackListResult response) {
                if (BaseUtils.handleStatus(blackList.getContext(), response)) {
                    if (response.data != null) {
                        // The contain flag is forwarded as is, so the view decides what true and
                        // false show.
                        iChatSettingView.onBlackListStatus(response.data.contain);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                LPToast.normal(!TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "请连接网络");
            }
        });
    }

    /**
     * 加入黑名单
     */

    public void addBlackList(String userId) {
        AddBlackListParam param = new AddBlackListParam();
        param.toUserId = userId;
        if (!param.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        blackList.addBlackList(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                if (BaseUtils.handleStatus(blackList.getContext(), response)) {
                    // Add reports true and remove reports false through the same callback, which
                    // is how the view tells the two outcomes apart.
                    iChatSettingView.onOperateBlackListResult(true);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                LPToast.normal(!TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "请连接网络");
            }
        });

    }

    /**
     * 删除黑名单
     */

    public void removeBlackList(String userId) {
        RemoveBlackListParam param = new RemoveBlackListParam();
        param.toUserId = userId;

        if (!param.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }

        blackList.removeBlackList(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                if (BaseUtils.handleStatus(blackList.getContext(), response)) {
                    iChatSettingView.onOperateBlackListResult(false);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                LPToast.normal(!TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "请连接网络");
            }
        });

    }

    /**
     * Pinned status is derived from getTopTime() > 0. For example, a top time of 0 reports not
     * pinned, and a null conversation gives no callback at all.
     */
    public void checkTopConversationStatus(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) return;

        IM.getClient().getConversation(conversationId, new LPEMConversationCallback() {
            @Override
            public void onConversation(EMConversation conversation) {
                if (conversation != null) {
                    iChatSettingView.onTopConversationStatus(conversation.getTopTime() > 0);
                }
            }
        });
    }

    // 建立置顶会话
    public void addTopConversation(String conversationId) {
        // Reaching the pin limit is reported through onAddConversationReachMaxLimit with the id.
        // onOperateTopConversationResult(true) and the sort event fire only on success.
        IM.getClient().addTopConversation(conversationId, new OnAddTopConversationListenerAdapter() {
            @Override
            public void onReachMaxLimit(String conversationId) {
                iChatSettingView.onAddConversationReachMaxLimit(conversationId);
            }

            @Override
            public void onSuccess() {
                super.onSuccess();

                iChatSettingView.onOperateTopConversationResult(true);
                EventBus.getDefault().post(new ConversationSortUpdate());
            }
        });
    }

    // 取消置顶会话
    public void removeTopConversation(String conversationId) {
        // An empty id returns before the IM client is called, and no callback fires.
        if (TextUtils.isEmpty(conversationId)) return;

        IM.getClient().deleteTopConversation(conversationId, new OnDeleteTopConversationListenerAdapter() {
            @Override
            public void onSuccess() {
                super.onSuccess();

                iChatSettingView.onOperateTopConversationResult(false);
                EventBus.getDefault().post(new ConversationSortUpdate());
            }
        });
    }

    /**
     * onDeleteFriendSuccess is called right after IMUtils.deleteContacts is started, without
     * waiting for the listener, whose adapter overrides nothing.
     */
    public void deleteContact(String userId) {
        IMUtils.deleteContacts(userId, new OnRequestListenerAdapter<String>() {
        });
        iChatSettingView.onDeleteFriendSuccess(userId);
    }

    public void deleteFriend(String userId) {
    }
}
