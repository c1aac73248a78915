/*
 * Card view that inflates a fixed layout into itself and hands out its title, avatar, name,
 * description and submit button through getters. Callers set text, images and click handling on
 * those views, and the class keeps no state beyond the references.
 */
package com.calrero.userhome.widget.commonexperience;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.userhome.R;
import com.calrero.widget.button.CustomButton;

public class TopCardView extends FrameLayout {
    private TextView tvTitle;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvDescription;
    private CustomButton btnSubmit;

    public TopCardView(@NonNull Context context) {
        this(context, null);
    }

    public TopCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so the child references are set before any getter can be
     * called.
     */
    public TopCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is attached to this FrameLayout so findViewById below can find its children;
        // an id absent from the layout would leave that getter returning null.
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_info_top_card, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        btnSubmit = (CustomButton) findViewById(R.id.btn_submit);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvDescription() {
        return tvDescription;
    }

    public CustomButton getBtnSubmit() {
        return btnSubmit;
    }
}
