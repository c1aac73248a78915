/*
 * Binds a chat card that shows a candidate's resume summary next to the job being discussed, all
 * taken from the card's PositionMsgBizDataBean. updateData calls renderUi, which does nothing
 * unless both the bean and its ResumeInfoBean are present. It then fills the header and text rows,
 * a one-line tag strip through loadTagList, and a work-then-education list through loadExpList.
 * addClick wires two tap targets: the position row opens a job detail preview, and the resume
 * block opens a one-entry resume list through ResumeManager. Both listeners read the bean at tap
 * time and show a toast when the data they need is missing.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.entity.MultiItemEntity;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

public class PositionMiddleView extends BaseIMCardView<IMPositionData> {


    private CircleImageView mIvAvatar;

    private TextView mTvName;

    private TextView mTvStatus;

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


    /**
     * Caches the card's child views by id. Only reLoadUserAvatar checks its views for null;
     * renderUi and the two loaders use the fields directly.
     */
    public PositionMiddleView(Context context, View itemView) {
        super(context, itemView);

        mIvAvatar = itemView.findViewById(R.id.iv_avatar);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvStatus = itemView.findViewById(R.id.tv_status);
        mTvCompany = itemView.findViewById(R.id.tv_company);
        mTvPosition = itemView.findViewById(R.id.tv_position);
        mTvBriefInfo = itemView.findViewById(R.id.tv_brief_info);
        mFlowLayout = itemView.findViewById(R.id.fl_container);
        mLlExp = itemView.findViewById(R.id.ll_exp);
        mTvSelfDesc = itemView.findViewById(R.id.tv_self_desc);
        mTvHint = itemView.findViewById(R.id.tv_hint);
        mTvTalkPosition = itemView.findViewById(R.id.tv_talk_position);
        mTvTalkSalary = itemView.findViewById(R.id.tv_talk_salary);
        mRlPosition = itemView.findViewById(R.id.rl_position);
        mLlResume = itemView.findViewById(R.id.ll_resume);

    }

    @Override
    public void updateData(IMPositionData imCard, IMUserInfo imUserInfo) {
        renderUi(imCard);
    }

    @Override
    public void addClick(final IMPositionData imCard, IChatByCardView chatByCardView) {

        //点击职位
        mRlPosition.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PositionMsgBizDataBean bean = imCard.getMsgBizDataBean();

                if(bean != null) {

                    // jobId stays 0 when the id is empty or does not parse as a long. The parse
                    // error is only printed, and the detail screen still opens with 0.
                    long jobId = 0;
                    try {
                        if(!TextUtils.isEmpty(bean.getJobId())) {

                            jobId = Long.parseLong(bean.getJobId());
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    // Opens job detail in preview mode for the parsed id and the bean's job kind.
                    JobDetailActivity.Build()
                            .setJobId(jobId)
                            .setJobKind(bean.getJobKind())
                            .setPreview(true)
                            .start(PositionMiddleView.this.mContext);
                } else {

                    LPToast.normal("参数错误~~");
                }
            }
        });

        //点击简历
        mLlResume.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                PositionMsgBizDataBean bean = imCard.getMsgBizDataBean();
                if(bean != null && bean.getResumeInfo() !=null ) {

                    ResumeInfoBean resumeInfoBean = bean.getResumeInfo();

                    // Builds a one-item resume list for this candidate with refer "6", viewScene
                    // "3" and an empty job context (jobKind "" and jobId 0). It then opens that
                    // list at index 0 under the tag held by RecruitResumeManager.
                    ArrayList<ResumeCardBean> list = new ArrayList<>();
                    ResumeCardBean resumeCardBean = new ResumeCardBean();
                    resumeCardBean.refer = "6";
                    resumeCardBean.userName = resumeInfoBean.getName();
                    resumeCardBean.param.usercId = resumeInfoBean.getUserId();
                    resumeCardBean.param.viewScene = "3";
                    resumeCardBean.param.bsData = new ResumeDetailParam.BsDataForm();
                    resumeCardBean.param.bsData.jobKind = "";
                    resumeCardBean.param.bsData.jobId = 0L;
                    list.add(resumeCardBean);
                    new ResumeManager.Builder().tag(RecruitResumeManager.getInstance().getResumeTag())
                            .index(0)
                            .addAll(list)
                            .build()
                            .toResume(PositionMiddleView.this.mContext);
                } else {

                    LPToast.normal("参数错误~~");
                }
            }
        });

    }

    @Override
    public void addLongClick(IMPositionData imCard, IChatByCardView chatByCardView) {

    }


    public void renderUi(IMPositionData superResumeCard) {

        PositionMsgBizDataBean bean = superResumeCard.getMsgBizDataBean();

        if(bean != null) {


            ResumeInfoBean resumeInfoBean = bean.getResumeInfo();
            if(resumeInfoBean != null) {

                // reLoadUserAvatar also writes the name into mTvName, but only when the name is
                // non-empty.
                reLoadUserAvatar(resumeInfoBean.getName(), resumeInfoBean.getPhoto());

                //昵称
                Utils.showTextViewByText(mTvName, resumeInfoBean.getName());
                // The gender icon is drawn at the end of the name. When the value is neither male
                // nor female, the icon is cleared so a previous card's icon does not remain. With
                // an empty name, the drawables are left as they were.
                if(!TextUtils.isEmpty(resumeInfoBean.getName())) {

                    if(resumeInfoBean.isMale()) {

                        mTvName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.recruit_icon_gender_male, 0);
                    } else if(resumeInfoBean.isFemale()) {

                        mTvName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.recruit_icon_gender_female, 0);
                    } else {

                        mTvName.setCompoundDrawablesWithIntrinsicBounds(0,0,0, 0);
                    }
                }

                //状态
                Utils.showTextViewByText(mTvStatus, resumeInfoBean.getNowStatus());

                //公司+职位
                Utils.showTextViewByText(mTvCompany, resumeInfoBean.getCompany());

                // Company and title are split across two views. Company "A" with title "B" shows
                // "A" in mTvCompany and " · B" in mTvPosition. With no company, the title appears
                // without the separator; with no title, position stays empty.
                String position = "";

                if(!TextUtils.isEmpty(resumeInfoBean.getCompany())) {

                    if(!TextUtils.isEmpty(resumeInfoBean.getTitle())) {

                        position = " · "+resumeInfoBean.getTitle();
                    }
                } else {

                    if(!TextUtils.isEmpty(resumeInfoBean.getTitle())) {

                        position = resumeInfoBean.getTitle();
                    }
                }

                Utils.showTextViewByText(mTvPosition, position);

                //个人属性 地区+年龄+学历+经验+薪资
                String briefInfo = Utils.generateMarkString(resumeInfoBean.getDq(), resumeInfoBean.getAge(), resumeInfoBean.getEdu(), resumeInfoBean.getWorkYear(), resumeInfoBean.getSalary());
                Utils.showTextViewByText(mTvBriefInfo, briefInfo);

                //个人标签 标签直接显示不滚动
                loadTagList(resumeInfoBean.getLabels());

                //工作经历+教育经历
                loadExpList(resumeInfoBean.getWorkExps(), resumeInfoBean.getEduExps());

                //自我描述 专业技能优势
                Utils.showTextViewByText(mTvSelfDesc, resumeInfoBean.getSelfDescr());

                //提醒
                if(TextUtils.isEmpty(bean.getCardHintMsg())) {

                    mTvHint.setVisibility(View.INVISIBLE);
                } else {

                    mTvHint.setVisibility(View.VISIBLE);
                    mTvHint.setText(bean.getCardHintMsg());

                }

                //对话name
                Utils.showTextViewByText(mTvTalkPosition, bean.getSendJobTitle());

                //对话salary
                Utils.showTextViewByText(mTvTalkSalary, bean.getJobSalary());
            }
        }
    }

    /**
     * Public, and checks both views for null before use. The name is set only when non-empty. The
     * avatar loads as a bitmap from the URL that createImageUrl returns for
     * Global.DEFAULT_USER_HEAD and header, with the default avatar shown while loading and on
     * failure.
     */
    public void reLoadUserAvatar(String userName, String header) {

        if (!TextUtils.isEmpty(userName) && mTvName != null) {
            mTvName.setText(userName);
        }

        if (mIvAvatar != null) {

            Glide.with(mContext)
                    .asBitmap()
                    .load(com.calrero.recruit.util.Utils.createImageUrl(Global.DEFAULT_USER_HEAD, header))
                    .placeholder(R.drawable.recruit_icon_default_avatar)
                    .error(R.drawable.recruit_icon_default_avatar)
                    .into(mIvAvatar);
        }
    }


    /**
     * 添加标签
     * @param labels
     */
    private void loadTagList(List<String> labels) {

       // With no labels, the strip is hidden and its old children are left in place. Otherwise it
       // is rebuilt from scratch with setLimitLineCount(1) applied before any tags are added.
       // Empty label strings are skipped, so an all-empty list still leaves the strip visible but
       // with no tags.
       if(ListUtils.isEmpty(labels)) {

           mFlowLayout.setVisibility(View.GONE);
           return;
       }
        mFlowLayout.removeAllViews();
        mFlowLayout.setLimitLineCount(1);

        for (String bean : labels) {
            if (!TextUtils.isEmpty(bean)) {
                // Inflated with a null parent, so the layout_* attributes on the tag layout's root
                // are not applied. The flow layout supplies its own params when the view is added.
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.recruit_tag_im_position_card, null);
                textView.setText(bean);
                mFlowLayout.addView(textView);
            }
        }
        mFlowLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 添加经历
     * @param works
     * @param edus
     */
    private void loadExpList(List<WorkExpInfoBean> works, List<EduInfoBean> edus) {

        // When both lists are empty, the container is hidden and left untouched. Otherwise it is
        // cleared and rebuilt with all work items first, then all education items, every element
        // handled as a MultiItemEntity.
        if(ListUtils.isEmpty(works) && ListUtils.isEmpty(edus)) {

            mLlExp.setVisibility(View.GONE);
            return;
        }

        mLlExp.removeAllViews();

        List<MultiItemEntity> multiItemEntities = new ArrayList<>();

        if(!ListUtils.isEmpty(works)) {

            multiItemEntities.addAll(works);
        }

        if(!ListUtils.isEmpty(edus)){

            multiItemEntities.addAll(edus);
        }

        if(!ListUtils.isEmpty(multiItemEntities)) {

            int size = multiItemEntities.size();

            // The first and last entries get the company or school icon by item type, and entries
            // in between get a dot. A 22dp dashed line follows each entry except the last, where
            // the line is INVISIBLE and shrunk to 1dp. E.g. work, work, school gives company icon,
            // dot, school icon. A single entry is both first and last, so it gets its type icon
            // and no line.
            for (int i=0; i<size; i++) {

                MultiItemEntity item = multiItemEntities.get(i);

                if (item != null) {

                    View view = LayoutInflater.from(mContext).inflate(R.layout.recruit_item_exp_position_card, null);

                    ImageView ivMark = view.findViewById(R.id.iv_mark);

                    ImageView ivDashLine = view.findViewById(R.id.iv_dash_line);

                    TextView tvName = view.findViewById(R.id.tv_name);

                    TextView tvPosition = view.findViewById(R.id.tv_position);

                    ivDashLine.setVisibility(View.VISIBLE);

                    // The cast requires the dash line to sit inside a LinearLayout in the item
                    // layout. The height is set on the view's existing params object, which takes
                    // effect when the item is laid out.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivDashLine.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(22);

                    // item type 200: 工作经历, 300: 教育经历
                    if(i==0) {

                        if(item.getItemType() == 200) {

                            ivMark.setImageResource(R.drawable.recruit_icon_company_position_card);
                        } else if(item.getItemType() == 300) {

                            ivMark.setImageResource(R.drawable.recruit_icon_school_position_card);
                        }

                        if(i == size-1) {

                            ivDashLine.setVisibility(View.INVISIBLE);
                            layoutParams.height = SizeUtils.dp2px(1);
                        }

                    } else if(i == size-1) {

                        ivDashLine.setVisibility(View.INVISIBLE);
                        layoutParams.height = SizeUtils.dp2px(1);

                        if(item.getItemType() == 200) {

                            ivMark.setImageResource(R.drawable.recruit_icon_company_position_card);
                        } else if(item.getItemType() == 300) {

                            ivMark.setImageResource(R.drawable.recruit_icon_school_position_card);
                        }

                    } else {

                        ivMark.setImageResource(R.drawable.recruit_icon_dot_im_position_card);
                    }

                    // Work entries (type 200) show compName and title, and education entries (type
                    // 300) show eduName and eduTitle. Any other type passes null to both text
                    // views.
                    Utils.showTextViewByText(tvName, item.getItemType() == 200 ? ((WorkExpInfoBean)item).getCompName() :
                            item.getItemType() == 300 ? ((EduInfoBean)item).getEduName() : null);

                    Utils.showTextViewByText(tvPosition, item.getItemType() == 200 ? ((WorkExpInfoBean)item).getTitle() :
                            item.getItemType() == 300 ? ((EduInfoBean)item).getEduTitle() : null);

                    mLlExp.addView(view);
                }
            }

            mLlExp.setVisibility(View.VISIBLE);
        }
    }


}
