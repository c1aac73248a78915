/*
 * Shows the sender-side job-position chat card. Besides the avatar and name, it draws an avatar
 * frame, moves the content down when that frame is present, and shows a send-status indicator.
 * updateData runs these steps in a fixed order and then calls renderUi, which fills title, salary,
 * company, city, experience, education and description from the message's PositionMsgBizDataBean.
 * addClick wires the body, which logs an event and opens JobDetailActivity, and the status icon,
 * which asks for a resend of a failed message. No click handler is attached to the avatar.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.JobDetailActivity;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMPositionData;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashMap;
import java.util.Map;

public class NewCommonPositionRightView extends BaseIMCardView<IMPositionData> {

    /**
     * The avatar, name and frame views are protected, so subclasses can reach them; the other
     * views are private.
     */
    protected CircleImageView mIvSenderAvatar;
    private ImageView mIvStatus;
    protected TextView mTvSenderUserName;
    private TextView mTvStatus;
    private LinearLayout mLlbody;
    private LinearLayout mLlContent;
    private TextView mTvPositionTitle;
    private TextView mTvPositionSalary;
    private TextView mTvCompany;
    private TextView mTvCompanyStage;
    private TextView mTvCity;
    private TextView mTvExp;
    private TextView mTvEdu;
    private TextView mTvDesc;
    private LinearLayout mLlCompanyDesc;
    protected ImageView mIvSenderUserFrame;
    private FrameLayout mFlSenderUserHeadParent;
    private RelativeLayout mRlSenderContent;

    public NewCommonPositionRightView(Context context, View view) {
        super(context, view);
        mIvSenderAvatar = view.findViewById(R.id.iv_sender_avatar);
        mIvSenderUserFrame = view.findViewById(R.id.iv_sender_user_frame);
        mTvSenderUserName = view.findViewById(R.id.tv_sender_user_name);
        mIvStatus = view.findViewById(R.id.iv_status);
        mTvStatus = view.findViewById(R.id.tv_status);
        mLlbody = view.findViewById(R.id.ll_body);
        mLlContent = view.findViewById(R.id.ll_content);
        mTvPositionTitle = view.findViewById(R.id.tv_position_title);
        mTvPositionSalary = view.findViewById(R.id.tv_position_salary);
        mTvCompany = view.findViewById(R.id.tv_company);
        mTvCompanyStage = view.findViewById(R.id.tv_company_stage);
        mTvCity = view.findViewById(R.id.tv_city);
        mTvExp = view.findViewById(R.id.tv_exp);
        mTvEdu = view.findViewById(R.id.tv_edu);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mLlCompanyDesc = view.findViewById(R.id.ll_company_desc);
        mFlSenderUserHeadParent = view.findViewById(R.id.fl_sender_user_head_parent);
        mRlSenderContent = view.findViewById(R.id.rl_sender_content);
    }

    /**
     * The user info must be set first, because every later step reads it back from item.
     */
    @Override
    public void updateData(IMPositionData item, IMUserInfo imUserInfoData) {

        //构建聊天数据
        setUserInfoData(item, imUserInfoData);

        //显示头像用户名
        showBasicInfoData(item.getIMUserInfoData(), mIvSenderAvatar, mTvSenderUserName, false, item.getOriginalMessageData().getChatType());

        //头像装扮
        renderAvatarWidgetUi(item.getIMUserInfoData().mAvatarWidgetUrl, mIvSenderUserFrame, item.isShowOneMore());
        //有装扮,需要设置topMargin
        resetTopMarginByAvatarWidgetVisible(mFlSenderUserHeadParent, mRlSenderContent, mIvSenderUserFrame);

        //显示发送失败按钮
        showSendStatusData(item, mIvStatus, mTvStatus);

        //设置UI
        renderUi(item);
    }

    /**
     * The listeners capture imCard, so addClick must be called again when the view is bound to
     * another card.
     */
    @Override
    public void addClick(final IMPositionData imCard, final IChatByCardView iChatByCardView) {
        mLlbody.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {

                    // This builds the same log map and event as the left-side card. The log is
                    // sent before navigation, so it still goes out when a non-numeric job id makes
                    // Long.parseLong throw and the catch drops the tap.
                    Map tlogParams = new HashMap<>();
                    tlogParams.put("jobId", imCard.getMsgBizDataBean().getJobId());
                    tlogParams.put("jobKind", imCard.getMsgBizDataBean().getJobKind());
                    tlogParams.put("group_imid", imCard.getOriginalMessageData().getToImId());
                    LPTLogManager.getInstance().sendTlogC("", "", "C000331997", tlogParams);

                    JobDetailActivity.Build()
                            .setJobId(Long.parseLong(imCard.getMsgBizDataBean().getJobId()))
                            .setJobKind(imCard.getMsgBizDataBean().getJobKind())
                            .setPreview(!imCard.getMsgBizDataBean().isRemotePreviewJob)
                            .start(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //点击重试
        mIvStatus.setOnClickListener(new View.OnClickListener() {
            // This is a plain View.OnClickListener rather than an OnMultiClickListener, bracketed
            // by the instrumentation enter and exit calls. Since there is no early return, the
            // exit call runs on every path.
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // The try/catch keeps a failure in the click aspect from stopping the resend
                    // check below.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // A resend happens only when a listener is set and the message status is FAILED; a
                // tap on any other status does nothing.
                if (mChatGroupMessageResendListener != null && imCard.getOriginalMessageData().getMsgStatus() == EMMessage.Status.FAILED) {
                    mChatGroupMessageResendListener.onResendMsg(v, imCard);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The same rendering rules as the left card apply, with a different background drawable. When
     * the bean is missing or invalid, the text views keep their earlier values.
     */
    private void renderUi(IMPositionData item) {
        //内容背景
        mLlbody.setBackgroundResource(R.drawable.recruit_bg_ccd8f9_4xr6);

        //内容
        try {

            if (item.getMsgBizDataBean() != null && item.getMsgBizDataBean().isParamValid() && item.getMsgBizDataBean().isNecessaryParamValid()) {
                setInfo(item.getMsgBizDataBean());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setInfo(PositionMsgBizDataBean it) {
        if (it == null) {
            return;
        }

        //标题
        mTvPositionTitle.setText(it.getJobTitle());

        //薪资
        mTvPositionSalary.setText(it.getJobSalary());

        // An empty company name hides the whole company row.
        if (TextUtils.isEmpty(it.getJobCompany())) {
            mLlCompanyDesc.setVisibility(View.GONE);
        } else {
            mLlCompanyDesc.setVisibility(View.VISIBLE);
            //企业名称
            mTvCompany.setText(it.getJobCompany());

            //企业阶段
            if (!TextUtils.isEmpty(it.getCompStage())) {
                // Here an empty stage hides the stage view; the left-side card instead keeps it
                // visible and clears its text.
                mTvCompanyStage.setVisibility(View.VISIBLE);
                Utils.showTextViewByText(mTvCompanyStage, " " + it.getCompStage());
            } else {
                mTvCompanyStage.setVisibility(View.GONE);
            }
        }

        //城市
        if (TextUtils.isEmpty(it.getJobDqName())) {
            // City, experience and education are each hidden when empty and shown with their text
            // otherwise.
            mTvCity.setVisibility(View.GONE);
        } else {
            mTvCity.setVisibility(View.VISIBLE);
            mTvCity.setText(it.getJobDqName());
        }


        //工作经验
        if (TextUtils.isEmpty(it.getReqWorkYear())) {
            mTvExp.setVisibility(View.GONE);
        } else {
            mTvExp.setVisibility(View.VISIBLE);
            mTvExp.setText(it.getReqWorkYear());
        }

        //学历要求
        if (TextUtils.isEmpty(it.getReqEdu())) {
            mTvEdu.setVisibility(View.GONE);
        } else {
            mTvEdu.setVisibility(View.VISIBLE);
            mTvEdu.setText(it.getReqEdu());
        }

        //内容
        Utils.showTextViewByText(mTvDesc, it.cardTitle);
    }

    /**
     * Long press does nothing for this card.
     */
    @Override
    public void addLongClick(IMPositionData item, IChatByCardView longClickListener) {

    }
}
