/*
 * A card that inflates a resume layout into itself and fills it from a UserCardForm. initView
 * looks up the child views once. setData can be called again on the same card because it clears
 * the old tags before adding new ones.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.UserCardForm;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;

public class SearchResumeCard extends FrameLayout {

    private ImageView mUserIco;
    private TextView mUserName;
    private ImageView mUserSex;
    private ImageView mUserPhone;
    private RecruitAutoMoveLineLayout mJobInfo;
    private TextView mResumeTags;//用户基础信息
    private FlowLayout2 mUserTags;
    private TextView mResumeTime;

    public SearchResumeCard(Context context) {
        this(context, null);
    }

    public SearchResumeCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResumeCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children directly, which the
        // findViewById calls in initView rely on.
        View.inflate(context, R.layout.recruit_mine_resume_base_item_card, this);
        initView();
    }

    private void initView() {
        mUserIco = findViewById(R.id.user_ico);
        mUserName = findViewById(R.id.user_name);
        mUserSex = findViewById(R.id.user_sex);
        mUserPhone = findViewById(R.id.user_phone);
        mJobInfo = findViewById(R.id.job_info);
        mResumeTags = findViewById(R.id.resume_tags);
        mUserTags = findViewById(R.id.flow_layout);
        mResumeTime = findViewById(R.id.resume_time);
    }

    public void setData(UserCardForm data) {
        // Null data leaves whatever is already shown unchanged.
        if (data == null) return;
        // The avatar loads as a bitmap, with the same default drawable used while loading and on
        // error.
        Glide.with(getContext())
                .asBitmap()
                .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, data.icon))
                .placeholder(R.drawable.icon_boy_80)
                .error(R.drawable.icon_boy_80)
                .into(mUserIco);
        mUserName.setText(data.userName);
        //设置性别
        if (data.sexCode == 0) {
            mUserSex.setImageResource(R.drawable.recruit_user_sex_man);
        } else {
            mUserSex.setImageResource(R.drawable.recruit_user_sex_woman);
        }

        mResumeTags.setText(Utils.generateMarkGapString("  |  ", data.dqName,
                data.ageDesc,
                data.eduLevelDesc,
                data.workYearDesc));
        mJobInfo.getTvLeft().setText(data.compName);
        // The leading " · " separates the position from the company name shown in the left text.
        String rightJobName =  " · "+data.curJobPosition;
        mJobInfo.getTvRight().setText(rightJobName);
        // Two pixel widths are passed: 150dp and the screen width minus 95dp. For example, a
        // 1080px screen at density 3 gives 1080 - 285 = 795.
        mJobInfo.resetWidth(
                SizeUtils.dp2px(150),
                ScreenUtils.getScreenWidth() - SizeUtils.dp2px(95)
        );

        mUserTags.setLimitLineCount(1);
        // Old tags are cleared so a reused card does not pile up previous entries. The flow layout
        // is limited to one line.
        mUserTags.removeAllViews();
        if (data.tags != null) {
            for (String str : data.tags) {
                TextView textView = new TextView(getContext());
                textView.setTextSize(12f);
                textView.setPadding(SizeUtils.dp2px(6), SizeUtils.dp2px(2),
                        SizeUtils.dp2px(6), SizeUtils.dp2px(2));
                textView.setBackground(getResources().getDrawable(R.drawable.recruit_home_item_tag_bg));
                textView.setText(str);
                textView.setMaxLines(1);
                mUserTags.addView(textView);
            }
        }
        //TODO 搜索没有电话
        mResumeTime.setVisibility(GONE);
        mUserPhone.setVisibility(GONE);

    }

}
