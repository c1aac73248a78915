/*
 * Renders a horizontal row of chat action buttons, one per ImTopButtonVo passed to the
 * IChatTopBarView callback loadComplete, and picks each button's icon, badge and label from its
 * bizType and status code. A tap goes through MyClickListener to a handler for that type.
 * Depending on the status, the handler shows the server message as a toast, opens an ask or accept
 * dialog that calls the presenter, resends through the presenter, opens a resume, or checks for an
 * existing interview. RefreshIMTopBar events received while the bar is attached patch one item in
 * the held list and redraw the whole row. mToImId and mDatas are set only in loadComplete, so
 * clicks and events depend on it having run first.
 */
package com.calrero.recruit.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.CreateInterviewActivity;
import com.calrero.recruit.activity.InterviewDetailActivity;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.event.RefreshIMTopBar;
import com.calrero.recruit.net.param.InterviewBeforeCheckParam;
import com.calrero.recruit.net.result.GetChatTopBarResult;
import com.calrero.recruit.net.result.IMBindResult;
import com.calrero.recruit.net.result.InterviewBeforeCheckResult;
import com.calrero.recruit.presenter.ChatTopBarPresenter;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.manager.ConversationManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IChatTopBarView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatTopBar extends LinearLayout implements IChatTopBarView {

    /**
     * Business types matched against ImTopButtonVo.bizType and also passed to the presenter as its
     * type argument. They are final fields initialized with literals, which makes them constant
     * expressions and lets MyClickListener use them as switch case labels.
     */
    private final String TYPE_WECHAT = "1";
    private final String TYPE_PHONE = "2";
    private final String TYPE_RESUME = "3";
    private final String TYPE_INTERVIEW = "4";
    /**
     * IM id of the other party in this chat, used by every presenter call, by the interview check
     * and by the resume lookup.
     */
    private String mToImId;
    /**
     * Holds the same list object passed to loadComplete; onEventMainThread changes its items in
     * place and redraws from it.
     */
    private List<GetChatTopBarResult.ImTopButtonVo> mDatas;
    private ChatTopBarPresenter mPresenter;
    /**
     * Tag handed to ResumeManager when a resume is opened; read from RecruitResumeManager on
     * attach and replaced by whatever loadComplete receives.
     */
    private int mResumeViewModelTag;

    public ChatTopBar(Context context) {
        this(context , null);
    }

    public ChatTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering in onDetachedFromWindow limits RefreshIMTopBar
        // delivery to the time the bar is attached.
        EventBus.getDefault().register(this);
        mResumeViewModelTag = RecruitResumeManager.getInstance().getResumeTag();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        initView();
        initData();
    }

    private void initData() {
        // The presenter is given this view as its IChatTopBarView, and every click handler below
        // reaches the server through it.
        mPresenter = new ChatTopBarPresenter(getContext(), this);
    }

    private void initView() {
        setOrientation(HORIZONTAL);
    }

    @Override
    public void loadComplete(int resumeViewModelTag, String imId, List<GetChatTopBarResult.ImTopButtonVo> datas) {
        // Shown on every load, even when datas is empty, which leaves a visible bar with no
        // buttons.
        setVisibility(VISIBLE);
        mToImId = imId;
        mDatas = datas;
        mResumeViewModelTag = resumeViewModelTag;
        // Clearing first makes repeated loads, including the ones triggered by onEventMainThread,
        // replace the buttons instead of appending duplicates.
        removeAllViews();
        for (GetChatTopBarResult.ImTopButtonVo data : datas) {
            addItemView(data);
        }
    }

    /**
     * Inflates one button with this bar as parent but not attached, so it gets the LinearLayout's
     * layout params, then appends it. Status codes carry the type in their tens digit, e.g.
     * bizType "2" uses 21 to 25. For the first three types, status x4 adds a red-point badge and
     * x5 a complete badge; the interview type has no badge states. An unmatched type or status
     * still adds the button with the layout's default icon and text, and tapping it does nothing.
     */
    private void addItemView(GetChatTopBarResult.ImTopButtonVo data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recruit_include_chat_top_bar_item, this, false);
        ImageView icon =  view.findViewById(R.id.icon);
        ImageView tag =  view.findViewById(R.id.tag);
        TextView name =  view.findViewById(R.id.name);
        // The listener captures type, status and msg as they are now; since each load rebuilds
        // every button, a refresh gives new listeners with the updated values.
        view.setOnClickListener(new MyClickListener(data.bizType, data.status, data.msg));
        if (TYPE_WECHAT.equals(data.bizType)) {
            if (data.status == 11) {
                icon.setImageResource(R.drawable.recruit_chat_top_wechat_1);
                name.setText("微信号");
            } else if (data.status == 12) {
                icon.setImageResource(R.drawable.recruit_chat_top_wechat_2);
                name.setText("微信号");
            } else if (data.status == 13) {
                icon.setImageResource(R.drawable.recruit_chat_top_wechat_1);
                name.setText("索要中");
            } else if (data.status == 14) {
                icon.setImageResource(R.drawable.recruit_chat_top_wechat_2);
                tag.setImageResource(R.drawable.recruit_chat_top_red_point);
                name.setText("微信号");
            } else if (data.status == 15) {
                icon.setImageResource(R.drawable.recruit_chat_top_wechat_2);
                tag.setImageResource(R.drawable.recruit_chat_top_complete);
                name.setText("微信号");
            }
        } else if (TYPE_PHONE.equals(data.bizType)) {
            if (data.status == 21) {
                icon.setImageResource(R.drawable.recruit_chat_top_phone_1);
                name.setText("手机号");
            } else if (data.status == 22) {
                icon.setImageResource(R.drawable.recruit_chat_top_phone_2);
                name.setText("手机号");
            } else if (data.status == 23) {
                icon.setImageResource(R.drawable.recruit_chat_top_phone_1);
                name.setText("索要中");
            } else if (data.status == 24) {
                icon.setImageResource(R.drawable.recruit_chat_top_phone_2);
                tag.setImageResource(R.drawable.recruit_chat_top_red_point);
                name.setText("手机号");
            } else if (data.status == 25) {
                icon.setImageResource(R.drawable.recruit_chat_top_phone_2);
                tag.setImageResource(R.drawable.recruit_chat_top_complete);
                name.setText("手机号");
            }
        } else if (TYPE_RESUME.equals(data.bizType)) {
            if (data.status == 31) {
                icon.setImageResource(R.drawable.recruit_chat_top_resume_1);
                name.setText("求简历");
            } else if (data.status == 32) {
                icon.setImageResource(R.drawable.recruit_chat_top_resume_2);
                name.setText("求简历");
            } else if (data.status == 33) {
                icon.setImageResource(R.drawable.recruit_chat_top_resume_1);
                name.setText("索要中");
            } else if (data.status == 34) {
                icon.setImageResource(R.drawable.recruit_chat_top_resume_2);
                tag.setImageResource(R.drawable.recruit_chat_top_red_point);
                name.setText("看简历");
            } else if (data.status == 35) {
                icon.setImageResource(R.drawable.recruit_chat_top_resume_2);
                tag.setImageResource(R.drawable.recruit_chat_top_complete);
                name.setText("看简历");
            }
        } else if (TYPE_INTERVIEW.equals(data.bizType)) {
            if (data.status == 41) {
                icon.setImageResource(R.drawable.recruit_chat_top_interview_1);
                name.setText("约面试");
            } else if (data.status == 42) {
                icon.setImageResource(R.drawable.recruit_chat_top_interview_2);
                name.setText("约面试");
            } else if (data.status == 43) {
                icon.setImageResource(R.drawable.recruit_chat_top_interview_2);
                name.setText("待接受");
            } else if (data.status == 44) {
                icon.setImageResource(R.drawable.recruit_chat_top_interview_2);
                name.setText("待面试");
            }
        }
        addView(view);
    }

    /**
     * Status 41 only shows msg; 42 to 44 all go through toInterView, where the server response
     * decides between opening an existing interview and creating one.
     */
    private void interviewClick(int status, String msg) {
        switch (status) {
            case 41:
                LPToast.normal(msg);
                break;
            case 42:
            case 43:
            case 44:
                toInterView();
                break;
        }
    }

    /**
     * Unlike phone and WeChat there is no accept dialog: 34 and 35 open the resume directly, and
     * 32 calls presenter.askFor after confirmation.
     */
    private void resumeClick(int status, String msg) {
        switch (status) {
            case 31:
                LPToast.normal(msg);
                break;
            case 32:
                showAskForDialog(TYPE_RESUME, msg);
                break;
            case 33:
                LPToast.normal(msg);
                break;
            case 34:
            case 35:
                toResume();
                break;
        }
    }

    /**
     * By status: 21 and 23 only toast msg, 22 confirms and then calls presenter.askFor, 24 lets
     * the user accept or refuse, and 25 has the presenter resend.
     */
    private void phoneClick(int status, String msg) {
        switch (status) {
            case 21:
                LPToast.normal(msg);
                break;
            case 22:
                showAskForDialog(TYPE_PHONE,msg);
                break;
            case 23:
                LPToast.normal(msg);
                break;
            case 24:
                showAcceptDialog(TYPE_PHONE,msg);
                break;
            case 25:
                mPresenter.reSend(mToImId, TYPE_PHONE);
                break;
        }
    }

    /**
     * Same mapping as phoneClick, using the 1x codes and TYPE_WECHAT.
     */
    private void weChatClick(int status, String msg) {
        switch (status) {
            case 11:
                LPToast.normal(msg);
                break;
            case 12:
                showAskForDialog(TYPE_WECHAT,msg);
                break;
            case 13:
                LPToast.normal(msg);
                break;
            case 14:
                showAcceptDialog(TYPE_WECHAT,msg);
                break;
            case 15:
                mPresenter.reSend(mToImId, TYPE_WECHAT);
                break;
        }
    }

    /**
     * Dispatches a tap on the captured bizType to the matching handler; an unknown type falls to
     * default and does nothing.
     */
    private class MyClickListener implements OnClickListener {

        private final String mType;
        private final int mStatus;
        private final String mMsg;

        public MyClickListener(String type, int status, String msg) {
            mType = type;
            mStatus = status;
            mMsg = msg;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Exceptions from the analytics hook are swallowed so they cannot block the action,
            // and the instrumentation enter and exit calls bracket the whole dispatch.
            try {
                AspectExecution.onViewClick(v);
            } catch (Exception e) {}
            switch (mType) {
                case TYPE_WECHAT:
                    weChatClick(mStatus, mMsg);
                    break;
                case TYPE_PHONE:
                    phoneClick(mStatus, mMsg);
                    break;
                case TYPE_RESUME:
                    resumeClick(mStatus, mMsg);
                    break;
                case TYPE_INTERVIEW:
                    interviewClick(mStatus, mMsg);
                    break;
                default:
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Asks the server, with this chat's IM id and the fixed value 1, whether an interview already
     * exists. A non-zero existInterviewId opens InterviewDetailActivity for it; zero opens
     * CreateInterviewActivity with INTERVIEW_TYPE 0 and the other party's IM id. Nothing opens
     * when the response carries no data.
     */
    private void toInterView() {
        new ENet<InterviewBeforeCheckResult>(getContext())
                .url("/api/com.calrero.interview.crecruit.to-interview")
                .param(new InterviewBeforeCheckParam(mToImId, 1))
                .doRequest(new INet.RequestCallBack<InterviewBeforeCheckResult>() {
                    @Override
                    public void onSuccess(InterviewBeforeCheckResult result) {
                        InterviewBeforeCheckResult.Data data = result.data;
                        if (data != null) {
                            if (data.existInterviewId != 0) {
                                Intent intent = new Intent(getContext(), InterviewDetailActivity.class);
                                intent.putExtra("INTERVIEW_ID", data.existInterviewId);
                                getContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), CreateInterviewActivity.class);
                                intent.putExtra("INTERVIEW_TYPE", 0);
                                intent.putExtra("INTERVIEW_OPPOSITE_IM_ID", mToImId);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Confirmation before asking for the item of the given type. Auto-dismiss is off, so each
     * button dismisses the dialog itself, and only the right button calls presenter.askFor.
     * getContext() must be an Activity, or the cast throws.
     */
    private void showAskForDialog(String type,String content) {
        new LPTenoCommonDialog.Builder()
                .setContent(content)
                .setLeftBtnText("取消")
                .setRightBtnText("确定")
                .setCancelable(true)
                .setOutCancelable(true)
                .setClickAutoDismiss(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        mPresenter.askFor(mToImId, type);
                        dialog.dismiss();
                    }
                })
                .show((Activity) getContext());
    }

    /**
     * Both buttons answer through presenter.accept: the left button passes false and the right
     * button passes true. As in showAskForDialog, each button dismisses the dialog explicitly.
     */
    private void showAcceptDialog(String type,String content) {
        new LPTenoCommonDialog.Builder()
                .setContent(content)
                .setLeftBtnText("拒绝")
                .setRightBtnText("同意")
                .setCancelable(true)
                .setOutCancelable(true)
                .setClickAutoDismiss(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        mPresenter.accept(mToImId, type, false);
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        mPresenter.accept(mToImId, type, true);
                        dialog.dismiss();
                    }
                })
                .show((Activity) getContext());
    }

    /**
     * Looks up the other party's bound info by IM id and opens a one-card resume list for the
     * first returned entry's userId, at index 0, tagged with mResumeViewModelTag. An empty result
     * returns without opening anything.
     */
    private void toResume() {
        List<String> uids = new ArrayList<>();
        uids.add(mToImId);
        ConversationManager.grapExtInfo(uids, new ConversationManager.ExtInfoCallback() {
            @Override
            public void onExtInfoBack(List<IMBindResult.ImcharBindForm> extInfos) {
                if (ListUtils.isEmpty(extInfos)) return;
                IMBindResult.ImcharBindForm extInfo = extInfos.get(0);
                ArrayList<ResumeCardBean> resumeCardBeans = new ArrayList<>();
                ResumeCardBean resumeCardBean = new ResumeCardBean();
                resumeCardBean.refer = "6";
                resumeCardBean.userName = null;
                resumeCardBean.param.usercId = extInfo.userId;
                resumeCardBean.param.viewScene = "3";
                resumeCardBeans.add(resumeCardBean);
                new ResumeManager.Builder().tag(mResumeViewModelTag).index(0).addAll(resumeCardBeans).build().toResume(getContext());
            }
        });
    }

    /**
     * Updates only the first item whose bizType equals the event's type, then rebuilds the row
     * from mDatas even when no item matched. Events that arrive before the first loadComplete are
     * ignored because mDatas is still null.
     */
    public void onEventMainThread(RefreshIMTopBar refreshIMTopBar){
        if(mDatas != null){
            for (GetChatTopBarResult.ImTopButtonVo data : mDatas) {
                if(data.bizType.equals(refreshIMTopBar.type)){
                    data.status = refreshIMTopBar.status;
                    data.msg = refreshIMTopBar.msg;
                    break;
                }
            }
            loadComplete(mResumeViewModelTag, mToImId, mDatas);
        }
    }
}
