/*
 * Drives a share grid for a resume with four row kinds: colleague avatars, share channels,
 * placeholders and divider lines. Each row is bound by its view type and tagged with analytics
 * click data that carries the candidate id and a fixed scene label. When attached to a
 * GridLayoutManager, divider rows take a span of 5 and every other row takes 1.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.ShareModel;
import com.calrero.recruit.net.result.ResumeShareData;
import com.calrero.recruit.net.result.ResumeSharingForBResult;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.widget.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;

public class ResumeShareAdapter extends BaseMultiItemQuickAdapter<ResumeShareData, BaseViewHolder> {
    private String mCanId;

    public ResumeShareAdapter() {
        // Starts with null data, so rows are supplied later through the base adapter. View types 0
        // to 3 select the colleague, share, placeholder and line layouts, and each item's
        // getItemType must return one of them.
        super(null);
        addItemType(0,R.layout.item_share_colleague);
        addItemType(1,R.layout.item_share);
        addItemType(2,R.layout.item_placeholder);
        addItemType(3,R.layout.item_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeShareData item) {
        if(helper.getItemViewType() == 0) {
            ResumeSharingForBResult.ColleagueInfoDto dto = item.getColleagueInfo();
            helper.setText(R.id.tv_title, dto.name);
            CircleImageView userIcon = helper.getView(R.id.user_icon);
            // A photo value of "more" marks a see-more entry, which shows a local drawable instead
            // of loading an image.
            if (!TextUtils.isEmpty(dto.photo) && "more".equals(dto.photo)) {
                userIcon.setBackgroundResource(R.drawable.recruit_resume_share_colleague_more);
            } else {
                Glide.with(helper.itemView.getContext())
                        .load(Utils.createImageUrl(dto.photo))
                        .placeholder(R.drawable.default_header_icon)
                        .error(R.drawable.default_header_icon)
                        .into(userIcon);
            }
        } else if(helper.getItemViewType() == 1){
            ShareModel shareModel = item.getShareModel();
            TextView textView = helper.getView(R.id.tv_title);
            textView.setText(shareModel.title);
            ImageView imageView = helper.getView(R.id.iv_image);
            // img is used as a drawable resource id and set as the background, not loaded through
            // Glide.
            imageView.setBackgroundResource(shareModel.img);
        }
        // Runs for every row type, including placeholders and lines, so every row carries the same
        // click data.
        AutoTlogHelper.setClickDataInfo(helper.itemView, getExposureItem(item));
    }

    @Override
    public Object getExposureItem(ResumeShareData item) {
        HashMap<String,Object> map = new HashMap<>();
        if(!TextUtils.isEmpty(mCanId)){
            map.put("can_id",mCanId);
        }
        map.put("scence","转发简历");
        return map;
    }

    public void setCanId(String canId) {
        mCanId = canId;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set when the adapter is
        // attached. Any other manager gets no span rules.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int pos) {
                    // For example, with data [colleague, colleague, line], positions 0 and 1
                    // return 1 and position 2 returns 5. getData is read on each call, so the
                    // lookup follows later data changes.
                    if (getData().get(pos).getItemType() == 3
                    ) {
                        return 5;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }
}
