/*
 * Runs a voice-only call screen. On view creation it wires the mute, speaker and hang-up buttons,
 * registers an AudioChatCallback with ChatVideoCallBackManager, and asks the presenter for the
 * peer's user info and an audio token, using the "IMID" intent extra as the peer id.
 * getAudioTokenSuccess then sets up ChatVideoManager and joins the channel through
 * LPVideoChatManager as a non-video chat. The callback's local-join event calls the presenter's
 * enter, and onDestroy unregisters the callback and calls leave. mChannel links these steps, so
 * enter and leave rely on the token having arrived first.
 */
package com.calrero.recruit.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.R;
import com.calrero.recruit.net.param.GetTokenParam;
import com.calrero.recruit.net.result.CreateChatVideoResult;
import com.calrero.recruit.net.result.GetAudioTokenResult;
import com.calrero.recruit.net.result.GetTokenResult;
import com.calrero.recruit.presenter.ChatVideoActivityPresenter;
import com.calrero.recruit.util.ChatVideoCallBackManager;
import com.calrero.recruit.util.ChatVideoManager;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IChatVideoActivityView;
import com.calrero.widget.toast.LPToast;

import calrero.videochat.LPVideoChatInfo;
import calrero.videochat.LPVideoChatManager;
import calrero.videochat.bean.ChannelInfo;
import calrero.videochat.bean.JoinChatModel;
import calrero.videochat.inter.VideoChatCallback;
import calrero.videochat.utils.TimeUtils;

/**
 * 语音通话页（视频通话页的第 0 页）：取语音房间的 token 后加入频道，只有声音；可静音、免提、挂断
 */
public class ChatAudioFragment extends BaseFragmentV2 implements IChatVideoActivityView {

    private ChatVideoActivityPresenter mPresenter;
    private VideoChatCallback mCallback;
    private String mOppositeImId;
    /**
     * Set only in getAudioTokenSuccess. While it is null, onDestroy skips leave.
     */
    private String mChannel;
    private ImageView mUserIco;
    private TextView mUserName;
    private TextView mTimer;
    private TextView mButtonAudio;
    private TextView mButtonSpeaker;
    /**
     * Local microphone state, on at start. The mute button flips it and shows itself selected
     * while muted.
     */
    private boolean isAudioEnable = true;
    /**
     * Speaker state, off at start. It is pushed to the manager again right after joining.
     */
    private boolean isSpeakerPhone = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recruit_fragment_chat_audio_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before initData starts any requests, so later results find
        // mUserName, mUserIco and mTimer already set.
        initView();
        initData();
    }

    private void initView() {
        // BaseFragmentV2.findViewById searches getView(), which already holds the inflated layout
        // at this point.
        mUserIco = findViewById(R.id.user_icon);
        mUserName = findViewById(R.id.user_name);
        mTimer = findViewById(R.id.timer);
        mButtonAudio = findViewById(R.id.button_audio);
        mButtonSpeaker = findViewById(R.id.button_speaker);
        findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mButtonAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, the first tap sets isAudioEnable to false, selects the button,
                // shows the mute toast and disables audio. A second tap reverses all of it without
                // a toast.
                isAudioEnable = !isAudioEnable;
                mButtonAudio.setSelected(!isAudioEnable);
                if (!isAudioEnable) {
                    LPToast.normal("您已开启静音");
                }
                LPVideoChatManager.getInstance().setAudioEnable(isAudioEnable);
            }
        });
        mButtonSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSpeakerPhone = !isSpeakerPhone;
                mButtonSpeaker.setSelected(isSpeakerPhone);
                LPVideoChatManager.getInstance().setSpeakerPhone(isSpeakerPhone);
            }
        });
    }

    private void initData() {
        Activity activity = getActivity();
        // With no activity there is no intent to read, so nothing is registered or requested and
        // mPresenter stays null. The null checks in onDestroy cover that case.
        if (activity == null) {
            return;
        }
        mPresenter = new ChatVideoActivityPresenter(getContext(), this);
        // getStringExtra gives null when the extra is absent.
        mOppositeImId = activity.getIntent().getStringExtra("IMID");
        mCallback = new AudioChatCallback();
        // Removed again in onDestroy.
        ChatVideoCallBackManager.getManager().addVideoChatCallback(mCallback);
        mPresenter.getUserInfo(mOppositeImId);
        mPresenter.getAudioToken(IMInfoManager.getInstance().getImId(), mOppositeImId, null);
    }

    @Override
    public void getTokenSuccess(GetTokenResult.Data res) {
    }

    @Override
    public void getAudioTokenSuccess(GetAudioTokenResult.Data data) {
        // A null result or a detached fragment is ignored, because init below needs the activity.
        if (data == null || getActivity() == null) {
            return;
        }
        ChatVideoManager.getInstance().setChannel(data.channel);
        ChatVideoManager.getInstance().setAPP_ID(data.appId);
        ChatVideoManager.getInstance().init(getActivity());
        // Kept for enter on local join and for leave in onDestroy.
        mChannel = data.channel;

        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setChannel(data.channel);
        channelInfo.setToken(data.token);
        channelInfo.setUid(data.uid);

        JoinChatModel joinChatModel = new JoinChatModel();
        joinChatModel.channelInfo = channelInfo;
        // The token URL is API_GATEWAY plus the get-token path. It travels in the join model
        // together with the param built below.
        joinChatModel.getChatTokenUrl = LPHttpApi.API_GATEWAY + "/api/com.calrero.im.crecruit.video.get-token-v1";
        // false marks the join as audio-only.
        joinChatModel.isVideoChat = false;
        GetTokenParam param = new GetTokenParam();
        param.imId = IMInfoManager.getInstance().getImId();
        param.oppositeImId = mOppositeImId;
        param.channel = data.channel;
        joinChatModel.param = param;
        LPVideoChatManager.getInstance().joinChat(joinChatModel);
        // Gives the manager the current flag right after joining, including any toggle made before
        // the join.
        LPVideoChatManager.getInstance().setSpeakerPhone(isSpeakerPhone);
    }

    @Override
    public void loadUserInfoComplete(CreateChatVideoResult.UserCardForm data) {
        // Skipped for null data or once there is no context, which Glide needs.
        if (data == null || getContext() == null) {
            return;
        }
        mUserName.setText(data.userName);
        // Builds the head image URL from Global.BIG_USER_HEAD and the icon. icon_boy_80 shows
        // while loading and on error.
        Glide.with(getContext())
                .load(Utils.createImageUrl(Global.BIG_USER_HEAD, data.icon))
                .placeholder(R.drawable.icon_boy_80)
                .error(R.drawable.icon_boy_80)
                .into(mUserIco);
    }

    @Override
    public void close() {
        // Finishing the host activity closes the whole call page. Once detached, nothing happens.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the manager from calling into this destroyed fragment.
        if (mCallback != null) {
            ChatVideoCallBackManager.getManager().removeVideoChatCallback(mCallback);
        }
        // leave runs only if a channel was received.
        if (mPresenter != null && mChannel != null) {
            mPresenter.leave(mChannel);
        }
    }

    /**
     * Call events delivered after registration in initData. It reads and changes the outer
     * fragment's fields.
     */
    private class AudioChatCallback extends VideoChatCallback {

        @Override
        public void onLocalJoinChat(LPVideoChatInfo info) {
            super.onLocalJoinChat(info);
            if (mPresenter != null) {
                // Reports entry into the channel stored in getAudioTokenSuccess.
                mPresenter.enter(mChannel);
            }
        }

        @Override
        public void onChatTime(long time) {
            super.onChatTime(time);
            // The timer text updates only while the fragment is visible.
            if (isVisible()) {
                mTimer.setText(TimeUtils.formatTime(time));
            }
        }

        @Override
        public void onRemoteUserQuit(int uId) {
            super.onRemoteUserQuit(uId);
            // A remote hang-up shows a toast and ends the page.
            LPToast.normal("对方已挂断");
            close();
        }

        @Override
        public void onError(int errorCode, String info) {
            super.onError(errorCode, info);
            // Only the error text is shown; the call page stays open.
            LPToast.normal(info);
        }
    }
}
