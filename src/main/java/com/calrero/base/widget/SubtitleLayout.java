/*
 * Row holding a title, a subtitle, a right-side text and an arrow icon, inflated into itself and
 * filled from XML attributes. The constructor binds the child views before reading attributes,
 * because initAttr writes straight into those views. The getters expose the children so callers
 * can change text or visibility later.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.R;

/**
 * <pre>
 *     desc   : 主标题+副标题   右侧位置可以显示标题文案、箭头
 * </pre>
 *
 */
public class SubtitleLayout extends LinearLayout {

    private TextView tvTitle;
    private TextView tvSubtitle;
    private ImageView ivArrow;
    private TextView tvRightTitle;

    public SubtitleLayout(Context context) {
        this(context, null);
    }

    public SubtitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
        initAttr(attrs, defStyleAttr);
    }

    private void initView() {
        // Inflated with this layout as root, so the children attach directly to it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar_layout,this);
        tvTitle = this.findViewById(R.id.tv_title);
        tvSubtitle = (TextView) this.findViewById(R.id.tv_subtitle);
        tvRightTitle = (TextView) this.findViewById(R.id.tv_right_title);
        ivArrow = this.findViewById(R.id.iv_arrow);
    }

    private void initAttr(AttributeSet attrs, int defStyleAttr) {
        // With null attrs (the one-argument constructor), every value falls back to its default:
        // null strings and a visible arrow.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.SubtitleLayout, defStyleAttr, 0);
        String title = obtainStyledAttributes.getString(R.styleable.SubtitleLayout_title);
        String subTitle = obtainStyledAttributes.getString(R.styleable.SubtitleLayout_subTitle);
        String rightTitle = obtainStyledAttributes.getString(R.styleable.SubtitleLayout_rightTitle);
        // A missing subtitle or right title becomes an empty string. The title is passed through
        // as read.
        subTitle = TextUtils.isEmpty(subTitle) ? "" : subTitle;
        rightTitle = TextUtils.isEmpty(rightTitle) ? "" : rightTitle;
        // The arrow shows by default. false makes it GONE, so it also takes no space.
        boolean hasArrow = obtainStyledAttributes.getBoolean(R.styleable.SubtitleLayout_hasArrow, true);
        tvTitle.setText(title);
        tvSubtitle.setText(subTitle);
        tvRightTitle.setText(rightTitle);
        ivArrow.setVisibility(hasArrow ? VISIBLE : GONE);
        // Recycled only after every value has been copied out.
        obtainStyledAttributes.recycle();
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvSubtitle() {
        return tvSubtitle;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public TextView getTvRightTitle() {
        return tvRightTitle;
    }
}
