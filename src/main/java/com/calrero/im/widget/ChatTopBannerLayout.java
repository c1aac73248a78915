package com.calrero.im.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.im.R;

/**
 * 聊天页面顶部横条
 *
 */
public class ChatTopBannerLayout extends BaseLinearLayout {
    private TextView tvContent;

    public ChatTopBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public ChatTopBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTopBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_chat_top_banner;
    }

    @Override
    protected void initView() {
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    public void renderUi(CharSequence sequence) {
        if (TextUtils.isEmpty(sequence)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        tvContent.setText(sequence);
    }
}
