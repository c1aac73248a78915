/*
 * Binds rows of the home list through a BaseViewHolder: an ad image card fed by HomeAdManager, a
 * resume card built from a HomeListData's UserCardForm, and an empty-state StatusView. Each method
 * reads its data, shows or hides views by id, sets text, images and colours, and attaches tlog
 * click data to the views that report clicks. The only shared state is mSource, which setSource
 * stores and inflateCardDataA passes into the read-status key. A single instance can bind many
 * holders because nothing else is kept between calls.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.HomeListData;
import com.calrero.recruit.net.result.BusinessProductGuideResult;
import com.calrero.recruit.net.result.UserCardForm;
import com.calrero.recruit.net.result.home.HomeResumeResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.HomeAdManager;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.version.GuideConstantManager;
import com.calrero.recruit.widget.StatusView;
import com.calrero.td.base.sdk.tlog.TLogManager;
import com.calrero.td.base.utils.ReadStatusManager;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.Map;

public class HomeItemAdapterInflateHelper {
    /**
     * Joined with each resume's resId through ReadStatusManager.createId, so setSource should run
     * before inflateCardDataA; until then the key is built with null.
     */
    private String mSource;

    /**
     * Shows the ad card only when HomeAdManager has data with a non-empty contentImg, and
     * otherwise hides both the image and its close button. full_no and job_kind_msg are used only
     * as tracking parameters.
     */
    public void inflateProductData(BaseViewHolder holder, long full_no, String job_kind_msg) {
        final BusinessProductGuideResult.Data data = HomeAdManager.getData();
        if (data != null && !TextUtils.isEmpty(data.contentImg)) {
            // full_no is turned into a string by concatenation, so a value of 123 is sent as
            // "123".
            final HashMap<String, String> as_page_params = new HashMap<>();
            as_page_params.put("job_id", "" + full_no);
            as_page_params.put("job_kind", job_kind_msg);
            AutoTlogHelper.setClickDataInfo(holder.itemView, as_page_params);
            AutoTlogHelper.enableExposure(holder.itemView, as_page_params, 0L);
            // Throughout this class, setGone gets true in branches that fill a view and false in
            // branches that have nothing to show.
            holder.setGone(R.id.iv_product_card, true);
            holder.setGone(R.id.close_fire_card, true);
            final ImageView imageView = holder.getView(R.id.iv_product_card);
            // Loaded as a Bitmap so its pixel size is available in onResourceReady for the height
            // calculation below.
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load(Utils.createImageUrl(Global.IMG, data.contentImg))
                    .dontAnimate()
                    .placeholder(R.drawable.recruit_home_product_buy_loading)
                    .error(R.drawable.recruit_home_product_buy_error)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Fits the bitmap to the screen width minus 32dp and keeps its aspect
                            // ratio. For a 750x300 bitmap on a 1080px screen where 32dp is 96px,
                            // the view becomes 984px wide and 300*984/750 = 393px tall, because
                            // integer division truncates. Multiplying before dividing keeps
                            // precision that dividing first would lose.
                            int dp32 = SizeUtils.dp2px(32);
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            int screenWidth = ScreenUtils.getScreenWidth();
                            //获取缩放后的高度
                            int realHeightImage = height * (screenWidth - dp32) / width;

                            // The existing LayoutParams object is changed in place before the
                            // bitmap is set.
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.height = realHeightImage;
                            params.width = screenWidth - dp32;

                            imageView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            imageView.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            imageView.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            imageView.setImageDrawable(errorDrawable);
                        }
                    });
            // Sends taps on the close button to the adapter's child-click handling.
            holder.addOnClickListener(R.id.close_fire_card);
        } else {
            holder.setGone(R.id.iv_product_card, false);
            holder.setGone(R.id.close_fire_card, false);
        }

    }

    /**
     * Fills one resume card. It returns early when resumeData is null, which leaves the holder
     * showing whatever it was last bound to. Every optional field is explicitly shown or hidden in
     * both branches, so recycled holders never keep values from an earlier resume.
     */
    public void inflateCardDataA(BaseViewHolder holder, HomeListData item) {
        UserCardForm cardData = item.resumeData;
        if (cardData == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        // Read state is keyed by resume id plus mSource, so the same resume can count as read
        // under one source and unread under another.
        boolean hasReadResume = ReadStatusManager.isReadForR(ReadStatusManager.createId(item.resumeData.resId, mSource));
        // Read cards use one shared colour for every text field. Unread cards use one colour for
        // name, company, position, school and major, and another colour for the meta line and
        // introduction.
        if (hasReadResume) { // 已读
            holder.setTextColor(R.id.user_name, context.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_city, context.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_age, context.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_education, context.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_work_year, context.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_salary, context.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_company, context.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_company_point, context.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_position, context.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_school, context.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_school_point, context.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_professional, context.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_introduction, context.getResources().getColor(R.color.recruit_color_8D97A3));
        } else { // 未读
            holder.setTextColor(R.id.user_name, context.getResources().getColor(R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_city, context.getResources().getColor(R.color.recruit_color_617185));
            holder.setTextColor(R.id.user_age, context.getResources().getColor(R.color.recruit_color_617185));
            holder.setTextColor(R.id.user_education, context.getResources().getColor(R.color.recruit_color_617185));
            holder.setTextColor(R.id.user_work_year, context.getResources().getColor(R.color.recruit_color_617185));
            holder.setTextColor(R.id.user_salary, context.getResources().getColor(R.color.recruit_color_617185));
            holder.setTextColor(R.id.user_company, context.getResources().getColor(R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_company_point, context.getResources().getColor(R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_position, context.getResources().getColor(R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_school, context.getResources().getColor(R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_school_point, context.getResources().getColor(R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_professional, context.getResources().getColor(R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_introduction, context.getResources().getColor(R.color.recruit_color_617185));
        }

        // 头像
        ImageView imageView = holder.getView(R.id.user_ico);
        // Both a missing and a failed avatar fall back to the same drawable.
        Glide.with(context)
                .asBitmap()
                .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, cardData.icon))
                .placeholder(R.drawable.icon_boy_80)
                .dontAnimate()
                .error(R.drawable.icon_boy_80)
                .into(imageView);

        // 卡片名称
        holder.setText(R.id.user_name, cardData.userName);

        // The activity badge appears only for onlineCode "0" or "1" and shows onlineDesc. Any
        // other code, including null, hides it.
        if (TextUtils.equals(cardData.onlineCode, "0") || TextUtils.equals(cardData.onlineCode, "1")) { // 活跃状态
            holder.setVisible(R.id.tv_active_status, true);
            holder.setText(R.id.tv_active_status, cardData.onlineDesc);
        } else {
            holder.setGone(R.id.tv_active_status, false);
        }

        // 性别
        ImageView imageViewSex = holder.getView(R.id.user_sex);
        // sexCode 0 selects recruit_boy_icon_v5, and any other value selects recruit_girl_icon_v5.
        if (cardData.sexCode == 0) {
            imageViewSex.setImageResource(R.drawable.recruit_boy_icon_v5);
        } else {
            imageViewSex.setImageResource(R.drawable.recruit_girl_icon_v5);
        }

        // 地区
        boolean isShowCity = !TextUtils.isEmpty(cardData.dqName);
        // City opens the meta line of city, age, education, years and salary, so it has no divider
        // in front of it.
        if (isShowCity) { // 地区
            holder.setGone(R.id.user_city, true);
            holder.setText(R.id.user_city, cardData.dqName);
        } else {
            holder.setGone(R.id.user_city, false);
        }

        // 年龄
        boolean isShowAge = !TextUtils.isEmpty(cardData.ageDesc);
        // Each later field shows its leading divider only when the field itself and at least one
        // earlier field are shown. For example, with no city, age "25" and education filled,
        // divider 1 is hidden and divider 2 is shown.
        if (isShowAge) {
            if (isShowCity) {
                holder.setGone(R.id.divider_vertical_1, true);
            } else {
                holder.setGone(R.id.divider_vertical_1, false);
            }
            holder.setGone(R.id.user_age, true);
            holder.setText(R.id.user_age, cardData.ageDesc);
        } else {
            holder.setGone(R.id.user_age, false);
            holder.setGone(R.id.divider_vertical_1, false);
        }

        // 学历
        boolean isShowEducation = !TextUtils.isEmpty(cardData.eduLevelDesc);
        // The divider is needed if city or age is shown.
        if (isShowEducation) {
            if (isShowCity || isShowAge) {
                holder.setGone(R.id.divider_vertical_2, true);
            } else {
                holder.setGone(R.id.divider_vertical_2, false);
            }
            holder.setGone(R.id.user_education, true);
            holder.setText(R.id.user_education, cardData.eduLevelDesc);
        } else {
            holder.setGone(R.id.user_education, false);
            holder.setGone(R.id.divider_vertical_2, false);
        }

        // 工作年限
        boolean isShowYear = !TextUtils.isEmpty(cardData.workYearDesc);
        // The divider is needed if any of city, age or education is shown.
        if (isShowYear) {
            if (isShowCity || isShowAge || isShowEducation) {
                holder.setGone(R.id.divider_vertical_3, true);
            } else {
                holder.setGone(R.id.divider_vertical_3, false);
            }
            holder.setGone(R.id.user_work_year, true);
            holder.setText(R.id.user_work_year, cardData.workYearDesc);
        } else {
            holder.setGone(R.id.user_work_year, false);
            holder.setGone(R.id.divider_vertical_3, false);
        }

        // 期望薪资
        boolean isShowSalary = !TextUtils.isEmpty(cardData.salaryDesc);
        // The divider is needed if any of the four earlier fields is shown.
        if (isShowSalary) {
            if (isShowCity || isShowAge || isShowEducation || isShowYear) {
                holder.setGone(R.id.divider_vertical_4, true);
            } else {
                holder.setGone(R.id.divider_vertical_4, false);
            }
            holder.setGone(R.id.user_salary, true);
            holder.setText(R.id.user_salary, cardData.salaryDesc);
        } else {
            holder.setGone(R.id.user_salary, false);
            holder.setGone(R.id.divider_vertical_4, false);
        }

        // 公司&职位
        if (cardData.workExpList != null && cardData.workExpList.size() > 0) {
            // Only the first entry of workExpList is displayed, and the whole row is hidden when
            // the list is null or empty.
            holder.setGone(R.id.user_company_position_layout, true);

            HomeResumeResult.UserCardExpForm mUserCardExpForm = cardData.workExpList.get(0);

            if (TextUtils.isEmpty(mUserCardExpForm.expName)) {
                holder.setGone(R.id.user_company, false);
            } else {
                holder.setGone(R.id.user_company, true);
                holder.setText(R.id.user_company, mUserCardExpForm.expName);
            }

            if (TextUtils.isEmpty(mUserCardExpForm.expSubTitle)) {
                holder.setGone(R.id.user_position, false);
                holder.setGone(R.id.user_company_point, false);
            } else {
                // The separator dot between company and position appears only when both texts are
                // non-empty.
                if (!TextUtils.isEmpty(mUserCardExpForm.expName)) {
                    holder.setGone(R.id.user_company_point, true);
                } else {
                    holder.setGone(R.id.user_company_point, false);
                }
                holder.setGone(R.id.user_position, true);
                holder.setText(R.id.user_position, mUserCardExpForm.expSubTitle);
            }
        } else {
            holder.setGone(R.id.user_company_position_layout, false);
        }

        // 学校&专业
        if (cardData.eduExpList != null && cardData.eduExpList.size() > 0) {
            // This mirrors the company block: the first eduExpList entry only, with the dot shown
            // only when both school and major are present.
            holder.setGone(R.id.user_school_professional, true);

            HomeResumeResult.UserCardExpForm mUserCardExpForm = cardData.eduExpList.get(0);

            if (TextUtils.isEmpty(mUserCardExpForm.expName)) {
                holder.setGone(R.id.user_school, false);
            } else {
                holder.setGone(R.id.user_school, true);
                holder.setText(R.id.user_school, mUserCardExpForm.expName);
            }

            if (TextUtils.isEmpty(mUserCardExpForm.expSubTitle)) {
                holder.setGone(R.id.user_professional, false);
                holder.setGone(R.id.user_school_point, false);
            } else {
                if (!TextUtils.isEmpty(mUserCardExpForm.expName)) {
                    holder.setGone(R.id.user_school_point, true);
                } else {
                    holder.setGone(R.id.user_school_point, false);
                }
                holder.setGone(R.id.user_professional, true);
                holder.setText(R.id.user_professional, mUserCardExpForm.expSubTitle);
            }
        } else {
            holder.setGone(R.id.user_school_professional, false);
        }

        // 自评
        if (!TextUtils.isEmpty(cardData.selfAssess)) {
            holder.setGone(R.id.user_introduction, true);
            holder.setText(R.id.user_introduction, cardData.selfAssess);
        } else {
            holder.setGone(R.id.user_introduction, false);
        }

        // 简历标签
        FlowLayout2 flowLayout = holder.getView(R.id.user_tags);
        // The holder is recycled, so old tags are removed before new ones are added. Without this,
        // tags from earlier rows would pile up.
        flowLayout.removeAllViews();
        if (cardData.tags != null && cardData.tags.size() > 0) {
            holder.setVisible(R.id.user_tags, true);
            for (String s : cardData.tags) {
                TextView tv = new TextView(context);
                // setTextSize(float) is in sp. Each tag gets 8dp horizontal and 3dp vertical
                // padding and is limited to one line.
                tv.setTextSize(11);
                tv.setTextColor(context.getResources().getColor(R.color.recruit_color_617185));
                tv.setPadding(SizeUtils.dp2px(8), SizeUtils.dp2px(3), SizeUtils.dp2px(8), SizeUtils.dp2px(3));
                tv.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.recruit_home_item_tag_bg_v5, null));
                tv.setText(s);
                tv.setMaxLines(1);
                flowLayout.addView(tv);
            }
        } else {
            holder.setVisible(R.id.user_tags, false);
        }

        // These are tracking fields for the remove button: refer is converted through
        // Utils.getResumeText, and headId and resId are passed as they are.
        Map<String, String> tlogBaseParams = new HashMap<>();
        tlogBaseParams.put("as_from", Utils.getResumeText(item.resumeData.refer));
        tlogBaseParams.put("head_id", item.resumeData.headId);
        tlogBaseParams.put("res_id", item.resumeData.resId);
        TLogManager.getInstance().setClickDataInfo(holder.getView(R.id.iv_remove_card), tlogBaseParams);
        // Sends taps on the remove button to the adapter's child-click handling.
        holder.addOnClickListener(R.id.iv_remove_card);
    }

    /**
     * 填充空页面
     */
    public void initPositionEmptyView(BaseViewHolder viewHolder, final HomeItemAdapter.OnEmptyLayoutClickListener onEmptyLayoutClickListener) {
        // Configures the row's StatusView in its empty state, with the title hidden, the button
        // shown, and content text taken from GuideConstantManager.
        StatusView statusView = viewHolder.getView(R.id.empty_layout);
        statusView.showEmpty();
        statusView.addExposureLog("1");
        statusView.showTitleTeno(false);
        statusView.showButtonTeno(true);
        statusView.setContentTeno(GuideConstantManager.getInstance().getGroutBRequirement().content);
        statusView.setImageTeno(R.drawable.recruit_icon_empty_job_connect_teno);
        statusView.setButtonTextTeno("去搜简历");
        // Clicks pass through OnMultiClickListener. A null listener means the button does nothing.
        statusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onEmptyLayoutClickListener != null) onEmptyLayoutClickListener.onEmptyLayoutClick();
            }
        });
    }

    /**
     * Returns this so it can be chained at construction.
     */
    public HomeItemAdapterInflateHelper setSource(String source) {
        this.mSource = source;
        return this;
    }
}
