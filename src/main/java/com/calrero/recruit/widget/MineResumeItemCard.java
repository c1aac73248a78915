/*
 * Shows one resume summary as a card. The constructor inflates a fixed layout into the card and
 * caches its child views. setData then fills the avatar, name, sex icon, detail line, company and
 * position, tag row, formatted timestamp and phone icon from one UserCardForm. setData clears the
 * previous tags before adding new ones, so one card can be filled again with other data.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.UserCardForm;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MineResumeItemCard extends FrameLayout {

    private ImageView mUserIco;
    private TextView mUserName;
    private ImageView mUserSex,mUserPhone;
    private TextView mResumeTags;
    private RecruitAutoMoveLineLayout mJobInfo;
    private FlowLayout2 mUserTags;
    private TextView mResumeTime;

    public MineResumeItemCard(Context context) {
        this(context,null);
    }

    public MineResumeItemCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineResumeItemCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this card as the root places the layout's views directly inside the card.
        // Because of that, initView's lookups only work after this call.
        View.inflate(context, R.layout.recruit_mine_resume_base_item_card,this);
        initView();
    }

    private void initView() {
        mUserIco = (ImageView) findViewById(R.id.user_ico);
        mUserName = (TextView) findViewById(R.id.user_name);
        mUserSex = (ImageView) findViewById(R.id.user_sex);
        mUserPhone = (ImageView) findViewById(R.id.user_phone);
        mJobInfo = (RecruitAutoMoveLineLayout) findViewById(R.id.job_info);
        mResumeTags = (TextView) findViewById(R.id.resume_tags);
        mUserTags = (FlowLayout2) findViewById(R.id.flow_layout);
        mResumeTime = (TextView) findViewById(R.id.resume_time);
    }

    public void setData(UserCardForm userCardForm) {
        // A null form returns at once and leaves whatever the card showed before.
        if (userCardForm==null){
            return;
        }

        ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).asBitmap().load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD,userCardForm.icon)).placeholder(R.drawable.icon_boy_80)).error(R.drawable.icon_boy_80)).into(mUserIco);
        mUserName.setText(userCardForm.userName);

        // Only sexCode 0 shows the male icon. Every other value shows the female icon, including
        // codes the app does not know.
        if (userCardForm.sexCode==0){
            mUserSex.setImageResource(R.drawable.recruit_user_sex_man);
        }else {
            mUserSex.setImageResource(R.drawable.recruit_user_sex_woman);
        }

        // Area, age, education and work-years descriptions are joined into one line with a spaced
        // bar between them.
        mResumeTags.setText(Utils.generateMarkGapString("  |  ",userCardForm.dqName,userCardForm.ageDesc,userCardForm.eduLevelDesc,userCardForm.workYearDesc));

        mJobInfo.getTvLeft().setText(userCardForm.compName);
        // The position gets a leading middle dot so that it reads as a continuation of the company
        // name in the right-hand text.
        String desRight = " · "+userCardForm.curJobPosition;
        mJobInfo.getTvRight().setText(desRight);

        // The two widths passed are 150dp and the screen width minus 95dp. On a 360dp-wide screen
        // the second is 265dp.
        mJobInfo.resetWidth(SizeUtils.dp2px(150),ScreenUtils.getScreenWidth() - SizeUtils.dp2px(95));

        // The tag row is capped at one line and emptied first, so calling setData again does not
        // pile up the old tags.
        mUserTags.setLimitLineCount(1);
        mUserTags.removeAllViews();
        if (userCardForm.tags!=null){
            for (String tag:userCardForm.tags){
                TextView t = new TextView(getContext());
                t.setTextSize(12);
                t.setPadding(SizeUtils.dp2px(6),SizeUtils.dp2px(2),SizeUtils.dp2px(6),SizeUtils.dp2px(2));
                t.setBackground(getResources().getDrawable(R.drawable.recruit_home_item_tag_bg));
                t.setText(tag);

                t.setMaxLines(1);
                mUserTags.addView(t);
            }
        }

        // Date reads time as epoch milliseconds. The pattern prints year, month, day and 24-hour
        // time in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
        mResumeTime.setText(simpleDateFormat.format(new Date(userCardForm.time)));

        // The phone icon is removed from layout (GONE) unless showPhone is true.
        if (userCardForm.showPhone){
            mUserPhone.setVisibility(VISIBLE);
        }else {
            mUserPhone.setVisibility(GONE);
        }

    }


}
