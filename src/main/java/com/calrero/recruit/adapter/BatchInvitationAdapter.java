/*
 * Binds each candidate card in the batch-invitation list: a selection icon, avatar, name, sex
 * icon, a job-and-company line, and a row of optional city, age, education, work-year and salary
 * fields with dividers between them. Alongside the base list it keeps mSelectCount, the number of
 * selected cards. setNewData recounts it from the isSelection flags, and after that callers keep
 * it in step with addSelect and removeSelect whenever they flip a card's flag.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.BatchInvitationUserCardForm;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.RecommendJobItemText;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 批量邀约
 */
public class BatchInvitationAdapter extends BaseQuickAdapter<BatchInvitationUserCardForm,BaseViewHolder> {

    /**
     * Count of cards with isSelection set; it is not recomputed on each read, so it only stays
     * correct if every toggle after setNewData goes through addSelect or removeSelect.
     */
    private int mSelectCount;

    public BatchInvitationAdapter() {
        // Every row is inflated from this one item layout; there is no view-type switch.
        super(R.layout.recruit_item_batch_invitation);
    }

    @Override
    protected void convert(BaseViewHolder holder, BatchInvitationUserCardForm item) {
        Context context = holder.itemView.getContext();
        ImageView select_ico = holder.getView(R.id.select_ico);
        // The icon is set in both branches because holders are recycled; dropping either branch
        // would leave a previous card's icon showing.
        if (item.isSelection){
            select_ico.setImageResource(R.drawable.recruit_batch_selected);
        }else{
            select_ico.setImageResource(R.drawable.recruit_ic_unselected);
        }

        ImageView user_ico = holder.getView(R.id.user_ico);
        // The avatar URL comes from Utils.createImageUrl with Global.DEFAULT_USER_HEAD and the
        // card's icon; the same default icon is shown while loading and when the load fails.
        Glide.with(context)
                .asBitmap()
                .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD,item.icon))
                .placeholder(R.drawable.icon_boy_80)
                .error(R.drawable.icon_boy_80)
                .into(user_ico);
        holder.setText(R.id.user_name,item.userName);
        ImageView user_sex =  holder.getView(R.id.user_sex);
        // Only a sexCode of exactly 0 picks the boy icon; any other value shows the girl icon.
        if (item.sexCode == 0){
            user_sex.setImageResource(R.drawable.recruit_boy_icon_v5);
        }else{
            user_sex.setImageResource(R.drawable.recruit_girl_icon_v5);
        }
        RecommendJobItemText user_company_and_job = holder.getView(R.id.user_company_and_job);
        // All inputs are set first and calculateText is called last, so it works on this card's
        // job position and company name with the gap between them.
        user_company_and_job.setPriority(0);
        user_company_and_job.setLowMineCount(6);
        user_company_and_job.setLeft(item.curJobPosition);
        user_company_and_job.setRight(item.compName);
        user_company_and_job.setGap("·");
        user_company_and_job.calculateText();

        // isNext records whether an earlier field in the row is shown; the divider before a field
        // is shown only when that field has text and isNext is already true. Example: city empty,
        // age set, education set gives divider 1 hidden and divider 2 shown.
        boolean isNext = false;
        if (TextUtils.isEmpty(item.dqName)){
            holder.setGone(R.id.user_city,false);
        }else{
            isNext = true;
            holder.setText(R.id.user_city,item.dqName);
            holder.setGone(R.id.user_city,true);
        }
        // 年龄不为空显示
        if (TextUtils.isEmpty(item.ageDesc)){
            holder.setGone(R.id.user_age,false);
            holder.setGone(R.id.divider_vertical_1,false);
        }else{
            if (isNext){
                holder.setGone(R.id.divider_vertical_1,true);
            }else{
                holder.setGone(R.id.divider_vertical_1,false);
            }
            isNext = true;
            holder.setText(R.id.user_age,item.ageDesc);
            holder.setGone(R.id.user_age,true);
        }
        // 学历不为空显示
        if (TextUtils.isEmpty(item.eduLevelDesc)){
            holder.setGone(R.id.user_education,false);
            holder.setGone(R.id.divider_vertical_2,false);
        }else{
            if (isNext){
                holder.setGone(R.id.divider_vertical_2,true);
            }else{
                holder.setGone(R.id.divider_vertical_2,false);
            }
            isNext = true;
            holder.setText(R.id.user_education,item.eduLevelDesc);
            holder.setGone(R.id.user_education,true);
        }
        // 经验不为空显示
        if (TextUtils.isEmpty(item.workYearDesc)){
            holder.setGone(R.id.user_work_year,false);
            holder.setGone(R.id.divider_vertical_3,false);
        }else{
            if (isNext){
                holder.setGone(R.id.divider_vertical_3,true);
            }else{
                holder.setGone(R.id.divider_vertical_3,false);
            }
            isNext = true;
            holder.setText(R.id.user_work_year,item.workYearDesc);
            holder.setGone(R.id.user_work_year,true);
        }
        // Salary is the last field, so isNext is not updated after it.
        if (TextUtils.isEmpty(item.salaryDesc)){
            holder.setGone(R.id.user_salary,false);
            holder.setGone(R.id.divider_vertical_4,false);
        }else{
            if (isNext){
                holder.setGone(R.id.divider_vertical_4,true);
            }else{
                holder.setGone(R.id.divider_vertical_4,false);
            }
            holder.setText(R.id.user_salary,item.salaryDesc);
            holder.setGone(R.id.user_salary,true);
        }
    }

    @Override
    public void setNewData(List<BatchInvitationUserCardForm> data) {
        super.setNewData(data);
        // The count is rebuilt from scratch: three cards of which two have isSelection set give 2.
        // The loop reads data directly, so data must not be null.
        mSelectCount = 0;
        for (BatchInvitationUserCardForm item : data){
            if (item.isSelection){
                mSelectCount++;
            }
        }
    }

    public void addSelect(){
        mSelectCount++;
    }

    public void removeSelect(){
        mSelectCount--;
        // Clamped at zero so extra removals cannot make the count negative.
        if (mSelectCount < 0) mSelectCount = 0;
    }

    public int getSelectCount(){
        return mSelectCount;
    }
}
