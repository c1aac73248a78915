/*
 * Supplies the video and audio call screen with data from the server: the opposite user's card,
 * the room token for an interview video call, an audio token for a channel, and enter and leave
 * records. The user card is shown first from locally stored simple info and then replaced by the
 * server's card. Without network the local info is shown again instead. Failing to get either
 * token without network closes the view, so the call cannot go on without one.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.UserSimpleInfo;
import com.calrero.recruit.net.param.ChatVideoStatistics;
import com.calrero.recruit.net.param.ChatVideoUserInfoParam;
import com.calrero.recruit.net.param.GetAudioTokenParam;
import com.calrero.recruit.net.param.GetChatRoomInfoParam;
import com.calrero.recruit.net.result.CreateChatVideoResult;
import com.calrero.recruit.net.result.GetAudioTokenResult;
import com.calrero.recruit.net.result.GetTokenResult;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.td.base.utils.LPLog;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IChatVideoActivityView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

/**
 * 视频Presenter
 */

public class ChatVideoActivityPresenter {


    private Context mContext;
    private IChatVideoActivityView mView;

    public ChatVideoActivityPresenter(Context context, IChatVideoActivityView activity) {
        this.mContext = context;
        this.mView = activity;
    }

    /**
     * 根据oppsiteImId获取用户信息
     */
    public void getUserInfo(final String imId) {

        // Shows the local name and icon straight away so the view has something before the request
        // returns; the server card then replaces it.
        getLocalInfo(imId);

        INet<CreateChatVideoResult> eNet = new ENet<CreateChatVideoResult>(mContext)
                .url("/api/com.calrero.im.crecruit.video.get-userc-info")
                .param(new ChatVideoUserInfoParam(imId));

        eNet.doRequest(new INet.RequestCallBack<CreateChatVideoResult>(){

            @Override
            public void onSuccess(CreateChatVideoResult result) {
                mView.loadUserInfoComplete(result.data.usercInfo);
            }

            @Override
            public void noNet(HttpErrorProxy error) {
                // Without network the view gets only the local info, which may be shown a second
                // time here.
                getLocalInfo(imId);
            }

        });
    }

    private void getLocalInfo(String imId) {
        // Only name and icon are carried over; nothing reaches the view when no local entry exists
        // for the im id.
        UserSimpleInfo info = LPUtilities.getUserSimpleByImid(imId);
        if(info != null){
            CreateChatVideoResult.UserCardForm user = new CreateChatVideoResult.UserCardForm();
            user.userName = info.name;
            user.icon = info.icon;
            mView.loadUserInfoComplete(user);
        }
    }

    /**
     * 获取视频聊天的token和房间号
     */
    public void getVideoToken(long interviewId, String oppsiteImId) {
        // Both ids are sent together, and the returned token data is passed to the view unchanged.
        GetChatRoomInfoParam param =  new GetChatRoomInfoParam();
        param.oppositeImId = oppsiteImId;
        param.interviewId = interviewId;

        LPLog.d("AskSky","获取Token,interviewId:"+interviewId+"\toppositeImId:"+oppsiteImId);
        new ENet<GetTokenResult>(mContext)
                .param(param)
                .url("/api/com.calrero.im.video.room.get-room-info")
                .doRequest(new INet.RequestCallBack<GetTokenResult>(){
                    @Override
                    public void onSuccess(GetTokenResult result) {
                        LPLog.d("AskSky","获取Token成功！");
                        mView.getTokenSuccess(result.data);
                    }

                    @Override
                    public void noNet(HttpErrorProxy error) {
                        // Logs the error, toasts the no-network text and closes the view, because
                        // the room cannot be entered without a token.
                        LPLog.e("AskSky","获取token失败！"+error.toString());
                        //断网结束直播间
                        LPToast.normal(mContext.getResources().getString(R.string.recruit_net_not_work));
                        mView.close();
                    }
                });
    }

    public void getAudioToken(String providerImId, String consumerImId,String channel){
        GetAudioTokenParam param = new GetAudioTokenParam(providerImId,consumerImId,channel);
        LPLog.d("AskSky","获取Token,imId:"+providerImId+"\toppositeImId:"+consumerImId+"\tchannel:"+channel);
        new ENet<GetAudioTokenResult>(mContext)
                .param(param)
                .url("/api/com.calrero.im.crecruit.video.get-token-v1")
                .doRequest(new INet.RequestCallBack<GetAudioTokenResult>(){
                    @Override
                    public void onSuccess(GetAudioTokenResult result) {
                        mView.getAudioTokenSuccess(result.data);
                    }

                    @Override
                    public void noNet(HttpErrorProxy error) {
                        // Unlike getVideoToken, no toast is raised here; only the base handling
                        // runs before the view closes.
                        super.noNet(error);
                        LPLog.e("AskSky","获取token失败！"+error.toString());
                        //断网结束直播间

                        mView.close();
                    }
                });
    }

    /**
     * 记录进入房间
     */
    public void enter(String oppsiteImId){

        // A null callback: the entry is recorded and no result is handled.
        new ENet<BaseResult>(mContext)
                .url("/api/com.calrero.im.video.room.enter")
                .param(new ChatVideoStatistics(oppsiteImId))
                .doRequest(null);
    }

    /**
     * 记录退出房间
     */
    public void leave(String oppsiteImId) {
        // Uses the application context rather than mContext, so the request can still be built
        // after the calling screen is gone.
        new ENet<BaseResult>(RecruitApplication.getContext())
                .url("/api/com.calrero.im.video.room.leave")
                .param(new ChatVideoStatistics(oppsiteImId))
                .doRequest(null);
    }
}
