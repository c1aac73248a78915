/*
 * Implements IIMProvider for the IM module by forwarding each call to IM singletons and helpers:
 * the IM client, IMListenerManager, CMDMsgManager, IMConfigManager, IMUtils and
 * InterviewActivityPresenter. The class keeps no state of its own. Each network call builds a
 * fresh IMModel and receives its answer through a RequestCallbackAdapter. The two loaders turn
 * that answer into exactly one onSuccess or onFail call on the caller's OnResultDataListener. The
 * three application listener getters return the same IMApplication singleton.
 */
package com.calrero.im.providerimpl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.BaseIMBizDataBean;
import com.calrero.base.bean.IMConfigBean;
import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.bean.VideoInterviewCheckBean;
import com.calrero.base.interfaces.IApplyHandLoginListener;
import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.base.interfaces.ISwitchToApplySuccessListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.net.param.IMIdParam;
import com.calrero.base.net.param.IMUserInfoParam;
import com.calrero.base.net.result.ImidResult;
import com.calrero.base.provider.IIMProvider;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.core.interfaces.OnResultDataListener;
import com.calrero.im.application.IMApplication;
import com.calrero.im.fragment.ConversationTestFragment;
import com.calrero.im.interview.mvp.p.InterviewActivityPresenter;
import com.calrero.im.manager.CMDMsgManager;
import com.calrero.im.manager.IMConfigManager;
import com.calrero.im.manager.IMListenerManager;
import com.calrero.im.manager.IMNewMsgNotifyManager;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.net.result.IMConfigResult;
import com.calrero.im.net.result.IMUserInfoResult;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.utils.batchrequest.IMBatchRequestSceneUtils;
import com.calrero.swift.emchat.listener.LPEMMessageUnReadCountChangeListener;
import com.calrero.swift.emchat.listener.LPEMNotificationListener;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.IApplicationLifeListener;

import java.util.List;

public class IMProviderImpl implements IIMProvider {
    /**
     * The body is empty, so calling it has no effect, and none of the methods below rely on it
     * having run.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Also empty, so no work is done here after a standalone login succeeds.
     */
    @Override
    public void onRunAloneAfterLoginSuccess(Activity activity) {

    }

    @Override
    public Class getConversationFragment() {
        // Returns the fragment class, not an instance, so the caller has to create the fragment
        // itself.
        return ConversationTestFragment.class;
    }

    @Override
    public void loginIM() {
        IM.getClient().login();
    }

    @Override
    public void logoutIM() {
        IM.getClient().logout();
    }

    @Override
    public void addUnReadCountChangeListener(LPEMMessageUnReadCountChangeListener lPMessageUnReadCountChangeListener) {
        // Adding a listener goes through IMListenerManager, while removing one, below, goes
        // straight to the IM client.
        IMListenerManager.getInstance().addUnReadCountChangeListener(lPMessageUnReadCountChangeListener);
    }

    @Override
    public void removeUnReadCountChangeListener(LPEMMessageUnReadCountChangeListener lPMessageUnReadCountChangeListener) {
        IM.getClient().removeUnReadCountChangeListener(lPMessageUnReadCountChangeListener);
    }

    @Override
    public <T extends BaseIMBizDataBean> void addCMDMsgListener(ICMDMsgResultListener<T> cmdMsgListener) {
        CMDMsgManager.getInstance().addCMDListener(cmdMsgListener);
    }

    @Override
    public <T extends BaseIMBizDataBean> void removeCMDMsgListener(ICMDMsgResultListener<T> cmdMsgListener) {
        CMDMsgManager.getInstance().removeCMDListener(cmdMsgListener);
    }

    @Override
    public void getIMId(IMIdParam param, NetOperate.SimpleRequestCallBack<ImidResult> simpleLPRequestCallBack) {
        // A new IMModel is made per call, and the caller's callback receives the ImidResult as the
        // model delivers it.
        new IMModel().getImId(param, simpleLPRequestCallBack);
    }

    @Override
    public void loadAllUnReadMsgCount() {
        IM.getClient().initAllUnReadCount();
    }

    @Override
    public void updateIMConfig() {
        // Only the clear-conversation info is refreshed here, through IMConfigManager.
        IMConfigManager.getInstance().updateClearConversationInfo();
    }

    @Override
    public void checkVideoInterviewStatus(VideoInterviewCheckBean bean) {
        // A null bean is ignored without any navigation.
        if(bean == null){
            return;
        }
        // If the interview activity is already in front, opening the chat is skipped so that no
        // second screen is stacked on top of it.
        if(isInterviewActivityRunning()){
            return;
        }
        // The chat opens only when a remote IM id is present; for example, a bean whose rim id is
        // empty passes both checks above yet still does nothing.
        if(!TextUtils.isEmpty(bean.getRimId())){
            SchemeUtils.startChatActivity(bean.getRimId());
        }
    }

    @Override
    public boolean isInterviewActivityRunning(){
        return InterviewActivityPresenter.isInterviewActivityRunning();
    }

    @Override
    public boolean isVideoInterviewing(){
        return InterviewActivityPresenter.isInterviewing();
    }

    @Override
    public boolean isVideoInterviewWaiting(){
        return InterviewActivityPresenter.isInterviewWaiting();
    }

    @Override
    public boolean hasNewMsgNotificationView() {
        return IMNewMsgNotifyManager.getInstance().hasNewMsgNotificationView();
    }

    @Override
    public String getInviteApplyConfigMainTitle() {
        return IMUtils.getInviteApplyConfigMainTitle();
    }

    @Override
    public String getInviteApplyConfigChatTitle() {
        return IMUtils.getInviteApplyConfigChatTitle();
    }

    @Override
    public List<String> getMessagePageScenes(){
        return IMUtils.getMessagePageScenes();
    }

    @Override
    public List<BatchRequestBuilder<? extends BaseResult>> getAfterLoginIMBuilderList() {
        return IMBatchRequestSceneUtils.getAfterLoginIMBuilderList();
    }


    @Override
    public void addNewestConversationListener(LPEMNotificationListener listener) {
        IMListenerManager.getInstance().addNewestConversationListener(listener);
    }

    @Override
    public void removeNewestConversationListener(LPEMNotificationListener listener) {
        IMListenerManager.getInstance().removeNewestConversationListener(listener);
    }

    @Override
    public void loadImUserInfo(String toImId, final OnResultDataListener<IMUserInfoBean> listener) {
        // An empty id fails at once with a fixed message and sends no request; the listener must
        // not be null, because it is called on this path too.
        if(TextUtils.isEmpty(toImId)){
            listener.onFail("toImId is empty");
            return;
        }
        new IMModel().getUserIMInfo(new IMUserInfoParam(toImId),new RequestCallbackAdapter<IMUserInfoResult>(){

            @Override
            public void onResponse(IMUserInfoResult result) {
                // The adapter's own handling runs before the listener is told the outcome.
                super.onResponse(result);
                // Success needs all three checks: filterResult passes, data is present and users
                // is non-empty. For example, a filtered response holding two users reports only
                // users.get(0), while an empty users list goes to onFail with the result's error
                // message.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(),result) && result.data != null && !ListUtils.isEmpty(result.data.users)) {
                    listener.onSuccess(result.data.users.get(0));
                }else{
                    listener.onFail(BaseUtils.getErrorMsg(result));
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                // Transport errors reach the listener as onFail with the message drawn from the
                // error proxy, so each request ends in exactly one listener call.
                super.onErrorResponse(proxy);
                listener.onFail(BaseUtils.getErrorMsg(proxy));
            }
        });
    }

    @Override
    public void loadImConfig(final OnResultDataListener<IMConfigBean> resultListener) {
        new IMModel().loadIMConfig(new RequestCallbackAdapter<IMConfigResult>(){

            @Override
            public void onResponse(IMConfigResult result) {
                super.onResponse(result);
                // Unlike loadImUserInfo, there is no list to check here; a passing filterResult
                // with non-null data is enough to report success with the whole IMConfigBean.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result) && result.data != null) {
                    resultListener.onSuccess(result.data);
                } else {
                    resultListener.onFail(BaseUtils.getErrorMsg(result));
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                super.onErrorResponse(proxy);
                // A network error produces onFail with the proxy's message, matching the failure
                // path of loadImUserInfo.
                resultListener.onFail(BaseUtils.getErrorMsg(proxy));
            }
        });
    }

    @Override
    public IApplicationLifeListener getApplicationLifeListener() {
        // This getter and the two below all return the same IMApplication instance, which acts as
        // the life-cycle, hand-login and switch-to-apply listener at once.
        return IMApplication.getInstance();
    }

    @Override
    public IApplyHandLoginListener getApplyHandLoginListener() {
        return IMApplication.getInstance();
    }

    @Override
    public ISwitchToApplySuccessListener getSwitchToApplySuccessListener() {
        return IMApplication.getInstance();
    }
}
