/*
 * Compound card view that inflates its own layout, looks up its child views once, and then fills
 * them from a UserCardForm each time setData is called. The card shows an avatar, name, sex icon,
 * salary, a summary line, up to two work-experience rows, one education row and a row of tags.
 * Each time, every row section is either filled or hidden and the tag row is rebuilt, so the same
 * card can be bound again with different data.
 */
package com.calrero.recruit.widget.resume_card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.UserCardForm;
import com.calrero.recruit.net.result.home.HomeResumeResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.RecruitAutoMoveLineLayout;
import com.calrero.widget.flowlayout.FlowLayout2;

import java.util.List;

public class HomeSearchResumeCard extends FrameLayout {

    private ImageView mUserIco;
    private TextView mUserName;
    private ImageView mUserSex;
    private TextView mUserSalary;
    private TextView mUserInfo;

    /**
     * Row containers that setData shows or hides, kept apart from the views that carry the row
     * text.
     */
    private View mUserExt1Parent;
    private View mUserExt2Parent;
    private RecruitAutoMoveLineLayout mUserExt1;
    private RecruitAutoMoveLineLayout mUserExt2;
    private TextView mUserExt1Year;
    private TextView mUserExt2Year;

    private FlowLayout2 mUserTags;

    private View mShoolExt3Parent;
    private TextView mUserExt3Year;
    private TextView mShoolExt3;

    public HomeSearchResumeCard(Context context) {
        this(context, null);
    }

    public HomeSearchResumeCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; the layout is inflated into this view before initView, since
     * the lookups by id would otherwise find nothing.
     */
    public HomeSearchResumeCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.recruit_home_search_resume_card, this);
        initView();
    }

    private void initView() {
        mUserIco = findViewById(R.id.user_ico);
        mUserName = findViewById(R.id.user_name);
        mUserSex = findViewById(R.id.user_sex);
        mUserSalary = findViewById(R.id.salary);
        mUserSalary.setTypeface(Utils.getDINMedium(getContext())); // 设置字体
        mUserInfo = findViewById(R.id.user_other_info);

        mUserExt1Parent = findViewById(R.id.item_1);
        mUserExt2Parent = findViewById(R.id.item_2);

        mUserExt1 = findViewById(R.id.user_ext_1);
        mUserExt2 = findViewById(R.id.user_ext_2);

        mUserExt1Year = findViewById(R.id.user_ext_1_year);
        mUserExt2Year = findViewById(R.id.user_ext_2_year);

        mUserTags = findViewById(R.id.user_tags);

        mShoolExt3Parent = findViewById(R.id.item_3);
        mUserExt3Year = findViewById(R.id.user_ext_3_year);
        mShoolExt3 = findViewById(R.id.shool_ext_3);
    }

    /**
     * A null form returns at once and leaves whatever the card showed before.
     */
    public void setData(UserCardForm form) {
        if (form == null) {
            return;
        }

        // Glide loads the URL built from the default-head setting and the form icon, and shows the
        // boy drawable while loading and on failure.
        Glide.with(getContext())
                .asBitmap()
                .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, form.icon))
                .placeholder(R.drawable.icon_boy_80)
                .error(R.drawable.icon_boy_80)
                .into(mUserIco);

        mUserName.setText(form.userName);

        // Only code 0 gets the male icon; every other value, including unexpected codes, shows the
        // female icon.
        if (form.sexCode == 0) {
            mUserSex.setImageResource(R.drawable.recruit_user_sex_man);
        } else {
            mUserSex.setImageResource(R.drawable.recruit_user_sex_woman);
        }

        mUserSalary.setText(form.salaryDesc);
        // Grey only when the salary text is exactly the negotiable-salary phrase; any other text,
        // empty or null included, is orange.
        if (!TextUtils.isEmpty(form.salaryDesc) && TextUtils.equals("薪资面议", form.salaryDesc)) {
            mUserSalary.setTextColor(Color.parseColor("#999999"));
        } else {
            mUserSalary.setTextColor(Color.parseColor("#FF6644"));
        }

        mUserInfo.setText(Utils.generateMarkGapString("  |  ", form.dqName, form.ageDesc, form.eduLevelDesc, form.workYearDesc));

        List<HomeResumeResult.UserCardExpForm> workExt = form.workExpList;
        // Only the first two entries are shown: with three entries the third is ignored, and with
        // one entry the second row is hidden.
        if (workExt != null && workExt.size() > 0) {
            mUserExt1Parent.setVisibility(VISIBLE);
            HomeResumeResult.UserCardExpForm form1 = workExt.get(0);
            mUserExt1.getTvLeft().setText(form1.expName);
            // The separator is added only when the subtitle is present.
            mUserExt1.getTvRight().setText(TextUtils.isEmpty(form1.expSubTitle) ? "" : " · " + form1.expSubTitle);
            mUserExt1Year.setText(form1.timeLongDesc);
            mUserExt1.resetWidth(); // 更改数据后 重新计算宽度 需要自行调用

            if (workExt.size() > 1) {
                mUserExt2Parent.setVisibility(VISIBLE);
                HomeResumeResult.UserCardExpForm form2 = workExt.get(1);
                mUserExt2.getTvLeft().setText(form2.expName);
                mUserExt2.getTvRight().setText(TextUtils.isEmpty(form2.expSubTitle) ? "" : " · " + form2.expSubTitle);
                mUserExt2Year.setText(form2.timeLongDesc);
                mUserExt2.resetWidth();
            } else {
                mUserExt2Parent.setVisibility(GONE);
            }

        } else {
            mUserExt1Parent.setVisibility(View.GONE);
            mUserExt2Parent.setVisibility(View.GONE);
        }

        List<HomeResumeResult.UserCardExpForm> eduExt = form.eduExpList;
        // Only the first education entry is displayed; any further entries are ignored.
        if (eduExt != null && eduExt.size() > 0) {
            mShoolExt3Parent.setVisibility(VISIBLE);
            HomeResumeResult.UserCardExpForm form1 = eduExt.get(0);
            StringBuffer extStr = new StringBuffer();
            if (!TextUtils.isEmpty(form1.expName)) {
                extStr.append(form1.expName);
            }

            // Builds "name · subtitle" and drops the separator when the name is missing: name A
            // and subtitle B give "A · B", while an empty name with subtitle B gives just "B".
            if (!TextUtils.isEmpty(extStr)) {
                if (!TextUtils.isEmpty(form1.expSubTitle)) {
                    extStr.append(" · " + form1.expSubTitle);
                }
            } else {
                if (!TextUtils.isEmpty(form1.expSubTitle)) {
                    extStr.append(form1.expSubTitle);
                }
            }

            // When a part is empty, its text is cleared here.
            if (!TextUtils.isEmpty(extStr)) {
                mShoolExt3.setText(extStr.toString());
            } else {
                mShoolExt3.setText("");
            }

            if (!TextUtils.isEmpty(form1.timeLongDesc)) {
                mUserExt3Year.setText(form1.timeLongDesc);
            } else {
                mUserExt3Year.setText("");
            }
        } else {
            mShoolExt3Parent.setVisibility(View.GONE);
        }

        // Old tag views are removed first, so rebinding does not stack tags from the previous
        // form.
        mUserTags.removeAllViews();
        if (form.tags != null) {
            for (String s : form.tags) {
                TextView tv = new TextView(getContext());
                // The size is in sp by default; the padding is 6dp left and right and 2dp top and
                // bottom, converted to pixels.
                tv.setTextSize(12);
                tv.setPadding(SizeUtils.dp2px(6), SizeUtils.dp2px(2), SizeUtils.dp2px(6), SizeUtils.dp2px(2));
                tv.setBackground(getResources().getDrawable(R.drawable.recruit_home_item_tag_bg));
                tv.setText(s);
                tv.setMaxLines(1);
                mUserTags.addView(tv);
            }
        }
    }
}
