/*
 * Renders the skill-tag card: a flow of the resume's label tags and, when infoBean.showCertiSkill
 * is set, a sub-header for third-party certified skills followed by a second flow of the chosen
 * ones with remotely loaded icons. The card is hidden for English resumes and always reports
 * content. Its top-right icon switches between an arrow and an add icon depending on whether
 * labels exist. Title and tag-block taps go to the skill-tag screen through SchemeUtils, while the
 * third-party header and flow route to startSkillTagThirdActivity.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.base.bean.PartnerCertiSkillBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.emchat.wrapper.util.Utils;
import com.calrero.resume.R;
import com.calrero.resume.model.bean.SkillTagBean;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业技能
 */
public class ResumeHomeSkillTagLayout extends ResumeHomeOtherCardInfoLayout {

    public ResumeHomeSkillTagLayout(Context context) {
        this(context, null);
    }

    public ResumeHomeSkillTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeSkillTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the home builds its cards in code, without the resumeCardTitle attribute
        cardTitle = cardTitle != null ? cardTitle : "技能标签";
    }

    @Override
    public boolean needShow() {
        // Reads infoBean directly, so it must be set before this is asked; English resumes hide
        // the whole card.
        return !infoBean.isEnglish;
    }

    @Override
    public void onClickTitleLayout() {
        startSkillTagActivity();
    }

    @Override
    public void afterRenderContentUI() {
        // The base rendering runs first, then the top-right icon is overridden: an arrow to view
        // existing labels, or the add icon when the list is null or empty.
        super.afterRenderContentUI();
        if (!ListUtils.isEmpty(infoBean.labels)) {
            ivTopRight.setImageResource(R.drawable.resume_icon_arrow_right_home_card);
        } else {
            ivTopRight.setImageResource(R.drawable.resume_icon_add_home_card_info);
        }
    }

    @Override
    public boolean hasContent() {
        // Always true, so the content block is built even with no labels; the empty state is then
        // shown only by the add icon from afterRenderContentUI.
        return true;
    }

    @Override
    public List<View> getContentViewList(LayoutInflater inflater, ViewGroup container) {
        List<View> contentViewList = new ArrayList<>();
        View contentView = inflater.inflate(R.layout.resume_home_card_content_skill_tag, container, false);
        FlowLayout2 flFlow = contentView.findViewById(R.id.flFlow);
        // Clears any children the inflated layout may declare before the tag views are added.
        flFlow.removeAllViews();
        // No null check here: labels must be non-null, even if empty.
        for (SkillTagBean bean : infoBean.labels) {
            View skillItemView = inflater.inflate(R.layout.resume_item_home_card_skill_tag, flFlow, false);
            TextView tvTag = skillItemView.findViewById(R.id.tvContent);
            tvTag.setText(bean.getLabel());
            flFlow.addView(skillItemView);
        }
        // The flow is made visible only when at least one tag was added; otherwise it keeps the
        // visibility set in the layout.
        if (flFlow.getChildCount() > 0) {
            flFlow.setVisibility(VISIBLE);
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics errors must not block the click
                }
                startSkillTagActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The list always starts with this tag block. With showCertiSkill it also gets a header,
        // plus a third-party flow when skills are chosen: two chosen skills give three views, and
        // none give two.
        contentViewList.add(contentView);

        if (infoBean.showCertiSkill) {
            // Reuses the generic card layout as a sub-header, with its padding removed so it sits
            // inside this card.
            View certiSkill = inflater.inflate(R.layout.resume_home_other_card_info_layout, container, false);
            certiSkill.setPadding(0, 0, 0, 0);
            View topInfo = certiSkill.findViewById(R.id.llTopInfo);
            // The cast assumes llTopInfo is a child of a LinearLayout in that layout; the change
            // adds a 4dp gap above the header row.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topInfo.getLayoutParams();
            params.topMargin = Utils.dip2px(getContext(), 4.0F);
            topInfo.setLayoutParams(params);
            certiSkill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                        // analytics errors must not block the click
                    }
                    startSkillTagThirdActivity();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            TextView title = certiSkill.findViewById(R.id.tvTitle);
            title.setText("第三方认证技能");
            // A local lookup on the new header, separate from the card's own ivTopRight field.
            ImageView ivTopRight = certiSkill.findViewById(R.id.ivTopRight);
            if (!ListUtils.isEmpty(infoBean.chosenPartnerCertiSkills)) {
                ivTopRight.setImageResource(R.drawable.resume_icon_arrow_right_home_card);
            } else {
                ivTopRight.setImageResource(R.drawable.resume_icon_add_home_card_info);
            }
            contentViewList.add(certiSkill);
            if (!ListUtils.isEmpty(infoBean.chosenPartnerCertiSkills)) {
                contentViewList.add(getSkillThirdLayout(container));
            }
        }
        return contentViewList;
    }

    public View getSkillThirdLayout(ViewGroup container){
        // Uses the inherited inflater field rather than a parameter, and inflates the same
        // container layout as the label block, with a third-party item layout per skill.
        View contentView = inflater.inflate(R.layout.resume_home_card_content_skill_tag, container, false);
        FlowLayout2 flFlow = contentView.findViewById(R.id.flFlow);
        flFlow.removeAllViews();
        // The only caller in this class already checks for a non-empty list; this guard covers
        // direct calls through the public method.
        if(infoBean.chosenPartnerCertiSkills != null){
            for (PartnerCertiSkillBean bean : infoBean.chosenPartnerCertiSkills) {
                View skillItemView = inflater.inflate(R.layout.resume_item_home_card_skill_tag_third, flFlow, false);
                TextView tvName = skillItemView.findViewById(R.id.tvContent);
                // An empty partnerSkill leaves the item's default text from the layout in place.
                if(!TextUtils.isEmpty(bean.partnerSkill)){
                    tvName.setText(bean.partnerSkill);
                }
                // Icon loading is asynchronous, so the item is added at once and the icon appears
                // when the bitmap arrives.
                setSkillIcon(tvName,bean);
                flFlow.addView(skillItemView);
            }
        }
        if(flFlow.getChildCount() > 0){
            flFlow.setVisibility(VISIBLE);
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics errors must not block the click
                }
                startSkillTagThirdActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return contentView;
    }

    public void setSkillIcon(final TextView textView,PartnerCertiSkillBean bean){
        // The URL is the normal image domain constant followed by partnerIcon, and Glide ties the
        // load to this view's context.
        Glide.with(getContext()).asBitmap().load(BaseUrlConstants.IMG_DOMAIN_NORMAL+bean.partnerIcon).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Drawable drawable = new BitmapDrawable(getResources(), resource);
                // setCompoundDrawables draws nothing without bounds, so the bitmap is sized to a
                // 20dp square before being placed left of the text.
                drawable.setBounds(0, 0, BaseUtils.dp2px(20), BaseUtils.dp2px(20));
                textView.setCompoundDrawables(drawable, null, null, null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        });
    }

    private void startSkillTagActivity() {
        // Delegates to SchemeUtils; both the title click and the tag-block click land here.
        SchemeUtils.startSkillTagActivity();
    }

    private void startSkillTagThirdActivity(){
    }
}
