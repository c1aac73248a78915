/*
 * Shows a grid of work images loaded with Glide. An item flagged by isTag also gets a "more"
 * overlay with a count derived from the total passed in at construction.
 */
package com.calrero.recruit.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.PersonalImageWorkBean;
import com.calrero.recruit.widget.RoundImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class PersonalWorksImageAdapter extends BaseQuickAdapter<PersonalImageWorkBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Total image count given at construction. The overlay count is num minus 8, so 12 gives "+4".
     */
    private int num;

    /**
     * The context is kept for the Glide requests in convert instead of being taken from each
     * holder.
     */
    public PersonalWorksImageAdapter(Context context,int nun) {
        super(R.layout.item_personal_work_image);
        mContext = context;
        num = nun;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalImageWorkBean item) {
        RoundImageView imageView = helper.getView(R.id.image);
        Glide.with(mContext)
                .asBitmap()
                .load(item.getUrl())
                .placeholder(R.drawable.recruit_image_load_placeholder_36)
                .error(R.drawable.recruit_image_load_fail_36)
                .into(imageView);
        if (item.isTag()){
            helper.setVisible(R.id.more,true);
            int count = num - 8;
            helper.setText(R.id.tv_count,"+"+count);
        }else {
            helper.setVisible(R.id.more,false);
        }
    }

    @Override
    public Object getExposureItem(PersonalImageWorkBean item) {
        if (item.isTag()) {
            Map<Object, Object> exposureItem = new HashMap<>();
            exposureItem.put("text", "更多");
            return exposureItem;
        }
        return super.getExposureItem(item);
    }
}
