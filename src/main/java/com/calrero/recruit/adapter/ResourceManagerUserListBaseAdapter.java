/*
 * Binds user results to list rows. Each row shows the name, group name and login name as text, and
 * an avatar that Glide loads from a URL that Utils.createImageUrl builds from the photo field.
 * Each row also has a button, and all rows share its label.
 */
package com.calrero.recruit.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.ResourceManagerUserListResult;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class ResourceManagerUserListBaseAdapter extends BaseQuickAdapter<ResourceManagerUserListResult.UserDao, BaseViewHolder> {

    /**
     * Applied to every row's button in convert; changing it only affects rows bound afterwards.
     */
    private String mButtonText;

    public ResourceManagerUserListBaseAdapter() {
        super(R.layout.recruit_fragment_resource_manager_user_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceManagerUserListResult.UserDao item) {
        helper.setText(R.id.user_name, item.usereName);
        helper.setText(R.id.job_name, item.compGroupName);
        helper.setText(R.id.user_id, item.loginName);

        ImageView imageView = (ImageView) helper.getView(R.id.user_icon);
        // Glide replaces any earlier request into the same ImageView, so a reused row shows the
        // new item's avatar.
        Glide.with(helper.itemView.getContext()).load(Utils.createImageUrl(item.photo)).into(imageView);

        TextView button = (TextView) helper.getView(R.id.button);
        button.setText(mButtonText);
    }

    public void setButtonText(String buttonText) {
        mButtonText = buttonText;
    }

}
