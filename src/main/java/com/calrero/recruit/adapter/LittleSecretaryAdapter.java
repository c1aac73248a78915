/*
 * Binds secretary notification messages to rows showing a time, an optional title, an optional
 * image, body text and an optional action button. The image URL and body come from the item's
 * message map under "image" and "content". Each optional part is hidden when its text is empty.
 * Binding also registers the button click with the adapter and reports statisticsCode for
 * analytics.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.SecretaryMessageResult;
import com.calrero.recruit.util.TimeUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.analytics.PushEnum;
import com.ellaria.analytics.request.LPTLogManager;

public class LittleSecretaryAdapter extends BaseQuickAdapter<SecretaryMessageResult.RecruitSecretaryForm, BaseViewHolder> {

    public LittleSecretaryAdapter() {
        super(R.layout.recruit_item_little_secretary);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecretaryMessageResult.RecruitSecretaryForm item) {

        // 时间
        helper.setText(R.id.time, TimeUtils.newFormatTime(item.createTime, true));

        // 头部
        helper.setText(R.id.title, item.title);
        helper.setGone(R.id.title, !TextUtils.isEmpty(item.title));

        // 图片
        String imageUrl = item.message.get("image");
        ImageView imageView = helper.getView(R.id.img);
        // The load runs even for an empty URL; in that case the image group is hidden, so only
        // non-empty URLs show an image.
        Glide.with(helper.itemView.getContext()).asBitmap()
                .load(Utils.createImageUrl(imageUrl))
                .dontAnimate()
                .placeholder(R.drawable.system_notice_img_default).error(R.drawable.system_notice_img_default)
                .into(imageView);
        helper.setGone(R.id.image_group, !TextUtils.isEmpty(imageUrl));

        // 正文
        String content = item.message.get("content");
        helper.setText(R.id.content, content);
        helper.setGone(R.id.content, !TextUtils.isEmpty(content));

        // 按钮
        helper.setText(R.id.bottom_button, item.linkDesc);
        helper.setGone(R.id.button_group, !TextUtils.isEmpty(item.linkDesc));
        // Clicks on bottom_button are delivered through the adapter's child-click listener.
        helper.addOnClickListener(R.id.bottom_button);

        //上报 小秘书
        if (!TextUtils.isEmpty(item.statisticsCode)) {
            // This is reported on every bind that has a statisticsCode, so a row scrolled back
            // into view reports again.
            LPTLogManager.getInstance().insertAutoTLogWithPushKey(item.statisticsCode, PushEnum.SECRET, true);
        }

    }
}
