/*
 * Binds a two-type recycler list of subscribed resumes: type 0 rows show a candidate card and type
 * 2 rows show a boundary line with history text. convert reads the holder's view type and routes
 * to inflateCardData or inflateBoundaryItem, so each row type fills only the views of its own
 * layout. The card binder walks the card form from top to bottom and toggles each view with
 * setGone. It threads an isAnyShow flag through the detail row so separators sit only between
 * filled fields. Items must be supplied after construction, because the base adapter starts with
 * no data.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.MySubscriptionData;
import com.calrero.recruit.net.result.UserCardForm;
import com.calrero.recruit.net.result.home.HomeResumeResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.calrero.widget.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class MySubscriptionAdapter extends BaseMultiItemQuickAdapter<MySubscriptionData, BaseViewHolder> {

    /**
     * Starts with a null list and maps view type 0 to the card layout and type 2 to the boundary
     * layout. No other type gets a layout here, and convert binds nothing for any other type.
     */
    public MySubscriptionAdapter() {
        super(null);
        addItemType(0, R.layout.recruit_my_subscription_item);
        addItemType(2, R.layout.recruit_my_subscription_boundary_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySubscriptionData data) {
        if (helper.getItemViewType() == 0){
            this.inflateCardData(helper, data);
        }else if (helper.getItemViewType() == 2){
            this.inflateBoundaryItem(helper, data);
        }
    }

    /**
     * Fills a card row from the item's UserCardForm; when that form is null, nothing in the row is
     * set.
     */
    private void inflateCardData(BaseViewHolder helper, MySubscriptionData data){
        UserCardForm cardForm = data.getResumeData();
        if (null != cardForm){
            //已读状态
            if (RecruitResumeManager.getInstance().readStatusCacheHelperIsRead(cardForm.resId)){
                helper.setGone(R.id.resume_read_status, true);
            }else {
                helper.setGone(R.id.resume_read_status, false);
            }

            Context mContext = helper.itemView.getContext();

            ImageView user_ico = helper.getView(R.id.user_ico);
            // The avatar URL is built from the default head path and the card's icon, and the same
            // boy drawable serves as both placeholder and error image.
            Glide
                    .with(mContext)
                    .asBitmap()
                    .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, cardForm.icon))
                    .placeholder(R.drawable.icon_boy_80)
                    .error(R.drawable.icon_boy_80)
                    .into(user_ico);

            helper.setText(R.id.user_name, cardForm.userName);

            ImageView user_sex = helper.getView(R.id.user_sex);
            // sexCode 0 picks the boy icon, and every other value, including unexpected codes,
            // picks the girl icon.
            if (cardForm.sexCode == 0){
                user_sex.setImageResource(R.drawable.recruit_boy_icon_v5);
            }else {
                user_sex.setImageResource(R.drawable.recruit_girl_icon_v5);
            }

            // isAnyShow records whether any earlier detail field (city, age, education, work
            // years) had text. A divider before a field gets true only when this flag is already
            // set, so the row never starts with a separator. Example: city empty, age "25" and
            // education filled give divider 1 false and divider 2 true.
            boolean isAnyShow = false;

            //地点
            if (TextUtils.isEmpty(cardForm.dqName)) {
                helper.setGone(R.id.user_city,false);
            } else {
                helper.setGone(R.id.user_city, true);
                helper.setText(R.id.user_city, cardForm.dqName);
                isAnyShow = true;
            }
            //年龄
            if (TextUtils.isEmpty(cardForm.ageDesc)) {
                helper.setGone(R.id.user_age, false);
                helper.setGone(R.id.divider_vertical_1, false);
            } else {
                if (isAnyShow){
                    helper.setGone(R.id.divider_vertical_1, true);
                }else{
                    helper.setGone(R.id.divider_vertical_1, false);
                }
                helper.setGone(R.id.user_age, true);
                helper.setText(R.id.user_age, cardForm.ageDesc);
                isAnyShow = true;
            }
            //学历
            if (TextUtils.isEmpty(cardForm.eduLevelDesc)) {
                helper.setGone(R.id.user_education, false);
                helper.setGone(R.id.divider_vertical_2, false);
            } else {
                if (isAnyShow){
                    helper.setGone(R.id.divider_vertical_2, true);
                }else{
                    helper.setGone(R.id.divider_vertical_2, false);
                }
                helper.setGone(R.id.user_education, true);
                helper.setText(R.id.user_education, cardForm.eduLevelDesc);
                isAnyShow = true;
            }
            //工作年限
            if (TextUtils.isEmpty(cardForm.workYearDesc)) {
                helper.setGone(R.id.user_work_year, false);
                helper.setGone(R.id.divider_vertical_3, false);
            } else {
                if (isAnyShow){
                    helper.setGone(R.id.divider_vertical_3, true);
                }else{
                    helper.setGone(R.id.divider_vertical_3, false);
                }
                helper.setGone(R.id.user_work_year, true);
                helper.setText(R.id.user_work_year, cardForm.workYearDesc);
                isAnyShow = true;
            }
            //薪酬待遇
            if (TextUtils.isEmpty(cardForm.salaryDesc)) {
                helper.setGone(R.id.user_salary, false);
                helper.setGone(R.id.divider_vertical_4, false);
            } else {
                if (isAnyShow){
                    helper.setGone(R.id.divider_vertical_4, true);
                }else{
                    helper.setGone(R.id.divider_vertical_4, false);
                }
                helper.setGone(R.id.user_salary, true);
                helper.setText(R.id.user_salary, cardForm.salaryDesc);
            }
            //工作经历
            if (null != cardForm.workExpList && cardForm.workExpList.size() > 0){
                helper.setGone(R.id.user_company_position_layout, true);
                HomeResumeResult.UserCardExpForm expForm = cardForm.workExpList.get(0);

                if (TextUtils.isEmpty(expForm.expName)) {
                    helper.setGone(R.id.user_company, false);
                } else {
                    helper.setGone(R.id.user_company, true);
                    helper.setText(R.id.user_company, expForm.expName);
                }
                if (TextUtils.isEmpty(expForm.expSubTitle)) {
                    helper.setGone(R.id.user_position, false);
                    helper.setGone(R.id.user_company_point, false);
                } else {
                    // The dot between company and position gets true only when both the company
                    // name and the subtitle have text, so a lone value appears without a
                    // separator.
                    if (!TextUtils.isEmpty(expForm.expName)){
                        helper.setGone(R.id.user_company_point, true);
                    }else{
                        helper.setGone(R.id.user_company_point, false);
                    }
                    helper.setGone(R.id.user_position, true);
                    helper.setText(R.id.user_position, expForm.expSubTitle);
                }
            }else {
                helper.setGone(R.id.user_company_position_layout, false);
            }

            //教育经历
            if (null != cardForm.eduExpList && cardForm.eduExpList.size() > 0){
                helper.setGone(R.id.user_school_professional, true);
                HomeResumeResult.UserCardExpForm expForm = cardForm.eduExpList.get(0);

                if (TextUtils.isEmpty(expForm.expName)) {
                    helper.setGone(R.id.user_school, false);
                } else {
                    helper.setGone(R.id.user_school, true);
                    helper.setText(R.id.user_school, expForm.expName);
                }
                if (TextUtils.isEmpty(expForm.expSubTitle)) {
                    helper.setGone(R.id.user_professional, false);
                    helper.setGone(R.id.user_school_point, false);
                } else {
                    if (!TextUtils.isEmpty(expForm.expName)){
                        helper.setGone(R.id.user_school_point, true);
                    }else{
                        helper.setGone(R.id.user_school_point, false);
                    }
                    helper.setGone(R.id.user_professional, true);
                    helper.setText(R.id.user_professional, expForm.expSubTitle);
                }
            }else {
                helper.setGone(R.id.user_school_professional, false);
            }
			
			//标签
            FlowLayout2 user_tags = helper.getView(R.id.user_tags);
            // Tag views are rebuilt on every bind, and clearing first keeps a recycled holder from
            // piling its old tags on top of the new ones.
            user_tags.removeAllViews();
            if (null != cardForm.tags && cardForm.tags.size() > 0){
                helper.setGone(R.id.user_tags, true);
                for (String str : cardForm.tags){
                    // Each tag is a plain TextView built in code, with 11sp text, 8dp horizontal
                    // and 3dp vertical padding, and a single line on the shared tag background.
                    TextView textView = new TextView(mContext);
                    textView.setTextSize(11);
                    textView.setTextColor(mContext.getResources().getColor(R.color.recruit_color_617185));
                    textView.setPadding(SizeUtils.dp2px(8), SizeUtils.dp2px(3), SizeUtils.dp2px(8), SizeUtils.dp2px(3));
                    textView.setBackground(ResourcesCompat.getDrawable(mContext.getResources(),R.drawable.recruit_home_item_tag_bg_v5,null));
                    textView.setText(str);
                    textView.setMaxLines(1);
                    user_tags.addView(textView);
                }
            }else {
                helper.setGone(R.id.user_tags, false);
            }

        }


    }

    /**
     * Binds a type 2 row from the item's history text.
     */
    private void inflateBoundaryItem(BaseViewHolder helper, MySubscriptionData data){
        String history = data.getHistoryText();
        // When history is empty, boundary_text is cleared.
        if (!TextUtils.isEmpty(history)){
            helper.setText(R.id.boundary_text, history);
        }else {
            helper.setText(R.id.boundary_text, "");
        }
    }

    /**
     * Overrides the base adapter's exposure delay with a fixed 1500 for this list.
     */
    @Override
    public long getExposureDelayTime() {
        return 1500;
    }
}
