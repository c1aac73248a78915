/*
 * Recruiter avatar panel that shows a portrait, a name, a job title and an online marker. renderUI
 * takes a CJobBean and chooses the hunter or HR data by jobKind. renderLPTUI takes a
 * StudentPositionDetailBean and handles only jobKind 6. Both hide the panel for null input, fill
 * the texts and then show or hide the online dot and tag from the bean's flag. onLayoutId and
 * initView are hooks overridden from BaseFrameLayout and supply the layout and the cached child
 * views.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.student.bean.StudentPositionDetailBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.TextViewUtils;
import com.calrero.base.widget.CircleImageView;
import com.calrero.base.widget.base.BaseFrameLayout;

/**
 * FileName: OnLineAvatarLayout
 * 用户头像面板
 */

public class OnLineAvatarLayout extends BaseFrameLayout {

    private CircleImageView ivAvatar;
    CircleImageView greenIv;
    TextView onlineTag;
    TextView recruiterNameTv;//猎头/hr/推荐人名称
    TextView jobTitleTv;//职称
    View llRecruName;//当为空时 中间竖着显示

    public OnLineAvatarLayout(Context context) {
        this(context,null);
    }

    public OnLineAvatarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnLineAvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected int onLayoutId() {
        return R.layout.layout_online_avatar;
    }

    @Override
    protected void initView() {
        ivAvatar = (CircleImageView) this.findViewById(R.id.ivAvatar);
        greenIv = (CircleImageView) this.findViewById(R.id.iv_online);
        onlineTag = (TextView) this.findViewById(R.id.tv_online_tag);
        recruiterNameTv = (TextView) this.findViewById(R.id.tv_recruiter_name);
        jobTitleTv = (TextView) this.findViewById(R.id.tv_job_title);
        llRecruName = this.findViewById(R.id.ll_recru_name);
    }

    /**
     * The green dot and the online tag always share one visibility.
     */
    private void setOnLineShowOrHidden(boolean isOnline) {
        greenIv.setVisibility(isOnline ? VISIBLE: GONE);
        onlineTag.setVisibility(isOnline ? VISIBLE: GONE);
    }

    /**
     * The online flag comes from imOnline here and from online in renderLPTUI.
     */
    public void renderUI(CJobBean bean) {
        if(null == bean){
            setVisibility(GONE);
            return;
        }
        setOnlineUserInfo(bean);
        setOnLineShowOrHidden(bean.imOnline);
    }

    public void renderLPTUI(StudentPositionDetailBean bean){
        if(null == bean){
            setVisibility(GONE);
            return;
        }
        setLPTOnlineUserInfo(bean);
        setOnLineShowOrHidden(bean.online);
    }

    private void setOnlineUserInfo(CJobBean bean) {
        String headImg = "";
        // Kinds "1", "2" and "5" are matched as strings, and "1" alone reads hunterDto. Any other
        // jobKind reaches Integer.parseInt, which throws NumberFormatException for null or
        // non-numeric values.
        if ("1".equals(bean.jobKind)) {
            if (bean.hunterDto != null) {
                headImg = bean.hunterDto.hunterPortrait;
                TextViewUtils.setTextViewForEllipsize(recruiterNameTv, bean.hunterDto.hunterName, 3);
                TextViewUtils.setTextViewForEllipsize(jobTitleTv, bean.hunterDto.hunterTitle, 6);
            }
        } else if ("2".equals(bean.jobKind)) {
            if (bean.hrDto != null) {
                headImg = bean.hrDto.hrPortrait;
                TextViewUtils.setTextViewForEllipsize(recruiterNameTv, bean.hrDto.hrName, 3);
                TextViewUtils.setTextViewForEllipsize(jobTitleTv, bean.hrDto.hrTitle, 6);
            }
        } else if ("5".equals(bean.jobKind)) {
            if (bean.hrDto != null) {
                headImg = bean.hrDto.hrPortrait;
                TextViewUtils.setTextViewForEllipsize(recruiterNameTv, bean.hrDto.hrName, 3);
                TextViewUtils.setTextViewForEllipsize(jobTitleTv, bean.hrDto.hrTitle, 6);
            }
        }else if(6 == Integer.parseInt(bean.jobKind)){
            if(null != bean.hrDto){
                headImg = bean.hrDto.hrPortrait;
                TextViewUtils.setTextViewForEllipsize(recruiterNameTv, bean.hrDto.hrName, 3);
                TextViewUtils.setTextViewForEllipsize(jobTitleTv, bean.hrDto.hrTitle, 6);
            }
        }else if (5 == Integer.parseInt(bean.jobKind)) {
            if (bean.hrDto != null) {
                headImg = bean.hrDto.hrPortrait;
                TextViewUtils.setTextViewForEllipsize(recruiterNameTv, bean.hrDto.hrName, 3);
                TextViewUtils.setTextViewForEllipsize(jobTitleTv, bean.hrDto.hrTitle, 6);
            }
        }

        // An empty portrait, including an unmatched kind or a null DTO, leaves the avatar image as
        // it was.
        if (!TextUtils.isEmpty(headImg)) {
            ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_120 + headImg, ivAvatar);

        }

        // A blank title moves the name block to the vertical center. The rule is only ever added
        // here.
        if(jobTitleTv.getText() == null || TextUtils.isEmpty(jobTitleTv.getText().toString().trim())){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llRecruName.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            llRecruName.setLayoutParams(layoutParams);
        }
    }

    private void setLPTOnlineUserInfo(StudentPositionDetailBean bean){
        String headImg = "";
        // getJobKind is parsed as a number, so it must be numeric. Kinds other than 6 fill
        // nothing.
        if(6 == Integer.parseInt(bean.getJobKind())){
            if(null != bean.recruiterInfo){
                headImg = bean.recruiterInfo.hrPortrait;
                TextViewUtils.setTextViewForEllipsize(recruiterNameTv, bean.recruiterInfo.hrName, 3);
                TextViewUtils.setTextViewForEllipsize(jobTitleTv, bean.recruiterInfo.hrTitle, 6);
            }
        }
        if (!TextUtils.isEmpty(headImg)) {
            ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_120 + headImg, ivAvatar);

        }
    }
}
