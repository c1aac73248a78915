package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.im.R;
import com.calrero.im.widget.IMRevokeLayout;

/**
 * 所有消息View的基类
 */
public abstract class BaseMessageView extends LinearLayout {
    private TextView mDate;
    private IMRevokeLayout llRevoke;
    private FrameLayout flContentView;
    private View gapView;

    public BaseMessageView(Context context) {
        this(context, null);
    }

    public BaseMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);

        // 子View可以超出自身范围绘制
        setClipChildren(false);

        inflate(getContext(), R.layout.im_message_item_base, this);
        // 头部时间
        mDate = findViewById(R.id.base_date);

        // 消息view
        gapView = findViewById(R.id.gapView);
        llRevoke = findViewById(R.id.llRevoke);
        flContentView = findViewById(R.id.flContentView);

        View contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), flContentView, false);
        flContentView.addView(contentView, 1);

        onViewCreated();
    }

    protected abstract int getLayoutId();

    protected abstract void onViewCreated();

    public void showDate(String date) {
        mDate.setVisibility(VISIBLE);
        mDate.setText(date);
    }

    public void showRevokeMode() {
        llRevoke.show(true);
        flContentView.getChildAt(1).setVisibility(GONE);
    }

    public void showContentMode() {
        llRevoke.show(false);
        flContentView.getChildAt(1).setVisibility(VISIBLE);
    }

    public void hideDate() {
        mDate.setVisibility(GONE);
    }

    public IMRevokeLayout getRevokeLayout() {
        return llRevoke;
    }

    public void showGapView(boolean show){
        gapView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
