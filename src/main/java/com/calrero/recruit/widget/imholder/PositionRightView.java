/*
 * Binds a position-card chat message to the sender's item view. The constructor looks up each
 * child view once. updateData fills in the sender header, the avatar pendant and the send-status
 * indicator, and then renderUi fills the card body. The body is built from the message's
 * PositionMsgBizDataBean and its ResumeInfoBean, which are spread over the name, gender icon,
 * company, title, brief line, tag row and an experience timeline. addClick wires three taps: open
 * the job, open the résumé, and resend a failed message. Each tap reads the same IMPositionData
 * that was passed to addClick.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.JobDetailActivity;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMPositionData;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.imwapper.bean.bizdata.EduInfoBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.ResumeInfoBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.WorkExpInfoBean;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.RecruitFlowLayout;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.entity.MultiItemEntity;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is looked up by id in the constructor, so the view passed in must contain each of
 * these ids, or the matching field stays null.
 */
public class PositionRightView extends BaseIMCardView<IMPositionData> {

    protected CircleImageView mIvSenderAvatar;
    /*用户头像挂件*/
    protected ImageView mIvSenderUserFrame;
    protected TextView mTvSenderUserName;
    private ImageView mIvStatus;
    private TextView mTvStatus;
    private CircleImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvNowStatus;
    private TextView mTvCompany;
    private TextView mTvPosition;
    private TextView mTvBriefInfo;
    private RecruitFlowLayout mFlowLayout;
    private LinearLayout mLlExp;
    private TextView mTvSelfDesc;
    private TextView mTvHint;
    private TextView mTvTalkPosition;
    private TextView mTvTalkSalary;
    private RelativeLayout mRlPosition;
    private LinearLayout mLlResume;
    private FrameLayout mFlSenderUserHeadParent;
    private RelativeLayout mRlSenderContent;

    /**
     * mView is the item layout, already inflated; looking up the children here means the bind
     * methods never search the view tree again.
     */
    public PositionRightView(Context context, View mView) {
        super(context, mView);
        mIvSenderAvatar = mView.findViewById(R.id.iv_sender_avatar);
        mIvSenderUserFrame = mView.findViewById(R.id.iv_sender_user_frame);
        mTvSenderUserName = mView.findViewById(R.id.tv_sender_user_name);
        mIvStatus = mView.findViewById(R.id.iv_status);
        mTvStatus = mView.findViewById(R.id.tv_status);

        mIvAvatar = mView.findViewById(R.id.iv_avatar);
        mTvName = mView.findViewById(R.id.tv_name);
        mTvNowStatus = mView.findViewById(R.id.tv_now_status);
        mTvCompany = mView.findViewById(R.id.tv_company);
        mTvPosition = mView.findViewById(R.id.tv_position);
        mTvBriefInfo = mView.findViewById(R.id.tv_brief_info);
        mFlowLayout = mView.findViewById(R.id.fl_container);
        mLlExp = mView.findViewById(R.id.ll_exp);
        mTvSelfDesc = mView.findViewById(R.id.tv_self_desc);
        mTvHint = mView.findViewById(R.id.tv_hint);
        mTvTalkPosition = mView.findViewById(R.id.tv_talk_position);
        mTvTalkSalary = mView.findViewById(R.id.tv_talk_salary);
        mRlPosition = mView.findViewById(R.id.rl_position);
        mLlResume = mView.findViewById(R.id.ll_resume);
        mFlSenderUserHeadParent = mView.findViewById(R.id.fl_sender_user_head_parent);
        mRlSenderContent = mView.findViewById(R.id.rl_sender_content);

    }

    /**
     * The inherited header helpers run before renderUi. The top-margin reset gets
     * mIvSenderUserFrame only after renderAvatarWidgetUi has handled it, because the margin
     * follows whether that pendant is shown. The user info and the original message data of
     * positionData are dereferenced without null checks.
     */
    @Override
    public void updateData(IMPositionData positionData, IMUserInfo userInfo) {
        setUserInfoData(positionData, userInfo);
        /*展示基础信息头像、名称*/
        showBasicInfoData(positionData.getIMUserInfoData(),mIvSenderAvatar,mTvSenderUserName,false,
                positionData.getOriginalMessageData().getChatType());
        /*展示头像挂件内容*/
        renderAvatarWidgetUi(positionData.getIMUserInfoData().mAvatarWidgetUrl, mIvSenderUserFrame,
                positionData.isShowOneMore());
        /*根据头像挂件展示情况，调整内容顶部top值*/
        resetTopMarginByAvatarWidgetVisible(mFlSenderUserHeadParent, mRlSenderContent, mIvSenderUserFrame);
        /*展示发卡片状态*/
        showSendStatusData(positionData, mIvStatus, mTvStatus);
        /*根据消息体渲染ui展示 */
        renderUi(positionData);
    }

    /**
     * Each listener captures imCard and reads its biz data when tapped, not when bound.
     * iChatByCardView is not used in this method.
     */
    @Override
    public void addClick(final IMPositionData imCard, final IChatByCardView iChatByCardView) {
        /*跳转职位*/
        mRlPosition.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PositionMsgBizDataBean data = imCard.getMsgBizDataBean();
                if (null != data) {
                    /* 初始化构造跳转 */
                    long jobId = 0;
                    try {
                        if (!TextUtils.isEmpty(data.getJobId())) {
                            jobId = Long.parseLong(data.getJobId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Opens the job detail in preview mode with the parsed id and the job kind
                    // exactly as received.
                    JobDetailActivity
                            .Build()
                            .setJobId(jobId)
                            .setJobKind(data.getJobKind())
                            .setPreview(true)
                            .start(mContext);
                } else {
                    LPToast.normal("参数错误~~");
                }
            }
        });
        /*查看简历*/
        mLlResume.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PositionMsgBizDataBean data = imCard.getMsgBizDataBean();
                // Both the biz data and its résumé info must be present; if either is null, the
                // same error toast is shown.
                if (null != data && null != data.getResumeInfo()) {
                    /* 初始化构造跳转 */
                    ResumeInfoBean resumeInfo = data.getResumeInfo();

                    // The résumé viewer takes a list and a start index; this list holds exactly
                    // one card, so index 0 is its only valid position.
                    ArrayList<ResumeCardBean> resumeParam = new ArrayList<>();

                    ResumeCardBean resumeCardBean = new ResumeCardBean();
                    // refer and viewScene are fixed codes for this entry point. The job kind is
                    // left empty and the job id is 0, so no job is attached to the résumé request.
                    resumeCardBean.refer = "6";
                    resumeCardBean.userName = resumeInfo.getName();
                    resumeCardBean.param.usercId = resumeInfo.getUserId();
                    resumeCardBean.param.viewScene = "3";
                    resumeCardBean.param.bsData = new ResumeDetailParam.BsDataForm();
                    resumeCardBean.param.bsData.jobKind = "";
                    resumeCardBean.param.bsData.jobId = 0L;

                    resumeParam.add(resumeCardBean);

                    new ResumeManager.Builder()
                            .tag(RecruitResumeManager.getInstance().getResumeTag())
                            .index(0)
                            .addAll(resumeParam)
                            .build()
                            .toResume(mContext);
                } else {
                    LPToast.normal("参数错误~~");
                }
            }
        });
        /*状态失败重发*/
        mIvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the handler. The analytics call
                // is wrapped, so any exception it throws is swallowed and cannot skip the resend
                // check or the exit call.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // A resend fires only when a listener is set and the original message status is
                // FAILED; tapping the icon in any other state does nothing.
                if (null != mChatGroupMessageResendListener && imCard.getOriginalMessageData().getMsgStatus() == EMMessage.Status.FAILED) {
                    mChatGroupMessageResendListener.onResendMsg(v, imCard);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void addLongClick(IMPositionData imCard, IChatByCardView iChatByCardView) {
        /*卡片消息无需长按*/
    }

    /**
     * 界面渲染
     */
    public void renderUi(IMPositionData imPositionData) {
        // If either the biz data or the résumé info is null, nothing below runs and every card
        // view keeps the content it already had.
        PositionMsgBizDataBean bizDataBean = imPositionData.getMsgBizDataBean();
        if (null != bizDataBean) {
            ResumeInfoBean resumeInfo = bizDataBean.getResumeInfo();
            if (null != resumeInfo) {
                /*加载头像*/
                reLoadUserAvatar(resumeInfo.getName(), resumeInfo.getPhoto());

                // Sets the name again through the shared helper, after reLoadUserAvatar has
                // already set it for a non-empty name.
                Utils.showTextViewByText(mTvName, resumeInfo.getName());

                //加入性别区分
                if (!TextUtils.isEmpty(resumeInfo.getName())) {
                    if (resumeInfo.isMale()) {
                        /*若为男性*/
                        mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.recruit_icon_gender_male, 0);
                    } else if (resumeInfo.isFemale()) {
                        /*若为女性*/
                        mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.recruit_icon_gender_female, 0);
                    } else {
                        mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }

                // The job status has its own view beside the name; tv_status keeps the send state.
                Utils.showTextViewByText(mTvNowStatus, resumeInfo.getNowStatus());

                Utils.showTextViewByText(mTvCompany, resumeInfo.getCompany());

                // Company and title share one line split across two views. With company A and
                // title B, mTvCompany shows A and mTvPosition shows " · B". With no company,
                // mTvPosition shows just B; with no title, it gets an empty string.
                String position = "";
                if (!TextUtils.isEmpty(resumeInfo.getCompany())) {
                    if (!TextUtils.isEmpty(resumeInfo.getTitle())) {
                        position = " · " + resumeInfo.getTitle();
                    }
                } else if (!TextUtils.isEmpty(resumeInfo.getTitle())) {
                    position = resumeInfo.getTitle();
                }
                Utils.showTextViewByText(mTvPosition, position);

                // Location, age, education, work years and salary are joined into one brief line
                // by generateMarkString.
                String brief = Utils.generateMarkString(
                        resumeInfo.getDq(),
                        resumeInfo.getAge(),
                        resumeInfo.getEdu(),
                        resumeInfo.getWorkYear(),
                        resumeInfo.getSalary());
                Utils.showTextViewByText(mTvBriefInfo, brief);

                loadTagList(resumeInfo.getLabels());
                loadExpList(resumeInfo.getWorkExps(), resumeInfo.getEduExps());

                Utils.showTextViewByText(mTvSelfDesc, resumeInfo.getSelfDescr());

                // INVISIBLE, unlike GONE, keeps the hint's space, so the rows below it do not move
                // when there is no hint.
                if (TextUtils.isEmpty(bizDataBean.getCardHintMsg())) {
                    mTvHint.setVisibility(View.INVISIBLE);
                } else {
                    mTvHint.setVisibility(View.VISIBLE);
                    mTvHint.setText(bizDataBean.getCardHintMsg());
                }

                // These last two rows come from the biz data, not from the résumé info.
                Utils.showTextViewByText(mTvTalkPosition, bizDataBean.getSendJobTitle());

                Utils.showTextViewByText(mTvTalkSalary, bizDataBean.getJobSalary());

            }
        }
    }

    /**
     * 加载头像
     */
    public void reLoadUserAvatar(String userName, String userPortraitUrl) {
        // The null checks on mTvName and mIvAvatar let this method run even when the layout lacks
        // those ids.
        if (!TextUtils.isEmpty(userName) && null != mTvName) {
            mTvName.setText(userName);
        }

        if (null != mIvAvatar) {
            // The URL comes from createImageUrl, given Global.DEFAULT_USER_HEAD and the portrait
            // URL; the default avatar shows while loading and when loading fails.
            Glide.with(mContext)
                    .asBitmap()
                    .load(com.calrero.recruit.util.Utils.createImageUrl(Global.DEFAULT_USER_HEAD, userPortraitUrl))
                    .placeholder(R.drawable.recruit_icon_default_avatar)
                    .error(R.drawable.recruit_icon_default_avatar)
                    .into(mIvAvatar);
        }
    }

    /**
     * 加载简历标签
     */
    private void loadTagList(List<String> labels) {
        // A null or empty list hides the row without removing the old tags; a non-empty list first
        // removes the tags from the last bind.
        if (ListUtils.isEmpty(labels)) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            mFlowLayout.removeAllViews();

            // The line limit is set before any tag is added.
            mFlowLayout.setLimitLineCount(1);
            for (String label : labels) {
                // Empty labels are skipped, so a list made only of empty labels leaves the row
                // visible with no tags.
                if (!TextUtils.isEmpty(label)) {
                    // Inflating with a null root drops the tag layout's own layout_ attributes, so
                    // the flow layout applies its defaults when the tag is added.
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.recruit_tag_im_position_card, null);
                    textView.setText(label);
                    mFlowLayout.addView(textView);
                }
            }
            mFlowLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充经历（名称、职位按条目类型取值）
     */
    private void loadExpList(List<WorkExpInfoBean> workExps, List<EduInfoBean> eduExps) {
        // The row is hidden only when both lists are null or empty.
        if (ListUtils.isEmpty(workExps) && ListUtils.isEmpty(eduExps)) {
            mLlExp.setVisibility(View.GONE);
        } else {
            mLlExp.removeAllViews();

            // Work experiences come first and education second, and the timeline rows follow that
            // order.
            List<MultiItemEntity> originaExpList = new ArrayList<>();
            if (!ListUtils.isEmpty(workExps)) {
                originaExpList.addAll(workExps);
            }
            if (!ListUtils.isEmpty(eduExps)) {
                originaExpList.addAll(eduExps);
            }

            if (!ListUtils.isEmpty(originaExpList)) {
                int count = originaExpList.size();
                for (int index = 0; index < count; index++) {
                    MultiItemEntity item = originaExpList.get(index);
                    if (null != item) {
                        // Each row is inflated with a null root, so its own root layout_
                        // attributes are dropped and mLlExp's defaults apply when it is added.
                        View v = LayoutInflater.from(mContext).inflate(R.layout.recruit_item_exp_position_card, null);
                        ImageView ivMark = v.findViewById(R.id.iv_mark);
                        ImageView ivDashLine = v.findViewById(R.id.iv_dash_line);
                        TextView tvName = v.findViewById(R.id.tv_name);
                        TextView tvPosition = v.findViewById(R.id.tv_position);

                        ivDashLine.setVisibility(View.VISIBLE);
                        // The cast needs the dash line's parent in the row layout to be a
                        // LinearLayout. The height is changed on this params object before the row
                        // is added.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivDashLine.getLayoutParams();
                        params.height = SizeUtils.dp2px(22);

                        // The first and last rows show a company or school icon chosen by item
                        // type, and middle rows show a dot. The last row hides its dash line and
                        // shrinks it to 1dp. With two work items and one education item: row 0
                        // gets the company icon and a 22dp dash, row 1 a dot and a 22dp dash, and
                        // row 2 the school icon with a hidden 1dp dash. A single item is both
                        // first and last.
                        if (0 == index) {
                            // Only types 200 and 300 set an icon; any other type keeps whatever
                            // mark the row layout itself supplies.
                            if (item.getItemType() == 200) {
                                ivMark.setImageResource(R.drawable.recruit_icon_company_position_card);
                            } else if (item.getItemType() == 300) {
                                ivMark.setImageResource(R.drawable.recruit_icon_school_position_card);
                            }
                            if (index == count - 1) {
                                ivDashLine.setVisibility(View.INVISIBLE);
                                params.height = SizeUtils.dp2px(1);
                            }
                        } else {
                            if (index == count - 1) {
                                ivDashLine.setVisibility(View.INVISIBLE);
                                params.height = SizeUtils.dp2px(1);
                                if (item.getItemType() == 200) {
                                    ivMark.setImageResource(R.drawable.recruit_icon_company_position_card);
                                } else if (item.getItemType() == 300) {
                                    ivMark.setImageResource(R.drawable.recruit_icon_school_position_card);
                                }
                            } else {
                                ivMark.setImageResource(R.drawable.recruit_icon_dot_im_position_card);
                            }
                        }

                        String name = null;
                        String position = null;
                        // The casts rely on type 200 being a WorkExpInfoBean and type 300 an
                        // EduInfoBean. Any other type leaves name and position null.
                        if (item.getItemType() == 200) {
                            /*取工作名称 和 岗位*/
                            name = ((WorkExpInfoBean) item).getCompName();
                            position = ((WorkExpInfoBean) item).getTitle();

                        } else if (item.getItemType() == 300) {
                            /*取学校名称 和 专业*/
                            name = ((EduInfoBean) item).getEduName();
                            position = ((EduInfoBean) item).getEduTitle();
                        }
                        Utils.showTextViewByText(tvName, name);

                        Utils.showTextViewByText(tvPosition, position);
                        mLlExp.addView(v);
                    }
                }
                mLlExp.setVisibility(View.VISIBLE);
            }
        }
    }

}
