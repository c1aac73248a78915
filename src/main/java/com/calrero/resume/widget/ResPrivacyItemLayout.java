/*
 * Shows a settings-style row built from a layout resource: a left title with an optional subtitle
 * and icon, plus a right text, a selectable right icon, an arrow and a divider. initView binds the
 * child views and click handlers, and initAttr then feeds the XML attributes through the same
 * public setters. Every setter returns this, so calls can be chained. Taps on the row, the left
 * icon and the right icon all go to one OnCardClickListener, and each tap is wrapped in the NBS
 * enter/exit calls.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.resume.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ResPrivacyItemLayout extends BaseLinearLayout {
    private TextView tvLeft;
    private TextView tvLeftSubTitle;
    private ImageView ivLeftMark;
    private ImageView ivRightMark;
    private ImageView rightArrowIv;
    private TextView tvRight;
    private View viewDivider;

    /**
     * One listener shared by all three click handlers; while it is null, a tap only runs the
     * instrumentation calls.
     */
    private OnCardClickListener cardClickListener;

    public ResPrivacyItemLayout(Context context) {
        this(context, null);
    }

    public ResPrivacyItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResPrivacyItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_layout_item_res_privacy;
    }

    @Override
    protected void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Row-level tap reports to onClickCard. The two icons get their own listeners below, which
        // makes them clickable, so a tap on an icon is consumed by that icon and does not also
        // fire this handler.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Exceptions from the analytics hook are swallowed so that the listener callback
                // and the matching exit call still run.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (cardClickListener != null) {
                    cardClickListener.onClickCard(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Every setter dereferences these fields, so the views must be bound here before initAttr
        // or any caller uses a setter; otherwise the setter throws NullPointerException.
        tvLeft = findViewById(R.id.tvLeft);
        ivLeftMark = findViewById(R.id.ivLeftMark);
        ivRightMark = findViewById(R.id.ivRightMark);
        tvRight = findViewById(R.id.tvRight);
        viewDivider = findViewById(R.id.viewDivider);
        rightArrowIv = findViewById(R.id.iv_right_arrow);
        tvLeftSubTitle = findViewById(R.id.tv_left_sub_title);
        ivLeftMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (cardClickListener != null) {
                    cardClickListener.onClickLeftIcon(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ivRightMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (cardClickListener != null) {
                    cardClickListener.onClickRightIcon(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        // Reads the ResPrivacyItemLayout styleable with the given default style attribute and no
        // default style resource.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ResPrivacyItemLayout, defStyleAttr, 0);
        // getString and getDrawable return null for attributes that are absent. A null title
        // clears tvLeft, a null subtitle hides the subtitle row, and a null drawable clears the
        // left icon.
        String leftText = array.getString(R.styleable.ResPrivacyItemLayout_lestText);
        String leftSubText = array.getString(R.styleable.ResPrivacyItemLayout_leftSubText);
        Drawable drawable = array.getDrawable(R.styleable.ResPrivacyItemLayout_leftMarkIcon);
        setLeftTitle(leftText)
                .setLeftSubTitle(leftSubText)
                .setLeftImg(drawable);
        // Recycled only after all three values have been read and applied; the array must not be
        // touched after this.
        array.recycle();
    }

    public ResPrivacyItemLayout setLeftTitle(CharSequence title) {
        tvLeft.setText(title);
        return this;
    }

    public ResPrivacyItemLayout setLeftSubTitle(CharSequence subTitle) {
        // Null and "" both count as empty and give GONE, so the subtitle takes no space; for
        // example "" hides it, while "Visible to HR" shows it. The text is set in both cases.
        if (!TextUtils.isEmpty(subTitle)) {
            tvLeftSubTitle.setVisibility(VISIBLE);
        } else {
            tvLeftSubTitle.setVisibility(GONE);
        }
        tvLeftSubTitle.setText(subTitle);
        return this;
    }

    /**
     * Two overloads: a resource id here, or a Drawable below, which is what initAttr passes.
     */
    public ResPrivacyItemLayout setLeftImg(int resId) {
        ivLeftMark.setImageResource(resId);
        return this;
    }

    public ResPrivacyItemLayout setLeftImg(Drawable drawable) {
        ivLeftMark.setImageDrawable(drawable);
        return this;
    }

    /**
     * GONE removes the icon from layout entirely, so neighbouring views shift into its space.
     * INVISIBLE would keep the space.
     */
    public ResPrivacyItemLayout showLeftImg(boolean show) {
        ivLeftMark.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public ResPrivacyItemLayout setRightTitle(CharSequence title) {
        tvRight.setText(title);
        return this;
    }

    public ResPrivacyItemLayout setRightImg(int resId) {
        ivRightMark.setImageResource(resId);
        return this;
    }

    /**
     * The selected state lives only on the ImageView and is read back by isRightIvSelected. A tap
     * on the right icon does not change it; only onClickRightIcon is called.
     */
    public ResPrivacyItemLayout setRightIvSelected(boolean select) {
        ivRightMark.setSelected(select);
        return this;
    }

    public boolean isRightIvSelected() {
        return ivRightMark.isSelected();
    }

    public ResPrivacyItemLayout showDivider(boolean show) {
        viewDivider.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public ResPrivacyItemLayout showRightArrow(boolean show) {
        rightArrowIv.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public ResPrivacyItemLayout showRightContent(boolean show) {
        tvRight.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public ResPrivacyItemLayout setCardClickListener(OnCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
        return this;
    }

    /**
     * One callback per tappable area. Each receives the view that was tapped: this layout,
     * ivLeftMark or ivRightMark.
     */
    public interface OnCardClickListener {
        void onClickCard(View view);

        void onClickLeftIcon(View view);

        void onClickRightIcon(View view);
    }

    /**
     * All three methods have empty bodies, so callers can subclass and override only the callbacks
     * they care about.
     */
    public static abstract class CardClickListenerAdapter implements OnCardClickListener {
        @Override
        public void onClickCard(View view) {

        }

        @Override
        public void onClickLeftIcon(View view) {

        }

        @Override
        public void onClickRightIcon(View view) {

        }
    }

}
