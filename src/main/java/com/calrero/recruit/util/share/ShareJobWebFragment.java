/*
 * Share-dialog page showing the sharer's avatar and the share text. Both values come in through
 * setters, which must be called before onCreateView, because the view reads them only while
 * inflating.
 */
package com.calrero.recruit.util.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;

/**
 * 分享弹窗的"职位链接"页: 发布人头像和分享标题.
 */
public class ShareJobWebFragment extends Fragment {

    private String mAvatarUrl;
    private String mContent;

    public void setAvatarUrl(String avatarUrl) {
        mAvatarUrl = avatarUrl;
    }

    public void setContent(String content) {
        mContent = content;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recruit_fragment_share_job_web, container, false);
        ImageView avatar = rootView.findViewById(R.id.iv_share_avatar);
        TextView content = rootView.findViewById(R.id.tv_share_content);
        // A null content leaves the text view empty.
        content.setText(mContent);
        // Glide ties the load to this fragment's lifecycle. The URL comes from
        // Utils.createImageUrl with a default head and mAvatarUrl, and the default header icon is
        // shown while loading and when loading fails.
        Glide.with(this)
                .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, mAvatarUrl))
                .placeholder(R.drawable.default_header_icon)
                .error(R.drawable.default_header_icon)
                .into(avatar);
        return rootView;
    }
}
