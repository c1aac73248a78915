/*
 * Shows a job-position chat card with the receiver's avatar and name, filled from the
 * PositionMsgBizDataBean carried by an IMPositionData. The constructor looks up every child view
 * once. updateData then binds the user info through base-class helpers and calls renderUi, which
 * fills the card only when the bean passes its validity checks. addClick attaches the avatar and
 * body handlers, and the body handler logs an event before opening JobDetailActivity.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashMap;
import java.util.Map;

public class NewCommonPositionLeftView extends BaseIMCardView<IMPositionData> {

    private CircleImageView mIvReceiverAvatar;
    private TextView mTvReceiverUserName;
    private LinearLayout mLlbody;
    private TextView mTvPositionTitle;
    private TextView mTvPositionSalary;
    private TextView mTvCompany;
    private TextView mTvCompanyStage;
    private TextView mTvCity;
    private TextView mTvExp;
    private TextView mTvEdu;
    private TextView mTvDesc;
    private LinearLayout mLlCompanyDesc;

    public NewCommonPositionLeftView(Context context, View view) {
        super(context, view);
        mIvReceiverAvatar = view.findViewById(R.id.iv_receiver_avatar);
        mTvReceiverUserName = view.findViewById(R.id.tv_receiver_user_name);
        mLlbody = view.findViewById(R.id.ll_body);
        mTvPositionTitle = view.findViewById(R.id.tv_position_title);
        mTvPositionSalary = view.findViewById(R.id.tv_position_salary);
        mTvCompany = view.findViewById(R.id.tv_company);
        mTvCompanyStage = view.findViewById(R.id.tv_company_stage);
        mTvCity = view.findViewById(R.id.tv_city);
        mTvExp = view.findViewById(R.id.tv_exp);
        mTvEdu = view.findViewById(R.id.tv_edu);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mLlCompanyDesc = view.findViewById(R.id.ll_company_desc);
    }

    /**
     * The avatar and name are read back from item after setUserInfoData has been given both item
     * and imUserInfoData, so that call has to run first.
     */
    @Override
    public void updateData(IMPositionData item, IMUserInfo imUserInfoData) {

        //构建聊天数据
        setUserInfoData(item, imUserInfoData);

        //显示头像用户名
        showBasicInfoData(item.getIMUserInfoData(), mIvReceiverAvatar, mTvReceiverUserName, false, item.getOriginalMessageData().getChatType());

        //设置UI
        renderUi(item);
    }

    /**
     * Both listeners capture imCard. If the view is bound to a new card without calling addClick
     * again, clicks still act on the old card.
     */
    @Override
    public void addClick(final IMPositionData imCard, final IChatByCardView iChatByCardView) {
        mIvReceiverAvatar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onReceiverAvatarClick(imCard.getOriginalMessageData(), imCard.getIMUserInfoData());
            }
        });

        mLlbody.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {

                    // The log map carries three keys. Because the log call comes before
                    // navigation, the event is still sent when the navigation below throws.
                    Map tlogParams = new HashMap<>();
                    tlogParams.put("jobId", imCard.getMsgBizDataBean().getJobId());
                    tlogParams.put("jobKind", imCard.getMsgBizDataBean().getJobKind());
                    tlogParams.put("group_imid", imCard.getOriginalMessageData().getToImId());
                    LPTLogManager.getInstance().sendTlogC("", "", "C000331997", tlogParams);

                    // Long.parseLong throws on a non-numeric job id, for example "abc". The catch
                    // below swallows it, so the tap logs but opens nothing. Preview is the
                    // negation of isRemotePreviewJob: a remote preview job opens with preview
                    // false.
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

    }

    /**
     * The background is reset on every bind. The text views are written only when the bean is
     * non-null and both validity checks pass; otherwise they keep whatever values they held
     * before.
     */
    private void renderUi(IMPositionData item) {

        //内容背景
        mLlbody.setBackgroundResource(R.drawable.recruit_bg_eceff4_4xr6);

        //内容
        try {

            if (item.getMsgBizDataBean()!=null && item.getMsgBizDataBean().isParamValid() && item.getMsgBizDataBean().isNecessaryParamValid()) {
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


        // An empty company name hides the whole company row, and the stage is then not touched.
        if (TextUtils.isEmpty(it.getJobCompany())) {
            mLlCompanyDesc.setVisibility(View.GONE);
        } else {
            mLlCompanyDesc.setVisibility(View.VISIBLE);
            //企业名称
            mTvCompany.setText(it.getJobCompany());

            //企业阶段
            if (!TextUtils.isEmpty(it.getCompStage())) {
                // The leading space separates the stage from the company name; a stage of "B" is
                // shown as " B".
                Utils.showTextViewByText(mTvCompanyStage, " " + it.getCompStage());
            } else {
                // The stage view stays visible but its text is cleared, so an earlier card's stage
                // doesn't carry over.
                mTvCompanyStage.setText("");
            }
        }

        //城市
        if (TextUtils.isEmpty(it.getJobDqName())) {
            // City, experience and education each follow the same rule: an empty value hides its
            // view and a non-empty one shows it with that text.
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
    public void addLongClick(final IMPositionData imCard, IChatByCardView iChatByCardView) {

    }
}
