/*
 * Shows a recalled-message notice in one of two rows: the current user's own row or the other
 * party's row, each with text and an avatar. setSelfRevoke picks the row and stores the choice in
 * isSelf. showContent and showAvatar then write only to that row, so setSelfRevoke must be called
 * first. Only the other party's avatar reacts to taps, and those taps go through the optional
 * OnLayoutClickListener.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.im.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 撤回的layout
 */
public class IMRevokeLayout extends BaseLinearLayout {
    private LinearLayout llSelf;
    private TextView tvSelf;
    private TDAvatarLayout ivSelf;

    private LinearLayout llOpposite;
    private TextView tvOpposite;
    private TDAvatarLayout ivOpposite;

    /**
     * Set only by setSelfRevoke; it decides which row the content and avatar setters target.
     */
    private boolean isSelf;
    private OnLayoutClickListener clickListener;

    public IMRevokeLayout(Context context) {
        this(context, null);
    }

    public IMRevokeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMRevokeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_msg_revoke;
    }

    @Override
    protected void initView() {
        setOrientation(VERTICAL);
        llSelf = findViewById(R.id.llSelf);
        tvSelf = findViewById(R.id.tvSelf);
        ivSelf = findViewById(R.id.ivSelf);

        llOpposite = findViewById(R.id.llOpposite);
        tvOpposite = findViewById(R.id.tvOpposite);
        ivOpposite = findViewById(R.id.ivOpposite);
        // Only the other party's avatar gets a click handler; the own-row avatar has none.
        ivOpposite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (clickListener != null) {
                    clickListener.onClickOppositeAvatar(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    public IMRevokeLayout show(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    /**
     * 是否自己撤回
     */
    public IMRevokeLayout setSelfRevoke(boolean isSelfRevoke) {
        this.isSelf = isSelfRevoke;
        // Exactly one row is visible after this call, and the other is GONE.
        llSelf.setVisibility(isSelfRevoke ? VISIBLE : GONE);
        llOpposite.setVisibility(isSelfRevoke ? GONE : VISIBLE);
        return this;
    }

    /**
     * 显示撤回文案
     */
    public IMRevokeLayout showContent(CharSequence content) {
        if (isSelf) {
            tvSelf.setText(content);
            // LinkMovementMethod lets clickable spans in the own-row text respond to taps; the
            // other party's row does not get it.
            tvSelf.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvOpposite.setText(content);
        }
        return this;
    }

    /**
     * 显示头像
     */
    public IMRevokeLayout showAvatar(String avatar, boolean isAnonymous) {
        TDAvatarLayout avatarLayout = isSelf ? ivSelf : ivOpposite;
        // The image is loaded even for an anonymous sender; only its visibility changes below.
        ImageLoader.loadImage(getContext(), avatar, avatarLayout.getAvatarView());
        if (isSelf) {
            // INVISIBLE rather than GONE keeps the avatar's space, so the notice text does not
            // shift for anonymous senders.
            ivSelf.setVisibility(isAnonymous ? INVISIBLE : VISIBLE);
        } else {
            ivOpposite.setVisibility(isAnonymous ? INVISIBLE : VISIBLE);
        }
        return this;
    }

    public IMRevokeLayout setClickListener(OnLayoutClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * 布局点击事件
     */
    public interface OnLayoutClickListener {

        void onClickOppositeAvatar(View view);
    }
}
