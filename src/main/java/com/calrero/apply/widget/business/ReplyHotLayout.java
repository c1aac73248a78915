/*
 * Shows a reply-hot level as an icon on the right of a text row, choosing one of four drawables
 * for levels "0" to "3". The layout starts hidden, and setHotType is the only way it becomes
 * visible. An empty, null or unknown level keeps it hidden or hides it again. Text size is set
 * separately, in sp, through setHotTypeTextSize.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.R;

public class ReplyHotLayout extends LinearLayout {

    private View mView;
    private TextView replyHotTv;
    private String hotType;

    public ReplyHotLayout(Context context) {
        this(context, null);
    }

    public ReplyHotLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyHotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.include_reply_hot, this);
        replyHotTv = mView.findViewById(R.id.tv_reply_hot);
        setGone();
    }

    public void setHotType(String hotType) {
        this.hotType = hotType;
        setReplyHotImage();
    }

    public void setHotTypeTextSize(int size) {
        replyHotTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    private void setReplyHotImage() {
        Drawable drawable;
        if (TextUtils.isEmpty(hotType)) {
            setGone();
        } else {
            drawable = null;
            // Matches are exact strings: "4" or " 1" leave drawable null and hide the layout.
            if (hotType.equals("0")) {
                drawable = getResources().getDrawable(R.drawable.company_hot_reply_0);
            } else if (hotType.equals("1")) {
                drawable = getResources().getDrawable(R.drawable.company_hot_reply_1);
            } else if (hotType.equals("2")) {
                drawable = getResources().getDrawable(R.drawable.company_hot_reply_2);
            } else if (hotType.equals("3")) {
                drawable = getResources().getDrawable(R.drawable.company_hot_reply_3);
            }
            if (drawable != null) {
                setVisibility(VISIBLE);
                // setCompoundDrawables draws with the drawable's own bounds, so without these the
                // icon would be zero-sized and not visible.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                replyHotTv.setCompoundDrawables(null, null, drawable, null);
            } else {
                setGone();
            }
        }
    }

    private void setGone() {
        setVisibility(GONE);
    }
}
