/*
 * Adds nothing to FrameLayout beyond its constructors. The nested holders keep references to a
 * row's avatar and time views so that binding code need not look them up again.
 */
package com.calrero.emchat.wrapper.ui.imwrap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.emchat.wrapper.widget.AvatarImageView;

/**
 * 整行消息视图(头像+时间+内容)的基类; 列表模式用 BaseHolder, RecyclerView 模式用 BaseRecyclerHolder.
 */
public class BaseIMMessageView extends FrameLayout {

    /**
     * The shorter constructors pass null attributes and style 0 down to the three-argument one.
     */
    public BaseIMMessageView(Context context) {
        this(context, null);
    }

    public BaseIMMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIMMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class BaseHolder {
        public AvatarImageView iv_avatar;
        public TextView tv_time;
    }

    public static class BaseRecyclerHolder extends RecyclerView.ViewHolder {
        public AvatarImageView iv_avatar;
        public TextView tv_time;

        /**
         * The avatar and time views arrive already found, so the holder does no lookups of its
         * own.
         */
        public BaseRecyclerHolder(View itemView, AvatarImageView iv_avatar, TextView tv_time) {
            super(itemView);
            this.iv_avatar = iv_avatar;
            this.tv_time = tv_time;
        }
    }
}
