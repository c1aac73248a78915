/*
 * Card view that inflates a fixed layout into itself and exposes its logo, title, description and
 * arrow views through getters, so callers fill in content directly; it holds no data of its own.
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
import com.calrero.widget.circleview.RoundImageView;

public class MiddleCardView extends FrameLayout {
    private RoundImageView ivLogo;
    private TextView tvTitle;
    private TextView tvDescription;
    private ImageView ivArrow;

    public MiddleCardView(@NonNull Context context) {
        this(context, null);
    }

    public MiddleCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the child views exist as soon as the view is built and the
     * getters return them.
     */
    public MiddleCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as root attaches the layout to the FrameLayout, which the findViewById
        // calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_info_middle_card, this);
        ivLogo = (RoundImageView) findViewById(R.id.iv_logo);
        // getTvTitle returns this tv_name view, so callers set the title text there.
        tvTitle = (TextView) findViewById(R.id.tv_name);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
    }

    public RoundImageView getIvLogo() {
        return ivLogo;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvDescription() {
        return tvDescription;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }
}
