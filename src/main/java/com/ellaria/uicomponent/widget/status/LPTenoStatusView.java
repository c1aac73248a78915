/*
 * Placeholder block that inflates an image, title, text and button into itself and configures them
 * from XML attributes at construction. The constructors chain to the three-argument one, which
 * reads every attribute, recycles the TypedArray, inflates the layout, then applies texts,
 * visibility bits and button style in that order. Public setters and resetConfig can change these
 * parts later, and protected getters hand the child views to subclasses.
 */
package com.ellaria.uicomponent.widget.status;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaria.analytics.view.AutoTlogLinearLayout;
import com.ellaria.uicomponent.R;
import com.ellaria.uicomponent.utils.DensityUtil;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

/**
 * 占位图LPTenoStatusView。
 *
 */
public class LPTenoStatusView
        extends AutoTlogLinearLayout {

    private Context mContext;
    /**
     * 直接显示到界面上的view。
     */
    private View mContentView;
    /**
     * 占位图片.
     */
    private ImageView mEmptyStatusImage;
    /** 标题. */
    private TextView mEmptyStatusTitle;
    /**
     * 文案.
     */
    private TextView mEmptyStatusText;
    /**
     * 按钮.
     */
    private LPTenoButton mEmptyStatusButton;

    public LPTenoStatusView(Context context) {
        this(context, null);
    }

    public LPTenoStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTenoStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.LPTenoStatusView);
        // Default 15 is 1|2|4|8, so with no attribute all four parts are shown; default button
        // style 1 selects the compact branch of setButtonStyle.
        int configs = ta.getInt(R.styleable.LPTenoStatusView_viewStatusConfigs, 15);
        CharSequence btnText = ta.getText(R.styleable.LPTenoStatusView_viewStatusButtonText);
        CharSequence titleText = ta.getText(R.styleable.LPTenoStatusView_viewStatusTitleText);
        CharSequence contentText = ta.getText(R.styleable.LPTenoStatusView_viewStatusContentText);
        int imageId = ta.getResourceId(R.styleable.LPTenoStatusView_viewStatusImageId, 0);
        int buttonStyle = ta.getInt(R.styleable.LPTenoStatusView_viewStatusButtonStyle, 1);
        ta.recycle();

        // With this view as root, the layout is attached to it and inflate returns this view, so
        // the lookups below search the inflated children.
        mContentView = LayoutInflater.from(getContext())
                .inflate(R.layout.teno_layout_empty_status, this);
        mEmptyStatusImage = (ImageView) mContentView.findViewById(R.id.empty_status_iv);
        mEmptyStatusTitle = (TextView) mContentView.findViewById(R.id.empty_status_title);
        mEmptyStatusText = (TextView) mContentView.findViewById(R.id.empty_status_tv);
        mEmptyStatusButton = (LPTenoButton) mContentView.findViewById(R.id.empty_status_button);

        // Resource id 0 means the attribute was absent, and the layout's own image is then kept.
        if(imageId > 0) {
            mEmptyStatusImage.setImageResource(imageId);
        }
        setText2View(btnText, mEmptyStatusButton);
        setText2View(titleText, mEmptyStatusTitle);
        setText2View(contentText, mEmptyStatusText);
        resetConfig(configs);
        setButtonStyle(buttonStyle);

    }

    /**
     * Null means the attribute was not set, so the layout's text stays instead of being cleared.
     */
    private void setText2View(CharSequence text, TextView textView) {
        if (text != null) {
            textView.setText(text);
        }
    }

    /**
     * 按位显示：1 图片，2 标题，4 文案，8 按钮.
     */
    public final void resetConfig(int configs) {
        // Each part is VISIBLE when its bit is set, otherwise GONE; for example configs 5 (1|4)
        // shows the image and text and removes the title and button.
        mEmptyStatusImage.setVisibility(hasConfig(configs, 1) ? View.VISIBLE : View.GONE);
        mEmptyStatusTitle.setVisibility(hasConfig(configs, 2) ? View.VISIBLE : View.GONE);
        mEmptyStatusText.setVisibility(hasConfig(configs, 4) ? View.VISIBLE : View.GONE);
        mEmptyStatusButton.setVisibility(hasConfig(configs, 8) ? View.VISIBLE : View.GONE);
    }

    public final void setButtonStyle(int style) {
        // The cast requires the button's layout parent to give it LinearLayout.LayoutParams;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams buttonParams = (LayoutParams) mEmptyStatusButton.getLayoutParams();
        // Style 2 gives a fixed 180dp width, a 24dp top margin and button style 1; any other
        // value, such as the default 1, wraps content with a 16dp margin and button style 11.
        if(2 == style) {
            buttonParams.width = DensityUtil.dip2px(getContext(), 180);
            buttonParams.topMargin = DensityUtil.dip2px(getContext(), 24);
        } else {
            buttonParams.width = LayoutParams.WRAP_CONTENT;
            buttonParams.topMargin = DensityUtil.dip2px(getContext(), 16);
        }
        // Reassigning the params requests a new layout pass so the width and margin changes take
        // effect.
        mEmptyStatusButton.setLayoutParams(buttonParams);
        mEmptyStatusButton.switchStyle(2 == style ? 1 : 11);
    }

    /**
     * 设置占位图图片.
     * @param drawable 资源.
     */
    public final void setImageDrawable(Drawable drawable) {
        mEmptyStatusImage.setImageDrawable(drawable);
    }

    /**
     * 设置占位图图片.
     * @param resourceId 资源.
     */
    public final void setImageResource(int resourceId) {
        mEmptyStatusImage.setImageResource(resourceId);
    }

    public final void setTitle(CharSequence text) {
        mEmptyStatusTitle.setText(text);
    }

    public final void setContent(CharSequence text) {
        mEmptyStatusText.setText(text);
    }

    public final void setButtonText(CharSequence text) {
        mEmptyStatusButton.setText(text);
    }

    public void setButtonClickListener(OnClickListener listener) {
        mEmptyStatusButton.setOnClickListener(listener);
    }

    /**
     * Returns the body text view, not mContentView; these protected getters let subclasses restyle
     * children built by initView.
     */
    protected final TextView getContentView() {
        return mEmptyStatusText;
    }

    protected final TextView getTitleView() {
        return mEmptyStatusTitle;
    }

    protected final LPTenoButton getButtonView() {
        return mEmptyStatusButton;
    }

    protected final ImageView getImage() {
        return mEmptyStatusImage;
    }

    private final boolean hasConfig(int configs, int which) {
        return (configs & which) != 0;
    }
}
