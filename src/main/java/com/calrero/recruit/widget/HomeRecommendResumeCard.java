/*
 * Card showing one recommended candidate: avatar, name, gender icon, salary, a joined info line
 * and a row of tag chips. The constructor sets the card background, inflates the layout directly
 * into this view and caches the child views in initView. setData then fills those views from a
 * UserCardForm. It can be called again on the same card, because every filled field is overwritten
 * and the tag row is cleared before it is rebuilt.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.UserCardForm;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;

public class HomeRecommendResumeCard extends RelativeLayout {
    private ImageView mUserIco;
    private TextView mUserName;
    private ImageView mUserSex;
    private TextView mUserSalary;
    private TextView mUserInfo;

    private RecruitAutoMoveLineLayout mUserExt1;
    private RecruitAutoMoveLineLayout mUserExt2;
    private TextView mUserExt1Year;
    private TextView mUserExt2Year;
    private com.calrero.widget.flowlayout.FlowLayout2 mUserTags;
    private View mUserExt1Parent;
    private View mUserExt2Parent;


    public HomeRecommendResumeCard(Context context) {
        this(context, null);
    }

    public HomeRecommendResumeCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendResumeCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackground(getResources().getDrawable(R.drawable.recruit_home_card_bg));
        // Passing this as the root attaches the layout's children under this RelativeLayout, so
        // the findViewById calls in initView only work after this line.
        inflate(context, R.layout.recruit_home_recommend_resume_card, this);
        initView();
    }

    private void initView() {
        mUserIco = (ImageView) findViewById(R.id.user_ico);
        mUserName = (TextView) findViewById(R.id.user_name);
        mUserSex = (ImageView) findViewById(R.id.user_sex);
        mUserSalary = (TextView) findViewById(R.id.salary);
        // The salary uses the DIN medium typeface from Utils, set once here rather than on every
        // bind.
        mUserSalary.setTypeface(Utils.getDINMedium(getContext()));
        mUserInfo = (TextView) findViewById(R.id.user_other_info);
        mUserExt1Parent = findViewById(R.id.item_1);
        mUserExt2Parent = findViewById(R.id.item_2);
        mUserExt1 = (RecruitAutoMoveLineLayout) findViewById(R.id.user_ext_1);
        mUserExt2 = (RecruitAutoMoveLineLayout) findViewById(R.id.user_ext_2);
        mUserExt1Year = findViewById(R.id.user_ext_1_year);
        mUserExt2Year = findViewById(R.id.user_ext_2_year);
        mUserTags = (com.calrero.widget.flowlayout.FlowLayout2) findViewById(R.id.user_tags);
    }

    public void setData(UserCardForm data) {
        // Null data returns early and leaves whatever the card showed before.
        if (data == null) return;
        // The avatar URL is built by Utils.createImageUrl from the default head and data.icon; the
        // boy icon shows both while loading and when loading fails.
        Glide.with(getContext()).asBitmap().load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, data.icon))
                .placeholder(R.drawable.icon_boy_80).error(R.drawable.icon_boy_80).into(mUserIco);
        mUserName.setText(data.userName);
        // Only sexCode 0 gets the man icon; any other value, including unexpected codes, gets the
        // woman icon.
        if (data.sexCode == 0) {
            mUserSex.setImageResource(R.drawable.recruit_user_sex_man);
        } else {
            mUserSex.setImageResource(R.drawable.recruit_user_sex_woman);
        }
        mUserSalary.setText(data.salaryDesc);
        // 设置薪资面议
        if (!TextUtils.isEmpty(data.salaryDesc) && TextUtils.equals("薪资面议", data.salaryDesc)) {
            mUserSalary.setTextColor(Color.parseColor("#999999"));
        } else {
            mUserSalary.setTextColor(Color.parseColor("#FF6644"));
        }
        // Region, age, education and work years are joined with a spaced bar separator by
        // Utils.generateMarkGapString.
        mUserInfo.setText(Utils.generateMarkGapString("  |  ", data.dqName, data.ageDesc, data.eduLevelDesc, data.workYearDesc));
        // Clearing first keeps a rebound card from appending new tags after the previous
        // candidate's tags.
        mUserTags.removeAllViews();
        if (data.tags!=null){
            for (String tag : data.tags) {
                TextView tagTV = new TextView(getContext());
                tagTV.setTextSize(12);
                tagTV.setPadding(SizeUtils.dp2px(6), SizeUtils.dp2px(2), SizeUtils.dp2px(6), SizeUtils.dp2px(2));
                tagTV.setBackground(getResources().getDrawable(R.drawable.recruit_home_item_tag_bg));
                tagTV.setText(tag);
                tagTV.setMaxLines(1);
                mUserTags.addView(tagTV);
            }
        }
    }
}
